/*
 * Gathers web page addresses as static final strings, each built by appending a path to
 * UriProvider.JAVA_WEB_URL. The values are fixed once the class initialises. Most follow the form
 * /front/<page>/index.html. Some add a hash route after # to pick a view inside one page, a few
 * carry a query string, and a few sit outside /front/. RANK_QUERY_UID contains a %d placeholder,
 * so it must be formatted with a number before it is opened. REALNAME_ALT and ALL_RANKS_ALT hold
 * the same strings as REALNAME and ALL_RANKS, so each pair leads to one page.
 */
package app.urls;

import com.minolin.core.UriProvider;

public class WebUrls {

    // User Agreement | 用户协议
    public static final String AGREEMENT = UriProvider.JAVA_WEB_URL + "/front/agreement/index.html";
    // Levels | 等级
    public static final String LEVELS = UriProvider.JAVA_WEB_URL + "/front/levels/index.html";
    // Real Name | 实名认证
    public static final String REALNAME = UriProvider.JAVA_WEB_URL + "/front/realname/index.html";
    // My Invitation | 我的邀请
    public static final String INVITATION = UriProvider.JAVA_WEB_URL + "/front/invitation/index.html";
    // Percentage | 分成
    public static final String PERCENTAGE = UriProvider.JAVA_WEB_URL + "/front/percentage/index.html";
    // My Ranks | 排行
    public static final String ALL_RANKS = UriProvider.JAVA_WEB_URL + "/front/all_ranks/index.html";
    // First Selection | 首选
    public static final String FEATURED_FIRST = UriProvider.JAVA_WEB_URL + "/front/featured_first/index.html";
    /**
     * Lives under the /front/act/ subfolder, which ACT_WEEK_STAR_ALT also uses.
     */
    public static final String ACT_GREAT_UNION_AND_STAR = UriProvider.JAVA_WEB_URL + "/front/act/act_great_union_and_star_new/index.html";
    // Week Star | 周星
    public static final String ACT_WEEK_STAR_ALT = UriProvider.JAVA_WEB_URL + "/front/act/act_week_star/index.html";
    /**
     * Follows the plain /front/<page>/index.html form, with no route or query.
     */
    public static final String DRAW = UriProvider.JAVA_WEB_URL + "/front/draw/index.html";
    // My Acitivity | 我的活动
    public static final String ACTIVITY_LIST = UriProvider.JAVA_WEB_URL + "/front/activityList/index.html";
    /**
     * Same plain form as DRAW, with no route or query string.
     */
    public static final String GASHAPON = UriProvider.JAVA_WEB_URL + "/front/gashapon/index.html";

    /**
     * One of the few addresses under /modules/ rather than /front/, and it points at a named HTML
     * file instead of index.html.
     */
    public static final String WITHDRAW_GUIDE = UriProvider.JAVA_WEB_URL + "/modules/guide/withdraw.html";

    // Real Name Authentication | 实名认证
    public static final String REALNAME_ALT = UriProvider.JAVA_WEB_URL + "/front/realname/index.html";

    // Teenager Plan | 青少年计划
    public static final String TEENAGER_PLAN = UriProvider.JAVA_WEB_URL + "/front/teenager/plan.html";

