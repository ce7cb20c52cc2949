package com.minolin.live.ui.me.user.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;

/**
 * A mall tab's grid (rides, headwear, chat bubbles, floating screens, entrance effects), drawn like
 * SoundWaveAdapter: picture, days and price, the selected item highlighted, and the play button
 * reported as a child click. The caller keeps the selection in the public fields.
 */
public abstract class MallItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /** The selected item, set by the caller; convert() reads only id. */
    public long id;
    public String picUrl;
    public long price;
    public int effectiveTime;
    public String name;

    /** Which day count each row shows: getDaysRemaining() when true, getEffectiveTime() when false. */
    public boolean showDaysRemaining;

    protected MallItemAdapter(boolean showDaysRemaining) {
        super(R.layout.item_mall);
        this.showDaysRemaining = showDaysRemaining;
    }

    public abstract long itemId(T item);

    protected abstract String itemPicUrl(T item);

    protected abstract long itemPrice(T item);

    protected abstract int itemEffectiveTime(T item);

    protected abstract int itemDaysRemaining(T item);

    protected abstract int itemIsPurse(T item);

    @Override
    protected void convert(BaseViewHolder helper, T data) {
        if (data == null) {
            return;
        }
        View flRoot = helper.getView(R.id.fl_root);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvCoin = helper.getView(R.id.tv_coin);
        ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), itemPicUrl(data), ivPic);
        long time = showDaysRemaining ? itemDaysRemaining(data) : itemEffectiveTime(data);
        tvTime.setText(time + " " + mContext.getString(R.string.x_days));
        tvCoin.setText(FormatUtils.addThousandsSeparators("" + itemPrice(data)));
        // With nothing selected (id 0) the item in use (isPurse 2) is highlighted.
        boolean selected = id == itemId(data) || (id == 0 && itemIsPurse(data) == 2);
        flRoot.setSelected(selected);
        tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(selected ? R.drawable.icon_time_select : R.drawable.icon_time, 0, 0, 0);
        tvTime.setTextColor(Color.parseColor(selected ? "#FFA92D" : "#A394C3"));
        tvCoin.setTextColor(Color.parseColor(selected ? "#FFAA30" : "#222222"));
        helper.addOnClickListener(R.id.iv_play);
    }
}
