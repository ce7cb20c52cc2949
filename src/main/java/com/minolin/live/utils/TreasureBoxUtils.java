package com.minolin.live.utils;

/** TreasureResourceMapper under the names the room's treasure box views use. */
public class TreasureBoxUtils extends TreasureResourceMapper {

    /** The closed box of the level. */
    public static int getBoxImage(int level) {
        return getTreasureCloseRes(level);
    }

    /** The box's SVGA animation file of the level. */
    public static String getBoxAnimation(int level) {
        return getTreasureSvgaName(level);
    }

    public static String getBoxAnimName(int level) {
        return getTreasureSvgaName(level);
    }

    /** The opening effect's file of the level. */
    public static String getEffectUrl(int level) {
        return getTreasureEffectName(level);
    }
}
