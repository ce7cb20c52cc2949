/*
 * Shows a row of label pictures, one per MultiInfo, each built in code as a 16dp-high ImageView.
 * convert shows either a drawable resource or a loaded URL, according to the item's type.
 */
package com.minolin.live.ui.me.user.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.MultiInfo;
import com.minolin.live.utils.ImageLoader;

/**
 * The small label pictures beside a user's name (levels, medal): a picture URL or a drawable each,
 * as the item's type says.
 */
public class OldMedalAdapter extends BaseQuickAdapter<MultiInfo, BaseViewHolder> {

    public OldMedalAdapter() {
        // The layout id is 0 because onCreateDefViewHolder builds each item view in code rather
        // than inflating one.
        super(0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ImageView label = new ImageView(parent.getContext());
        int height = (int) (16 * parent.getResources().getDisplayMetrics().density);
        label.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        // With the width wrapping content, adjusting the bounds lets each picture's width follow
        // its aspect ratio at the fixed 16dp height.
        label.setAdjustViewBounds(true);
        return createBaseViewHolder(label);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiInfo item) {
        ImageView label = (ImageView) helper.itemView;
        // Any type other than TYPE_RES_ID is treated as a picture URL.
        if (item.getItemType() == MultiInfo.TYPE_RES_ID) {
            label.setImageResource(item.getResId());
        } else {
            ImageLoader.loadBitmapNoAnimate(mContext, item.getPicUrl(), label);
        }
    }
}
