/*
 * Maps an SVIP level index to the drawables, layouts, colors and animation paths for that level.
 * Each method is a stateless switch, and most share one pattern: index 0 uses the level 1
 * resource, 1 to 6 use their own, and anything else, including 7, negatives and values above 7,
 * uses the level 7 resource. getGradientColor, getGridBackground, getShadeRes and
 * getTopBackgroundRes instead give index 0 its own value.
 */
package com.minolin.live.utils;

import android.graphics.Color;

import com.minolin.live.R;

/**
 * SVIP 资源映射工具类
 * 根据不同的 SVIP 等级返回对应的资源 ID
 */
public class SvipResourceMapper {

    public static int getArrowDownRes(int svipIndex) {
        // Index 0 and index 1 both give arrow_down_svip_1, while 9 or -1 reach default and give
        // arrow_down_svip_7.
        switch (svipIndex) {
            case 0:
            case 1:
                return R.drawable.arrow_down_svip_1;
            case 2:
                return R.drawable.arrow_down_svip_2;
            case 3:
                return R.drawable.arrow_down_svip_3;
            case 4:
                return R.drawable.arrow_down_svip_4;
            case 5:
                return R.drawable.arrow_down_svip_5;
            case 6:
                return R.drawable.arrow_down_svip_6;
            default:
                return R.drawable.arrow_down_svip_7;
        }
    }

    public static int getArrowUpRes(int svipIndex) {
        // Uses the same index buckets as getArrowDownRes, so an up and down arrow pair for a given
        // index always comes from the same level.
        switch (svipIndex) {
            case 0:
            case 1:
                return R.drawable.arrow_up_svip_1;
            case 2:
                return R.drawable.arrow_up_svip_2;
            case 3:
                return R.drawable.arrow_up_svip_3;
            case 4:
                return R.drawable.arrow_up_svip_4;
            case 5:
                return R.drawable.arrow_up_svip_5;
            case 6:
                return R.drawable.arrow_up_svip_6;
            default:
                return R.drawable.arrow_up_svip_7;
        }
    }

    public static int getBackgroundColor(int svipIndex) {
        // Color.parseColor turns each six-digit hex string into an opaque ARGB int and parses it
        // again on every call. Case 7 and default return the same color.
        switch (svipIndex) {
            case 0:
            case 1:
                return Color.parseColor("#081220");
            case 2:
                return Color.parseColor("#150820");
            case 3:
                return Color.parseColor("#201308");
            case 4:
                return Color.parseColor("#110a04");
            case 5:
                return Color.parseColor("#170505");
            case 6:
                return Color.parseColor("#1B1607");
            case 7:
                return Color.parseColor("#0D121B");
            default:
                return Color.parseColor("#0D121B");
        }
    }

    public static int getBackgroundRes(int svipIndex) {
        // Uses the same buckets as the arrows: 0 shares level 1's background, and every index
        // outside 1 to 6 falls to level 7.
        switch (svipIndex) {
            case 0:
            case 1:
                return R.drawable.bg_svip_1;
            case 2:
                return R.drawable.bg_svip_2;
            case 3:
                return R.drawable.bg_svip_3;
            case 4:
                return R.drawable.bg_svip_4;
            case 5:
                return R.drawable.bg_svip_5;
            case 6:
                return R.drawable.bg_svip_6;
            default:
                return R.drawable.bg_svip_7;
        }
    }

    public static int getBenefitsLayout(int svipIndex) {
        // Returns an R.layout ID, not a drawable; its buckets match getBackgroundRes.
        switch (svipIndex) {
            case 0:
            case 1:
                return R.layout.layout_benefits_svip_1;
            case 2:
                return R.layout.layout_benefits_svip_2;
            case 3:
                return R.layout.layout_benefits_svip_3;
            case 4:
                return R.layout.layout_benefits_svip_4;
            case 5:
                return R.layout.layout_benefits_svip_5;
            case 6:
                return R.layout.layout_benefits_svip_6;
            default:
                return R.layout.layout_benefits_svip_7;
        }
    }

    public static int getIconRes(int svipIndex) {
        // 0 and 1 share ic_svip_1, 2 to 6 map one to one, and every other value gives ic_svip_7.
        switch (svipIndex) {
            case 0:
            case 1:
                return R.drawable.ic_svip_1;
            case 2:
                return R.drawable.ic_svip_2;
            case 3:
                return R.drawable.ic_svip_3;
            case 4:
                return R.drawable.ic_svip_4;
            case 5:
                return R.drawable.ic_svip_5;
            case 6:
                return R.drawable.ic_svip_6;
            default:
                return R.drawable.ic_svip_7;
        }
    }

    public static String getEntrancePagPath(int svipIndex) {
        // Returns an asset path string instead of a resource ID. Index 0 maps to the level 1 file
        // and out-of-range values to the level 7 file; for example, 8 gives svip_entrance_7.pag.
        switch (svipIndex) {
            case 0:
            case 1:
                return "assets://pag/svip_entrance_1.pag";
            case 2:
                return "assets://pag/svip_entrance_2.pag";
            case 3:
                return "assets://pag/svip_entrance_3.pag";
            case 4:
                return "assets://pag/svip_entrance_4.pag";
            case 5:
                return "assets://pag/svip_entrance_5.pag";
            case 6:
                return "assets://pag/svip_entrance_6.pag";
            default:
                return "assets://pag/svip_entrance_7.pag";
        }
    }

