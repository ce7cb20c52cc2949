/*
 * Binds each Medal to an item_userinfo_title row: it sizes the title view through
 * MedalAdapter.sizeDp and loads the medal's picture URL into it.
 */
package com.minolin.live.ui.me.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.Medal;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The user's title pictures, each stretched to the width and height (dp) given, 100x23 by default.
 */
public class TitleAdapter extends BaseQuickAdapter<Medal, BaseViewHolder> {
    /**
     * Target size in dp, applied on every bind.
     */
    private final int widthDp;
    private final int heightDp;

    public TitleAdapter() {
        this(100, 23);
    }

    public TitleAdapter(int widthDp, int heightDp) {
        super(R.layout.item_userinfo_title);
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    protected void convert(BaseViewHolder helper, Medal item) {
        ImageView ivTitle = helper.getView(R.id.iv_title);
        // At density 3 the default 100x23dp becomes 300x69 pixels.
        MedalAdapter.sizeDp(ivTitle, widthDp, heightDp);
        // FIT_XY fills the whole box and ignores the picture's aspect ratio.
        ivTitle.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadBitmapNoAnimate(mContext, item.getPicUrl(), ivTitle);
    }
}
