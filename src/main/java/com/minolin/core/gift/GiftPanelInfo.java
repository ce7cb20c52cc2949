package com.minolin.core.gift;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * The gift panel: its tabs of gifts.
 */
@Data
public class GiftPanelInfo implements Serializable {
    private List<GiftListInfo> giftPanelList;
}
