package com.minolin.core.gift;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of the gift panel.
 */
@Data
public class GiftListInfo implements Serializable {
    private List<GiftInfo> gift;
}