    /**
     * The query string abcd_usecache=1 is part of the constant, so any further parameters must be
     * joined with & rather than ?.
     */
    public static final String TREASURE_BOX = UriProvider.JAVA_WEB_URL + "/front/treasure_box_new/index.html?abcd_usecache=1";
    // Task Center | 任务中心
    public static final String TASK_CENTER = UriProvider.JAVA_WEB_URL + "/front/taskCenter/index.html";
    /**
     * Plain /front/<page>/index.html form, with no route or query.
     */
    public static final String SEED_MELON = UriProvider.JAVA_WEB_URL + "/front/seed_melon/index.html";
    // Feedback | 反馈
    public static final String FEEDBACK = UriProvider.JAVA_WEB_URL + "/front/feedback/index.html";
    // Dress Mall | 装备商城
    public static final String DRESS_MALL = UriProvider.JAVA_WEB_URL + "/front/dress_mall/index.html";
    /**
     * The ranks folder is a separate page from the rank folder used by RANK_QUERY_UID and from the
     * all_ranks folder.
     */
    public static final String RANKS = UriProvider.JAVA_WEB_URL + "/front/ranks/index.html";
    // 查询用户的排名
    public static final String RANK_QUERY_UID = UriProvider.JAVA_WEB_URL + "/front/rank/index.html?queryUid=%d";
    // Invitations | 邀请
    public static final String INVITATIONS = UriProvider.JAVA_WEB_URL + "/front/invitations/index.html";
    // 我的闺蜜
    public static final String MY_BEST_FRIENDS = UriProvider.JAVA_WEB_URL + "/front/my_best_friends/index.html";
    /**
     * Sits directly under the web base, outside /front/, like SERVICE below.
     */
    public static final String PRIVACY = UriProvider.JAVA_WEB_URL + "/privacy.html";
    /**
     * Also directly under the web base, as a single HTML file.
     */
    public static final String SERVICE = UriProvider.JAVA_WEB_URL + "/service.html";
    // 助力榜
    public static final String ZHULIBANG = UriProvider.JAVA_WEB_URL + "/front/zhulibang/index.html";
    // 助力榜 - 获取规则
    public static final String ZHULIBANG_RULE = UriProvider.JAVA_WEB_URL + "/front/zhulibang/rule.html";
    // My Ranks | 排行
    public static final String ALL_RANKS_ALT = UriProvider.JAVA_WEB_URL + "/front/all_ranks/index.html";
    /**
     * A second HTML file in the all_ranks folder, beside the index.html used by ALL_RANKS.
     */
    public static final String ROOM_RANK = UriProvider.JAVA_WEB_URL + "/front/all_ranks/room_rank.html";
    /**
     * Plain /front/<page>/index.html form.
     */
    public static final String GUILD = UriProvider.JAVA_WEB_URL + "/front/guild/index.html";
    /**
     * Plain /front/<page>/index.html form.
     */
    public static final String COIN = UriProvider.JAVA_WEB_URL + "/front/coin/index.html";
    // My Medals | 勋章
    public static final String MY_MEDAL = UriProvider.JAVA_WEB_URL + "/front/my_medal/index.html";
    // 房间奖励等级
    public static final String ROOM_REWARD = UriProvider.JAVA_WEB_URL + "/front/roomReward/index.html";
    // 玩法规则 cp花园
    public static final String CP_GARDEN_RULE = UriProvider.JAVA_WEB_URL + "/front/cp/index.html#/cpGarden/rule";
    // CP花园
    public static final String CP_GARDEN = UriProvider.JAVA_WEB_URL + "/front/cp/index.html#/cpGarden";
    // CP花园排行榜
    public static final String CP_GARDEN_RANK = UriProvider.JAVA_WEB_URL + "/front/cp/index.html#/cpGarden/rank";
    // 游戏排行榜
    public static final String GAME_RANK = UriProvider.JAVA_WEB_URL + "/front/gameRank/index.html";
    // 房间赛事 赛事页面
    public static final String ROOM_EVENT = UriProvider.JAVA_WEB_URL + "/front/roomEvent/index.html#/roomEvent";
    // 房间赛事 订阅页面
    public static final String ROOM_EVENT_SUBSCRIPTION = UriProvider.JAVA_WEB_URL + "/front/roomEvent/index.html#/roomEvent/subscription";
    // 房间赛事 详情页面
    public static final String ROOM_EVENT_DETAIL = UriProvider.JAVA_WEB_URL + "/front/roomEvent/index.html#/roomEvent/detail";
    // 等级奖励
    public static final String LEVEL_REWARD = UriProvider.JAVA_WEB_URL + "/front/levelReward/index.html";
    /**
     * This is the base page of the aladdin folder; ALADDIN_PET_RULE, PET_TASK and PET_STROLL_RULE
     * are hash routes inside this same index.html.
     */
    public static final String ALADDIN = UriProvider.JAVA_WEB_URL + "/front/aladdin/index.html";
    /**
     * The part after # is a client-side route and is not sent to the server, so every route of one
     * index.html loads the same document and the page picks the view.
     */
    public static final String ACTIVE_TABS = UriProvider.JAVA_WEB_URL + "/front/activeTabs/index.html#/activeTabs";
    // 房间魅力榜
    public static final String ROOM_CHARM_RANK = UriProvider.JAVA_WEB_URL + "/front/roomCharmRank/index.html#/roomCharmRank";
    // 排名奖励
    public static final String RANK_REWARD = UriProvider.JAVA_WEB_URL + "/front/rankReward/index.html";
    // 房间等级
    public static final String ROOM_LEVEL = UriProvider.JAVA_WEB_URL + "/front/roomLevel/index.html#/roomLevel";
    /**
     * A nested route under ROOM_LEVEL's #/roomLevel, inside the same page.
     */
    public static final String ROOM_LEVEL_MEMBER = UriProvider.JAVA_WEB_URL + "/front/roomLevel/index.html#/roomLevel/member";
    // 等级礼物
    public static final String UPGRADE_GIFT = UriProvider.JAVA_WEB_URL + "/front/upgradeGift/index.html";
    /**
     * Plain /front/<page>/index.html form.
     */
    public static final String CUSTOM_GIFT = UriProvider.JAVA_WEB_URL + "/front/customGift/index.html";
    /**
     * RELATION_PAGE_URL below is an alias for this same string, so changing this one changes both.
     */
    public static final String RELATIONSHIP = UriProvider.JAVA_WEB_URL + "/front/relationship/index.html";
    /** The relationship page (queryUid, tab), under the name the relation screen uses. */
    public static final String RELATION_PAGE_URL = RELATIONSHIP;
    /** The CP pages' entry (the CP garden and its rank and rule are routes inside it). */
    public static final String CP_PAGE_URL = UriProvider.JAVA_WEB_URL + "/front/cp/index.html";
    /**
     * Route #/roomShare; ROOM_SHARE_SHARE adds /share beneath it in the same page.
     */
    public static final String ROOM_SHARE = UriProvider.JAVA_WEB_URL + "/front/roomShare/index.html#/roomShare";
    /**
     * A nested route of ROOM_SHARE, so both load one document.
     */
    public static final String ROOM_SHARE_SHARE = UriProvider.JAVA_WEB_URL + "/front/roomShare/index.html#/roomShare/share";
    // svip规则
    public static final String SVIP_RULES = UriProvider.JAVA_WEB_URL + "/front/svip/index.html#/svipRules";
    /**
     * Shares the svip page with SVIP_RULES and differs from it only in the route after #.
     */
    public static final String SVIP = UriProvider.JAVA_WEB_URL + "/front/svip/index.html#/svip";
    // 靓号页面
    public static final String PRETTY_NO = UriProvider.JAVA_WEB_URL + "/front/prettyNo/index.html";
    // 勋章规则页面
    public static final String MEDAL_RULE = UriProvider.JAVA_WEB_URL + "/front/medalRule/index.html";
    // 超级代理中心页面
    public static final String SUPER_AGENCY = UriProvider.JAVA_WEB_URL + "/front/superAgency/index.html";
    // 任务中心页面
    public static final String USER_TASK = UriProvider.JAVA_WEB_URL + "/front/userTask/index.html";
    /**
     * This and the next two constants add different hash routes to the ALADDIN address.
     */
    public static final String ALADDIN_PET_RULE = UriProvider.JAVA_WEB_URL + "/front/aladdin/index.html#/petRule";
    /**
     * A route inside the aladdin page, like ALADDIN_PET_RULE.
     */
    public static final String PET_TASK = UriProvider.JAVA_WEB_URL + "/front/aladdin/index.html#/petTask";
    /**
     * A route inside the aladdin page, like ALADDIN_PET_RULE.
     */
    public static final String PET_STROLL_RULE = UriProvider.JAVA_WEB_URL + "/front/aladdin/index.html#/strollRule";
    // 家族排行榜
    public static final String FAMILY_RANK = UriProvider.JAVA_WEB_URL + "/front/family/index.html#/family/rank";
    // Daily sign-in | 签到 (path in this file's /front/<page>/index.html form)
    public static final String SIGN_PAGE_URL = UriProvider.JAVA_WEB_URL + "/front/sign/index.html";
    // Invited friends and their rewards | 邀请人数, 邀请奖励
    public static final String inviteNumUrl = UriProvider.JAVA_WEB_URL + "/front/invite_num/index.html";
    /**
     * Sibling of inviteNumUrl, in the same /front/<page>/index.html form.
     */
    public static final String inviteRewardUrl = UriProvider.JAVA_WEB_URL + "/front/invite_reward/index.html";
    // Share bonus | 分享奖励
    public static final String SHARE_BONUS_URL = UriProvider.JAVA_WEB_URL + "/front/share_bonus/index.html";
}
