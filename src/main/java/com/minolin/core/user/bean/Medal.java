/*
 * A Realm-persisted medal with a single picture URL, which can also travel through an Android
 * Parcel or Java serialization. Every read and write of picUrl goes through realmGet$picUrl and
 * realmSet$picUrl, so a RealmObjectProxy subclass can substitute database-backed access. equals
 * and hashCode compare only that URL.
 */
package com.minolin.core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.com_minolin_core_user_bean_MedalRealmProxyInterface;

import java.io.Serializable;

public class Medal extends RealmObject implements Serializable, Parcelable,com_minolin_core_user_bean_MedalRealmProxyInterface {
    /**
     * Rebuilds a Medal through the protected Parcel constructor, which must read fields in the
     * same order that writeToParcel writes them.
     */
    public static final Creator<Medal> CREATOR = new Creator<Medal>() {
        @Override
        public Medal createFromParcel(Parcel in) {
            return new Medal(in);
        }

        @Override
        public Medal[] newArray(int size) {
            return new Medal[size];
        }
    };
    private String picUrl;

    public String getPicUrl() {
        return realmGet$picUrl();
    }

    /**
     * A proxy instance gets its Realm object context injected before any field is touched.
     */
    public Medal() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setPicUrl(String picUrl) {
        realmSet$picUrl(picUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$picUrl());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String realmGet$picUrl() {
        return this.picUrl;
    }

    @Override
    public void realmSet$picUrl(String str) {
        this.picUrl = str;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Medal;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Medal)) {
            return false;
        }
        Medal medal = (Medal) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass narrows
        // canEqual.
        if (!medal.canEqual(this)) {
            return false;
        }
        String picUrl = getPicUrl();
        String picUrl2 = medal.getPicUrl();
        // Two medals whose URLs are both null count as equal.
        return picUrl == null ? picUrl2 == null : picUrl.equals(picUrl2);
    }

    @Override
    public int hashCode() {
        String picUrl = getPicUrl();
        // A null URL hashes to 59 + 43 = 102, which matches equals treating null URLs alike.
        return 59 + (picUrl == null ? 43 : picUrl.hashCode());
    }

    protected Medal(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$picUrl(in.readString());
    }
}
