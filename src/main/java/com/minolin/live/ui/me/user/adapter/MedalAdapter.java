/*
 * Binds each Medal to an item_medal row: it resizes the row's picture view in dp and loads the
 * medal's picture URL into it. TitleAdapter also uses sizeDp.
 */
package com.minolin.live.ui.me.user.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.Medal;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * A row of medal pictures, each at the width and height (dp) given, 30x30 by default.
 */
public class MedalAdapter extends BaseQuickAdapter<Medal, BaseViewHolder> {
    /**
     * Target size in dp, converted to pixels on every bind.
     */
    private final int widthDp;
    private final int heightDp;

    public MedalAdapter() {
        this(30, 30);
    }

    public MedalAdapter(int widthDp, int heightDp) {
        super(R.layout.item_medal);
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    protected void convert(BaseViewHolder helper, Medal item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        sizeDp(ivPic, widthDp, heightDp);
        ImageLoader.loadBitmapNoAnimate(mContext, item.getPicUrl(), ivPic);
    }

    /**
     * Converts dp to pixels by the screen density and truncates: 30dp at density 2.75 gives 82.5,
     * stored as 82. The view must already carry layout params, which are changed in place and set
     * back so the new size is laid out.
     */
    static void sizeDp(ImageView view, int widthDp, int heightDp) {
        float density = view.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (widthDp * density);
        params.height = (int) (heightDp * density);
        view.setLayoutParams(params);
    }
}
