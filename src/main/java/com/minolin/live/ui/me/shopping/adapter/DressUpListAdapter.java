/*
 * Lists dress-up items of one kind chosen by type: 0 reads headwear name and id, and any other
 * value reads car name and id. It also tracks one selected row. A row tap stores its position and
 * rebinds all rows. While binding, the selected row gets the selected background and posts
 * onSelect for its item to the listener, so the callback runs after the bind finishes.
 * markSelectedById rewrites every item's isPurse flag, which decides whether the preview button
 * shows for type 1.
 */
package com.minolin.live.ui.me.shopping.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.DressUpBean;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class DressUpListAdapter extends BaseQuickAdapter<DressUpBean, BaseViewHolder> {

    public interface DressUpListener {
        void onPreview(String url);
        void onSelect(DressUpBean bean);
    }

    private int type;
    // true: show remaining days, false: show effective time
    private boolean showDaysRemaining;
    /**
     * -1 means no row has been picked yet, so no row is highlighted and onSelect is not posted
     * until the first tap.
     */
    private int selectedPosition = -1;
    private DressUpListener listener;

    public void setListener(DressUpListener listener) {
        this.listener = listener;
    }

    public DressUpListAdapter(int type_, boolean showDaysRemaining_) {
        super(R.layout.item_rv_dress_up);
        type = type_;
        showDaysRemaining = showDaysRemaining_;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DressUpBean item) {
        // The preview button shows only for type 1 items whose isPurse is not 2, and the price
        // shows only when isAllowPurse is true.
        helper.setGone(R.id.play, type == 1 && item.getIsPurse() != 2);
        helper.setText(R.id.tv_car_name, type == 0 ? item.getHeadwearName() : item.getCarName());
        helper.setText(R.id.tv_car_price, item.getGoldPrice() + "");
        helper.setGone(R.id.tv_car_price, item.isAllowPurse());
        helper.setText(R.id.tv_car_time, (showDaysRemaining ? item.getDaysRemaining() : item.getEffectiveTime()) + "天");
        ImageLoader.loadBitmapNoAnimate(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_car_style));
        helper.getView(R.id.play).setOnClickListener(v -> onPlayClick(item, v));
    }

    private void onPlayClick(DressUpBean item, View v) {
        if (listener != null) {
            listener.onPreview(item.getVggUrl());
        }
    }

    private void onItemClick(int position, View v) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private void selectAfterPost(int position) {
        if (listener != null) {
            listener.onSelect(getItem(position));
        }
    }

    public DressUpBean getSelectedBean() {
        if (selectedPosition >= getItemCount()) return null;
        return getItem(selectedPosition);
    }

    public int getBeanId(DressUpBean item) {
        if (item == null) return -1;
        return type == 0 ? item.getHeadwearId() : item.getCarId();
    }

    /**
     * Example: items with ids 5, 7 and 9 and id 7 give isPurse values 1, 2 and 1. selectedPosition
     * is left unchanged.
     */
    public void markSelectedById(int id) {
        List<DressUpBean> data = getData();
        if (!ListUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (id == getBeanId(data.get(i)))
                    data.get(i).setIsPurse(2);
                else
                    data.get(i).setIsPurse(1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.getView(R.id.rootView).setOnClickListener(v -> onItemClick(position, v));
        // If the list has shrunk below the stored position, the first row becomes the selection
        // again.
        if (selectedPosition >= getItemCount()) {
            selectedPosition = 0;
        }
        holder.setBackgroundRes(R.id.rootView, selectedPosition == position ? R.drawable.ic_dress_select_bg : R.drawable.icon_shop_item_normal_bg);
        if (selectedPosition == position) {
            // This runs every time the selected row is bound, so onSelect can fire again on each
            // rebind, not only after a tap.
            holder.getView(R.id.rootView).post(() -> selectAfterPost(position));
        }
    }
}
