package com.minolin.core.room.presenter;

public class RoomManagerPresenter {
}
