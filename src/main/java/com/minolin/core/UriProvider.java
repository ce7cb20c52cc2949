/*
 * Builds absolute endpoint URLs for the app's HTTP API by appending a fixed path to a mutable base
 * address held in two static fields. Three host lists (debug, preview, publish) feed that base:
 * both fields start at the first publish host, and initDevUri, initPreUri, initPublishUri or
 * initDomain overwrite them. Every getter reads the base at the moment it is called, so an
 * environment switch must happen before URLs are built for a non-default host. getDomains picks a
 * host list from the current environment value, and a few helpers store a chosen domain and a
 * domain version through SPUtils without touching the live base.
 */
package com.minolin.core;

import com.blankj.utilcode.util.SPUtils;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Only static members live here, so every caller in one class loader shares a single base address,
 * and switching environments anywhere changes the URLs that all later calls build.
 */
public class UriProvider {

    /**
     * Preferences key for the integer written by setDomainVersion and read by getDomainVersion;
     * renaming it leaves values already saved under the old key unread, so getDomainVersion would
     * fall back to 1.
     */
    public static final String KEY_DOMAIN_VERSION = "domain_version";
    /**
     * Preferences key for the string kept by setUserDomain and getUserDomain; it is public, so
     * other code can read or write the same stored entry directly.
     */
    public static final String KEY_USER_DOMAIN = "user_domain";

    /**
     * Debug hosts. Lists.newArrayList returns a mutable ArrayList and the field is public and
     * non-final, so other code can replace or edit it; initDevUri only ever reads index 0, and the
     * remaining entries are reachable only through getDomains.
     */
    public static List<String> DOMAIN_DEBUG = Lists.newArrayList(
            "https://beta1.example",
            "https://beta2.example",
            "https://beta3.example");
    /**
     * Preview hosts, read at index 0 by initPreUri and returned whole by getDomains when the
     * environment value is 1.
     */
    public static List<String> DOMAIN_PREVIEW = Lists.newArrayList(
            "https://preview.example",
            "https://preview.example",
            "https://preview.example");
    /**
     * Production hosts and the source of the startup base address. It must stay declared above
     * JAVA_WEB_URL and IM_SERVER_URL: static fields initialise in textual order, and reading it by
     * simple name before its declaration would not compile.
     */
    public static List<String> DOMAIN_PUBLISH = Lists.newArrayList(
            "https://api1.example",
            "https://api2.example",
            "https://api3.example",
            "https://api4.example");

    /**
     * Base address for web pages; getBillStatistics is its only reader in this class. Every init
     * method writes it together with IM_SERVER_URL, so the two match unless code elsewhere assigns
     * one of these public fields on its own.
     */
    public static String JAVA_WEB_URL = DOMAIN_PUBLISH.get(0);
    public static String IM_SERVER_URL = DOMAIN_PUBLISH.get(0);

    /**
     * Copies element 0 at call time; later edits to DOMAIN_PREVIEW are not seen until this runs
     * again, and an emptied list makes get(0) throw IndexOutOfBoundsException before either field
     * changes.
     */
    public static void initPreUri() {
        JAVA_WEB_URL = DOMAIN_PREVIEW.get(0);
        IM_SERVER_URL = DOMAIN_PREVIEW.get(0);
    }

    public static void initDevUri() {
        JAVA_WEB_URL = DOMAIN_DEBUG.get(0);
        IM_SERVER_URL = DOMAIN_DEBUG.get(0);
    }

    /**
     * Returns both fields to the values they receive at class initialisation, provided
     * DOMAIN_PUBLISH has not been edited since.
     */
    public static void initPublishUri() {
        JAVA_WEB_URL = DOMAIN_PUBLISH.get(0);
        IM_SERVER_URL = DOMAIN_PUBLISH.get(0);
    }

    public static void initDomain(String domain) {
        JAVA_WEB_URL = domain;
        IM_SERVER_URL = domain;
    }

    public static String getAccPhoneLoginUrl() {
        return IM_SERVER_URL.concat("/acc2/phone/login");
    }

    /**
     * The path uses /acc, whereas getSMSCode uses /acc2/sms; the two differ only in that prefix,
     * so swapping one for the other reaches a different endpoint.
     */
    public static String getModifyPhoneSMS() {
        return IM_SERVER_URL.concat("/acc/sms");
    }

    /**
     * Basic profile path; getUserInfoDetail uses its own versioned path, /user/v3/get, so changing
     * one leaves the other untouched.
     */
    public static String getUserInfo() {
        return IM_SERVER_URL.concat("/user/getInfo");
    }

    public static String getUserInfoDetail() {
        return IM_SERVER_URL.concat("/user/v3/get");
    }

    public static String getCheckUserFansAndBlack() {
        return IM_SERVER_URL.concat("/user/checkUserFansAndBlack");
    }

    //注册
    public static String getRegisterResourceUrl() {
        // Uses the /acc prefix shared with getModifyPhoneSMS, while the other account calls in
        // this class sit under /acc2.
        return IM_SERVER_URL.concat("/acc/signup");
    }

    //获取短信
    public static String getSMSCode() {
        // One of several SMS endpoints here: /acc2/sms, /acc/sms in getModifyPhoneSMS,
        // /user/getSendSms in getSendSms, /withDraw/phoneCode in getSmS and /withDraw/getSms in
        // getSms; each returns its own path, so they are not interchangeable.
        return IM_SERVER_URL.concat("/acc2/sms");
    }

    //获取验证码
    public static String getSendSms() {
        return IM_SERVER_URL.concat("/user/getSendSms");
    }

    /**
     * The agency invitation pair, checkJoinAgencyInvite and agreeJoinAgency, both sit under
     * /clubm, each holding its own copy of that prefix, so a change to it has to be made in both.
     */
    public static String checkJoinAgencyInvite() {
        return IM_SERVER_URL.concat("/clubm/checkInvite");
    }

    public static String agreeJoinAgency() {
        return IM_SERVER_URL.concat("/clubm/agreeInvite");
    }

    /**
     * boundPhone and binderPhone return the identical string, the base plus "/acc2/bindPhone";
     * each holds its own literal, so editing the path in one leaves the other unchanged.
     */
    public static String boundPhone() {
        return IM_SERVER_URL.concat("/acc2/bindPhone");
    }

    public static String binderPhone() {
        return IM_SERVER_URL.concat("/acc2/bindPhone");
    }

    //修改密码
    public static String modifyPsw() {
        return IM_SERVER_URL.concat("/acc2/pwd/reset");
    }

    /**
     * Token endpoint under /oauth2; getAuthTicket uses the same prefix with /oauth2/ticket, and
     * each method carries its own literal.
     */
    public static String getLoginResourceUrl() {
        return IM_SERVER_URL.concat("/oauth2/token");
    }

    /**
     * Third-party logins follow one pattern, /acc2/<provider>/idLogin, in requestGgLogin,
     * requestFbLogin and requestSnapchatLogin; the provider segment is kept exactly as written,
     * including its letter case.
     */
    public static String requestGgLogin() {
        return IM_SERVER_URL.concat("/acc2/google/idLogin");
    }

    public static String requestFbLogin() {
        return IM_SERVER_URL.concat("/acc2/faceBook/idLogin");
    }

    public static String requestSnapchatLogin() {
        return IM_SERVER_URL.concat("/acc2/snapchat/idLogin");
    }

    //获取访问票据
    public static String getAuthTicket() {
        return IM_SERVER_URL.concat("/oauth2/ticket");
    }

    public static String getAccLogoutUrl() {
        return IM_SERVER_URL.concat("/acc2/logout");
    }


    public static String updateUserInfo() {
        return IM_SERVER_URL.concat("/user/update");
    }

    public static String roomSearch() {
        // roomSearch and searchUserInfo share the /search prefix and differ only in the last
        // segment, room versus user.
        return IM_SERVER_URL.concat("/search/room");
    }

    //上传日志文件
    public static String uploadLogFile() {
        // Path for log upload; fileUpload builds a different path, /user/file/upload, so the two
        // are not substitutes for each other.
        return IM_SERVER_URL.concat("/client/log/upload");
    }

    //获取最新配置
    public static String getConfigUrl() {
        // Configuration is fetched from the base that is current at call time, so a request made
        // before any init method runs goes to the first publish host.
        return IM_SERVER_URL.concat("/client/v1/configure");
    }

    //获取启动页
    public static String getSplash() {
        return IM_SERVER_URL.concat("/client/getSplash");
    }

    public static String getBannerList() {
        return IM_SERVER_URL.concat("/home/bannerList");
    }

    //获取频道
    public static String getClientChannel() {
        return IM_SERVER_URL.concat("/client/channel");
    }

    public static String searchUserInfo() {
        return IM_SERVER_URL.concat("/search/user");
    }

    public static String getInit() {
        return IM_SERVER_URL.concat("/client/init");
    }

    public static String getFriendList() {
        // Friend list under /fans; getFamilyShareFriends uses /family/listFriend, a separate path
        // that only shares the final segment.
        return IM_SERVER_URL.concat("/fans/listFriend");
    }

    public static String deletePhoto() {
        return IM_SERVER_URL.concat("/photo/delPhoto");
    }

