package com.minolin.core.room.face;

public class FaceCoreImpl {
}
