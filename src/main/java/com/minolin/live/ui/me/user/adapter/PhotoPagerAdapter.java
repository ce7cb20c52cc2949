/*
 * Pages through a user's photos, building one ImageView per page that loads the photo URL over a
 * placeholder drawable and reports taps to a PhotoClickListener. The page view itself is the key
 * object returned by instantiateItem. That is why isViewFromObject compares by identity and
 * destroyItem removes that same view from the container.
 */
package com.minolin.live.ui.me.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.minolin.core.user.bean.UserPhoto;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<UserPhoto> photos;
    private PhotoClickListener photoClickListener;

    public PhotoPagerAdapter(Context context, ArrayList<UserPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    private void dispatchClick(View view) {
        // The listener is called without a null check, so it must be set before any page can be
        // tapped. No page position is passed to it.
        photoClickListener.onClick();
    }

    public void setPhotoClickListener(PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (photos == null) {
            return 0;
        }
        return photos.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        final int placeholderRes = R.drawable.shape_ffdcdcdc_r_10;
        // Each call builds a fresh view with no recycling, so the photo is loaded again whenever
        // the pager re-creates that page.
        UserPhoto userPhoto = photos.get(position);
        ImageLoader.loadImageWithPlaceholder(context, userPhoto.getPhotoUrl(), imageView, placeholderRes);

        container.addView(imageView);
        imageView.setOnClickListener(v -> dispatchClick(v));
        return imageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface PhotoClickListener {
        void onClick();
    }
}
