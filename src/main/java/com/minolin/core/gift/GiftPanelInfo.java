package com.minolin.core.gift;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * The gift panel: the gifts of one type, as GiftCoreImpl caches them and the search shows them.
 */
@Data
public class GiftPanelInfo implements Serializable {
    private List<GiftInfo> giftPanelList;
}
