/*
 * A host seat holder that, after the base binding, recolors the up-mic and lock icons according to
 * the room's PK team type and puts a role badge at the start of the host text. Roles are checked
 * in the order owner, super admin, senior admin and regular admin, so the first match wins and a
 * member with no such role gets no badge.
 */
package com.minolin.live.room.module.roomMicroModule.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.R;
import com.minolin.live.room.avroom.holder.RoomMicViewHolder;

import java.util.List;

/**
 * host
 */
public class HostSeatViewHolder extends RoomMicViewHolder {
    protected TextView hostTextView;

    public HostSeatViewHolder(Context context, View itemView) {
        super(context, itemView);
        hostTextView = (TextView)itemView.findViewById(R.id.tv_host);
    }

    @Override
    public void bindSeat(RoomQueueInfo queueInfo, int micPosition, boolean isHost, List payloads) {
        super.bindSeat(queueInfo, micPosition, isHost, payloads);
        int teamType = AvRoomDataManager.get().getRoomPKTeamType();
        // Team type 0 uses the host icons, 1 red and 2 blue; any other value leaves the icons
        // exactly as the base binding set them.
        switch (teamType) {
            case 0:
                upImage.setImageResource(R.drawable.pk_up_mic_host);
                lockImage.setImageResource(R.drawable.pk_lock_mic_host);
                break;
            case 1:
                upImage.setImageResource(R.drawable.pk_up_mic_red);
                lockImage.setImageResource(R.drawable.pk_lock_mic_red);
                break;
            case 2:
                upImage.setImageResource(R.drawable.pk_up_mic_blue);
                lockImage.setImageResource(R.drawable.pk_lock_mic_blue);
                break;
        }
        if (hostTextView != null) {
            // The badge is cleared first so that a recycled holder does not keep the previous
            // occupant's badge. An empty seat then returns with no badge.
            hostTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            if (queueInfo == null || queueInfo.mChatRoomMember == null) return;

            if (AvRoomDataManager.get().isRoomOwner(queueInfo.mChatRoomMember.getRoleType())) {
                hostTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_room_owner_small, 0, 0, 0);
            } else if (queueInfo.mChatRoomMember.isRoomSuperAdmin()) {
                hostTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_superadmin_small, 0, 0, 0);
            } else if (AvRoomDataManager.get().isRoomSeniorAdmin(queueInfo.mChatRoomMember.getRoleType())) {
                hostTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_room_super_manager_small, 0, 0, 0);
            } else if (AvRoomDataManager.get().isRoomRegularAdmin(queueInfo.mChatRoomMember.getRoleType())) {
                hostTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_room_manager_small, 0, 0, 0);
            }
        }
    }
}
