/*
 * Holds a login outcome: a result code and optional token, id and login name.
 */
package com.minolin.core.auth

import androidx.annotation.Keep

@Keep
data class LoginResultInfo(
    val resultCode: Int, // 0 : 成功  -1 ：失败  -2 ：取消
    val thirdToken: String? = null,
    val thirdId: String? = null,
    val loginName: String? = null
) {
    /**
     * These values match the codes noted beside resultCode.
     */
    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_ERROR = -1
        const val CODE_CANCEL = -2
    }
}