    public static int getGradientColor(int svipIndex) {
        // Unlike getBackgroundColor, index 0 here has its own color and index 1 a different one.
        // Only 2, 7 and out-of-range values give the same color in both methods; 0, 1 and 3 to 6
        // differ.
        switch (svipIndex) {
            case 0:
                return Color.parseColor("#ffffff");
            case 1:
                return Color.parseColor("#080d20");
            case 2:
                return Color.parseColor("#150820");
            case 3:
                return Color.parseColor("#2a1408");
            case 4:
                return Color.parseColor("#231707");
            case 5:
                return Color.parseColor("#240f08");
            case 6:
                return Color.parseColor("#2d1d04");
            case 7:
                return Color.parseColor("#0d121b");
            default:
                return Color.parseColor("#0d121b");
        }
    }

    public static int getGradientShapeRes(int svipIndex) {
        // Follows the common buckets: 0 goes with 1, and everything outside 1 to 6 goes with the
        // last shape.
        switch (svipIndex) {
            case 0:
            case 1:
                return R.drawable.shape_081220_to_transparent;
            case 2:
                return R.drawable.shape_150820_to_transparent;
            case 3:
                return R.drawable.shape_201308_to_transparent;
            case 4:
                return R.drawable.shape_110a04_to_transparent;
            case 5:
                return R.drawable.shape_170505_to_transparent;
            case 6:
                return R.drawable.shape_1b1607_to_transparent;
            default:
                return R.drawable.shape_0d121b_to_transparent;
        }
    }

    public static int getGridBackground(int svipIndex) {
        switch (svipIndex) {
            case 0:
                // Index 0 has its own grid background instead of sharing level 1's.
                return R.drawable.bg_fce5c9_fffcf6_r10;
            case 1:
                return R.drawable.bg_svip_grid_1;
            case 2:
                return R.drawable.bg_svip_grid_2;
            case 3:
                return R.drawable.bg_svip_grid_3;
            case 4:
                return R.drawable.bg_svip_grid_4;
            case 5:
                return R.drawable.bg_svip_grid_5;
            case 6:
                return R.drawable.bg_svip_grid_6;
            default:
                // case 7 和默认都使用 bg_svip_grid_7
                return R.drawable.bg_svip_grid_7;
        }
    }

    public static int getRewardsLayout(int svipIndex) {
        // Uses the same buckets as getBenefitsLayout and also returns a layout ID.
        switch (svipIndex) {
            case 0:
            case 1:
                return R.layout.layout_rewards_svip_1;
            case 2:
                return R.layout.layout_rewards_svip_2;
            case 3:
                return R.layout.layout_rewards_svip_3;
            case 4:
                return R.layout.layout_rewards_svip_4;
            case 5:
                return R.layout.layout_rewards_svip_5;
            case 6:
                return R.layout.layout_rewards_svip_6;
            default:
                return R.layout.layout_rewards_svip_7;
        }
    }

    public static int getShadeRes(int svipIndex) {
        // Callers must treat the 0 returned for index 0 as no drawable, because Android never
        // assigns 0 as a resource ID and loading it fails.
        switch (svipIndex) {
            case 0:
                // 等级0 不显示装饰层
                return 0;
            case 1:
                return R.drawable.svip_shade_1;
            case 2:
                return R.drawable.svip_shade_2;
            case 3:
                return R.drawable.svip_shade_3;
            case 4:
                return R.drawable.svip_shade_4;
            case 5:
                return R.drawable.svip_shade_5;
            case 6:
                return R.drawable.svip_shade_6;
            default:
                // case 7 和其他都使用 svip_shade_7
                return R.drawable.svip_shade_7;
        }
    }

    public static int getTabRes(int svipIndex) {
        // Follows the common buckets, so index 0 shows the level 1 tab.
        switch (svipIndex) {
            case 0:
            case 1:
                return R.drawable.tab_svip_1;
            case 2:
                return R.drawable.tab_svip_2;
            case 3:
                return R.drawable.tab_svip_3;
            case 4:
                return R.drawable.tab_svip_4;
            case 5:
                return R.drawable.tab_svip_5;
            case 6:
                return R.drawable.tab_svip_6;
            default:
                return R.drawable.tab_svip_7;
        }
    }

    public static int getTitleRes(int svipIndex) {
        // Uses the same buckets as getTabRes.
        switch (svipIndex) {
            case 0:
            case 1:
                return R.drawable.svip_title_1;
            case 2:
                return R.drawable.svip_title_2;
            case 3:
                return R.drawable.svip_title_3;
            case 4:
                return R.drawable.svip_title_4;
            case 5:
                return R.drawable.svip_title_5;
            case 6:
                return R.drawable.svip_title_6;
            default:
                return R.drawable.svip_title_7;
        }
    }

    public static int getTopBackgroundRes(int svipLv) {
        // Index 0 gets a separate drawable instead of level 1's; levels 1 to 6 map one to one, and
        // any other value gives bg_top_svip_7.
        switch (svipLv) {
            case 0:
                return R.drawable.bg_shape_white_top_corner15;
            case 1:
                return R.drawable.bg_top_svip_1;
            case 2:
                return R.drawable.bg_top_svip_2;
            case 3:
                return R.drawable.bg_top_svip_3;
            case 4:
                return R.drawable.bg_top_svip_4;
            case 5:
                return R.drawable.bg_top_svip_5;
            case 6:
                return R.drawable.bg_top_svip_6;
            default:
                return R.drawable.bg_top_svip_7;
        }
    }
}