    //获取亲密请求状态
    public static String statusBosomFriend() {
        // Close-friend requests live under /user/greatFriend: status here, then addClose, agree,
        // userList and refuse below; assentRequest and rejectRequest are the accept and refuse
        // pair for the same request.
        return IM_SERVER_URL.concat("/user/greatFriend/status");
    }

    //添加
    public static String addPhoto() {
        return IM_SERVER_URL.concat("/photo/upload");
    }

    //获取相册列表
    public static String queryUserPhoto() {
        return IM_SERVER_URL.concat("/photo/query");
    }

    //添加亲密关系
    public static String addClosBosomFriend() {
        return IM_SERVER_URL.concat("/user/greatFriend/addClose");
    }

    //答复亲密请求
    public static String assentRequest() {
        return IM_SERVER_URL.concat("/user/greatFriend/agree");
    }

    //亲密列表
    public static String getBosomFriends() {
        return IM_SERVER_URL.concat("/user/greatFriend/userList");
    }

    //答复亲密请求
    public static String rejectRequest() {
        return IM_SERVER_URL.concat("/user/greatFriend/refuse");
    }

    public static String apply() {
        // Ordinary friend requests use /user/friend/v1: apply here, then agree, getStatus, applies
        // and sent; the v1 segment is written into each of these five methods, so moving to
        // another version means editing all of them.
        return IM_SERVER_URL.concat("/user/friend/v1/apply");
    }

    //好友请求验证通过
    public static String agree() {
        return IM_SERVER_URL.concat("/user/friend/v1/agree");
    }

    public static String getFansList() {
        // Fan list at /fans/fanslist, distinct from getAllFans at /fans/following and
        // getRoomAttentionList at /fans/followingAndInRoom.
        return IM_SERVER_URL.concat("/fans/fanslist");
    }

    public static String checkStatus() {
        return IM_SERVER_URL.concat("/user/friend/v1/getStatus");
    }

    public static String applies() {
        return IM_SERVER_URL.concat("/user/friend/v1/applies");
    }

    public static String sent() {
        return IM_SERVER_URL.concat("/user/friend/v1/sent");
    }

    /**
     * Chooses the host list matching the value from Env.instance().getEnv(). It only returns a
     * list; nothing here applies it, so a caller must pass an entry to initDomain before the base
     * changes.
     */
    public static List<String> getDomains() {
        // The switch has no default branch; values outside 0 to 2 drop out of it and reach the
        // final return.
        switch (Env.instance().getEnv()) {
            case 0:
                // Returns the shared static list itself, not a copy, so adding or removing entries
                // through the result changes what every later caller and the init methods see.
                return DOMAIN_DEBUG;
            case 1:
                return DOMAIN_PREVIEW;
            case 2:
                return DOMAIN_PUBLISH;
        }
        // Fallback for every other value, so an environment of 3 or -1 yields the publish hosts,
        // the same result as 2.
        return DOMAIN_PUBLISH;
    }

    /**
     * Persists the number only; neither base field is touched, and nothing in this class compares
     * the stored version with anything.
     */
    public static void setDomainVersion(int version) {
        SPUtils.getInstance().put(KEY_DOMAIN_VERSION, version);
    }

    public static int getDomainVersion() {
        // Reads the stored version, giving 1 when none has been saved yet.
        return SPUtils.getInstance().getInt(KEY_DOMAIN_VERSION, 1);
    }

    /**
     * Saves the domain for later use but does not call initDomain, so IM_SERVER_URL keeps its
     * current value until some caller applies the saved string.
     */
    public static void setUserDomain(String domain) {
        SPUtils.getInstance().put(KEY_USER_DOMAIN, domain);
    }

    public static String getUserDomain() {
        // Yields the empty string when nothing is stored, which cannot be told apart from a stored
        // empty value; passing that to initDomain would leave bare paths such as "/user/getInfo".
        return SPUtils.getInstance().getString(KEY_USER_DOMAIN, "");
    }

    public static String getDefaultCountryPic() {
        // A fixed absolute address that ignores both base fields, so the init methods and
        // initDomain never change it.
        return "https://cdn.example/countryImages2/SAU.png";
    }

    public static String userLike() {
        // /user/like, separate from praise at /fans/like and isLike at /fans/islike; each method
        // builds its own path.
        return IM_SERVER_URL.concat("/user/like");
    }

    /** The bill statistics page (a web page, as the bill screen opens it; the path is a guess). */
    public static String getBillStatistics() {
        return JAVA_WEB_URL.concat("/front/bill/statistics.html");
    }

    public static String getBillRecord() {
        // Bill data comes from two path families: /billrecord for record lists and filter
        // settings, and /billgiftrecord for gift, charge and exchange history.
        return IM_SERVER_URL.concat("/billrecord/get");
    }

    public static String getBillList() {
        // The shard variants, /billrecord/shard/v2/get, /shard/type and /shard/config, sit beside
        // the older /billrecord/get, so which endpoint a screen reaches is fixed by which method
        // it calls.
        return IM_SERVER_URL.concat("/billrecord/shard/v2/get");
    }

    public static String getBillRecordHistory() {
        return IM_SERVER_URL.concat("/billgiftrecord/getRecvGiftRecord");
    }

    public static String getRecordRandomGiftHistory() {
        return IM_SERVER_URL.concat("/billgiftrecord/getRandomGiftRecord");
    }

    public static String getBillFilterConfig() {
        return IM_SERVER_URL.concat("/billrecord/shard/type");
    }

    public static String getBillRecordList() {
        return IM_SERVER_URL.concat("/billgiftrecord/getExchangeCharge");
    }

    public static String getBillSwitch() {
        return IM_SERVER_URL.concat("/billrecord/shard/config");
    }

    public static String getUserSpaceInfo() {
        // The user space page and its special-relation data come from different prefixes,
        // /user/space and /special.
        return IM_SERVER_URL.concat("/user/space/page");
    }

    public static String getUserSpaceSpecial() {
        return IM_SERVER_URL.concat("/special/getUserSpaceSpecial");
    }

    public static String updateRoomPwd() {
        return IM_SERVER_URL.concat("/room/live/updateRoomPwd");
    }

    public static String updateUserLang() {
        return IM_SERVER_URL.concat("/user/live/updateUserLang");
    }

    public static String reportUserUrl() {
        return IM_SERVER_URL.concat("/user/report/save");
    }

    public static String commitFeedback() {
        return IM_SERVER_URL.concat("/feedback");
    }

    public static String checkUpdata() {
        return IM_SERVER_URL.concat("/version/get");
    }

    public static String getLangList() {
        return IM_SERVER_URL.concat("/client/partition/langList");
    }

    public static String getUserCp() {
        return IM_SERVER_URL.concat("/cp/getUserCp");
    }

    public static String getRoomTagList() {
        return IM_SERVER_URL.concat("/room/tag/all");
    }

    public static String addUserBlackList() {
        // Blacklist calls share /user/blacklist: add here, then del, list, checkBothSides and
        // filterBlacklist, each with its own literal.
        return IM_SERVER_URL.concat("/user/blacklist/add");
    }

    public static String removeUserBlacklist() {
        return IM_SERVER_URL.concat("/user/blacklist/del");
    }

    public static String getUserBlacklist() {
        return IM_SERVER_URL.concat("/user/blacklist/list");
    }

    public static String getCheckBlacklist() {
        return IM_SERVER_URL.concat("/user/blacklist/checkBothSides");
    }

    public static String getActivityTemplate() {
        return IM_SERVER_URL.concat("/client/getActivityTemplate");
    }

    public static String getActivityReward() {
        return IM_SERVER_URL.concat("/hd/reward/getReward");
    }

    public static String getRedBagDialogType() {
        return IM_SERVER_URL.concat("/activity/query");
    }

    public static String getMainHotData() {
        // Home feed paths carry versions inside the path: /home/v2/hotindex here,
        // /home/v2/tagindex in getMainDataByTab, /home/v3/tagindex in getHomeTalkRoom and
        // /home/v2/getindex in getHomePopularRoom.
        return IM_SERVER_URL.concat("/home/v2/hotindex");
    }

    public static String getAttentionRoomList() {
        return IM_SERVER_URL.concat("/home/roomAttention");
    }

    public static String getAttentionRecommendList() {
        return IM_SERVER_URL.concat("/room/getRoomRecommendList");
    }

    public static String getMineRoomInfo() {
        return IM_SERVER_URL.concat("/room/live/mine");
    }

    public static String getJoinedRoomList() {
        return IM_SERVER_URL.concat("/home/joined");
    }

    public static String getRecentlyRoomList() {
        return IM_SERVER_URL.concat("/home/recently");
    }

    public static String getPayBgConfig() {
        // Room backgrounds use /room/bg: this config, listByUid, buyRoomBg and getPayBgRecord.
        return IM_SERVER_URL.concat("/room/bg/getPayBgConfig");
    }

    public static String getListByUid() {
        return IM_SERVER_URL.concat("/room/bg/listByUid");
    }

    public static String getFreeGiftMissionList() {
        // Free-gift missions sit under /room/mission/duration, with the progress list here and the
        // in-progress lookup in findInProgressFreeGift.
        return IM_SERVER_URL.concat("/room/mission/duration/progress/list");
    }

    public static String findInProgressFreeGift() {
        return IM_SERVER_URL.concat("/room/mission/duration/find/inprogress");
    }

