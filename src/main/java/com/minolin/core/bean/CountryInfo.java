/*
 * Serializable country record whose accessors are generated by Lombok.
 */
package com.minolin.core.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CountryInfo implements Serializable {
    private int countryId;
    private String countryName;
    private String simpleCode;
    private int regionNo;
    private boolean selected = false;
    private String key;
    private String countryPic;
    private String language;
    private boolean hot;
    /**
     * Lombok names this boolean's accessors isMore() and setMore(), dropping the field's "is"
     * prefix.
     */
    private boolean isMore;

}
