/*
 * Gson type token for an ArrayList of RankInfo, used by loadRoomRank to parse room rankings.
 */
package com.minolin.live.ui.rank.fragment

import com.google.gson.reflect.TypeToken
import com.minolin.core.user.bean.RankInfo

internal class RoomRankInfoListTypeToken : TypeToken<ArrayList<RankInfo>>() {
}
