/*
 * Lets implementing types supply a display string through getWheelText.
 */
package com.minolin.core.room.view;

public interface IWheelEntity {
    String getWheelText();
}
