/*
 * Pairs an optional list of bill types with a day count, kept intact under code shrinking by
 * @Keep.
 */
package com.minolin.core.bills.bean

import androidx.annotation.Keep

@Keep
data class BillFilterConfigBean(
    val billType: ArrayList<BillTypeBean>?,
    val days: Int
)
