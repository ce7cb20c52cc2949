/*
 * Plain mutable holder for one pet's id, price, status and three URL strings. It has no logic, so
 * each getter returns exactly what the matching setter last stored, and unset fields keep the Java
 * defaults of null, 0 and 0.0.
 */
package com.minolin.core.pet.bean;

public class PetVo {

    private String caressPagUrl;

    private long id;

    private String pagUrl;
    /**
     * 宠物价格
     */
    private double petPrice;

    private String picUrl;

    /**
     * Kept as a raw int; no value is checked or interpreted here.
     */
    private int status;

    public String getCaressPagUrl() {
        return caressPagUrl;
    }

    public long getId() {
        return id;
    }

    public String getPagUrl() {
        return pagUrl;
    }

    public double getPetPrice() {
        return petPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setCaressPagUrl(String caressPagUrl) {
        this.caressPagUrl = caressPagUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPagUrl(String pagUrl) {
        this.pagUrl = pagUrl;
    }

    public void setPetPrice(double petPrice) {
        this.petPrice = petPrice;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
