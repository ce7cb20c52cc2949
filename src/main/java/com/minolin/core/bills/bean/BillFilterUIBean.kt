/*
 * Describes one filter option with a mutable selection state that defaults to TYPE_UNSELECT, plus
 * a label, a type id and its supported ids; the companion groups states 1–3 and keys 0–2.
 */
package com.minolin.core.bills.bean

import androidx.annotation.Keep

@Keep
data class BillFilterUIBean(
    var selectType: Int = TYPE_UNSELECT,
    val text : String?,
    val typeId : Int,
    val supportID : List<Int>,
){
    companion object {

        const val TYPE_SELECT = 1
        const val TYPE_UNSELECT = 2
        const val TYPE_UNUSED = 3

        const val KEY_ALL = 0
        const val KEY_INCOME = 1
        const val KEY_EXPEND = 2
    }
}
