/*
 * Maps RideInfo's fields onto the hooks MallItemAdapter reads: the car id as the item id, the
 * picture URL, the gold price, the effective time, the days remaining and the isPurse value.
 */
package com.minolin.live.ui.me.user.adapter;

import com.minolin.core.user.bean.RideInfo;

/** The mall's ride tab. */
public class RideAdapter extends MallItemAdapter<RideInfo> {

    /**
     * showDaysRemaining is passed straight to MallItemAdapter.
     */
    public RideAdapter(boolean showDaysRemaining) {
        super(showDaysRemaining);
    }

    @Override
    public long itemId(RideInfo item) {
        return item.getCarId();
    }

    @Override
    protected String itemPicUrl(RideInfo item) {
        return item.getPicUrl();
    }

    @Override
    protected long itemPrice(RideInfo item) {
        return item.getGoldPrice();
    }

    @Override
    protected int itemEffectiveTime(RideInfo item) {
        return item.getEffectiveTime();
    }

    @Override
    protected int itemDaysRemaining(RideInfo item) {
        return item.getDaysRemaining();
    }

    @Override
    protected int itemIsPurse(RideInfo item) {
        return item.getIsPurse();
    }
}
