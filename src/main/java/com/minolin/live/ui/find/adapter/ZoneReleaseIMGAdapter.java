/*
 * Binds the picture list of a post being composed: each row loads its path into an image view with
 * a remove button, while the first row can instead show a fixed add-picture icon. Taps are not
 * acted on here; they are forwarded by adapter position to the OnReleaseImageActionListener given
 * to the constructor, onPreview for the image and onRemove for the cancel button, so the caller
 * owns all list changes.
 */
package com.minolin.live.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.live.R;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * 发布动态的图片适配器
 */
public class ZoneReleaseIMGAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private OnReleaseImageActionListener listener;
    /**
     * Controls row 0 only: true shows its image with a remove button, false shows the add-picture
     * icon with no remove button.
     */
    private boolean showDelete;
    private Context context;

    /**
     * 图片点击 回调接口
     */
    public interface OnReleaseImageActionListener {
        void onRemove(int position);
        void onPreview(int position);
    }

    public ZoneReleaseIMGAdapter(@Nullable List<String> data,
                                 Context context,
                                 OnReleaseImageActionListener listener) {
        super(R.layout.item_img_list_release, data);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String path) {
        ImageView ivZoneImg = holder.getView(R.id.iv_zone_img);
        ImageView ivCancel = holder.getView(R.id.iv_cancel);
        RelativeLayout relativeLayout = holder.getView(R.id.relativeLayout);
        ivZoneImg.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                dispatchImageClick(holder.getLayoutPosition(), getData());
            }
        });
        // 第一项在不可删除时显示为添加按钮
        if (holder.getAdapterPosition() == 0) {
            if (showDelete == true) {
                ivCancel.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmapNoAnimate(mContext, path, ivZoneImg);
            } else {
                ivCancel.setVisibility(View.GONE);
                ivZoneImg.setImageResource(R.mipmap.ic_tupian_release_news);
            }
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmapNoAnimate(mContext, path, ivZoneImg);
            ivCancel.setVisibility(View.VISIBLE);
        }
        // Set after the throttled listener, so this is the handler the image keeps; it passes the
        // current adapter position to onPreview.
        ivZoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 预览
                if (listener != null) {
                    listener.onPreview(holder.getAdapterPosition());
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 移除
                int position = holder.getAdapterPosition();
                // getAdapterPosition is NO_POSITION (-1) while the item is being removed or the
                // adapter is mid-update, so a fast double tap cannot pass -1 to onRemove.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onRemove(position);
                }
            }
        });
    }

    private void dispatchImageClick(int currentPosition, List<String> imagePathList) {
    }
}
