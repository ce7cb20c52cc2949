/*
 * Holds a room's live-status fields; they are package-private, and Lombok @Data generates the
 * public accessors.
 */
package com.minolin.core.bean;

import lombok.Data;

@Data
public class RoomLiveStatus {

    String avatar;
    int phoneOnLive;
    int sleepSeconds;
    String toast;
    int webOnLive;
}
