/*
 * Gson type token for an ArrayList of RankInfo, used by loadAllRank to parse the global ranking.
 */
package com.minolin.live.ui.rank.fragment

import com.google.gson.reflect.TypeToken
import com.minolin.core.user.bean.RankInfo

internal class RankInfoListTypeToken : TypeToken<java.util.ArrayList<RankInfo>>() {
}
