/*
 * Gson type token for parsing the second-place prize list in loadData.
 */
package com.minolin.live.ui.me.user.fragment

import com.google.gson.reflect.TypeToken
import com.minolin.core.user.bean.RankPrizeInfo

class Top2PrizeListType: TypeToken<List<RankPrizeInfo?>>()