    public static String plantBean() {
        // The bean lottery uses /lottery across plantBean, rewardList, beanRank, beanRecordList
        // and myAchieve.
        return IM_SERVER_URL.concat("/lottery/plantBean");
    }

    public static String getPlantbeanRewardList() {
        return IM_SERVER_URL.concat("/lottery/rewardList");
    }

    public static String subscriptionRoomActivity() {
        return IM_SERVER_URL.concat("/room/event/subscriptionEvent");
    }


    public static String updateRoomManager() {
        return IM_SERVER_URL.concat("/room/live/updateRoomManager");
    }

    public static String updateRoomBlack() {
        return IM_SERVER_URL.concat("/room/live/updateRoomBlack");
    }

    public static String getHotSearchMatchmaker() {
        return IM_SERVER_URL.concat("/family/getHotMatchmaker");
    }

    public static String searchGroupList() {
        return IM_SERVER_URL.concat("/family/quertByMatchmaker");
    }

    public static String getRoomThemeList() {
        return IM_SERVER_URL.concat("/room/theme/getList");
    }


    public static String liveLockpos() {
        // Mic seat actions collect under /room/live/mic: lockpos and lockmic here, with apply,
        // handle/apply, applyList, upMic, downmic, kickmic, invitemic, micChangeVoice, list and
        // micRelationList in other methods.
        return IM_SERVER_URL.concat("/room/live/mic/lockpos");
    }


    public static String getRegionGroupList() {
        return IM_SERVER_URL.concat("/home/getRegionGroupList");
    }

    public static String getRegionByGroup() {
        return IM_SERVER_URL.concat("/home/getRegionByGroup");
    }

    public static String liveLockMic() {
        return IM_SERVER_URL.concat("/room/live/mic/lockmic");
    }

    public static String buyRoomBg() {
        return IM_SERVER_URL.concat("/room/bg/buyRoomBg");
    }


    public static String updateRoomTheme() {
        return IM_SERVER_URL.concat("/room/live/updateRoomTheme");
    }

    public static String getHomeTalkRoom() {
        return IM_SERVER_URL.concat("/home/v3/tagindex");
    }

    public static String getRedPacket() {
        // Red packets use three path families: /statpacket here, /redpacket (sendRedPack, config,
        // numList, coinList, receive, list, detail, redPackList) and /redpack/v1 (sendRedPack,
        // getRedPack, redPackList, redPackInfo); a segment repeated under two families is still a
        // different endpoint.
        return IM_SERVER_URL.concat("/statpacket/get");
    }

    public static String getRedDrawList() {
        return IM_SERVER_URL.concat("/statpacket/getRankingList");
    }

    public static String getRedBagList() {
        return IM_SERVER_URL.concat("/statpacket/getPacketRecord");
    }

    public static String getRedWithdraw() {
        return IM_SERVER_URL.concat("/statpacket/withdraw");
    }

    public static String createFamily() {
        // Family calls all sit under /family, each with its own literal path and no shared prefix
        // constant, so renaming the prefix means editing every method that uses it.
        return IM_SERVER_URL.concat("/family/createFamily");
    }

    public static String getFamilyInfoByTid() {
        return IM_SERVER_URL.concat("/family/getInfoByImTid");
    }

    public static String applyJoinFamily() {
        return IM_SERVER_URL.concat("/family/applyJoin");
    }

    public static String auditApplyFamily() {
        // Returns the same "/family/auditApply" path as familyApplyAudit, each method holding its
        // own copy of the literal.
        return IM_SERVER_URL.concat("/family/auditApply");
    }

    public static String getMyFamilyInfo() {
        return IM_SERVER_URL.concat("/family/me/info");
    }

    public static String getMemberList() {
        return IM_SERVER_URL.concat("/family/getFamilyTeamJoin");
    }

    public static String getGroupList() {
        return IM_SERVER_URL.concat("/family/getList");
    }

    public static String checkRoomSendMsg() {
        return IM_SERVER_URL.concat("/room/live/checkSendMsg");
    }

    public static String getRoomShareData() {
        return IM_SERVER_URL.concat("/room/share/data");
    }

    public static String checkFamilyChatContent() {
        return IM_SERVER_URL.concat("/family/checkChatContent");
    }

    public static String buildNewGroup() {
        return IM_SERVER_URL.concat("/family/createFamilyTeam");
    }

    public static String getFamilyMemberType() {
        return IM_SERVER_URL.concat("/family/chat/memberType");
    }

    public static String checkSendTeamMsg() {
        return IM_SERVER_URL.concat("/family/checkSendMsg");
    }

    public static String updateFamily() {
        return IM_SERVER_URL.concat("/family/updateFamily");
    }

    public static String exitFamily() {
        return IM_SERVER_URL.concat("/family/exitFamily");
    }

    public static String removeFamily() {
        return IM_SERVER_URL.concat("/family/removeFamily");
    }

    public static String cancelJoinFamily() {
        return IM_SERVER_URL.concat("/family/cancelJoin");
    }

    public static String applyExitGroup() {
        return IM_SERVER_URL.concat("/family/applyExitTeam");
    }

    public static String applyJoinGroup() {
        return IM_SERVER_URL.concat("/family/applyJoinFamilyTeam");
    }

    public static String addFamilyManager() {
        return IM_SERVER_URL.concat("/family/member/manager/add");
    }

    public static String delFamilyManager() {
        return IM_SERVER_URL.concat("/family/member/manager/del");
    }

    public static String kickOutFamily() {
        return IM_SERVER_URL.concat("/family/kickOutFamily");
    }

    public static String cpRankTop3() {
        // CP ranking at /rank/cp; getCharmRank uses /rank/charm under the same prefix.
        return IM_SERVER_URL.concat("/rank/cp");
    }

    public static String gameRankTop3() {
        return IM_SERVER_URL.concat("/discover/gameRankTop3");
    }

    public static String agreeJoinSuperadmin() {
        // Super-admin calls use /room/superAdmin: acceptInvite here and roomRewardOption in
        // queryRoomReward.
        return IM_SERVER_URL.concat("/room/superAdmin/acceptInvite");
    }

    public static String giveChatBubble() {
        // Chat bubbles follow the item pattern also used by cars, headwear, entrance effects,
        // floating screens and sound waves: listMallByType for the shop, user/list for owned
        // items, plus purse, use and give. Chat bubble, floating screen, sound wave and entrance
        // effect each have exactly those five paths.
        return IM_SERVER_URL.concat("/chatBubble/give");
    }

    public static String getFamilyManagerList() {
        return IM_SERVER_URL.concat("/family/member/managerList");
    }

    public static String closeLuckyWheel() {
        // The lucky wheel uses /turntable throughout: config, feeList, gameDetail, startGame,
        // joinGame, playGame and closeGame.
        return IM_SERVER_URL.concat("/turntable/closeGame");
    }

    public static String getHomeHeadBanner() {
        return IM_SERVER_URL.concat("/home/getIndexTopBanner");
    }

    public static String getFindInfo() {
        return IM_SERVER_URL.concat("/advertise/getList");
    }

    public static String findAllRoomActivitys() {
        // Room events sit under /room/event, shared with findRoomEventId and
        // subscriptionRoomActivity.
        return IM_SERVER_URL.concat("/room/event/findAllRoomActivitys");
    }

    public static String findRoomEventId() {
        return IM_SERVER_URL.concat("/room/event/findRoomEventId");
    }

    public static String purseCar() {
        return IM_SERVER_URL.concat("/giftCar/purse");
    }

    public static String purseSoundWave() {
        return IM_SERVER_URL.concat("/soundWave/purse");
    }

    public static String purseEntranceEffect() {
        return IM_SERVER_URL.concat("/entranceEffect/purse");
    }

    public static String purseFloatingScreen() {
        return IM_SERVER_URL.concat("/floatingScreen/purse");
    }

    public static String agreeMicroApply() {
        // Connect-mic approvals use /room/connectMic, apart from the /room/live/mic seat paths;
        // setRoomConnectMic uses yet another path, /room/setRoomConnectMic.
        return IM_SERVER_URL.concat("/room/connectMic/agree");
    }

    public static String rejectMicroApply() {
        return IM_SERVER_URL.concat("/room/connectMic/reject");
    }

    public static String getPanelCpList() {
        return IM_SERVER_URL.concat("/cp/getPanelCpList");
    }

    public static String deleteLike() {
        return IM_SERVER_URL.concat("/fans/fdelete");
    }

    public static String getRoomAttentionList() {
        return IM_SERVER_URL.concat("/fans/followingAndInRoom");
    }

    public static String useMedal() {
        return IM_SERVER_URL.concat("/medal/use");
    }

    public static String useFloatingScreen() {
        return IM_SERVER_URL.concat("/floatingScreen/use");
    }

    public static String getHomeHeadInfo() {
        return IM_SERVER_URL.concat("/home/head");
    }

    public static String purseHeadWear() {
        return IM_SERVER_URL.concat("/headwear/purse");
    }

    public static String useEntranceEffect() {
        return IM_SERVER_URL.concat("/entranceEffect/use");
    }

    public static String sendPKProp() {
        // PK calls share /room/live/pk; room-to-room invite and matching sit one level deeper
        // under /room/live/pk/room (invite, handle/invite, match, cancel/match, invite/info).
        return IM_SERVER_URL.concat("/room/live/pk/send/prop");
    }

