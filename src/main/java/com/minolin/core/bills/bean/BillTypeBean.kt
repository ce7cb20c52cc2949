/*
 * Describes one bill type: its id and name, plus expense and income flags, each with an optional
 * name.
 */
package com.minolin.core.bills.bean

import androidx.annotation.Keep

@Keep
data class BillTypeBean(
    val billType: Int,
    val billTypeName: String?,
    val expense: Boolean,
    val expenseName: String?,
    val income: Boolean,
    val incomeName: String?
)
