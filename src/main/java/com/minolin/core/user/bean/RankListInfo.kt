/*
 * Row model for a multi-type adapter list; getItemType() returns type, which selects the row's
 * layout.
 */
package com.minolin.core.user.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.ArrayList

class RankListInfo : MultiItemEntity {
    var type: Int = 0
    var listSize: Int = 0 // 列表item总个数
    var top3RankList: ArrayList<RankInfo>? = null // 3个头像item
    var rankInfo: RankInfo? = null // 排行榜单个用户item

    override fun getItemType(): Int {
        return type
    }
}
