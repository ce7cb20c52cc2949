package com.minolin.core.im.avroom;

public interface IAVRoomCore {
}