    public static String getCarList() {
        return IM_SERVER_URL.concat("/giftCar/listMall");
    }

    public static String shareRoom() {
        return IM_SERVER_URL.concat("/room/live/shareRoom");
    }

    public static String setMemberRole() {
        return IM_SERVER_URL.concat("/room/live/setMemberRole");
    }

    public static String updateFamilyJoinType() {
        return IM_SERVER_URL.concat("/family/updateJoinType");
    }

    public static String listRoomMemberByRole() {
        return IM_SERVER_URL.concat("/room/live/listRoomMemberByRole");
    }

    public static String updateFamilyMuteType() {
        return IM_SERVER_URL.concat("/family/muteType/update");
    }

    public static String updatePetInfo() {
        // Pet calls are split across three prefixes: /pet/info for the pet itself, /pet/shop for
        // items and /pet/stroll for strolls.
        return IM_SERVER_URL.concat("/pet/info/updatePetInfo");
    }

    public static String queryRoomMemberInfo() {
        return IM_SERVER_URL.concat("/room/live/queryRoomMemberInfo");
    }

    public static String getEggRewardList() {
        // Egg calls use /egg: rewardList here, then recordList, rank, smashEgg and
        // getRecentPrizes.
        return IM_SERVER_URL.concat("/egg/rewardList");
    }

    public static String getPkInfoByRoomUid() {
        return IM_SERVER_URL.concat("/room/live/pk/getPkInfoByRoomUid");
    }

    public static String caressPet() {
        return IM_SERVER_URL.concat("/pet/info/caress");
    }

    public static String getMemberRoleCount() {
        return IM_SERVER_URL.concat("/room/live/getMemberRoleCount");
    }

    public static String micChangeVoice() {
        return IM_SERVER_URL.concat("/room/live/mic/micChangeVoice");
    }

    public static String getLuckyGiftBannerThreshold() {
        return IM_SERVER_URL.concat("/luckypool/luckyGiftBannerThreshold");
    }

    public static String getMicPkValueList() {
        return IM_SERVER_URL.concat("/room/live/pk/getMicPkValueList");
    }

    public static String getRoomTaskList() {
        return IM_SERVER_URL.concat("/room/live/member/mission/list");
    }

    public static String getExploreBannerList() {
        return IM_SERVER_URL.concat("/discover/bannerList");
    }

    public static String getCpDescList() {
        return IM_SERVER_URL.concat("/cp/getCpDescList");
    }

    public static String getRoomThemeConfig() {
        return IM_SERVER_URL.concat("/room/theme/getMicConfig");
    }

    public static String useChatBubble() {
        return IM_SERVER_URL.concat("/chatBubble/use");
    }

    public static String getRegionCountry() {
        return IM_SERVER_URL.concat("/client/regionCountry");
    }

    public static String giftWall() {
        return IM_SERVER_URL.concat("/giftwall/get");
    }

    public static String getWall() {
        return IM_SERVER_URL.concat("/confessionWall/getWall");
    }

    public static String getMallCarList() {
        return IM_SERVER_URL.concat("/giftCar/listMallByType");
    }

    public static String getMallBubbleList() {
        return IM_SERVER_URL.concat("/chatBubble/listMallByType");
    }

    public static String getRegionRoomList() {
        return IM_SERVER_URL.concat("/home/getPartitionRoomList");
    }

    public static String getUserRegion() {
        return IM_SERVER_URL.concat("/user/getUserRegion");
    }

    public static String ReviewMomments() {
        // Moment actions sit under /circle/moments, comment actions under /circle/moments/comment,
        // topics under /circle/topic and the feed at /circle/list.
        return IM_SERVER_URL.concat("/circle/moments/comment/reviewMoments");
    }

    public static String ReviewComment() {
        return IM_SERVER_URL.concat("/circle/moments/comment/reviewComment");
    }

    public static String praiseOrCancelComment() {
        return IM_SERVER_URL.concat("/circle/moments/comment/praiseOrCancel");
    }

    public static String praiseOrCancel() {
        return IM_SERVER_URL.concat("/circle/moments/praiseOrCancel");
    }

    public static String DeteleReview() {
        return IM_SERVER_URL.concat("/circle/moments/comment/removeComment");
    }

    public static String DeteleReviewMoments() {
        return IM_SERVER_URL.concat("/circle/moments/removeMoments");
    }

    public static String getMomentsComments() {
        return IM_SERVER_URL.concat("/circle/moments/comment/getMomentsComments");
    }

    public static String getMomentDrtails() {
        return IM_SERVER_URL.concat("/circle/moments/getMomentInfo");
    }

    public static String getHeadLinesV2() {
        // Cursor-paged broadcast records; getHeadLines uses /discover/getBroadcastMsgRecord
        // without the ByCursor suffix, so the two are separate endpoints.
        return IM_SERVER_URL.concat("/discover/getBroadcastMsgRecordByCursor");
    }

    public static String getHotTopics() {
        return IM_SERVER_URL.concat("/circle/topic/getTopics");
    }

    public static String getZoneList() {
        return IM_SERVER_URL.concat("/circle/list");
    }

    public static String getUidZoneList() {
        return IM_SERVER_URL.concat("/circle/moments/getMoments");
    }

    public static String publicDyanmic() {
        return IM_SERVER_URL.concat("/circle/moments/publish");
    }

    public static String getTopicDetails() {
        return IM_SERVER_URL.concat("/circle/topic/topicDetail");
    }

    public static String getMallHeadwearList() {
        return IM_SERVER_URL.concat("/headwear/listMallByType");
    }

    public static String reportFindUrl() {
        return IM_SERVER_URL.concat("/circle/moments/report");
    }

    public static String getGiftListByType(boolean isRoom) {
        return IM_SERVER_URL.concat(isRoom ? "/gift/room/panel" : "/gift/chat/panel");
    }

    public static String getGiftPreferential() {
        // Preferential gifts use /gift/preferential for both this single lookup and the list in
        // getPreferentialGiftList.
        return IM_SERVER_URL.concat("/gift/preferential/get");
    }

    public static String getPreferentialGiftList() {
        return IM_SERVER_URL.concat("/gift/preferential/list");
    }

    public static String getStarTrekTravel() {
        // StarTrek travel and its record list share /starTrek.
        return IM_SERVER_URL.concat("/starTrek/travel");
    }

    public static String getStarTrekTravelRecord() {
        return IM_SERVER_URL.concat("/starTrek/record");
    }

    public static String unBlindCp() {
        return IM_SERVER_URL.concat("/cp/unBlind");
    }

    public static String getMySoundWaveList() {
        return IM_SERVER_URL.concat("/soundWave/user/list");
    }

    public static String searchFamily() {
        return IM_SERVER_URL.concat("/family/search");
    }

    public static String getFamilyMemberList() {
        return IM_SERVER_URL.concat("/family/member/list/page");
    }

    public static String getFamilyApplyList() {
        return IM_SERVER_URL.concat("/family/apply/userList");
    }

    public static String getFamilyHistoryList() {
        return IM_SERVER_URL.concat("/family/operate/list");
    }

    public static String familyApplyAudit() {
        return IM_SERVER_URL.concat("/family/auditApply");
    }

    public static String deleteAttention() {
        // Room follows use /room/attention: attentions, delAttentions, checkAttentions and the
        // versioned v3/getRoomAttentionByUid.
        return IM_SERVER_URL.concat("/room/attention/delAttentions");
    }

    public static String checkAttention() {
        return IM_SERVER_URL.concat("/room/attention/checkAttentions");
    }

    public static String getChargeHistory() {
        // Gold charge history sits under /billgiftrecord, not under the /charge prefix used for
        // charge requests.
        return IM_SERVER_URL.concat("/billgiftrecord/getGoldCharge");
    }

    public static String getMainDataByTab() {
        return IM_SERVER_URL.concat("/home/v2/tagindex");
    }

    public static String getMainDataByMenu() {
        return IM_SERVER_URL.concat("/room/tag/v3/classification");
    }

    public static String getVipRoomRecommend() {
        // VIP calls use /user/vip (list, buy, getVipRoomRecommend, setRoomRecommend), while SVIP
        // calls use /user/svip.
        return IM_SERVER_URL.concat("/user/vip/getVipRoomRecommend");
    }

    public static String getNewAnchorReward() {
        return IM_SERVER_URL.concat("/anchor/reward/recive/newAnchorReward");
    }

    public static String getInteractiveGameList() {
        // Interactive games share /interactive/game: list, record, rule, start and room/list.
        return IM_SERVER_URL.concat("/interactive/game/list");
    }

    public static String getInteractiveGameRecords() {
        return IM_SERVER_URL.concat("/interactive/game/record");
    }

    public static String getInteractiveGameRule() {
        return IM_SERVER_URL.concat("/interactive/game/rule");
    }

    public static String startInteractiveGame() {
        return IM_SERVER_URL.concat("/interactive/game/start");
    }

    public static String getAllRank() {
        // Rankings under /allrank: getAllRank, getRoomRank, getAllPartitionList, getNewUserRank
        // and getNewUserHistoryRank.
        return IM_SERVER_URL.concat("/allrank/getAllRank");
    }

