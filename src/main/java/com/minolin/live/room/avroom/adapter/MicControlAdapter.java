package com.minolin.live.room.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.R;
import com.minolin.live.room.avroom.holder.RoomMicControlHolder;
import com.minolin.live.room.avroom.holder.RoomMicLockedHolder;
import com.minolin.live.room.avroom.other.MicActionListener;

/**
 * The owner's and admins' mic control grid: one tile per seat of the room's current layout, with
 * invite/mute and lock/kick buttons. The owner's seat (item 0) cannot be controlled and shows
 * locked. The seat count follows the room: its mic count, 10 seats in a PK of status 2, or two
 * teams and the host in any other PK.
 */
public class MicControlAdapter extends RecyclerView.Adapter<RoomMicControlHolder> {
    private static final int TYPE_LOCKED = 1;

    private final Context context;
    private int micNum;
    private int pkStatus;
    private int pkTeamSize;
    private MicActionListener micActionListener;

    /** spanCount is the grid's column count. */
    public MicControlAdapter(Context context, int spanCount) {
        this.context = context;
    }

    public void update(int themeId, int micNum, int pkStatus, int pkTeamSize) {
        this.micNum = micNum;
        this.pkStatus = pkStatus;
        this.pkTeamSize = pkTeamSize;
        notifyDataSetChanged();
    }

    public void setMicActionListener(MicActionListener micActionListener) {
        this.micActionListener = micActionListener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (pkStatus == 0) {
            return micNum;
        }
        return pkStatus == 2 ? 10 : 2 * pkTeamSize + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_LOCKED : 0;
    }

    @NonNull
    @Override
    public RoomMicControlHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mic_control, parent, false);
        return viewType == TYPE_LOCKED ? new RoomMicLockedHolder(view) : new RoomMicControlHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomMicControlHolder holder, int position) {
        int micPosition = AvRoomDataManager.getMicPositionByMicroViewPosition(position);
        holder.setListener(micActionListener);
        holder.bindMic(AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition), micPosition);
    }
}
