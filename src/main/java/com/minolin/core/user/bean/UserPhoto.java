/*
 * Models one photo entry as a Realm object that is also Serializable, Parcelable and a
 * MultiItemEntity for multi-type lists. Its item type chooses between a photo and an upload slot,
 * and status starts at -1 in every constructor. Public accessors go through realmGet$/realmSet$ so
 * a Realm proxy can take them over. Only pid, photoUrl and itemType cross a Parcel.
 */
package com.minolin.core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.realm.com_minolin_core_user_bean_UserPhotoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

public class UserPhoto extends RealmObject implements Serializable, Parcelable, MultiItemEntity, com_minolin_core_user_bean_UserPhotoRealmProxyInterface {
    /**
     * Values returned by getItemType. Every constructor first sets TYPE_PHOTO, and only an
     * explicit argument or a parcelled value replaces it.
     */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_UPLOAD = 1;

    private int itemType;  // 用于控制数据样式的显示
    private long pid;
    private String photoUrl; // 图片存在使用
    private int status;// -1 不检测；0;未审核过；1:审核中；2:审核通过3:审核不通过
    // 用来控制检测换色
    private int checkType;
    private boolean OccupyingBoolean; //是否需要删除标志位

    /**
     * The proxy context is injected first. Then itemType becomes TYPE_PHOTO and status becomes -1,
     * leaving pid 0, photoUrl null, checkType 0 and the flag false.
     */
    public UserPhoto() {
        // let a Realm proxy set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$itemType(TYPE_PHOTO);
        this.realmSet$status(-1);
    }

    /**
     * Applies the defaults and then overwrites itemType with the argument. For example, new
     * UserPhoto(TYPE_UPLOAD) ends with itemType 1 and status -1.
     */
    public UserPhoto(int itemType) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$itemType(TYPE_PHOTO);
        this.realmSet$status(-1);
        this.realmSet$itemType(itemType);
    }

    /**
     * Keeps TYPE_PHOTO and status -1, and sets only the id and the URL.
     */
    public UserPhoto(long pid, String photoUrl) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$itemType(TYPE_PHOTO);
        this.realmSet$status(-1);
        this.realmSet$pid(pid);
        this.realmSet$photoUrl(photoUrl);
    }

    public int getCheckType() {
        return realmGet$checkType();
    }

    /**
     * A multi-type list adapter reads this value to choose the view for the row.
     */
    @Override
    public int getItemType() {
        return realmGet$itemType();
    }

    public String getPhotoUrl() {
        return realmGet$photoUrl();
    }

    public long getPid() {
        return realmGet$pid();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public boolean isOccupyingBoolean() {
        return realmGet$OccupyingBoolean();
    }

    public void setCheckType(int checkType) {
        realmSet$checkType(checkType);
    }

    public void setOccupyingBoolean(boolean occupyingBoolean) {
        realmSet$OccupyingBoolean(occupyingBoolean);
    }

    public void setPhotoUrl(String photoUrl) {
        realmSet$photoUrl(photoUrl);
    }

    public void setPid(long pid) {
        realmSet$pid(pid);
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only pid, photoUrl and itemType, in that order. status, checkType and
     * OccupyingBoolean are not carried, so a copy read back has status -1, checkType 0 and false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$pid());
        dest.writeString(realmGet$photoUrl());
        dest.writeInt(realmGet$itemType());
    }

    /**
     * Reads in the same order as writeToParcel. itemType 0 and status -1 are set first as
     * defaults, and then itemType is replaced by the parcelled value.
     */
    protected UserPhoto(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$itemType(0);
        this.realmSet$status(-1);
        this.realmSet$pid(in.readLong());
        this.realmSet$photoUrl(in.readString());
        this.realmSet$itemType(in.readInt());
    }

    /**
     * Android recreates UserPhoto instances through this field, using the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UserPhoto> CREATOR = new Parcelable.Creator<UserPhoto>() {
        @Override
        public UserPhoto createFromParcel(Parcel source) {
            return new UserPhoto(source);
        }

        @Override
        public UserPhoto[] newArray(int size) {
            return new UserPhoto[size];
        }
    };

    /**
     * Plain field accessors from the generated proxy interface. The public methods above call
     * these instead of the fields.
     */
    @Override
    public boolean realmGet$OccupyingBoolean() {
        return this.OccupyingBoolean;
    }

    @Override
    public int realmGet$checkType() {
        return this.checkType;
    }

    @Override
    public int realmGet$itemType() {
        return this.itemType;
    }

    @Override
    public String realmGet$photoUrl() {
        return this.photoUrl;
    }

    @Override
    public long realmGet$pid() {
        return this.pid;
    }

    @Override
    public int realmGet$status() {
        return this.status;
    }

    @Override
    public void realmSet$OccupyingBoolean(boolean occupyingBoolean) {
        this.OccupyingBoolean = occupyingBoolean;
    }

    @Override
    public void realmSet$checkType(int checkType) {
        this.checkType = checkType;
    }

    @Override
    public void realmSet$itemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public void realmSet$photoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public void realmSet$pid(long pid) {
        this.pid = pid;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
