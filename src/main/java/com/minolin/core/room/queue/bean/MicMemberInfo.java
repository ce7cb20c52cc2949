package com.minolin.core.room.queue.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A member on a seat, as the gift panel lists them to pick who gets a gift.
 */
@Data
public class MicMemberInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private int micPosition;
    private boolean roomOwnner;
    private boolean select;
}
