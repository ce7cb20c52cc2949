/*
 * Serializable holder for one region entry: IDs, names, a short code and an image URL, each
 * exposed through a plain getter and setter pair. Setters store whatever they receive with no
 * checks, so null strings and any numeric value pass straight through.
 */
package com.minolin.core.bean;

import java.io.Serializable;

public class RegionCountryInfo implements Serializable {

    private long regionId; //地区ID
    private long secondPartitionId; //分区ID
    private String regionGroupName; //地区名
    /**
     * Kept as an int rather than a boolean, so any int value can be stored here, not only 0 and 1.
     */
    private int allRegion; //是否是全球
    private String nameZh; //国家名称
    private String simpleCode; //简称编码
    private String imgFileUrl; //地区图片URL

    public long getRegionId() {
        return regionId;
    }

    /**
     * Primitive long fields default to 0, so an ID that was never set reads back as 0 and looks
     * the same as an explicit 0.
     */
    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public long getSecondPartitionId() {
        return secondPartitionId;
    }

    public void setSecondPartitionId(long secondPartitionId) {
        this.secondPartitionId = secondPartitionId;
    }

    public String getRegionGroupName() {
        return regionGroupName;
    }

    public void setRegionGroupName(String regionGroupName) {
        this.regionGroupName = regionGroupName;
    }

    public int getAllRegion() {
        return allRegion;
    }

    public void setAllRegion(int allRegion) {
        this.allRegion = allRegion;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getSimpleCode() {
        return simpleCode;
    }

    public void setSimpleCode(String simpleCode) {
        this.simpleCode = simpleCode;
    }

    public String getImgFileUrl() {
        return imgFileUrl;
    }

    public void setImgFileUrl(String imgFileUrl) {
        this.imgFileUrl = imgFileUrl;
    }
}
