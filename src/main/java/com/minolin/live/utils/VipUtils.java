package com.minolin.live.utils;

import android.graphics.Color;

import com.minolin.core.user.bean.VipInfo;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;

/** VipResourceUtils under the names the room and profile screens use. */
public class VipUtils extends VipResourceUtils {

    public static int getVipBadge(int vipLevel) {
        return getVipIconRes(vipLevel);
    }

    public static int getVipIcon(int vipLevel) {
        return getIconVipRes(vipLevel);
    }

    public static int getMicWaveRes(int vipLevel) {
        return getVipSoundWaveRes(vipLevel);
    }

    /** The chat bubble of the level. */
    public static int getBackgroundRes(int vipLevel) {
        return getVipBubbleRes(vipLevel);
    }

    /** The level's name colour, as applyVipNameStyle gives it (levels above 9 as 9). */
    public static int getNickColor(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return Color.parseColor("#e9af62");
            case 2:
                return Color.parseColor("#37d1ff");
            case 3:
                return Color.parseColor("#00cc52");
            case 4:
                return Color.parseColor("#c02ceb");
            case 5:
                return Color.parseColor("#ff5b0a");
            case 6:
                return Color.parseColor("#720aff");
            case 7:
                return Color.parseColor("#a50602");
            case 8:
                return Color.parseColor("#ff600a");
            default:
                return Color.parseColor("#ff0000");
        }
    }

    public static int getVipTextColor(int vipLevel) {
        return getNickColor(vipLevel);
    }

    /** Whether the VIP shows: level 5 or more with days left. */
    public static boolean parseVip(VipInfo vipInfo) {
        return isVipQualified(vipInfo);
    }

    public static void setVipNick(AnimatedGradientTextView view, int vipLevel, int color, String text) {
        applyVipNameStyle(view, vipLevel, color, text);
    }
}
