/*
 * Contract for items that supply the text a wheel picker row displays.
 */
package com.minolin.live.ui.home.view.wheelview;

public interface WheelTextItem {

    String getWheelText();
}
