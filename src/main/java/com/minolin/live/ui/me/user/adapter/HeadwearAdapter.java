/*
 * Adapts HeadwearInfo to MallItemAdapter's hooks, so headwear rows share the grid, price and
 * highlight code of the other mall tabs.
 */
package com.minolin.live.ui.me.user.adapter;

import com.minolin.core.user.bean.HeadwearInfo;

/** The mall's headwear tab. */
public class HeadwearAdapter extends MallItemAdapter<HeadwearInfo> {

    public HeadwearAdapter(boolean showDaysRemaining) {
        super(showDaysRemaining);
    }

    @Override
    public long itemId(HeadwearInfo item) {
        return item.getHeadwearId();
    }

    @Override
    protected String itemPicUrl(HeadwearInfo item) {
        return item.getPicUrl();
    }

    @Override
    protected long itemPrice(HeadwearInfo item) {
        return item.getGoldPrice();
    }

    @Override
    protected int itemEffectiveTime(HeadwearInfo item) {
        // The row shows this day count only when showDaysRemaining is false; otherwise it shows
        // itemDaysRemaining.
        return item.getEffectiveTime();
    }

    @Override
    protected int itemDaysRemaining(HeadwearInfo item) {
        return item.getDaysRemaining();
    }

    @Override
    protected int itemIsPurse(HeadwearInfo item) {
        return item.getIsPurse();
    }
}
