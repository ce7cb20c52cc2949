/*
 * Mutable holder for a room theme's settings, with non-null defaults.
 */
package com.minolin.core.room.bean

class RoomThemeConfig {
    var canCustom: Boolean = false// 是否可以自定义小背景
    var picUrl: String? = null//主题预览图片
    var wealthLevel: Int = 0//财富等级要求大于0是有限制的 0没有等级限制
    var micNum: Int = 0
}
