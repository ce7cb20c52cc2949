package com.minolin.core.pk.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A finished PK vote: both sides and their counts.
 */
@Data
public class PkVoteInfo implements Serializable {
    private String nick;
    private String avatar;
    private int voteCount;
    private String pkNick;
    private String pkAvatar;
    private int pkVoteCount;
    private int pkType;
    private long createTime;
}
