/*
 * Binds each SoundWaveInfo into an item_mall row. The row shows its picture, a day count and a
 * gold price with thousands separators, and is styled as selected or not. Selection is driven by
 * the public id field that the caller sets. The showDaysRemaining flag picks which of the item's
 * two day values is shown.
 */
package com.minolin.live.ui.me.user.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.SoundWaveInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;

/**
 * 声波
 */
public class SoundWaveAdapter extends BaseQuickAdapter<SoundWaveInfo, BaseViewHolder> {

    public SoundWaveAdapter(boolean showDaysRemaining) {
        super(R.layout.item_mall);
        this.showDaysRemaining = showDaysRemaining;
    }

    /**
     * The selected item, set by the caller. convert() reads only id; picUrl, price, effectiveTime
     * and name are kept for the caller.
     */
    public long id;
    public String picUrl;
    public long price;
    public int effectiveTime;
    public String name;

    /**
     * When true the row shows getDaysRemaining(), otherwise getEffectiveTime(); either way the
     * number is followed by a space and the x_days string.
     */
    public boolean showDaysRemaining;

    @Override
    protected void convert(BaseViewHolder helper, SoundWaveInfo data) {
        View flRoot = helper.getView(R.id.fl_root);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvCoin = helper.getView(R.id.tv_coin);
        // With null data nothing is bound and no play click is registered for the row.
        if (data != null) {
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), data.getPicUrl(), ivPic);
            long time = showDaysRemaining ? data.getDaysRemaining() : data.getEffectiveTime();
            tvTime.setText(time + " " + mContext.getString(R.string.x_days));
            tvCoin.setText(FormatUtils.addThousandsSeparators("" + data.getGoldPrice()));
            // A row is selected when its sound wave id equals id, or when id is 0 and the item's
            // isPurse is 2. For example, with id 0 every item whose isPurse is 2 is drawn as
            // selected.
            if (id == data.getSoundWaveId() || (id == 0 && data.getIsPurse() == 2)) {
                //当前选中状态
                flRoot.setSelected(true);
                tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_time_select, 0, 0, 0);
                tvTime.setTextColor(Color.parseColor("#FFA92D"));
                tvCoin.setTextColor(Color.parseColor("#FFAA30"));
            } else {
                //非选中状态
                flRoot.setSelected(false);
                // Both branches set the background state, the time icon and both text colors, so a
                // recycled holder never keeps the other state's styling.
                tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_time, 0, 0, 0);
                tvTime.setTextColor(Color.parseColor("#A394C3"));
                tvCoin.setTextColor(Color.parseColor("#222222"));
            }
            // Registers iv_play with BaseQuickAdapter so taps on it reach the adapter's item-child
            // click listener instead of the row click.
            helper.addOnClickListener(R.id.iv_play);
        }
    }
}
