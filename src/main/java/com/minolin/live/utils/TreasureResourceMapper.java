/*
 * Maps a treasure level to its drawables and to the file names of its effect and animation assets.
 * Each method is a stateless switch: levels 1 to 5 map one to one, 6 and 7 share the level 6
 * asset, and any other value, such as 0, 8 or a negative, falls back to level 1.
 */
package com.minolin.live.utils;

import com.minolin.live.R;

public class TreasureResourceMapper {
    public static int getTreasureCloseRes(int level) {
        // case 1 sits with default, so level 1 and every unlisted level take the same branch; both
        // 0 and 9 give treasure_close_1.
        switch (level) {
            case 1:
            default:
                return R.drawable.treasure_close_1;
            case 2:
                return R.drawable.treasure_close_2;
            case 3:
                return R.drawable.treasure_close_3;
            case 4:
                return R.drawable.treasure_close_4;
            case 5:
                return R.drawable.treasure_close_5;
            case 6:
            // Level 7 falls through to the level 6 return and reuses that drawable.
            case 7:
                return R.drawable.treasure_close_6;
        }
    }

    public static int getBoxBackgroundRes(int level) {
        switch (level) {
            case 1:
            default:
                return R.drawable.box_all_server_bg_lv1;
            case 2:
                return R.drawable.box_all_server_bg_lv2;
            case 3:
                return R.drawable.box_all_server_bg_lv3;
            case 4:
                return R.drawable.box_all_server_bg_lv4;
            case 5:
                return R.drawable.box_all_server_bg_lv5;
            case 6:
            case 7:
                return R.drawable.box_all_server_bg_lv6;
        }
    }

    public static int getBoxButtonRes(int level) {
        // Here default is written as its own branch instead of being merged with case 1, but the
        // results are the same as in the other methods.
        switch (level) {
            case 1:
                return R.drawable.box_all_server_bt_lv1;
            case 2:
                return R.drawable.box_all_server_bt_lv2;
            case 3:
                return R.drawable.box_all_server_bt_lv3;
            case 4:
                return R.drawable.box_all_server_bt_lv4;
            case 5:
                return R.drawable.box_all_server_bt_lv5;
            case 6:
            case 7:
                return R.drawable.box_all_server_bt_lv6;
            default:
                return R.drawable.box_all_server_bt_lv1;
        }
    }

    public static String getTreasureEffectName(int level) {
        // Returns a bare webp file name, not a resource ID.
        switch (level) {
            case 1:
            default:
                return "treasure_effect_1.webp";
            case 2:
                return "treasure_effect_2.webp";
            case 3:
                return "treasure_effect_3.webp";
            case 4:
                return "treasure_effect_4.webp";
            case 5:
                return "treasure_effect_5.webp";
            case 6:
            case 7:
                return "treasure_effect_6.webp";
        }
    }

    public static String getTreasureOpenName(int level) {
        // Follows the same level buckets; for example, 7 gives treasure_open_6.svga.
        switch (level) {
            case 1:
            default:
                return "treasure_open_1.svga";
            case 2:
                return "treasure_open_2.svga";
            case 3:
                return "treasure_open_3.svga";
            case 4:
                return "treasure_open_4.svga";
            case 5:
                return "treasure_open_5.svga";
            case 6:
            case 7:
                return "treasure_open_6.svga";
        }
    }

    public static String getTreasureSvgaName(int level) {
        // Uses the same buckets; for example, -1 gives room_treasure_1.svga.
        switch (level) {
            case 1:
            default:
                return "room_treasure_1.svga";
            case 2:
                return "room_treasure_2.svga";
            case 3:
                return "room_treasure_3.svga";
            case 4:
                return "room_treasure_4.svga";
            case 5:
                return "room_treasure_5.svga";
            case 6:
            case 7:
                return "room_treasure_6.svga";
        }
    }
}
