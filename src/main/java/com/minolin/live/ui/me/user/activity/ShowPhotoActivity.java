/*
 * Collects the photo URLs into a list once, in onCreate, then serves them to a ViewPager. Its
 * adapter builds one ImageView per page and removes it when the pager drops that page. The list is
 * filled before the adapter is set and does not change afterwards, so getCount stays stable.
 */
package com.minolin.live.ui.me.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.live.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen photo viewer: pages through "photoList" (UserPhoto items) or "photoJsonData" (the
 * index-keyed JSON that UserNavigator.openPhotoViewer passes), starting at "position". A tap closes it.
 */
public class ShowPhotoActivity extends BaseActivity {
    private final List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readPhotos();
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                Glide.with(image).load(urls.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        // This is set after the adapter so the pager knows its pages. The default is the first
        // photo, and ViewPager clamps an out-of-range index to its page range.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    private void readPhotos() {
        ArrayList<?> photoList = (ArrayList<?>) getIntent().getSerializableExtra("photoList");
        // The list extra wins: when it is present, the JSON extra is never read. Each element must
        // be a UserPhoto, or the cast throws.
        if (photoList != null) {
            for (Object photo : photoList) {
                urls.add(((UserPhoto) photo).getPhotoUrl());
            }
            return;
        }
        String json = getIntent().getStringExtra("photoJsonData");
        SafeJsonObject photos = json == null ? null : SafeJsonObject.parse(json);
        // Keys are read as "0", "1", "2" and so on, stopping at the first missing one. With keys
        // 0, 1 and 3, only two photos load. Each value is itself JSON text holding photoUrl.
        for (int i = 0; photos != null && photos.has("" + i); i++) {
            urls.add(SafeJsonObject.parse(photos.readString("" + i)).readString("photoUrl"));
        }
    }
}
