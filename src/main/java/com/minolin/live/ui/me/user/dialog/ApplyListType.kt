/*
 * Declares the generic ArrayList<FamilyMemberInfo> type so Gson can parse member lists.
 */
package com.minolin.live.ui.me.user.dialog

import com.google.gson.reflect.TypeToken
import com.minolin.core.family.bean.FamilyMemberInfo

class ApplyListType : TypeToken<ArrayList<FamilyMemberInfo>>() {
}
