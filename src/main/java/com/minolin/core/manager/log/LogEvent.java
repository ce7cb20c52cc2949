/*
 * Holds one int day code, defaulting to DAY_TO_DAY; setDay returns this, so a caller can set the
 * day inline while creating the event.
 */
package com.minolin.core.manager.log;

import lombok.Data;

@Data
public class LogEvent {

    public static final int DAY_TO_DAY = 1;
    public static final int DAY_ONE_DAY_BEFORE = 2;
    public static final int DAY_TWO_DAY_BEFORE = 3;

    private int mDay = DAY_TO_DAY;

    public int getDay() {
        return mDay;
    }

    public LogEvent setDay(int mDay) {
        this.mDay = mDay;
        return this;
    }

}