    public static String getRoomRank() {
        return IM_SERVER_URL.concat("/allrank/getRoomRank");
    }

    public static String isLike() {
        // /fans/islike is all lower case while praise uses /fans/like; the two are separate
        // endpoints.
        return IM_SERVER_URL.concat("/fans/islike");
    }

    public static String praise() {
        return IM_SERVER_URL.concat("/fans/like");
    }

    public static String carList() {
        return IM_SERVER_URL.concat("/giftCar/list");
    }

    public static String changeHeadWearState() {
        return IM_SERVER_URL.concat("/headwear/use");
    }

    public static String purseChatBubble() {
        return IM_SERVER_URL.concat("/chatBubble/purse");
    }

    public static String usePetItem() {
        return IM_SERVER_URL.concat("/pet/shop/wearPetItem");
    }

    public static String getLiveRoomInfo() {
        // Live room details at /room/live/get; getRoomInfo reads /room/get and getUserRoomInfo
        // /userroom/get, three distinct endpoints.
        return IM_SERVER_URL.concat("/room/live/get");
    }

    public static String sendRedPack() {
        // Builds /redpacket/sendRedPack; sendRedPackage targets /redpack/v1/sendRedPack, a
        // different path despite the similar name.
        return IM_SERVER_URL.concat("/redpacket/sendRedPack");
    }

    public static String getAllFans() {
        return IM_SERVER_URL.concat("/fans/following");
    }

    public static String getMedalRank() {
        return IM_SERVER_URL.concat("/medal/level/rank");
    }

    public static String searchFans() {
        // Searches over fans, friends and follows use /fans/searchFansList, /fans/searchFriendList
        // and /fans/searchFollowList.
        return IM_SERVER_URL.concat("/fans/searchFansList");
    }

    public static String searchFriend() {
        return IM_SERVER_URL.concat("/fans/searchFriendList");
    }

    public static String searchFollow() {
        return IM_SERVER_URL.concat("/fans/searchFollowList");
    }

    public static String getSmS() {
        // getSmS and getSms differ only in letter case, which Java treats as distinct names; they
        // return /withDraw/phoneCode and /withDraw/getSms respectively.
        return IM_SERVER_URL.concat("/withDraw/phoneCode");
    }

    public static String getSms() {
        return IM_SERVER_URL.concat("/withDraw/getSms");
    }

    public static String checkCode() {
        // The withdrawal account flow sits under /withDraw: checkCode, boundWeixin, bound,
        // findList and exchange.
        return IM_SERVER_URL.concat("/withDraw/checkCode");
    }

    public static String bindWeixinWithdraw() {
        return IM_SERVER_URL.concat("/withDraw/boundWeixin");
    }

    public static String binder() {
        return IM_SERVER_URL.concat("/withDraw/bound");
    }

    public static String getWithdrawList() {
        return IM_SERVER_URL.concat("/withDraw/findList");
    }

    public static String getWithdrawInfo() {
        return IM_SERVER_URL.concat("/withDraw/exchange");
    }

    public static String requestExchange() {
        // Cash withdrawal has two versions, /withDraw/withDrawCash here and
        // /withDraw/v2/withDrawCash in requestExchangeV2; both stay callable, and which one runs
        // depends only on the caller.
        return IM_SERVER_URL.concat("/withDraw/withDrawCash");
    }

    public static String requestExchangeV2() {
        return IM_SERVER_URL.concat("/withDraw/v2/withDrawCash");
    }

    public static String getInviteInfo() {
        return IM_SERVER_URL.concat("/room/live/pk/room/invite/info");
    }

    public static String queryStarLikeUids() {
        // Star-like data comes from /fans (queryStarLikeUids, checkStarLike, getStarLikeNum),
        // while the related room list is /home/starLikeRoomList.
        return IM_SERVER_URL.concat("/fans/queryStarLikeUids");
    }

    public static String checkStarLike() {
        return IM_SERVER_URL.concat("/fans/checkStarLike");
    }

    public static String userSetPwd() {
        return IM_SERVER_URL.concat("/user/setPwd");
    }

    public static String openRoom() {
        // /room/open here versus /room/live/open in openLiveRoom; the two are separate endpoints.
        return IM_SERVER_URL.concat("/room/open");
    }

    public static String userSign() {
        // The sign-in draw sits under /hd/aladdin-lamp with checkUserSign beside it; daily coin
        // sign-in uses /mcoin/v1 instead.
        return IM_SERVER_URL.concat("/hd/aladdin-lamp/draw");
    }

    public static String checkUserSign() {
        return IM_SERVER_URL.concat("/hd/aladdin-lamp/checkUserSign");
    }

    public static String getEggRecordList() {
        return IM_SERVER_URL.concat("/egg/recordList");
    }

    public static String getSendRedPackageRecord() {
        return IM_SERVER_URL.concat("/redpack/v1/redPackList");
    }

    public static String receiveRedPackageHistoryRecord() {
        return IM_SERVER_URL.concat("/redpack/v1/redPackInfo");
    }

    public static String checkSendGiftToSelf() {
        return IM_SERVER_URL.concat("/gift/v2/sendInfo");
    }

    public static String getPayBgRecord() {
        return IM_SERVER_URL.concat("/room/bg/getPayBgRecord");
    }

    public static String getRedpacketConfig() {
        return IM_SERVER_URL.concat("/redpacket/config");
    }

    public static String getRedpacketNumList() {
        return IM_SERVER_URL.concat("/redpacket/numList");
    }

    public static String getRedpacketCoinList() {
        return IM_SERVER_URL.concat("/redpacket/coinList");
    }

    public static String sendLiveGift() {
        // Gift sending is split by kind: /gift/live/send here, /gift/live/moonBox/send and
        // /gift/live/custom/send.
        return IM_SERVER_URL.concat("/gift/live/send");
    }

    public static String getGiftValueList() {
        return IM_SERVER_URL.concat("/room/live/getGiftValueList");
    }

    public static String getRankingXCList() {
        return IM_SERVER_URL.concat("/stat/user/ctrb/list");
    }

    public static String getLuckyBannerInfo() {
        return IM_SERVER_URL.concat("/luckypool/getLuckyBannerInfo");
    }

    public static String receiveRedPackage() {
        // /redpack/v1/getRedPack here; receiveRedpacket uses /redpacket/receive, a different
        // family.
        return IM_SERVER_URL.concat("/redpack/v1/getRedPack");
    }

    public static String getReconnectRoomInfo() {
        return IM_SERVER_URL.concat("/room/live/getReconnectRoom");
    }

    public static String getKickOutTimeLimit() {
        return IM_SERVER_URL.concat("/room/live/kickMemberTimeLimit");
    }

    public static String getRedpacketRecordList() {
        return IM_SERVER_URL.concat("/redpacket/list");
    }

    public static String getPetInteractRecord() {
        return IM_SERVER_URL.concat("/pet/info/getPetInteractRecord");
    }

    public static String getRedpacketDetail() {
        return IM_SERVER_URL.concat("/redpacket/detail");
    }

    public static String queryBoxReward() {
        // Room box queries share /room/box: queryBoxReward, queryRoomBoxInfo and queryRoomBoxItem.
        return IM_SERVER_URL.concat("/room/box/queryBoxReward");
    }

    public static String getRank() {
        return IM_SERVER_URL.concat("/home/getRank");
    }

    public static String sendRedPackage() {
        return IM_SERVER_URL.concat("/redpack/v1/sendRedPack");
    }

    public static String queryRoomBoxInfo() {
        return IM_SERVER_URL.concat("/room/box/queryRoomBoxInfo");
    }

    public static String queryRoomBoxItem() {
        return IM_SERVER_URL.concat("/room/box/queryRoomBoxItem");
    }

    public static String getMedalList() {
        // Medal calls share /medal: list, use, level/rank, getUserMedalList,
        // getUserMedalFiledList, infoByUid, getOne, useList and medalCard.
        return IM_SERVER_URL.concat("/medal/list");
    }

    public static String useSoundWave() {
        return IM_SERVER_URL.concat("/soundWave/use");
    }

    public static String getStarLikeNum() {
        return IM_SERVER_URL.concat("/fans/getStarLikeNum");
    }

    public static String getUserMedalList() {
        return IM_SERVER_URL.concat("/medal/getUserMedalList");
    }

    public static String getRedPackList() {
        return IM_SERVER_URL.concat("/redpacket/redPackList");
    }

    public static String getUserVisitorRecord() {
        return IM_SERVER_URL.concat("/user/getUserVisitorRecord");
    }

    public static String getStarLikeRoomList() {
        return IM_SERVER_URL.concat("/home/starLikeRoomList");
    }

    public static String getUserMedalFiledList() {
        return IM_SERVER_URL.concat("/medal/getUserMedalFiledList");
    }

    public static String getUserLikeRecord() {
        return IM_SERVER_URL.concat("/user/getUserLikeRecord");
    }

    public static String openPK() {
        // The PK lifecycle uses open, startPk and closeRoomPk under /room/live/pk.
        return IM_SERVER_URL.concat("/room/live/pk/open");
    }

    public static String getMedalInfoByUid() {
        return IM_SERVER_URL.concat("/medal/infoByUid");
    }

    public static String saveUserVisitor() {
        return IM_SERVER_URL.concat("/user/saveUserVisitor");
    }

