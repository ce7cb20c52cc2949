package com.minolin.core.linked;

import lombok.Data;

import java.io.Serializable;

/**
 * Where the app was opened from by a link: channel, inviter and room.
 */
@Data
public class LinkedInfo implements Serializable {
    private String channel;
    private String uid;
    private String roomUid;
}
