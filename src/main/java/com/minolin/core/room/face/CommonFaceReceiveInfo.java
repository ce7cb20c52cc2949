package com.minolin.core.room.face;

import lombok.Data;

import java.io.Serializable;

/**
 * The face a user sent to the room (type 91): the one picked in the face panel.
 */
@Data
public class CommonFaceReceiveInfo implements Serializable {
    private String soundName;
    private String imgUrl;
}
