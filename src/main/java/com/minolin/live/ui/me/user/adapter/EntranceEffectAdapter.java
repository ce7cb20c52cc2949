/*
 * Supplies MallItemAdapter's hooks from EntranceEffectInfo and leaves the layout, colours and
 * selection to the shared convert().
 */
package com.minolin.live.ui.me.user.adapter;

import com.minolin.core.user.bean.EntranceEffectInfo;

/** The mall's entrance effect tab. */
public class EntranceEffectAdapter extends MallItemAdapter<EntranceEffectInfo> {

    /**
     * The flag picks days remaining over effective time for every row.
     */
    public EntranceEffectAdapter(boolean showDaysRemaining) {
        super(showDaysRemaining);
    }

    @Override
    public long itemId(EntranceEffectInfo item) {
        return item.getId();
    }

    @Override
    protected String itemPicUrl(EntranceEffectInfo item) {
        return item.getPicUrl();
    }

    @Override
    protected long itemPrice(EntranceEffectInfo item) {
        return item.getGoldPrice();
    }

    @Override
    protected int itemEffectiveTime(EntranceEffectInfo item) {
        return item.getEffectiveTime();
    }

    @Override
    protected int itemDaysRemaining(EntranceEffectInfo item) {
        return item.getDaysRemaining();
    }

    @Override
    protected int itemIsPurse(EntranceEffectInfo item) {
        // A value of 2 marks the effect in use, which convert() highlights when no id is selected.
        return item.getIsPurse();
    }
}
