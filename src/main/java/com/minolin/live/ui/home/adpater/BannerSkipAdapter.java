/*
 * Shows banner entries as carousel slides and sends a tap to the in-app destination that the entry
 * describes. onBindView chooses between a rounded-corner load and a plain load with a default
 * placeholder, depending on radius. Its click listener hands the entry's skip type and URI to
 * JumpUtils.jumpByType.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.view.View;

import com.minolin.core.home.BannerInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.JumpUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class BannerSkipAdapter extends BannerImageAdapter<BannerInfo> {
    protected Context context;
    private int imageWidth;
    private int imageHeight;
    /**
     * 0 means no corner rounding; only the five-argument constructor changes it, so adapters built
     * with four arguments always take the plain-load branch.
     */
    private int radius = 0;

    public BannerSkipAdapter(Context context, List<BannerInfo> datas, int imageWidth,
                             int imageHeight) {
        super(datas);
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public BannerSkipAdapter(Context context, List<BannerInfo> datas, int imageWidth, int imageHeight, int radius) {
        super(datas);
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.radius = radius;
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
        // A radius of 12, for example, selects the corner loader, which takes the view first and
        // the URL second; a radius of 0 or below falls through to the placeholder loader.
        if (radius > 0) {
            ImageLoader.loadCornerImageSized(holder.imageView, data.getBannerPic(), radius, false, imageWidth, imageHeight);
        } else {
            ImageLoader.loadImagePlaceholder(data.getBannerPic(), holder.imageView, R.drawable.bg_banner_default, imageWidth, imageHeight);
        }
        // The lambda captures this slide's BannerInfo, so the jump uses the entry that was bound
        // to the view.
        holder.imageView.setOnClickListener(view -> onBannerClick(data, view));
    }

    private void onBannerClick(BannerInfo data, View view) {
        JumpUtils.jumpByType(context, data.getSkipType(), data.getSkipUri());
    }
}
