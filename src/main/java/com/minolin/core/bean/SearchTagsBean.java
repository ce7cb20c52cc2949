/*
 * Holds one search tag's fields as a serializable bean, and Lombok's @Data generates its getters,
 * setters, equals, hashCode and toString.
 */
package com.minolin.core.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SearchTagsBean implements Serializable {

    private int id;
    private String name;
    private String pict;
    private int seq;
    private int type;
    private boolean status;
    private boolean istop;
    private long createTime;
    private String description;
    private int tmpint;
    private String tmpstr;
    private String children;
    private Object optPic;
    private Object defPic;
    private int isHot;
}
