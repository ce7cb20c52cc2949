package com.minolin.live.utils;

/** TreasureBoxUtils under the name the gift view uses. */
public class TreasureBoxUtil extends TreasureBoxUtils {
}
