/*
 * Supplies the generic ArrayList<RankInfo> type that Gson needs to parse the rank list.
 */
package com.minolin.live.ui.me.user.fragment

import com.google.gson.reflect.TypeToken
import com.minolin.core.user.bean.RankInfo

class RankInfoListToken : TypeToken<ArrayList<RankInfo>>()
