package com.minolin.live.room.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.im.custom.bean.RoomCharmAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.R;
import com.minolin.live.room.avroom.holder.RoomMicViewHolder;
import com.minolin.live.room.avroom.other.MicActionListener;
import com.minolin.live.room.avroom.other.MicroItemClickListener;

import java.util.Collections;
import java.util.List;

/**
 * The seat grid of an audio room: item 0 is the owner's seat (mic position -1), the others the
 * guest seats. Seat taps reach the room screen's MicroItemClickListener: a tap on a seat or its
 * avatar as onMicClick with the seat's member (null when empty), a tap on a lock as onMicUnlock,
 * a long press as onMicLongPress.
 */
public class MicroViewAdapter extends RecyclerView.Adapter<RoomMicViewHolder> {
    private final Context context;
    private int micNum;
    private MicroItemClickListener listener;

    private final MicActionListener seatListener = new MicActionListener() {
        @Override
        public void onMicClick(int micPosition, IMChatRoomMember roomMember) {
            if (listener != null) listener.onMicClick(micPosition, memberAt(micPosition));
        }

        @Override
        public void onMicAvatarClick(int micPosition) {
            if (listener != null) listener.onMicClick(micPosition, memberAt(micPosition));
        }

        @Override
        public void onMicLockClick(int micPosition) {
            if (listener != null) listener.onMicUnlock(micPosition);
        }

        @Override
        public void onMicLongPress(int micPosition) {
            if (listener != null) listener.onMicLongPress(micPosition);
        }
    };

    /** micNum is the number of seats, the owner's included. */
    public MicroViewAdapter(Context context, int micNum) {
        this.context = context;
        this.micNum = micNum;
    }

    private static IMChatRoomMember memberAt(int micPosition) {
        RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        return info == null ? null : info.mChatRoomMember;
    }

    public void setOnMicroItemClickListener(MicroItemClickListener listener) {
        this.listener = listener;
    }

    public int getMicNum() {
        return micNum;
    }

    public void setMicNum(int micNum) {
        this.micNum = micNum;
        notifyDataSetChanged();
    }

    /** The room became private or public: the seats are redrawn from the room's state. */
    public void setPrivateRoom(boolean privateRoom) {
        notifyDataSetChanged();
    }

    /** New charm values: every seat is rebound with them. */
    public void updateCharm(RoomCharmAttachment attachment) {
        notifyItemRangeChanged(0, getItemCount(), attachment);
    }

    @Override
    public int getItemCount() {
        return micNum;
    }

    @NonNull
    @Override
    public RoomMicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_room_guest, parent, false);
        return new RoomMicViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomMicViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Item 0 is mic position -1, the owner's seat.
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position - 1);
        holder.setListener(seatListener);
        holder.bindSeat(queueInfo, position - 1, AvRoomDataManager.get().isRoomOwner(), payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomMicViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RoomMicViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.clearSeat();
    }
}
