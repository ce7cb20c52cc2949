/*
 * Shows each image path as a center-cropped thumbnail in a list and reports taps by row position
 * to an optional OnImageClickListener. The click handler reads the listener field only when a tap
 * happens, so setListener may be called before or after rows are bound.
 */
package com.minolin.live.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.live.R;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class ZoneIMGAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private OnImageClickListener listener;

    public ZoneIMGAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, String path) {
        ImageView ivZoneImg = holder.getView(R.id.iv_zone_img);
        ImageLoader.loadCenterCropBitmap(context, path, ivZoneImg, R.drawable.nim_avatar_default);
        ivZoneImg.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if(listener!=null){
                    // getLayoutPosition is read at tap time rather than bind time, so the reported
                    // index follows the row even if items shifted after it was bound.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }
    public interface OnImageClickListener {
        void onItemClick(int position);
    }
    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }
}