    public static String getMallFloatingScreenList() {
        return IM_SERVER_URL.concat("/floatingScreen/listMallByType");
    }

    public static String closePK() {
        return IM_SERVER_URL.concat("/room/live/pk/closeRoomPk");
    }

    public static String getMallEntranceEffectList() {
        return IM_SERVER_URL.concat("/entranceEffect/listMallByType");
    }

    public static String getGameCode() {
        // H5 games use /game: getCode here and h5List in roomGameListRequest.
        return IM_SERVER_URL.concat("/game/h5/getCode");
    }

    public static String getMedalDetail() {
        return IM_SERVER_URL.concat("/medal/getOne");
    }

    public static String getMedalUseList() {
        return IM_SERVER_URL.concat("/medal/useList");
    }

    public static String startPK() {
        return IM_SERVER_URL.concat("/room/live/pk/startPk");
    }

    public static String filterBlacklist() {
        return IM_SERVER_URL.concat("/user/blacklist/filterBlacklist");
    }

    public static String getApplyUpMicList() {
        return IM_SERVER_URL.concat("/room/live/mic/applyList");
    }

    public static String shareRoomReport() {
        return IM_SERVER_URL.concat("/room/share/report");
    }

    public static String queryRoomRole() {
        return IM_SERVER_URL.concat("/room/live/queryRoomRole");
    }

    public static String getRoomRecvGiftRecord() {
        return IM_SERVER_URL.concat("/billgiftrecord/getRoomRecvGiftRecord");
    }

    public static String updateMuteMode() {
        return IM_SERVER_URL.concat("/room/live/updateMuteMode");
    }

    public static String getMyCarList() {
        return IM_SERVER_URL.concat("/giftCar/user/list");
    }

    public static String getRoomRecord() {
        return IM_SERVER_URL.concat("/room/live/page/roomOperRecord");
    }

    @Deprecated
    public static String checkPwdV2() {
        return IM_SERVER_URL.concat("/user/v2/checkPwd");
    }

    public static String getMyFloatingScreenList() {
        return IM_SERVER_URL.concat("/floatingScreen/user/list");
    }

    public static String getSupportList() {
        return IM_SERVER_URL.concat("/user/getSupportList");
    }

    public static String getSendGiftHistory() {
        return IM_SERVER_URL.concat("/billgiftrecord/getSendGiftRecord");
    }

    public static String getMyEntranceEffectList() {
        return IM_SERVER_URL.concat("/entranceEffect/user/list");
    }

    public static String getSendGiftDetail() {
        return IM_SERVER_URL.concat("/billgiftrecord/getSendGiftDetail");
    }

    public static String getRoomGiftRecord() {
        return IM_SERVER_URL.concat("/billgiftrecord/getHallRecvGiftRecord");
    }

    public static String checkUserOperation() {
        return IM_SERVER_URL.concat("/user/checkUserOperation");
    }

    public static String changeCarState() {
        return IM_SERVER_URL.concat("/giftCar/use");
    }

    public static String updateByAdimin() {
        return IM_SERVER_URL.concat("/room/updateByAdmin");
    }

    public static String getUpgradeGiftProgress() {
        return IM_SERVER_URL.concat("/gift/upgrade/progress");
    }

    public static String checkPwd() {
        return IM_SERVER_URL.concat("/user/checkPwd");
    }

    public static String getNoticeList() {
        return IM_SERVER_URL.concat("/notice/private/list");
    }

    public static String getNoticeListDetail() {
        return IM_SERVER_URL.concat("/notice/private/detail");
    }

    public static String requestCharge() {
        // Charge requests are split by path: /charge/apply here, with requestChargeHC,
        // requestChargeHJ and requestChargeSD each on its own /charge/.../apply route; products
        // come from /chargeprod/list.
        return IM_SERVER_URL.concat("/charge/apply");
    }

    public static String requestChargeHC() {
        return IM_SERVER_URL.concat("/charge/ecpss/alipay/apply");
    }

    public static String requestChargeHJ() {
        return IM_SERVER_URL.concat("/charge/joinpay/app/apply");
    }

    public static String requestChargeSD() {
        return IM_SERVER_URL.concat("/charge/sandpay/app/apply");
    }

    public static String getChargeList() {
        return IM_SERVER_URL.concat("/chargeprod/list");
    }

    public static String userCheckInfo() {
        return IM_SERVER_URL.concat("/user/checkInfo");
    }

    public static String getAllPartitionList() {
        return IM_SERVER_URL.concat("/allrank/getAllPartitionList");
    }

    public static String getHomePopularRoom() {
        return IM_SERVER_URL.concat("/home/v2/getindex");
    }

    public static String getGiftLaborUnionDetail() {
        return IM_SERVER_URL.concat("/gift/laborUnion/detail");
    }

    public static String getLaborUnionInfo() {
        return IM_SERVER_URL.concat("/user/getLaborUnionInfo");
    }

    public static String getVipList() {
        return IM_SERVER_URL.concat("/user/vip/list");
    }

    public static String getUserRoomInfo() {
        return IM_SERVER_URL.concat("/userroom/get");
    }

    public static String getSignInMissions() {
        // Coin sign-in uses /mcoin/v1: getCheckInMissions here and gainDailyMcoin in
        // postSignInMission.
        return IM_SERVER_URL.concat("/mcoin/v1/getCheckInMissions");
    }

    public static String postSignInMission() {
        return IM_SERVER_URL.concat("/mcoin/v1/gainDailyMcoin");
    }

    public static String getHomeList() {
        return IM_SERVER_URL.concat("/home/v2/room/list");
    }

    public static String getRoomMemberList() {
        // Room member listing has several paths: /room/live/member/list here,
        // listRoomMemberByRole, queryRoomMemberByRoleSlim and queryRoomOnlineMembers.
        return IM_SERVER_URL.concat("/room/live/member/list");
    }

    public static String getRoomProfile() {
        return IM_SERVER_URL.concat("/room/live/profile");
    }

    public static String getHomeTabRoom() {
        return IM_SERVER_URL.concat("/home/homeChatRoom");
    }

    public static String roomGameListRequest() {
        return IM_SERVER_URL.concat("/game/h5List");
    }

    public static String vipBuy() {
        return IM_SERVER_URL.concat("/user/vip/buy");
    }

    public static String getMengXin() {
        return IM_SERVER_URL.concat("/user/newUserList");
    }

    public static String getSensitiveWord() {
        return IM_SERVER_URL.concat("/sensitiveWord/regex");
    }

    public static String inviteRoom() {
        return IM_SERVER_URL.concat("/room/live/pk/room/invite");
    }

    public static String getEggRank() {
        return IM_SERVER_URL.concat("/egg/rank");
    }

    public static String levelExeperienceGet() {
        return IM_SERVER_URL.concat("/level/exeperience/get");
    }

    public static String smashEgg() {
        return IM_SERVER_URL.concat("/egg/smashEgg");
    }

    public static String getRoomInfo() {
        // /room/get, distinct from /room/live/get in getLiveRoomInfo.
        return IM_SERVER_URL.concat("/room/get");
    }

    public static String roomLiveClose() {
        return IM_SERVER_URL.concat("/room/live/close");
    }

    public static String inRoom() {
        // /room/live/inRoom, separate from the join and unjoin paths under /room/live/member.
        return IM_SERVER_URL.concat("/room/live/inRoom");
    }

    public static String getAppThemeConfig() {
        return IM_SERVER_URL.concat("/client/getAppThemeConfig");
    }

    public static String liveKickMember() {
        return IM_SERVER_URL.concat("/room/live/kickMember");
    }

    public static String liveUpdateRoom() {
        return IM_SERVER_URL.concat("/room/live/updateRoom");
    }

    public static String getRegionBySecondPartition() {
        return IM_SERVER_URL.concat("/home/getRegionBySecondPartition");
    }

    public static String updateRoomPkParam() {
        return IM_SERVER_URL.concat("/room/live/updateRoomPkParam");
    }

    public static String roomStatistics() {
        // This room statistics path sits under /basicusers/v3, outside the /room prefix used by
        // the other room calls.
        return IM_SERVER_URL.concat("/basicusers/v3/record");
    }

    public static String getSecondPartitionList() {
        return IM_SERVER_URL.concat("/home/getSecondPartitionList");
    }

    public static String cancelMatch() {
        return IM_SERVER_URL.concat("/room/live/pk/room/cancel/match");
    }

    public static String getExchangeCode() {
        return IM_SERVER_URL.concat("/exchange/activity/saveActivate");
    }

    public static String handleInvite() {
        return IM_SERVER_URL.concat("/room/live/pk/room/handle/invite");
    }

    public static String getTakeMicConfig() {
        return IM_SERVER_URL.concat("/room/live/takeMicConfig");
    }

    public static String getUserPetItemByType() {
        return IM_SERVER_URL.concat("/pet/shop/getUserPetItemByType");
    }

    public static String feedPet() {
        return IM_SERVER_URL.concat("/pet/info/feedPet");
    }

    public static String buyPetItem() {
        return IM_SERVER_URL.concat("/pet/shop/buyPetItem");
    }

    public static String getPetSignData() {
        return IM_SERVER_URL.concat("/pet/info/getSignData");
    }

    public static String checkPetSign() {
        return IM_SERVER_URL.concat("/pet/info/checkSign");
    }

