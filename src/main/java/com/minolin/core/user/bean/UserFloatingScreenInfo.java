/*
 * Describes one floating-screen resource as a Realm object that can also travel as a Parcelable or
 * a Serializable. It holds three source URLs, a resource type, a picture list and a picture
 * effect. Every public getter and setter goes through the realmGet$/realmSet$ accessors, which
 * touch the fields on a plain instance and which a Realm proxy subclass can override. equals and
 * hashCode use the same six values. writeToParcel and the Parcel constructor must keep one field
 * order, and toString leaves the picture list out.
 */
package com.minolin.core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.com_minolin_core_user_bean_UserFloatingScreenInfoRealmProxyInterface;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the generated Realm proxy interface, so the realmGet$/realmSet$ methods below are the
 * one path the public accessors use to reach the fields.
 */
public class UserFloatingScreenInfo extends RealmObject implements Serializable, Parcelable, com_minolin_core_user_bean_UserFloatingScreenInfoRealmProxyInterface {

        private String picUrl;//图片来源
        private String vggUrl;//vgg来源
        private String mp4Url;//mp4来源
        /**
         * Nothing here keeps resourceType within the values listed in its comment.
         */
        private int resourceType;//资源类型，1:图片; 2:VGG; 3:MP4
        private RealmList<String> picUrlList;//PNG
        private int picEffect;//PNG 0普通效果，1旋转屏

        /**
         * A proxy instance gets its Realm context injected before any field is touched. A plain
         * instance skips this step and starts with null URLs, a null list and zero ints.
         */
        public UserFloatingScreenInfo() {
                // let a Realm proxy set up its object context
                if (this instanceof RealmObjectProxy) {
                        ((RealmObjectProxy) this).realm$injectObjectContext();
                }
        }

        /**
         * Lets a subclass that overrides this method refuse equality. equals asks the other object
         * as well as itself, so the test stays symmetric.
         */
        protected boolean canEqual(final Object other) {
                return other instanceof UserFloatingScreenInfo;
        }

        /**
         * Compares resourceType and picEffect first, then picUrl, vggUrl, mp4Url and picUrlList.
         * Each labelled block breaks out on a match, where null matches only null; on a mismatch
         * it falls through to return false.
         */
        @Override
        public boolean equals(final Object o) {
                if (o == this) {
                        return true;
                }
                if (!(o instanceof UserFloatingScreenInfo)) {
                        return false;
                }
                final UserFloatingScreenInfo other = (UserFloatingScreenInfo) o;
                if (!other.canEqual((Object) this)) {
                        return false;
                }
                if (this.getResourceType() != other.getResourceType()) {
                        return false;
                }
                if (this.getPicEffect() != other.getPicEffect()) {
                        return false;
                }
                final Object this$picUrl = this.getPicUrl();
                final Object other$picUrl = other.getPicUrl();
                picUrlMatches:
                {
                        if (this$picUrl == null) {
                                if (other$picUrl == null) break picUrlMatches;
                        }
                        else if (this$picUrl.equals(other$picUrl)) {
                                break picUrlMatches;
                        }
                        return false;
                }
                final Object this$vggUrl = this.getVggUrl();
                final Object other$vggUrl = other.getVggUrl();
                vggUrlMatches:
                {
                        if (this$vggUrl == null) {
                                if (other$vggUrl == null) break vggUrlMatches;
                        }
                        else if (this$vggUrl.equals(other$vggUrl)) {
                                break vggUrlMatches;
                        }
                        return false;
                }
                final Object this$mp4Url = this.getMp4Url();
                final Object other$mp4Url = other.getMp4Url();
                mp4UrlMatches:
                {
                        if (this$mp4Url == null) {
                                if (other$mp4Url == null) break mp4UrlMatches;
                        }
                        else if (this$mp4Url.equals(other$mp4Url)) {
                                break mp4UrlMatches;
                        }
                        return false;
                }
                final Object this$picUrlList = this.getPicUrlList();
                final Object other$picUrlList = other.getPicUrlList();
                // Reaching here means every earlier field matched, so this last field alone
                // decides the result.
                if (this$picUrlList == null) {
                        if (other$picUrlList == null) {
                                return true;
                        }
                }
                else if (this$picUrlList.equals(other$picUrlList)) {
                        return true;
                }
                return false;
        }

