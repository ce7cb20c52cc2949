/*
 * Carries a single isNew flag, kept intact under code shrinking by @Keep.
 */
package com.minolin.core.bills.bean

import androidx.annotation.Keep

@Keep
data class BillSwitchConfigBean(
    val isNew: Boolean
)
