/*
 * Binds each HomeRoom in the home featured list to one fixed layout: online count with the 人
 * suffix, title, display ID, a constant decorative drawable, the tag picture and the avatar.
 */
package com.minolin.live.ui.home.adpater;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.home.HomeRoom;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

//首页推荐adapter
public class HotFeaturedAdapter extends BaseQuickAdapter<HomeRoom, BaseViewHolder> {

    public HotFeaturedAdapter() {
        super(R.layout.item_home_hot_featrued);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRoom item) {

        helper.setText(R.id.tv_room_people, item.getOnlineNum() + "人");
        helper.setText(R.id.tv_room_title, item.getTitle());
        helper.setText(R.id.tv_room_id, "ID:" + item.getDisplayUid());

        // The same bundled drawable is loaded on every row, whatever the item holds.
        ImageLoader.loadResource(mContext, R.drawable.ic_meet_you, (ImageView) helper.getView(R.id.iv_room_feature_move));

        ImageLoader.loadImage(mContext, item.tagPict, (ImageView) helper.getView(R.id.iv_room_tab));

        // If the avatar URL does not load, the row falls back to the default avatar drawable
        // passed here.
        ImageLoader.loadImageWithDefault(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_room_pic), R.drawable.nim_avatar_default);
    }


}
