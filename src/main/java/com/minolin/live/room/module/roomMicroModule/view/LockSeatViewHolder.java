/*
 * A PK seat variant built on PkValueMicHolder. After the base binding it clears the nick badge,
 * relabels the seat number and sets the up icon to a red or blue lock according to getMicTeamType.
 * A tap on the avatar posts a RoomEvent with code 1017 and the member's account via EventBus.
 * Other taps and all long presses do nothing.
 */
package com.minolin.live.room.module.roomMicroModule.view;

import android.content.Context;
import android.view.View;

import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.RoomEvent;
import com.minolin.live.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 锁
 *
 */
public class LockSeatViewHolder extends PkValueMicHolder {

    public LockSeatViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindSeat(RoomQueueInfo queueInfo, int micPosition, boolean isHost, List payloads) {
        super.bindSeat(queueInfo, micPosition, isHost, payloads);
        if (nickText != null) {
            nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (micPositionText != null) {
            // In cross PK the adapter uses this holder for positions 5 to 9, which arrive as
            // micPosition 4 to 8. Subtracting 3 numbers them 1 to 5.
            micPositionText.setText(String.valueOf(micPosition - 3));
        }
        int color = getMicTeamType(position2, micPosition);
        // Team type 1 means red; every other value falls back to blue.
        upImage.setImageResource(color == 1 ? R.drawable.pk_lock_mic_red : R.drawable.pk_lock_mic_blue);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no seat is bound, when position equals -2, or when no listener is
        // set.
        if (queueInfo == null) {
            return;
        }
        if (position == -2) {
            return;
        }
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.avatar:
                if (queueInfo.getMChatRoomMember() != null) {
                    EventBus.getDefault().post(new RoomEvent().setEvent(1017).setAccount(queueInfo.getMChatRoomMember().getAccount()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false reports the long press as unhandled, and nothing else happens.
        return false;
    }
}
