/*
 * Binds banner entries to image slides for a youth banner carousel and, on a tap, opens
 * ShowPhotoActivity over the whole set of banner images. onBindView loads each slide at the
 * configured size and attaches a click listener that captures the slide's position. onPhotoClick
 * then rebuilds the shared photos list from every entry in mDatas, so the viewer receives all
 * banners in their list order, with the tapped index as its starting position.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.minolin.core.home.BannerInfo;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.live.ui.me.user.activity.ShowPhotoActivity;
import com.minolin.live.utils.ImageLoader;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class BannerPhotoAdapter extends BannerImageAdapter<BannerInfo> {
    protected Context context;
    /**
     * The only constructor always overwrites both 750 defaults with the sizes it is given.
     */
    private int imageWidth = 750;
    private int imageHeight = 750;
    /**
     * Reused across taps: it is cleared and refilled on each click rather than allocated again.
     */
    private ArrayList<UserPhoto> photos = new ArrayList<>();

    public BannerPhotoAdapter(Context context, List<BannerInfo> datas, int imageWidth,
                              int imageHeight) {
        super(datas);
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
        // The third argument is 0 here, where BannerSkipAdapter passes
        // R.drawable.bg_banner_default in the same slot.
        ImageLoader.loadImagePlaceholder(data.getBannerPic(), holder.imageView, 0, imageWidth, imageHeight);
        holder.imageView.setOnClickListener(view -> onPhotoClick(position, view));
    }

    private void onPhotoClick(int position, View view) {
        // Clearing first stops repeated taps from piling up copies; without it, a third tap would
        // send three copies of every banner.
        photos.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            UserPhoto photo = new UserPhoto();
            photo.setPhotoUrl(mDatas.get(i).getBannerPic());
            photos.add(photo);
        }
        Intent intent = new Intent(context, ShowPhotoActivity.class);
        // position is the slide's index in mDatas, which equals its index in photos because the
        // loop fills photos in the same order.
        intent.putExtra("position", position);
        intent.putExtra("photoList", photos);
        context.startActivity(intent);
    }
}
