package com.minolin.core.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A chat room of the home page list, with its tag and badge pictures.
 */
@Data
public class HomeYuChatListInfo implements Serializable {
    private long uid;
    private long erbanNo;
    private int type;
    private String title;
    private String nick;
    private String avatar;
    private int onlineNum;
    private String tagPict;
    private String badge;
}
