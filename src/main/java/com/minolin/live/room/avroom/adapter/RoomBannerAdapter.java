/*
 * Binds banner entries to image holders for a room banner carousel. Each bound item loads its
 * picture at a fixed 100 by 100 size and passes taps to the one optional listener registered
 * through the setter.
 */
package com.minolin.live.room.avroom.adapter;

import android.content.Context;
import android.view.View;

import com.minolin.core.home.BannerInfo;
import com.minolin.live.R;
import com.minolin.live.ui.home.adpater.BannerSkipAdapter;
import com.minolin.live.utils.ImageLoader;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class RoomBannerAdapter extends BannerSkipAdapter {
    private OnBannerClickListener listener;

    public RoomBannerAdapter(List<BannerInfo> data, Context context) {
        super(context, data, 100,  100);
    }



    @Override
    public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
        // The image is resized to 100×100.
        ImageLoader.loadResizedImage(holder.imageView.getContext(), data.getBannerPic(), holder.imageView, 100, 100);
        holder.imageView.setOnClickListener(v -> onBannerClick(data, v));
    }

    /**
     * Taps that arrive before a listener is set, or after it is set back to null, are dropped
     * without effect.
     */
    private void onBannerClick(BannerInfo data, View v) {
        if (listener != null) {
            listener.onBannerSelected(data);
        }
    }

    public interface OnBannerClickListener {
        void onBannerSelected(BannerInfo data);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
}
