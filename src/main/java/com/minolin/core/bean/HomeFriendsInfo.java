package com.minolin.core.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * An item of the home friends page: a chat room (itemType 2) or the square's loop (itemType 3).
 */
@Data
public class HomeFriendsInfo implements Serializable, MultiItemEntity {
    private int itemType;
    private HomeYuChatListInfo homeYuChatListInfo;
    private List<SquareLoopInfo> squareLoopInfoList;
}
