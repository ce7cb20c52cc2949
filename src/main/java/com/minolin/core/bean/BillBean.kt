/*
 * Holds one bill record plus a mutable display flag.
 */
package com.minolin.core.bean

import androidx.annotation.Keep

@Keep
data class BillBean(
    val billDesc: String?,
    val billName: String?,
    val changeNumValue: String?,
    val changeType: Int,
    val createTime: Long,
    val icon: String?,
    val id: Long,
    val uid: Long,
    var isShowLine : Boolean = false
)
