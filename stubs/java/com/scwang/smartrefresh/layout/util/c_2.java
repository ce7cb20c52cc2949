// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the shrunk name of DensityUtil.dp2px that most callers use.
package com.scwang.smartrefresh.layout.util;

public final class c_2 {
    public static int b(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
