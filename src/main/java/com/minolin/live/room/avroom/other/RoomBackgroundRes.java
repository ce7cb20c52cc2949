/*
 * Supplies the drawable resource used as the default audio room background.
 */
package com.minolin.live.room.avroom.other;

import com.minolin.live.R;

public class RoomBackgroundRes {

    /**
     * 房间背景
     */
    public static int getDefaultBackground() {
        return R.drawable.bg_room_audio_default;
    }
}
