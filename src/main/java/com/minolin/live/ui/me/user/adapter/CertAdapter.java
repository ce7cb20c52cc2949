/*
 * Binds each MedalInfo to one item_medal row, loading its picture URL into iv_pic without an
 * animation; nothing else in the row is set.
 */
package com.minolin.live.ui.me.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.MedalInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The user's certificates on the profile page: each certificate's picture.
 */
public class CertAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {

    public CertAdapter() {
        super(R.layout.item_medal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalInfo item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // The picture is reloaded on every bind, so a recycled row always shows its current item's
        // picture.
        ImageLoader.loadBitmapNoAnimate(mContext, item.getPicUrl(), ivPic);
    }
}
