package com.minolin.core.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Data;

import java.io.Serializable;

/**
 * A room of a home page list; itemType picks its item layout.
 */
@Data
public class HomeRoom implements Serializable, MultiItemEntity {
    private long uid;
    private long displayUid;
    private int type;
    private String title;
    private String nick;
    private String avatar;
    private int onlineNum;
    public String tagPict;
    private int itemType;
}
