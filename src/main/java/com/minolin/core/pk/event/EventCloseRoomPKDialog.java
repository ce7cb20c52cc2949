/*
 * Empty marker class with no fields, so its type is all it carries.
 */
package com.minolin.core.pk.event;

public class EventCloseRoomPKDialog {
}