        /**
         * Uses the same six values as equals, so equal objects hash alike. Each step multiplies
         * the running result by 59 and adds the field, with 43 standing in for null. With
         * resourceType 1 and picEffect 0, the steps give 1*59+1=60, then 60*59+0=3540, and each
         * null URL then gives previous*59+43. int overflow wraps without error.
         */
        @Override
        public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getResourceType();
                result = result * PRIME + this.getPicEffect();
                final Object $picUrl = this.getPicUrl();
                result = result * PRIME + (($picUrl == null) ? 43 : $picUrl.hashCode());
                final Object $vggUrl = this.getVggUrl();
                result = result * PRIME + (($vggUrl == null) ? 43 : $vggUrl.hashCode());
                final Object $mp4Url = this.getMp4Url();
                result = result * PRIME + (($mp4Url == null) ? 43 : $mp4Url.hashCode());
                final Object $picUrlList = this.getPicUrlList();
                result = result * PRIME + (($picUrlList == null) ? 43 : $picUrlList.hashCode());
                return result;
        }

        /**
         * Getters call realmGet$ rather than reading the fields, so a Realm proxy's overrides take
         * effect.
         */
        public String getMp4Url() {
                return this.realmGet$mp4Url();
        }

        public int getPicEffect() {
                return this.realmGet$picEffect();
        }

        public String getPicUrl() {
                return this.realmGet$picUrl();
        }

        public RealmList<String> getPicUrlList() {
                return this.realmGet$picUrlList();
        }

        public int getResourceType() {
                return this.realmGet$resourceType();
        }

        public String getVggUrl() {
                return this.realmGet$vggUrl();
        }

        public void setMp4Url(final String mp4Url) {
                this.realmSet$mp4Url(mp4Url);
        }

        public void setPicEffect(final int picEffect) {
                this.realmSet$picEffect(picEffect);
        }

        public void setPicUrl(final String picUrl) {
                this.realmSet$picUrl(picUrl);
        }

        /**
         * The raw cast only fits the accessor's untyped RealmList parameter. The list is stored by
         * reference.
         */
        public void setPicUrlList(final RealmList<String> picUrlList) {
                this.realmSet$picUrlList((RealmList) picUrlList);
        }

        public void setResourceType(final int resourceType) {
                this.realmSet$resourceType(resourceType);
        }

        public void setVggUrl(final String vggUrl) {
                this.realmSet$vggUrl(vggUrl);
        }

        @Override
        public String toString() {
                // picUrlList does not appear in this text.
                return "UserFloatingScreenInfo{, picUrl=" + this.realmGet$picUrl() + ", vggUrl=" + this.realmGet$vggUrl() + ", mp4Url='" + this.realmGet$mp4Url() + '\'' + ", resourceType=" + this.realmGet$resourceType() + ", picEffect=" + this.realmGet$picEffect() + '}';
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
                return 0;
        }

        /**
         * Writes picUrl, vggUrl, mp4Url, resourceType, picUrlList and picEffect. The Parcel
         * constructor reads in exactly this order, so adding or moving a field means changing both
         * methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(realmGet$picUrl());
                dest.writeString(realmGet$vggUrl());
                dest.writeString(realmGet$mp4Url());
                dest.writeInt(realmGet$resourceType());
                dest.writeStringList((List) realmGet$picUrlList());
                dest.writeInt(realmGet$picEffect());
        }

        /**
         * Rebuilds an object from a parcel written by writeToParcel, injecting the proxy context
         * first just as the default constructor does.
         */
        protected UserFloatingScreenInfo(Parcel in) {
                if (this instanceof RealmObjectProxy) {
                        ((RealmObjectProxy) this).realm$injectObjectContext();
                }
                realmSet$picUrl(in.readString());
                realmSet$vggUrl(in.readString());
                realmSet$mp4Url(in.readString());
                realmSet$resourceType(in.readInt());
                // readStringList fills an existing list, so a new one is created when none is set.
                if (realmGet$picUrlList() == null) {
                        realmSet$picUrlList(new RealmList<String>());
                }
                in.readStringList((List) realmGet$picUrlList());
                realmSet$picEffect(in.readInt());
        }

        /**
         * Android looks up this static field to recreate instances from a parcel. It calls the
         * protected Parcel constructor for each one.
         */
        public static final Creator<UserFloatingScreenInfo> CREATOR = new Creator<UserFloatingScreenInfo>() {
                @Override
                public UserFloatingScreenInfo createFromParcel(Parcel source) {
                        return new UserFloatingScreenInfo(source);
                }

                @Override
                public UserFloatingScreenInfo[] newArray(int size) {
                        return new UserFloatingScreenInfo[size];
                }
        };

        /**
         * Plain field accessors required by the proxy interface. The public getters and setters
         * above call these.
         */
        @Override
        public String realmGet$mp4Url() {
                return this.mp4Url;
        }

        @Override
        public int realmGet$picEffect() {
                return this.picEffect;
        }

        @Override
        public String realmGet$picUrl() {
                return this.picUrl;
        }

        @Override
        public RealmList realmGet$picUrlList() {
                return this.picUrlList;
        }

        @Override
        public int realmGet$resourceType() {
                return this.resourceType;
        }

        @Override
        public String realmGet$vggUrl() {
                return this.vggUrl;
        }

        @Override
        public void realmSet$mp4Url(final String mp4Url) {
                this.mp4Url = mp4Url;
        }

        @Override
        public void realmSet$picEffect(final int picEffect) {
                this.picEffect = picEffect;
        }

        @Override
        public void realmSet$picUrl(final String picUrl) {
                this.picUrl = picUrl;
        }

        @Override
        public void realmSet$picUrlList(final RealmList picUrlList) {
                this.picUrlList = picUrlList;
        }

        @Override
        public void realmSet$resourceType(final int resourceType) {
                this.resourceType = resourceType;
        }

        @Override
        public void realmSet$vggUrl(final String vggUrl) {
                this.vggUrl = vggUrl;
        }
}
