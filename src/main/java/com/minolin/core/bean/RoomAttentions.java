package com.minolin.core.bean;

import lombok.Data;

/**
 * Des: 房间关注信息
 */
@Data
public class RoomAttentions {
}
