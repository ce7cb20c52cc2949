/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.minolin.live.room.avroom.widget.dialog;

public abstract class BaseRoomDialog {
}
