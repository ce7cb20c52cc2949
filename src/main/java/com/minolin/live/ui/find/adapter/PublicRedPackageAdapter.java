/*
 * Binds ReceiveRedPackageInfo records to item_red_package_record rows, showing each receiver's
 * nickname, the amount followed by its unit and a circular avatar, and hides the divider line on
 * the last row.
 */
package com.minolin.live.ui.find.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bean.ReceiveRedPackageInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class PublicRedPackageAdapter extends BaseQuickAdapter<ReceiveRedPackageInfo, BaseViewHolder> {

    public PublicRedPackageAdapter() {
        super(R.layout.item_red_package_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReceiveRedPackageInfo item) {
        holder.setText(R.id.tv_receive_rp_nick, item.getNick());
        holder.setText(R.id.tv_receive_rp_gold, item.getGetCoin() + item.getShowUnit());
        ImageView ivReceiveRpAvatar = holder.getView(R.id.iv_receive_rp_avatar);
        ImageLoader.loadCircleBitmap(mContext,
                item.getAvatar(),
                ivReceiveRpAvatar, R.drawable.nim_avatar_default);

        // the divider is hidden under the last item
        if (getData().size() > 0 && getData().size() - 1 == holder.getAdapterPosition()) {
            // With 5 records, only the holder at position 4 hides its line. The else branch makes
            // it visible again, because a recycled row may have been the last one before.
            holder.getView(R.id.v_receive_rp_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_receive_rp_line).setVisibility(View.VISIBLE);
        }
    }
}
