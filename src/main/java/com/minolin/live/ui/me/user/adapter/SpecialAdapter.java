/*
 * Binds SpecialInfo rows into item_special, one card per relationship slot. The item's type picks
 * the card background, the title string and the headwear frame. The uid decides between the bound
 * user's circular avatar with headwear and an empty-slot placeholder. Titles are read through the
 * application context from BasicConfig rather than the adapter's context.
 */
package com.minolin.live.ui.me.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.SpecialInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * 特殊关系适配器
 */
public class SpecialAdapter extends BaseQuickAdapter<SpecialInfo, BaseViewHolder> {
    public SpecialAdapter() {
        super(R.layout.item_special);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialInfo data) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageView ivHeadWear = helper.getView(R.id.iv_head_wear);
        ImageView ivNoData = helper.getView(R.id.iv_no_data);

        // Types 1 to 4 each set the background, title and headwear together. Any other type sets
        // none of the three.
        if (data.getType() == 1) {
            helper.itemView.setBackgroundResource(R.drawable.bg_special_soulmate);
            tvTitle.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.soulmate));
            ivHeadWear.setImageResource(R.drawable.headwear_special_soulmate);
        } else if (data.getType() == 2) {
            helper.itemView.setBackgroundResource(R.drawable.bg_special_bff);
            tvTitle.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.bff));
            ivHeadWear.setImageResource(R.drawable.headwear_special_bff);
        } else if (data.getType() == 3) {
            helper.itemView.setBackgroundResource(R.drawable.bg_special_bestie);
            tvTitle.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.bestie));
            ivHeadWear.setImageResource(R.drawable.headwear_special_bestie);
        } else if (data.getType() == 4) {
            helper.itemView.setBackgroundResource(R.drawable.bg_special_buddy);
            tvTitle.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.buddy));
            ivHeadWear.setImageResource(R.drawable.headwear_special_buddy);
        }

        // A uid above 0 means a user fills the slot, and the avatar is loaded as an 80 by 80
        // circle. A uid of 0 or below shows only ivNoData.
        if (data.getUid() > 0) {
            //已有对应关系的用户
            ImageLoader.loadCircleImage(data.getAvatar(), ivAvatar, false, 80, 80);
            ivAvatar.setVisibility(View.VISIBLE);
            ivHeadWear.setVisibility(View.VISIBLE);
            // ivNoData is made INVISIBLE, not GONE, so it keeps its layout space under the avatar.
            // In the empty case, the avatar and headwear are made GONE and collapse.
            ivNoData.setVisibility(View.INVISIBLE);
        } else {
            //暂无对应关系的用户
            ivAvatar.setVisibility(View.GONE);
            ivHeadWear.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
        }
    }
}
