package com.minolin.live.room.avroom.other;

/**
 * Clicks on a room detail screen's bottom bar, handled by the room detail fragment.
 */
public interface BottomViewCommonListener {
    void onMicSelected();

    void onRoomInputClick();

    void onMicHandleRequest();

    void onMicToggle();

    void onRemoteMuteToggle();

    void onEmoticonClick();

    void onGiftClick();

    void onInputShow();

    void onProgressClick();
}
