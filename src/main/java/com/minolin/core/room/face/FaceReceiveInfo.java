package com.minolin.core.room.face;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A face sent by a user and its drawn result (e.g. dice points).
 */
@Data
public class FaceReceiveInfo implements Serializable {
    private long uid;
    private String nick;
    private int faceId;
    private List<Integer> resultIndexes;
}
