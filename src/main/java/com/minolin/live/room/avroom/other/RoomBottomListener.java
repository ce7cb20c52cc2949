package com.minolin.live.room.avroom.other;

/**
 * Clicks on the buttons of the room's bottom bar.
 */
public interface RoomBottomListener {
    void onOperateClick();

    void onRoomMsgClick();

    void onMusicClick();

    void onOpenMicClick();

    void onMicLongClick();

    void onRemoteMicClick();

    void onFaceClick();

    void onGiftClick();

    void onSendMsgClick();
}
