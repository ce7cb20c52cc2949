/*
 * Stores a region's image URL, id and short code as a Realm object that can also travel in an
 * Android Parcel or through Java serialization. Every public getter and setter goes through the
 * realmGet$/realmSet$ methods, which a Realm proxy subclass overrides to reach its stored row,
 * while this base class reads the plain fields.
 */
package com.minolin.core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.com_minolin_core_user_bean_RegionInfoRealmProxyInterface;

import java.io.Serializable;

import lombok.EqualsAndHashCode;

/**
 * callSuper = false makes equals and hashCode compare only the three fields declared here, not
 * RealmObject state.
 */
@EqualsAndHashCode(callSuper = false)
public class RegionInfo extends RealmObject implements Serializable, Parcelable, com_minolin_core_user_bean_RegionInfoRealmProxyInterface {

    private String imgFileUrl;
    private long regionId;
    private String simpleCode;


    /**
     * Reads values in the same order writeToParcel writes them: string, long, string; changing one
     * order without the other shifts every later value.
     */
    protected RegionInfo(Parcel in) {
        // Realm proxy subclasses need their object context set up before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$imgFileUrl(in.readString());
        realmSet$regionId(in.readLong());
        realmSet$simpleCode(in.readString());
    }

    /**
     * Android looks up this static field to rebuild RegionInfo objects from a Parcel.
     */
    public static final Creator<RegionInfo> CREATOR = new Creator<RegionInfo>() {
        @Override
        public RegionInfo createFromParcel(Parcel in) {
            return new RegionInfo(in);
        }

        @Override
        public RegionInfo[] newArray(int size) {
            return new RegionInfo[size];
        }
    };

    public void setImgFileUrl(String imgFileUrl) {
        this.realmSet$imgFileUrl(imgFileUrl);
    }

    public void setRegionId(long regionId) {
        this.realmSet$regionId(regionId);
    }
    public void setSimpleCode(String simpleCode){
        this.realmSet$simpleCode(simpleCode);
    }

    public String getImgFileUrl() {
        return this.realmGet$imgFileUrl();
    }

    public long getRegionId() {
        return this.realmGet$regionId();
    }

    public String getSimpleCode() {
        return this.realmGet$simpleCode();
    }

    /**
     * Public no-argument constructor that Realm needs to create instances and proxies.
     */
    public RegionInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$imgFileUrl());
        dest.writeLong(realmGet$regionId());
        dest.writeString(realmGet$simpleCode());
    }

    @Override
    public String realmGet$imgFileUrl() {
        return imgFileUrl;
    }

    @Override
    public long realmGet$regionId() {
        return regionId;
    }

    @Override
    public String realmGet$simpleCode() {
        return simpleCode;
    }

    @Override
    public void realmSet$imgFileUrl(String value) {
        imgFileUrl = value;
    }

    @Override
    public void realmSet$regionId(long value) {
        regionId = value;
    }

    @Override
    public void realmSet$simpleCode(String value) {
        simpleCode = value;
    }
}