    public static String headWearList() {
        return IM_SERVER_URL.concat("/headwear/list");
    }

    public static String giftCarGive() {
        return IM_SERVER_URL.concat("/giftCar/give");
    }

    public static String getSvipInfo() {
        // SVIP calls share /user/svip: getSvip, getSvipRankList, getSvipRankListByYear,
        // getSvipReward, getSvipUpgrade and getSvipHuntingGroundConfig.
        return IM_SERVER_URL.concat("/user/svip/getSvip");
    }

    public static String getSvipRankList() {
        return IM_SERVER_URL.concat("/user/svip/getSvipRankList");
    }

    public static String getPanelCpById() {
        return IM_SERVER_URL.concat("/cp/getPanelCpById");
    }

    public static String giveFloatingScreen() {
        return IM_SERVER_URL.concat("/floatingScreen/give");
    }

    public static String getPKRankList() {
        return IM_SERVER_URL.concat("/room/live/pk/contribute/rank");
    }

    public static String getRoomRankingList() {
        // Room ranking uses /roomctrb/queryByType; getRoomRankFirstAvatar uses
        // /roomctrb/v1/listRoomCtrbTop.
        return IM_SERVER_URL.concat("/roomctrb/queryByType");
    }

    public static String changeGold() {
        return IM_SERVER_URL.concat("/change/gold");
    }

    public static String getPKModeConfig() {
        return IM_SERVER_URL.concat("/room/live/pk/modeConfig");
    }

    public static String getPKRoomList() {
        return IM_SERVER_URL.concat("/room/live/pk/square");
    }

    public static String applyUpMic() {
        return IM_SERVER_URL.concat("/room/live/mic/apply");
    }

    public static String getRoomAttentionById() {
        return IM_SERVER_URL.concat("/room/attention/v3/getRoomAttentionByUid");
    }

    public static String googlePlayVerify() {
        // Google Play calls use /googlePlay: verify here and createOrder in createGooglePayOrder.
        return IM_SERVER_URL.concat("/googlePlay/verify");
    }

    public static String getMineSendList() {
        return IM_SERVER_URL.concat("/shop/prop/user/list");
    }

    public static String familyShareReport() {
        return IM_SERVER_URL.concat("/family/share");
    }

    public static String closeTargetPushStream() {
        return IM_SERVER_URL.concat("/room/live/pk/closeTargetPushStream");
    }

    public static String queryRoomPublicChatList() {
        return IM_SERVER_URL.concat("/room/private/record/queryById");
    }

    public static String getSvipReward() {
        return IM_SERVER_URL.concat("/user/svip/getSvipReward");
    }

    public static String getSvipUpgrade() {
        return IM_SERVER_URL.concat("/user/svip/getSvipUpgrade");
    }

    public static String getSvipHuntingGroundConfig() {
        return IM_SERVER_URL.concat("/user/svip/getSvipHuntingGroundConfig");
    }

    public static String isPhones() {
        return IM_SERVER_URL.concat("/user/isBindPhone");
    }

    public static String queryRoomReward() {
        return IM_SERVER_URL.concat("/room/superAdmin/roomRewardOption");
    }

    public static String doStroll() {
        return IM_SERVER_URL.concat("/pet/stroll/doStroll");
    }

    public static String getRoomSendGiftRecord() {
        return IM_SERVER_URL.concat("/billgiftrecord/getRoomSendGiftRecord");
    }

    public static String openLiveRoom() {
        return IM_SERVER_URL.concat("/room/live/open");
    }

    public static String getRoomCheckInfo() {
        return IM_SERVER_URL.concat("/room/getCheck");
    }

    public static String getFacialAnimationList() {
        return IM_SERVER_URL.concat("/room/live/getMemeList");
    }

    public static String invitemic() {
        return IM_SERVER_URL.concat("/room/live/mic/invitemic");
    }

    public static String upMic() {
        return IM_SERVER_URL.concat("/room/live/mic/upMic");
    }

    public static String kickmic() {
        return IM_SERVER_URL.concat("/room/live/mic/kickmic");
    }

    public static String buyPet() {
        return IM_SERVER_URL.concat("/pet/info/buyPet");
    }

    public static String charmPKConfirm() {
        return IM_SERVER_URL.concat("/roomCharm/savePK");
    }

    public static String checkSmsCode() {
        return IM_SERVER_URL.concat("/user/validateCode");
    }

    public static String clearAllMicGiftValue() {
        return IM_SERVER_URL.concat("/room/live/clearAll/micValue");
    }

    public static String createGooglePayOrder() {
        return IM_SERVER_URL.concat("/googlePlay/createOrder");
    }

    public static String delFamilyMuteMember() {
        return IM_SERVER_URL.concat("/family/member/mute/remove");
    }

    public static String downMic() {
        return IM_SERVER_URL.concat("/room/live/mic/downmic");
    }

    public static String fileUpload() {
        // General file upload at /user/file/upload, separate from uploadLogFile.
        return IM_SERVER_URL.concat("/user/file/upload");
    }

    public static String getActivityPopup() {
        return IM_SERVER_URL.concat("/activity/getActivityPopup");
    }

    public static String getAgoraKey() {
        return IM_SERVER_URL.concat("/room/live/getAgoraKey");
    }

    public static String getBannedType() {
        return IM_SERVER_URL.concat("/banned/checkBanned");
    }

    public static String getBannerByType() {
        return IM_SERVER_URL.concat("/home/bannerByType");
    }

    public static String getBannerSwitchByUidAndType() {
        return IM_SERVER_URL.concat("/user/banner/switch/getSwitchByUidAndType");
    }

    public static String getBeanRank() {
        return IM_SERVER_URL.concat("/lottery/beanRank");
    }

    public static String getBeanRecordList() {
        return IM_SERVER_URL.concat("/lottery/beanRecordList");
    }

    public static String getCanPKFriends() {
        return IM_SERVER_URL.concat("/room/live/pk/getFirends");
    }

    public static String getCharmRank() {
        return IM_SERVER_URL.concat("/rank/charm");
    }

    public static String getClosedInfo() {
        return IM_SERVER_URL.concat("/room/getClosedInfo");
    }

    public static String getConfPublicTop() {
        // Public top uses /publicTop: getConf, get and purse.
        return IM_SERVER_URL.concat("/publicTop/getConf");
    }

    public static String getCustomGiftProgress() {
        return IM_SERVER_URL.concat("/gift/custom/progress");
    }

    public static String getEggRecentPrizes() {
        return IM_SERVER_URL.concat("/egg/getRecentPrizes");
    }

    public static String getFamilyApplyReddot() {
        return IM_SERVER_URL.concat("/family/apply/tag");
    }

    public static String getFamilyHomeInfo() {
        return IM_SERVER_URL.concat("/family/index/page");
    }

    public static String getFamilyMemberRank() {
        return IM_SERVER_URL.concat("/family/member/rank");
    }

    public static String getFamilyMuteList() {
        return IM_SERVER_URL.concat("/family/member/muteUserList");
    }

    public static String getFamilyPageInfo() {
        return IM_SERVER_URL.concat("/family/page/info");
    }

    public static String getFamilyRule() {
        return IM_SERVER_URL.concat("/family/rule");
    }

    public static String getFamilyShareFriends() {
        return IM_SERVER_URL.concat("/family/listFriend");
    }

    public static String getFirstChargePopup() {
        return IM_SERVER_URL.concat("/activity/getFirstChargePopup");
    }

    public static String getFocusMsgSwitch() {
        // Message settings use /user/setting/v1: get here and save in saveFocusMsgSwitch.
        return IM_SERVER_URL.concat("/user/setting/v1/get");
    }

    public static String getHeadLines() {
        return IM_SERVER_URL.concat("/discover/getBroadcastMsgRecord");
    }

    public static String getHeadWearList() {
        return IM_SERVER_URL.concat("/headwear/listMall");
    }

    public static String getHotRoomList() {
        return IM_SERVER_URL.concat("/home/v2/body");
    }

    public static String getInteractiveGameRoomList() {
        return IM_SERVER_URL.concat("/interactive/game/room/list");
    }

    public static String getKing() {
        return IM_SERVER_URL.concat("/confessionWall/getKing");
    }

    public static String getLiveMicList() {
        return IM_SERVER_URL.concat("/room/live/mic/list");
    }

    public static String getLotteryActivityPage() {
        return IM_SERVER_URL.concat("/mm/luckdraw/index.html");
    }

    public static String getLuckyWheelConfig() {
        return IM_SERVER_URL.concat("/turntable/config");
    }

    public static String getLuckyWheelDetail() {
        return IM_SERVER_URL.concat("/turntable/gameDetail");
    }

    public static String getLuckyWheelFeeList() {
        return IM_SERVER_URL.concat("/turntable/feeList");
    }

    public static String getMallSoundWaveList() {
        return IM_SERVER_URL.concat("/soundWave/listMallByType");
    }

    public static String getMedalCard() {
        return IM_SERVER_URL.concat("/medal/medalCard");
    }

    public static String getMelonPopup() {
        return IM_SERVER_URL.concat("/seed/melon/homePopup");
    }

    public static String getMicRelationList() {
        return IM_SERVER_URL.concat("/room/live/mic/micRelationList");
    }

