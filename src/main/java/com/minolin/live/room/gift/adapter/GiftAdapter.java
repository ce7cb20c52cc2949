/*
 * Binds the gift list to item views and tracks one selected index. The owner supplies the list and
 * the index with setters. Neither setter refreshes the view, so the owner must notify the adapter.
 * Each row marks itself selected when its position equals the index. A tap reports the row's
 * current adapter position to the listener, and getSelectedGift reads the gift at the index.
 */
package com.minolin.live.room.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.gift.GiftInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift dialog's grid: each gift's picture, name and price, the selected one marked; a tap is
 * handed to the OnItemClickListener, which picks the selection.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private List<GiftInfo> giftInfoList = new ArrayList<>();
    /**
     * Starts at 0, the first gift. It must not be negative, since getSelectedGift only checks the
     * upper bound.
     */
    private int selectIndex;
    private OnItemClickListener onItemClickListener;

    public GiftAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setGiftInfoList(List<GiftInfo> giftInfoList) {
        // The list is replaced in place with no notify, so rows update only once the caller
        // notifies the adapter.
        this.giftInfoList = giftInfoList;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * null when the list is empty.
     */
    public GiftInfo getSelectedGift() {
        // Example: with 3 gifts, index 2 returns the third, and index 3 or more returns null.
        return selectIndex < giftInfoList.size() ? giftInfoList.get(selectIndex) : null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftViewHolder(inflater.inflate(R.layout.list_item_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        GiftInfo info = giftInfoList.get(position);
        holder.name.setText(info.getGiftName());
        holder.gold.setText(String.valueOf(info.getGoldPrice()));
        // The image is requested at a fixed 130 by 130 size.
        ImageLoader.loadImageSized(info.getGiftUrl(), holder.image, 130, 130);
        // Selection state drives the row's selected look, so rebinding after setSelectIndex and a
        // notify moves the mark.
        holder.itemView.setSelected(position == selectIndex);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tap happens, not captured at bind time, so rows
                // shifted since binding report where they are now.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return giftInfoList == null ? 0 : giftInfoList.size();
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView gold;
        final ImageView image;

        GiftViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvGiftName);
            gold = itemView.findViewById(R.id.tvGiftGold);
            image = itemView.findViewById(R.id.ivGiftImage);
        }
    }
}
