package com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Magic Indicator
 */
public enum BadgeAnchor {
    // 基于整个外面(titleContainer)位置的锚点
    LEFT, TOP, RIGHT, BOTTOM,

    // 基于内容(内容指的是包裹titleView的内部区域, 如下面的"内容"区域所示)为锚点的位置
    /*
      -----------
      |   内容   |
      -----------
     */
    CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM,

    // 基于中心位置的锚点
    CENTER_X, CENTER_Y,

    // badgeView的中心点, 将与对应的位置对齐. 如, 将badgeView的中心点与内容中心的X对齐(居中)
    LEFT_EDGE_CENTER_X, TOP_EDGE_CENTER_Y, RIGHT_EDGE_CENTER_X, BOTTOM_EDGE_CENTER_Y
}
