/*
 * Shows a snapshot of the room's mic queue. refresh copies the queue out of AvRoomDataManager, and
 * the strip stays unchanged until refresh is called again. Each bind either loads the seat's
 * avatar or clears the image. It also sets a fresh click handler that reports the seat captured at
 * that bind.
 */
package com.minolin.live.room.avroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's mic seats in a strip, one avatar each (empty for a free seat), in the order of the
 * mic queue; refresh reloads them from the queue. A tap reports the seat.
 */
public class MicListAdapter extends RecyclerView.Adapter<MicListAdapter.SeatHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, RoomQueueInfo seat);
    }

    /**
     * This copy may hold null entries, and onBindViewHolder treats those as free seats.
     */
    private final List<RoomQueueInfo> seats = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /** roomType is the room's type, which the strip is shown for. */
    public MicListAdapter(int roomType) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Clearing before addAll replaces the snapshot instead of appending to it, so two refreshes
     * never duplicate seats.
     */
    public void refresh() {
        seats.clear();
        seats.addAll(AvRoomDataManager.get().getRoomQueueMemberInfos());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    @NonNull
    @Override
    public SeatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list_mic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SeatHolder holder, int position) {
        RoomQueueInfo seat = seats.get(position);
        // A free seat clears the drawable, so a recycled row does not keep showing the previous
        // member's avatar.
        if (seat != null && seat.mChatRoomMember != null) {
            ImageLoader.loadAvatar(holder.itemView.getContext(), seat.mChatRoomMember.getAvatar(), holder.avatar);
        } else {
            holder.avatar.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time and may differ from the bound one. It is -1 if
                // the row was removed, while the seat is still the one captured when the row was
                // bound.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), seat);
            }
        });
    }

    static class SeatHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        SeatHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
