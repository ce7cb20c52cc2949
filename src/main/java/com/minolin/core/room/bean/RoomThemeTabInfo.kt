/*
 * Mutable holder for one theme tab's id, name and picture.
 */
package com.minolin.core.room.bean

class RoomThemeTabInfo {
    var themeId: Long = 0
        //主题id，0为默认
        //主题名
    var themeName: String? = null
        //主题预览图片
    var picUrl: String? = null
}
