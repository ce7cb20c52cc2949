/*
 * Feeds FloatingScreenInfo into the MallItemAdapter hooks; all drawing and highlighting happen in
 * the base class's convert().
 */
package com.minolin.live.ui.me.user.adapter;

import com.minolin.core.user.bean.FloatingScreenInfo;

/** The mall's floating screen tab. */
public class FloatingScreenAdapter extends MallItemAdapter<FloatingScreenInfo> {

    public FloatingScreenAdapter(boolean showDaysRemaining) {
        super(showDaysRemaining);
    }

    @Override
    public long itemId(FloatingScreenInfo item) {
        // This is the floating screen's own id, matched against the adapter's id field to mark the
        // chosen row.
        return item.getFloatingScreenId();
    }

    @Override
    protected String itemPicUrl(FloatingScreenInfo item) {
        return item.getPicUrl();
    }

    @Override
    protected long itemPrice(FloatingScreenInfo item) {
        // The base class shows the price with thousands separators, so a price of 12000 reads
        // 12,000.
        return item.getGoldPrice();
    }

    @Override
    protected int itemEffectiveTime(FloatingScreenInfo item) {
        return item.getEffectiveTime();
    }

    @Override
    protected int itemDaysRemaining(FloatingScreenInfo item) {
        return item.getDaysRemaining();
    }

    @Override
    protected int itemIsPurse(FloatingScreenInfo item) {
        return item.getIsPurse();
    }
}
