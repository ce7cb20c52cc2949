/*
 * Mutable holder for one user's ranking row. Strings default to empty, numbers to zero, and
 * totalStr, medalList and vipInfo to null, so readers must handle the case where a field was never
 * filled in.
 */
package com.minolin.core.user.bean

class RankInfo {
    var uid: Long = 0
    var appNoStr: String = ""
    var avatar: String = ""
    var nick: String = ""
    var erbanNo:Long = 0
    var gender: Int = 0
    var totalNum: Double = 0.0
    var totalStr: String? = null
    var rank: Int = 0
    var experLevel: Int = 0
    var experLevelPic: String = ""
    var charmLevel: Int = 0
    var charmLevelPic: String = ""
    var medalList: List<Medal>? = null
    var svipIcon: String = ""
    var svipLevel: Int = 0
    var regionId: Int = 0
    var countryIcon: String = ""
    var vipInfo: VipInfo? = null //vip等级
    var rankHideSwitch: Int = 0 //是否可以隐藏：1 可以，0 不可以
    var hasSkipPage: Int = 0    //暂无列表滚到到指定位置
}
