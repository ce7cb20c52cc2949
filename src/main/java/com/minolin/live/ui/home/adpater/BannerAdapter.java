/*
 * Supplies ViewPager pages for a list of BannerInfo. Each page is a fresh ImageView that is added
 * to the container and returned as its own key object, so isViewFromObject can compare by identity
 * and destroyItem can remove it directly. Images load through ImageLoader with the default banner
 * drawable as placeholder, and a tap hands the banner's skip type and URI to JumpUtils.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.minolin.core.home.BannerInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.JumpUtils;

import java.util.List;

/**
 * The pages of the app's Banner (a RollPagerView): one image per banner, sized to the given width and
 * height when they are set; a tap follows the banner's link.
 */
public class BannerAdapter extends PagerAdapter {
    private final List<BannerInfo> banners;
    private final Context context;
    private final int imageWidth;
    private final int imageHeight;

    public BannerAdapter(List<BannerInfo> banners, Context context) {
        // Passes 0 for both sizes, which are handed to ImageLoader as they are.
        this(banners, context, 0, 0);
    }

    public BannerAdapter(List<BannerInfo> banners, Context context, int imageWidth, int imageHeight) {
        this.banners = banners;
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager never asks instantiateItem for a page and the
        // null list is never read.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerInfo banner = banners.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImagePlaceholder(banner.getBannerPic(), imageView, R.drawable.bg_banner_default, imageWidth, imageHeight);
        // The lambda captures this page's own banner, so each page opens its own link even after
        // other pages are recreated.
        imageView.setOnClickListener(v -> JumpUtils.jumpByType(context, banner.getSkipType(), banner.getSkipUri()));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
