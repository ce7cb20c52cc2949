package com.minolin.live.utils;

/** TreasureBoxUtils under the name the room screen uses. */
public class TreasureUtils extends TreasureBoxUtils {
}
