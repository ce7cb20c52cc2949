package com.minolin.core.room.face;

public interface IFaceCore {
}
