/*
 * Lombok data holder for the target room's owner uid, room id and its mic list.
 */
package com.minolin.core.pk.event;

import com.minolin.core.pk.bean.TargetRoomMicListBean;

import java.util.List;

import lombok.Data;

@Data
public class EventPKMicChange {
    private int targetRoomUid;
    private long targetRoomId;
    private List<TargetRoomMicListBean> targetRoomMicList;
}
