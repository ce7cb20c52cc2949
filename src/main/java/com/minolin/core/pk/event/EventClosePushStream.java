/*
 * Lombok data holder for a PK push-stream close notice: both rooms' ids and owner uids, the
 * operating user, close flags and message time.
 */
package com.minolin.core.pk.event;

import lombok.Data;

/**
 * The type Event close push stream.
 */
@Data
public class EventClosePushStream {

    private long roomId;
    private int targetRoomUid;
    private long targetRoomId;
    private int operateUid;
    //0关闭我房的推流，1关闭对方房的推流
    private int pkClosePushStream;
    private int pkTargetClosePushStream;

    private int roomUid;

    private long messageTime;
}
