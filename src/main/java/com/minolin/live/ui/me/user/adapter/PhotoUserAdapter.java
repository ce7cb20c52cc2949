/*
 * Builds each album cell in code as a full-width, 150dp-high view. Photos get an ImageView and the
 * upload entry gets a centered "+" TextView, chosen by each item's own type through
 * getDefItemViewType.
 */
package com.minolin.live.ui.me.user.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * The user's photo album grid: the photos (type 0) and, on the user's own page, a leading "+"
 * entry (type 1) that opens the photo page.
 */
public class PhotoUserAdapter extends BaseQuickAdapter<UserPhoto, BaseViewHolder> {

    public PhotoUserAdapter(List<UserPhoto> data) {
        super(0, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Each item's type becomes its view type, so onCreateDefViewHolder receives TYPE_UPLOAD
        // for the upload entry and another value for photos.
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (150 * parent.getResources().getDisplayMetrics().density);
        View cell;
        // Only TYPE_UPLOAD gets the "+" cell; every other view type gets an ImageView.
        if (viewType == UserPhoto.TYPE_UPLOAD) {
            TextView add = new TextView(parent.getContext());
            add.setText("+");
            // The 32 is in sp, the default unit of setTextSize.
            add.setTextSize(32);
            add.setGravity(Gravity.CENTER);
            cell = add;
        } else {
            ImageView photo = new ImageView(parent.getContext());
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell = photo;
        }
        cell.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return createBaseViewHolder(cell);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPhoto item) {
        // Only photo items bind an image; the upload cell's "+" is fixed when the cell is created
        // and needs no binding.
        if (item.getItemType() == UserPhoto.TYPE_PHOTO) {
            ImageLoader.loadBitmapNoAnimate(mContext, item.getPhotoUrl(), (ImageView) helper.itemView);
        }
    }
}