    public static String getMyChatBubbleList() {
        return IM_SERVER_URL.concat("/chatBubble/user/list");
    }

    public static String getMyHeadWearList() {
        return IM_SERVER_URL.concat("/headwear/user/list");
    }

    public static String getNewUserHead() {
        return IM_SERVER_URL.concat("/home/newUserHead");
    }

    public static String getNewUserHistoryRank() {
        // New-user rankings sit under /allrank: getNewUserHistoryRank and getNewUserRank.
        return IM_SERVER_URL.concat("/allrank/getNewUserHistoryRank");
    }

    public static String getNewUserRank() {
        return IM_SERVER_URL.concat("/allrank/getNewUserRank");
    }

    public static String getNewUserRoomList() {
        return IM_SERVER_URL.concat("/home/getNewUserRoomList");
    }

    public static String getNewUserWelfare() {
        return IM_SERVER_URL.concat("/user/get/newUserGiftCart");
    }

    public static String getPKPropPanel() {
        return IM_SERVER_URL.concat("/room/live/pk/prop/panel");
    }

    public static String getPackGiftList() {
        return IM_SERVER_URL.concat("/gift/userBackpack");
    }

    public static String getPanelSpecialById() {
        return IM_SERVER_URL.concat("/special/getPanelSpecialById");
    }

    public static String getPanelSpecialList() {
        return IM_SERVER_URL.concat("/special/getPanelSpecialList");
    }

    public static String getPanelTopCp() {
        return IM_SERVER_URL.concat("/cp/getPanelTopCp");
    }

    public static String getPanelTopSpecial() {
        return IM_SERVER_URL.concat("/special/getPanelTopSpecial");
    }

    public static String getPartitionNewUserRoomList() {
        return IM_SERVER_URL.concat("/home/getPartitionNewUserRoomList");
    }

    public static String getPetShopList() {
        return IM_SERVER_URL.concat("/pet/shop/listAll");
    }

    public static String getPetSpaceInfo() {
        return IM_SERVER_URL.concat("/pet/info/getUserPetSpaceInfo");
    }

    public static String getPlantbeanAchieve() {
        return IM_SERVER_URL.concat("/lottery/myAchieve");
    }

    public static String getPublicTop() {
        return IM_SERVER_URL.concat("/publicTop/get");
    }

    public static String getPurseHotRoom() {
        return IM_SERVER_URL.concat("/purseHotRoom/purse");
    }

    public static String getRoomRankFirstAvatar() {
        return IM_SERVER_URL.concat("/roomctrb/v1/listRoomCtrbTop");
    }

    public static String getShareRoom() {
        return IM_SERVER_URL.concat("/user/share/shareRoom");
    }

    public static String getStrollRecord() {
        return IM_SERVER_URL.concat("/pet/stroll/recordList");
    }

    public static String getSvipRankListByYear() {
        return IM_SERVER_URL.concat("/user/svip/getSvipRankListByYear");
    }

    public static String getTagVideoRoom() {
        return IM_SERVER_URL.concat("/home/tagVideoRoom");
    }

    public static String getThemeRuleList() {
        return IM_SERVER_URL.concat("/room/theme/getThemeRuleList");
    }

    public static String getUserPetInfo() {
        return IM_SERVER_URL.concat("/pet/info/getUserPetInfo");
    }

    public static String getWalletInfos() {
        return IM_SERVER_URL.concat("/purse/query");
    }

    public static String giftHeadWearGive() {
        return IM_SERVER_URL.concat("/headwear/give");
    }

    public static String giveEntranceEffect() {
        return IM_SERVER_URL.concat("/entranceEffect/give");
    }

    public static String giveSoundWave() {
        return IM_SERVER_URL.concat("/soundWave/give");
    }

    public static String handleApplyUpMic() {
        return IM_SERVER_URL.concat("/room/live/mic/handle/apply");
    }

    public static String joinLuckyWheel() {
        return IM_SERVER_URL.concat("/turntable/joinGame");
    }

    public static String getRoomMemberMute() {
        // Member mute reads and writes share /room/live/member/mute: get here, update in
        // updateRoomMemberMute.
        return IM_SERVER_URL.concat("/room/live/member/mute/get");
    }

    public static String updateRoomMemberMute() {
        return IM_SERVER_URL.concat("/room/live/member/mute/update");
    }

    public static String sendMoonBox() {
        return IM_SERVER_URL.concat("/gift/live/moonBox/send");
    }

    public static String sendCustomGift() {
        return IM_SERVER_URL.concat("/gift/live/custom/send");
    }

    public static String launchCpk() {
        // The cpk pair, launch and accept, shares /room/cpk.
        return IM_SERVER_URL.concat("/room/cpk/launch");
    }

    public static String acceptCpk() {
        return IM_SERVER_URL.concat("/room/cpk/accept");
    }

    public static String switchPigFight() {
        // Pig fight calls share /room/pigFight: switch, play, record and rules.
        return IM_SERVER_URL.concat("/room/pigFight/switch");
    }

    public static String getRoomTimeCount() {
        // Room timing: timeCount here, with updateRoomTimer writing under /room/live.
        return IM_SERVER_URL.concat("/room/live/timeCount");
    }

    public static String getRecommendWorlds() {
        return IM_SERVER_URL.concat("/room/recommendWorlds");
    }

    public static String updateRoomTimer() {
        return IM_SERVER_URL.concat("/room/live/updateRoomTimer");
    }

    public static String clearRoomCharm() {
        return IM_SERVER_URL.concat("/room/live/clearRoomCharm");
    }

    public static String playPigFight() {
        return IM_SERVER_URL.concat("/room/pigFight/play");
    }

    public static String getPigFightRecord() {
        return IM_SERVER_URL.concat("/room/pigFight/record");
    }

    public static String getPigFightRules() {
        return IM_SERVER_URL.concat("/room/pigFight/rules");
    }

    public static String sendBarrage() {
        return IM_SERVER_URL.concat("/room/live/barrage/send");
    }

    public static String liveUpdateRoomMicNum() {
        return IM_SERVER_URL.concat("/room/live/updateRoomMicNum");
    }

    public static String matchRoom() {
        return IM_SERVER_URL.concat("/room/live/pk/room/match");
    }

    public static String mineGiveProp() {
        return IM_SERVER_URL.concat("/shop/prop/give");
    }

    public static String muteFamilyMember() {
        return IM_SERVER_URL.concat("/family/member/mute/add");
    }

    public static String newUserGreeting() {
        return IM_SERVER_URL.concat("/user/newUserGreeting");
    }

    public static String openLuckyWheel() {
        return IM_SERVER_URL.concat("/turntable/playGame");
    }

    public static String publicTitle() {
        // /imroom/v1 is used only here; every other path in this class has a different first
        // segment.
        return IM_SERVER_URL.concat("/imroom/v1/publicTitle");
    }

    public static String pursePublicTop() {
        return IM_SERVER_URL.concat("/publicTop/purse");
    }

    public static String queryActPrizeList() {
        return IM_SERVER_URL.concat("/activity/queryActPrizeList");
    }

    public static String queryRoomMemberByRoleSlim() {
        return IM_SERVER_URL.concat("/room/live/queryRoomMemberByRoleSlim");
    }

    public static String queryRoomOnlineMembers() {
        return IM_SERVER_URL.concat("/room/live/queryRoomOnlineMembers");
    }

    public static String queryStrollData() {
        return IM_SERVER_URL.concat("/pet/stroll/queryData");
    }

    public static String receiveActivityReward() {
        return IM_SERVER_URL.concat("/hd/reward/receiveReward");
    }

    public static String receiveRedpacket() {
        return IM_SERVER_URL.concat("/redpacket/receive");
    }

    public static String reportPublic() {
        // /duty/fresh/public is the only path under /duty in this class.
        return IM_SERVER_URL.concat("/duty/fresh/public");
    }

    public static String roomAttention() {
        return IM_SERVER_URL.concat("/room/attention/attentions");
    }

    public static String roomMemberJoin() {
        // Room membership is a join and unjoin pair under /room/live/member, used by
        // roomMemberJoin and roomMemberQuit.
        return IM_SERVER_URL.concat("/room/live/member/join");
    }

    public static String roomMemberQuit() {
        return IM_SERVER_URL.concat("/room/live/member/unjoin");
    }

    public static String saveBannerSwitch() {
        // Banner switch writes use changeSwitch; reads use getSwitchByUidAndType under the same
        // /user/banner/switch prefix.
        return IM_SERVER_URL.concat("/user/banner/switch/changeSwitch");
    }

    public static String saveFocusMsgSwitch() {
        return IM_SERVER_URL.concat("/user/setting/v1/save");
    }

    public static String searchGift() {
        return IM_SERVER_URL.concat("/gift/panel/search");
    }

    public static String setRoomConnectMic() {
        return IM_SERVER_URL.concat("/room/setRoomConnectMic");
    }

    public static String setRoomRecommend() {
        return IM_SERVER_URL.concat("/user/vip/setRoomRecommend");
    }

    public static String startLuckyWheel() {
        // /turntable/startGame here; openLuckyWheel uses /turntable/playGame and joinLuckyWheel
        // /turntable/joinGame, three separate wheel actions.
        return IM_SERVER_URL.concat("/turntable/startGame");
    }
}
