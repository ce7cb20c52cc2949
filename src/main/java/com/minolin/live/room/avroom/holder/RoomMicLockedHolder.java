/*
 * Shows a seat as permanently locked: bindMic ignores its arguments, shows the lock badge and dims
 * the row to 40% opacity. The empty onClick silences the two icons that the parent constructor
 * wires to this holder.
 */
package com.minolin.live.room.avroom.holder;

import android.view.View;

import com.minolin.core.bean.RoomQueueInfo;

public class RoomMicLockedHolder extends RoomMicControlHolder implements View.OnClickListener {
    public RoomMicLockedHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void bindMic(RoomQueueInfo queueInfo, int micPosition) {
        upImage.setVisibility(View.INVISIBLE);
        lockImage.setVisibility(View.VISIBLE);
        itemView.setAlpha(0.4f);
    }

    @Override
    public void onClick(View v) {

    }
}
