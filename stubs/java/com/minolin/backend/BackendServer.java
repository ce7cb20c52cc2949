/*
 * Stand-in for the app's HTTP backend (the API that UriProvider names), which can't be had: a small
 * local server on 127.0.0.1 (any free port) answering the calls of the start chain (the client
 * configuration, the splash banner (setSplash) and theme (not set); SMS codes, phone
 * and password login, the auth ticket, password set and reset, the country list, user info and
 * profile update, the main tabs' first lists (rooms opened with openRoom, the home head of rankings,
 * the caller's region and own room), the wallet (recharge products, Google Play orders, which no
 * purchase verifies here, the mall's items bought with coins, the VIP levels), the relation lists (follows, star marks, fans,
 * friends, blacklist), the notices, the Me tab's first load, families (found, search, join, home,
 * members), pets (buy, space, caress), the rank boards, gifts sent in a room, and what the main screen asks
 * after login: the version check, the pet sign-in, the first-charge and activity pop-ups, the ban check) from
 * in-memory state that those calls change, in the {"code","message","data"} JSON that the app's beans read. The app reaches it through
 * its own user-domain setting (UriProvider.setUserDomain / initDomain, as DomainSwitchActivity does).
 * The app's login and reset requests carry the password DES-encrypted (UrlUtils.encrypt) with the key of
 * the system property "minolin.login.des.key": the server decrypts it with the same setting, and without
 * it no password login or reset can pass.
 */
package com.minolin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class BackendServer {

    /** One account; password is held as typed. */
    private static class Account {
        long uid;
        long erbanNo;
        String phone;
        String password;
        String nick;
        String avatar = "";
        int gender;
        /** The birth date as milliseconds (text), as the app's UserInfo reads it. */
        String birth = "";
        String signture = "";
        String region = "";
        /** Signed up through the SMS login (accounts given by addAccount existed before). */
        boolean newRegister;
        long goldNum;
        long diamondNum;
        /** Coins given in gifts: the level bar's experience. */
        long giftGold;
        /** The users this account follows, in the order followed; starred is the star-marked part of them. */
        final Set<Long> following = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<Long> starred = ConcurrentHashMap.newKeySet();
        /** The fans and friends this account has seen in its lists (the others are new to it). */
        final Set<Long> seenFans = ConcurrentHashMap.newKeySet();
        final Set<Long> seenFriends = ConcurrentHashMap.newKeySet();
        /** Blacklisted uid -> when it was added (ms). */
        final Map<Long, Long> blacklist = Collections.synchronizedMap(new LinkedHashMap<>());
        /** Mall items owned: "kind:id" (kind as the mall's path names it, giftCar...) -> when it runs out (ms). */
        final Map<String, Long> owned = new ConcurrentHashMap<>();
    }

    /** How many followed users one account may star-mark. */
    private static final int MAX_STAR_LIKE = 10;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accountsByPhone = new ConcurrentHashMap<>();
    private final Map<Long, Account> accountsByUid = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Account> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> tickets = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> countries = new ArrayList<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final List<Map<String, Object>> rooms = new ArrayList<>();
    /** The client configuration (InitModel reads it at start): which sign-in buttons show, level caps, banner sizes. */
    private final Map<String, Object> clientConfig = new LinkedHashMap<>();
    private final List<Map<String, Object>> gifts = new ArrayList<>();
    /** The notices sent to every user (addNotice), oldest first. */
    private final List<Map<String, Object>> notices = new ArrayList<>();
    /** The recharge products (ChargeBean), the Google Play orders created for them (recordId -> prodId), the mall's items and the VIP levels. */
    private final List<Map<String, Object>> chargeProducts = new ArrayList<>();
    private final Map<String, Integer> orders = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> mallItems = new ArrayList<>();
    private final List<Map<String, Object>> vipLevels = new ArrayList<>();
    /** Who is in each room, by the room owner's uid. */
    private final Map<Long, Set<Long>> inRoom = new HashMap<>();
    /** Each user's settings (SETTINGS), and the files uploaded, by id. */
    private final Map<Long, Map<String, Object>> settings = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private long nextUid = 100001;
    private HttpServer server;
    private java.net.ServerSocket front;
    /** The socket.io push channel at the same address (started with the server). */
    public PushServer push;
    /** The calls this server has had, oldest first: each one's path, then its parameters. */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public BackendServer() {
        addCountry(966, "SA", "Saudi Arabia", "السعودية", true);
        addCountry(971, "AE", "United Arab Emirates", "الإمارات", true);
        addCountry(20, "EG", "Egypt", "مصر", false);
        addCountry(1, "US", "United States", "الولايات المتحدة", false);
        clientConfig.put("faceBookNewLoginOption", "1");
        clientConfig.put("snapchatLoginOption", "1");
        clientConfig.put("maxVipLevel", 9);
        clientConfig.put("maxSvipLevel", 9);
        clientConfig.put("giftBannerMin", 1);
        clientConfig.put("giftBannerMax", 3);
        clientConfig.put("sysMsgUid", 10000);
    }

    private void addCountry(int code, String simpleCode, String nameEn, String nameAr, boolean hot) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("regionId", countries.size() + 1);
        c.put("simpleCode", simpleCode);
        c.put("nameEn", nameEn);
        c.put("nameAr", nameAr);
        c.put("regionCode", String.valueOf(code));
        c.put("imgFileUrl", "");
        c.put("hot", hot);
        countries.add(c);
    }

    /** Registers an account with a phone number, a password (plain text) and a profile (an empty avatar keeps the default one). */
    public synchronized long addAccount(String phone, String password, String nick, String avatar) {
        Account a = newAccount(phone);
        a.password = password;
        a.nick = nick;
        if (!avatar.isEmpty()) {
            a.avatar = avatar;
        }
        // The account's IM user card, which the server registers with the IM service.
        UserService.save(new NimUserInfo(String.valueOf(a.uid), nick, a.avatar, GenderEnum.UNKNOWN));
        return a.uid;
    }

    /** Whether the account uid follows target. */
    public boolean follows(long uid, long target) {
        return accountsByUid.get(uid).following.contains(target);
    }

    /** fan follows uid, as a follow by fan through /fans/like does. */
    public void follow(long fan, long uid) {
        accountsByUid.get(fan).following.add(uid);
    }

    /** The SMS gateway's outbox: the last code sent to this phone, or null. */
    public String sentCode(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized Account newAccount(String phone) {
        Account a = new Account();
        a.uid = nextUid++;
        a.erbanNo = 8000000 + a.uid % 1000000;
        a.phone = phone;
        a.nick = "";
        a.avatar = url() + "/files/" + DEFAULT_AVATAR;
        accountsByPhone.put(phone, a);
        accountsByUid.put(a.uid, a);
        return a;
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        push = new PushServer();
        front = PushServer.frontDoor(server.getAddress().getPort(), push);
        return this;
    }

    /** The base URL to give the app as its user domain: the HTTP API and the socket.io push channel. */
    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // Already closed.
        }
        push.stop();
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        // The caller's ticket and uid, where a client sends them as headers rather than parameters.
        for (String h : new String[]{"ticket", "uid"}) {
            if (ex.getRequestHeaders().getFirst(h) != null) {
                p.put(h, ex.getRequestHeaders().getFirst(h));
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if (ex.getRequestURI().getPath().endsWith(".html")) {
            servePage(ex);
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/files/")) {
            byte[] file = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file == null ? new byte[0] : file);
            }
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = ex.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + "boundary=".length()), p);
            } else if (body.startsWith("{")) {
                // A JSON object body (RxNetClient.postJson): its members as parameters.
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            } else {
                parseForm(body, p);
            }
        }
        requests.add(ex.getRequestURI().getPath() + " " + p);
        Map<String, Object> body;
        try {
            body = route(ex.getRequestURI().getPath(), p);
        } catch (RuntimeException e) {
            body = result(500, e.toString(), null);
        }
        int status = body == null ? 404 : 200;
        if (body == null) {
            body = result(404, "not served by the backend stand-in", null);
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty() || s.startsWith("{")) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A multipart form: its text parts as parameters; a file part is kept (files) and named by its id. */
    private void parseMultipart(byte[] raw, String boundary, Map<String, String> into) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find()) {
                continue;
            }
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            if (part.substring(0, end).contains("filename=")) {
                String id = UUID.randomUUID().toString();
                files.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
                into.put(name.group(1), id);
            } else {
                into.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The settings that /user/setting/v1/save keeps, each 0 until saved. */
    private static final List<String> SETTINGS = List.of("chatPermission", "disableFollowRoom", "hideAccessSwitch",
            "hideEnterRoomSwitch", "hideLevelSwitch", "hideOnlineSwitch", "rankHideSwitch", "upMicAnimation");

    /** Saves the settings given for the caller, or reads those of queryUid (the caller's when none is given). */
    private synchronized Map<String, Object> userSettings(Account a, boolean save, Map<String, String> p) {
        long uid = save || p.get("queryUid") == null ? a.uid : Long.parseLong(p.get("queryUid"));
        Map<String, Object> mine = settings.computeIfAbsent(uid, k -> {
            Map<String, Object> d = new LinkedHashMap<>();
            SETTINGS.forEach(name -> d.put(name, 0));
            return d;
        });
        if (save) {
            for (String name : SETTINGS) {
                if (p.get(name) != null) {
                    mine.put(name, Integer.parseInt(p.get(name)));
                }
            }
        }
        return ok(mine);
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> ok(Object data) {
        return result(200, "success", data);
    }

    private Map<String, Object> route(String path, Map<String, String> p) {
        switch (path) {
            case "/acc2/sms":
                return sendSms(p);
            case "/acc2/phone/login":
                return smsLogin(p);
            case "/oauth2/token":
                return passwordLogin(p);
            case "/oauth2/ticket":
                return ticket(p);
            case "/acc2/logout":
                accessTokens.remove(p.get("accessToken"));
                return ok(null);
            case "/acc2/pwd/reset":
                return resetPassword(p);
            case "/user/setPwd":
                return setPassword(p);
            case "/client/regionCountry":
                return countries();
            case "/user/getInfo":
            case "/user/v3/get":
                return userInfo(p);
            case "/user/update":
                return updateUser(p);
            case "/purse/query":
                return wallet(p);
            case "/discover/bannerList":
            case "/home/bannerList":
            case "/home/getIndexTopBanner":
                return ok(banners);
            case "/home/v2/hotindex":
            case "/home/v2/tagindex":
            case "/home/v3/tagindex":
            case "/home/homeChatRoom":
                return ok(rooms);
            case "/client/v1/configure":
                return ok(clientConfig);
            case "/client/getAppThemeConfig":
                return ok(null);
            case "/home/head":
                return homeHead();
            case "/room/live/mine":
                return mineRoom(p);
            case "/user/getUserRegion":
                return userRegion(p);
            case "/gift/room/panel":
            case "/gift/chat/panel":
            case "/gift/panel/search":
                return giftPanel(p);
            case "/fans/like":
                return like(p);
            case "/fans/islike":
                return isLike(p);
            case "/fans/following":
                return following(p);
            case "/fans/fanslist":
                return fansList(p);
            case "/fans/listFriend":
                return friends(p);
            case "/fans/getStarLikeNum":
                return starLikeNum(p);
            case "/fans/queryStarLikeUids":
                return caller(p) == null ? result(401, "please log in", null) : ok(new ArrayList<>(caller(p).starred));
            case "/user/blacklist/add":
                return blacklistAdd(p);
            case "/user/blacklist/del":
                return blacklistDel(p);
            case "/user/blacklist/list":
                return blacklist(p);
            case "/user/blacklist/checkBothSides":
                return blacklistCheck(p);
            // Messages & IM: the checks a private chat makes before it shows and sends.
            case "/user/checkUserOperation":
                return checkOperation(p);
            case "/user/checkUserFansAndBlack":
                return fansAndBlack(p);
            case "/notice/private/list":
                return latestNotices();
            case "/notice/private/detail":
                return noticeDetail(p);
            case "/room/superAdmin/roomRewardOption":
                // The room reward row is for super admins (makeSuperAdmin).
                return caller(p) == null ? result(401, "please log in", null) : ok(superAdmins.contains(caller(p).uid));
            case "/user/svip/getSvipHuntingGroundConfig":
                return huntingGround(p);
            // Wallet, recharge, store (mall) and VIP.
            case "/chargeprod/list":
                return ok(chargeProducts);
            case "/googlePlay/createOrder":
                return createOrder(p);
            case "/giftCar/listMallByType":
            case "/headwear/listMallByType":
            case "/chatBubble/listMallByType":
            case "/soundWave/listMallByType":
            case "/floatingScreen/listMallByType":
            case "/entranceEffect/listMallByType":
                return mallList(path.substring(1, path.indexOf('/', 1)), p);
            case "/giftCar/purse":
            case "/headwear/purse":
            case "/chatBubble/purse":
            case "/soundWave/purse":
            case "/floatingScreen/purse":
            case "/entranceEffect/purse":
                return mallBuy(path.substring(1, path.indexOf('/', 1)), p);
            case "/giftCar/user/list":
            case "/headwear/user/list":
            case "/chatBubble/user/list":
            case "/soundWave/user/list":
            case "/floatingScreen/user/list":
            case "/entranceEffect/user/list":
                return ownedItems(path.substring(1, path.indexOf('/', 1)), p);
            case "/user/vip/list":
                return caller(p) == null ? result(401, "please log in", null) : ok(vipList(caller(p)));
            // The user settings (several areas read them) and file uploads (avatars, photos, covers, backgrounds).
            case "/user/setting/v1/get":
            case "/user/setting/v1/save":
                return caller(p) == null ? result(401, "please log in", null) : userSettings(caller(p), path.endsWith("save"), p);
            case "/user/file/upload":
                return caller(p) == null ? result(401, "please log in", null) : ok(Map.of("url", url() + "/files/" + p.get("file")));
            // Me & profile, settings and account
            case "/fans/checkStarLike":
                return relation(p);
            // Families, pets and the rank boards.
            case "/family/rule":
                // The stand-in keeps no user levels (all are 0), so no level is asked to found a family.
                return ok(Map.of("createFamilyLimit", 0));
            case "/family/search":
            case "/family/createFamily":
            case "/family/applyJoin":
            case "/family/cancelJoin":
            case "/family/me/info":
            case "/family/index/page":
            case "/family/member/list/page":
            case "/family/member/rank":
            case "/family/apply/tag":
                return caller(p) == null ? result(401, "please log in", null) : family(path, caller(p), p);
            case "/pet/info/getUserPetSpaceInfo":
            case "/pet/info/getUserPetInfo":
            case "/pet/info/buyPet":
            case "/pet/info/caress":
                return caller(p) == null ? result(401, "please log in", null) : pet(path, caller(p), p);
            // The newcomer boards: every account was made since the stand-in started, so all are newcomers.
            case "/allrank/getNewUserRank":
                return allRank(p.get("type"), 0);
            // The voice room: room info, entering and leaving, its managers.
            case "/room/live/get":
                return liveRoom(p);
            case "/room/live/inRoom":
                return visited(p, presence(p, true));
            case "/room/live/close":
                return presence(p, false);
            case "/room/live/queryRoomMemberByRoleSlim":
                return caller(p) == null ? result(401, "please log in", null) : ok(membersByRole(roomFor(p), p.get("roleType")));
            // The main screen after login and the global pop-ups.
            case "/version/get":
                // No newer version kept: status 1, up to date.
                return ok(latestVersion != null ? latestVersion : Map.of("status", 1));
            case "/activity/getActivityPopup":
                return ok(Map.of("bannerList", activityPopups));
            case "/hd/reward/getReward":
                return caller(p) == null ? result(401, "please log in", null) : waitingActivityReward(caller(p));
            case "/luckypool/luckyGiftBannerThreshold":
                return ok(luckyGiftBannerThreshold);
            case "/activity/getFirstChargePopup":
            case "/banned/checkBanned":
            case "/pet/info/checkSign":
            case "/pet/info/getSignData":
            case "/user/banner/switch/getSwitchByUidAndType":
                return caller(p) == null ? result(401, "please log in", null) : popups(path, caller(p), p);
            // Room gifts: whether the caller may gift itself, and sending a gift to the mics or the room.
            case "/gift/v2/sendInfo":
                return caller(p) == null ? result(401, "please log in", null) : ok(Map.of("sendSelf", false, "blockLuckyGift", false));
            case "/gift/live/send":
                return headline(p, sendRoomGift(p));
            // Home & discover: search finds rooms by title or owner id, users by nick or id.
            case "/search/room":
            case "/search/user":
                return caller(p) == null ? result(401, "please log in", null) : ok(search(path.endsWith("room"), p.get("key")));
            // ---- Home & discover: the room lists, regions, headlines and room events (home) ----
            case "/home/v2/body":
            case "/home/roomAttention":
            case "/home/recently":
            case "/home/joined":
            case "/home/starLikeRoomList":
            case "/home/getPartitionRoomList":
            case "/home/getNewUserRoomList":
            case "/home/getPartitionNewUserRoomList":
                return caller(p) == null ? result(401, "please log in", null) : ok(page(homeRooms(path, caller(p), p), p));
            case "/home/getSecondPartitionList":
                return caller(p) == null ? result(401, "please log in", null) : ok(secondPartitions(caller(p)));
            case "/home/getRegionBySecondPartition":
                return ok(partitionRegions(Long.parseLong(p.get("secondPartitionId"))));
            case "/room/live/open":
                return caller(p) == null ? result(401, "please log in", null) : openOwnRoom(caller(p));
            case "/discover/getBroadcastMsgRecord":
            case "/discover/getBroadcastMsgRecordByCursor":
                return ok(headlines(p));
            case "/rank/cp":
            case "/cp/getCpDescList":
                return ok(cpRank(path.endsWith("getCpDescList"), p));
            case "/discover/gameRankTop3":
                return ok(gameRankTop3());
            case "/room/event/findAllRoomActivitys":
                return caller(p) == null ? result(401, "please log in", null) : ok(page(roomEvents(caller(p)), p));
            case "/room/event/subscriptionEvent":
                return caller(p) == null ? result(401, "please log in", null) : subscribeEvent(caller(p), p);
            case "/room/tag/v3/classification":
                return ok(roomTags);
            case "/home/tagVideoRoom":
                return ok(page(taggedRooms(p.get("tagId")), p));
            // ---- end of home ----
            // ---- Room games, gifts and events (games) ----
            // The lucky wheel of a room: its fees and rates, open, join, start (the rounds are pushed), close, the current game.
            case "/turntable/feeList":
            case "/turntable/config":
            case "/turntable/playGame":
            case "/turntable/joinGame":
            case "/turntable/startGame":
            case "/turntable/closeGame":
            case "/turntable/gameDetail":
                return caller(p) == null ? result(401, "please log in", null) : wheel(path, caller(p), p);
            // The room's event now (its id, 0 when none), for the room's menu.
            case "/room/event/findRoomEventId":
                return caller(p) == null ? result(401, "please log in", null) : ok(roomEventIds.getOrDefault(Long.parseLong(p.get("roomUid")), 0L));
            // The room's treasure box: filled by the gifts sent in the room, opened at each level's value.
            case "/room/box/queryRoomBoxInfo":
            case "/room/box/queryRoomBoxItem":
            case "/room/box/queryBoxReward":
                return caller(p) == null ? result(401, "please log in", null) : roomBox(path, caller(p), p);
            // Free gifts: the day's chain of time-in-room missions, each paying a gift into the backpack.
            case "/room/mission/duration/find/inprogress":
            case "/room/mission/duration/progress/list":
                return caller(p) == null ? result(401, "please log in", null) : freeGiftMissions(path, caller(p));
            // The gift backpack: what the games and missions paid, sent from the gift panel's last page.
            case "/gift/userBackpack":
                return caller(p) == null ? result(401, "please log in", null) : backpack(caller(p));
            // The lucky gifts' pool, shown on the gift panel's lucky pages.
            case "/luckypool/getLuckyBannerInfo":
                return caller(p) == null ? result(401, "please log in", null)
                        : ok(Map.of("poolGold", luckyPool, "multiple", LUCKY_TOP_MULTIPLE, "skipUri", ""));
            // Lucky bags: coins or gifts sent in a room, shared out among those who grab them.
            case "/redpacket/config":
            case "/redpacket/sendRedPack":
            case "/redpacket/redPackList":
            case "/redpacket/receive":
            case "/redpacket/list":
            case "/redpacket/detail":
                return caller(p) == null ? result(401, "please log in", null) : luckyBag(path, caller(p), p);
            // The room's games: the games grid (no type) and the PK modes (type 1).
            case "/game/h5List":
                return caller(p) == null ? result(401, "please log in", null) : ok(roomGames("1".equals(p.get("type"))));
            // Smash eggs and plant beans: draws from the stand-in's prize tables, paid into the backpack.
            case "/egg/smashEgg":
            case "/egg/getRecentPrizes":
            case "/egg/rank":
            case "/egg/recordList":
            case "/egg/rewardList":
            case "/lottery/plantBean":
            case "/lottery/beanRank":
            case "/lottery/beanRecordList":
            case "/lottery/rewardList":
            case "/lottery/myAchieve":
                return caller(p) == null ? result(401, "please log in", null) : lottery(path, caller(p), p);
            // Ludo and the interactive games: the list, the rooms playing one, records, rule, start (pushed to the room).
            case "/interactive/game/list":
            case "/interactive/game/room/list":
            case "/interactive/game/record":
            case "/interactive/game/rule":
            case "/interactive/game/start":
                return caller(p) == null ? result(401, "please log in", null) : interactiveGame(path, caller(p), p);
            // The discount offer on a gift (none until a test sets one), shown by the room's offer dialog.
            case "/gift/preferential/get":
                return caller(p) == null ? result(401, "please log in", null) : ok(discountOffer);
            // Upgrade and custom gifts: the caller's experience of an upgrade gift, its progress towards a custom gift.
            case "/gift/upgrade/progress":
                return caller(p) == null ? result(401, "please log in", null) : ok(upgradeGift(caller(p).uid, Long.parseLong(p.get("giftId")), 0));
            case "/gift/custom/progress":
                return caller(p) == null ? result(401, "please log in", null) : ok(customGift(caller(p).uid, Long.parseLong(p.get("giftId")), 0));
            // ---- end of games ----
            // ---- The voice room's own jobs (room) ----
            case "/room/live/queryRoomRole":
            case "/room/live/queryRoomOnlineMembers":
            case "/room/live/getGiftValueList":
            case "/room/live/mic/micRelationList":
            case "/room/live/mic/upMic":
            case "/room/live/mic/downmic":
            case "/room/live/mic/kickmic":
            case "/room/live/mic/lockpos":
            case "/room/live/mic/lockmic":
            case "/room/live/mic/apply":
            case "/room/live/mic/applyList":
            case "/room/live/mic/handle/apply":
            case "/room/live/mic/invitemic":
            case "/allrank/getRoomRank":
            case "/room/live/mic/micChangeVoice":
            case "/room/live/clearAll/micValue":
                return caller(p) == null ? result(401, "please log in", null) : roomJob(path, caller(p), p);
            case "/room/live/updateMuteMode":
            case "/room/live/updateRoomPwd":
            case "/room/live/updateRoom":
            case "/room/live/updateRoomTheme":
            case "/room/live/mic/list":
            case "/room/live/page/roomOperRecord":
            case "/room/live/getMemberRoleCount":
            case "/room/live/updateRoomManager":
            case "/room/live/updateRoomBlack":
            case "/room/live/kickMember":
            case "/room/live/listRoomMemberByRole":
            case "/room/live/profile":
            case "/room/live/member/list":
            case "/room/live/member/mission/list":
            case "/room/live/member/join":
            case "/room/live/member/unjoin":
            case "/room/attention/attentions":
            case "/room/attention/delAttentions":
            case "/room/theme/getList":
            case "/room/theme/getMicConfig":
            case "/room/theme/getThemeRuleList":
            case "/room/tag/all":
            case "/room/getCheck":
            case "/room/live/takeMicConfig":
            case "/room/live/kickMemberTimeLimit":
            case "/room/bg/getPayBgConfig":
            case "/room/bg/listByUid":
            case "/room/bg/getPayBgRecord":
            case "/room/bg/buyRoomBg":
            case "/room/live/getMemeList":
            case "/user/report/save":
            case "/cp/getUserCp":
            case "/user/blacklist/filterBlacklist":
            case "/room/share/data":
            case "/room/share/report":
            case "/room/live/checkSendMsg":
            case "/room/private/record/queryById":
                return caller(p) == null ? result(401, "please log in", null) : roomManage(path, caller(p), p);
            // ---- end of room ----
            // ---- Messages and IM (im) ----
            // The family group chat: its family, the member type of a user, whether the caller may post.
            case "/family/getInfoByImTid":
            case "/family/chat/memberType":
            case "/family/checkSendMsg":
                return caller(p) == null ? result(401, "please log in", null) : familyChat(path, caller(p), p);
            // The room a user is in (a star-mark card's room as queryUid, a profile's as uid), null when none.
            case "/userroom/get":
                return caller(p) == null ? result(401, "please log in", null) : ok(roomWith(Long.parseLong(p.getOrDefault("queryUid", p.get("uid")))));
            // ---- end of im ----
            // ---- Me, profiles and settings (me) ----
            case "/client/partition/langList":
                return ok(LANGS);
            case "/user/live/updateUserLang":
            case "/user/saveUserVisitor":
            case "/user/getUserVisitorRecord":
            case "/user/like":
            case "/user/getUserLikeRecord":
            case "/rank/charm":
            case "/activity/queryActPrizeList":
            case "/photo/query":
            case "/photo/upload":
            case "/photo/delPhoto":
            case "/family/page/info":
            case "/user/space/page":
            case "/exchange/activity/saveActivate":
            case "/user/checkPwd":
            case "/user/isBindPhone":
            case "/user/getSendSms":
            case "/acc2/bindPhone":
            case "/feedback":
            case "/statpacket/get":
            case "/statpacket/getRankingList":
            case "/user/checkInfo":
            case "/special/getUserSpaceSpecial":
            case "/user/getLaborUnionInfo":
            case "/user/getSupportList":
            case "/level/exeperience/get":
                return caller(p) == null ? result(401, "please log in", null) : me(path, caller(p), p);
            case "/medal/list":
            case "/medal/getUserMedalList":
            case "/medal/getUserMedalFiledList":
            case "/medal/useList":
            case "/medal/use":
            case "/medal/infoByUid":
            case "/medal/medalCard":
            case "/medal/level/rank":
            case "/medal/getOne":
                return caller(p) == null ? result(401, "please log in", null) : medal(path, caller(p), p);
            // ---- end of me ----
            // ---- Wallet, store, VIP, family, pet and rank (wallet) ----
            case "/change/gold":
            case "/withDraw/exchange":
            case "/withDraw/findList":
            case "/billrecord/shard/config":
            case "/billrecord/shard/type":
            case "/billrecord/shard/v2/get":
            case "/billgiftrecord/getRecvGiftRecord":
            case "/billgiftrecord/getRandomGiftRecord":
            case "/home/bannerByType":
            case "/user/vip/buy":
            case "/user/vip/getVipRoomRecommend":
            case "/user/vip/setRoomRecommend":
            case "/shop/prop/user/list":
            case "/shop/prop/give":
            case "/user/svip/getSvipUpgrade":
            case "/user/svip/getSvipReward":
            case "/user/svip/getSvipRankListByYear":
            case "/allrank/getNewUserHistoryRank":
            case "/giftCar/give":
            case "/headwear/give":
            case "/chatBubble/give":
            case "/soundWave/give":
            case "/floatingScreen/give":
            case "/entranceEffect/give":
            case "/giftCar/use":
            case "/headwear/use":
            case "/chatBubble/use":
            case "/soundWave/use":
            case "/floatingScreen/use":
            case "/entranceEffect/use":
                return caller(p) == null ? result(401, "please log in", null) : wallet(path, caller(p), p);
            case "/family/listFriend":
            case "/family/share":
            case "/family/member/managerList":
            case "/family/member/manager/add":
            case "/family/member/manager/del":
            case "/family/kickOutFamily":
            case "/family/member/mute/add":
            case "/family/member/mute/remove":
            case "/family/member/muteUserList":
            case "/family/muteType/update":
            case "/family/updateJoinType":
            case "/family/apply/userList":
            case "/family/auditApply":
            case "/family/operate/list":
            case "/family/exitFamily":
            case "/family/removeFamily":
            case "/family/updateFamily":
                return caller(p) == null ? result(401, "please log in", null) : manageFamily(path, caller(p), p);
            // The rank boards: the partitions, the caller's own (as Home picks it) last, where the board opens; a partition's board.
            case "/allrank/getAllPartitionList":
                return caller(p) == null ? result(401, "please log in", null) : ok(Map.of("partitionList", rankPartitions(caller(p))));
            case "/allrank/getAllRank":
                return allRank(p.get("type"), Long.parseLong(p.getOrDefault("partitionId", "0")));
            case "/pet/shop/listAll":
            case "/pet/shop/getUserPetItemByType":
            case "/pet/shop/buyPetItem":
            case "/pet/shop/wearPetItem":
            case "/pet/info/feedPet":
            case "/pet/info/updatePetInfo":
            case "/pet/info/getPetInteractRecord":
            case "/pet/stroll/queryData":
            case "/pet/stroll/doStroll":
            case "/pet/stroll/recordList":
                return caller(p) == null ? result(401, "please log in", null) : petMore(path, caller(p), p);
            // ---- end of wallet ----
            // ---- Global pop-ups and the web pages (web) ----
            case "/client/getActivityTemplate":
                return ok(activityTemplate);
            case "/hd/reward/receiveReward":
                return caller(p) == null ? result(401, "please log in", null) : receiveActivityReward(caller(p), p);
            case "/anchor/reward/recive/newAnchorReward":
                return caller(p) == null ? result(401, "please log in", null) : receiveNewAnchorReward(caller(p), p);
            case "/clubm/checkInvite":
            case "/clubm/agreeInvite":
                return caller(p) == null ? result(401, "please log in", null) : agencyInvite(path, caller(p), p);
            // The activity dialogs a room's gift bar and lucky bags ask for: none are kept.
            case "/activity/query":
                return ok(List.of());
            // ---- end of web ----
            // ---- The other ways in and the background parts (entry) ----
            case "/client/getSplash":
                return ok(splash);
            // The room statistics the app reports: taken, none kept.
            case "/basicusers/v3/record":
                return ok(null);
            // ---- end of entry ----
            // ---- Room PK, team and cross-room (pk) ----
            // The room PK: team PKs in a room and cross-room PKs (invited or matched), their rounds, values, props and ranks.
            case "/room/live/pk/modeConfig":
            case "/room/live/pk/open":
            case "/room/live/pk/startPk":
            case "/room/live/pk/closeRoomPk":
            case "/room/live/pk/room/match":
            case "/room/live/pk/room/cancel/match":
            case "/room/live/pk/room/invite":
            case "/room/live/pk/room/invite/info":
            case "/room/live/pk/room/handle/invite":
            case "/room/live/pk/getFirends":
            case "/room/live/updateRoomPkParam":
            case "/room/live/pk/square":
            case "/room/live/pk/contribute/rank":
            case "/room/live/pk/prop/panel":
            case "/room/live/pk/send/prop":
            case "/room/live/pk/getPkInfoByRoomUid":
            case "/room/live/pk/getMicPkValueList":
            case "/room/live/getAgoraKey":
                return caller(p) == null ? result(401, "please log in", null) : pk(path, caller(p), p);
            // ---- end of pk ----
            // ---- The gift panel's upgrade and custom gifts (gifts) ----
            // ---- end of gifts ----
            // ---- The room's ranks and its custom background (rankbg) ----
            // ---- end of rankbg ----
            // ---- The VIP room privileges (vip) ----
            case "/user/banner/switch/changeSwitch":
                return caller(p) == null ? result(401, "please log in", null) : changeBannerSwitch(caller(p), p);
            // ---- end of vip ----
            // ---- The room settings (settings) ----
            // ---- end of settings ----
            default:
                return null;
        }
    }

    /** The caller's relation to targetUid: 0 none, 1 followed, 2 star-marked. */
    private Map<String, Object> relation(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        long target = Long.parseLong(p.get("targetUid"));
        return ok(a.starred.contains(target) ? 2 : a.following.contains(target) ? 1 : 0);
    }

    /** The room whose owner is roomUid, as RoomInfo. */
    private Map<String, Object> liveRoom(Map<String, String> p) {
        if (caller(p) == null) {
            return result(401, "please log in", null);
        }
        Map<String, Object> r = roomOf(Long.parseLong(p.get("roomUid")));
        return r == null ? result(1404, "no such room", null) : roomForCaller(caller(p), r, p.get("roomPwd"));
    }

    /** The caller enters the room of roomUid, or (close) leaves the room it is in; onlineNum counts who is in. */
    private synchronized Map<String, Object> presence(Map<String, String> p, boolean enter) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        Map<String, Object> room = enter ? roomOf(Long.parseLong(p.get("roomUid"))) : null;
        if (enter && room == null) {
            return result(1404, "no such room", null);
        }
        if (enter && entryRefused(a, room) != null) {
            return entryRefused(a, room);
        }
        for (Map<String, Object> r : rooms) {
            Set<Long> in = inRoom.computeIfAbsent((Long) r.get("uid"), k -> new LinkedHashSet<>());
            if (r == room) {
                in.add(a.uid);
            } else {
                in.remove(a.uid);
            }
            r.put("onlineNum", in.size());
        }
        presenceChanged(a, room);
        return ok(room);
    }

    private synchronized Map<String, Object> roomOf(long ownerUid) {
        for (Map<String, Object> r : rooms) {
            if (((Number) r.get("uid")).longValue() == ownerUid) {
                return r;
            }
        }
        return null;
    }

    /** The gift panel of one gift type, as its giftPanelList; a search keeps the names holding speedKey. */
    private Map<String, Object> giftPanel(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        String key = p.getOrDefault("speedKey", "");
        for (Map<String, Object> gift : gifts) {
            if (String.valueOf(gift.get("giftType")).equals(p.get("giftType")) && ((String) gift.get("giftName")).contains(key)) {
                list.add(gift);
            }
        }
        Map<String, Object> panel = new HashMap<>();
        panel.put("giftPanelList", list);
        return ok(panel);
    }

    /** Puts a gift on the panel of its type (2 is the room's common gifts). */
    public synchronized void addGift(int giftId, String giftName, int giftType, int goldPrice) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("giftId", giftId);
        g.put("giftName", giftName);
        g.put("giftType", giftType);
        g.put("goldPrice", goldPrice);
        g.put("giftUrl", "");
        g.put("mp4Url", "");
        g.put("displayable", true);
        gifts.add(g);
    }

    /**
     * The caller sends giftNum of giftId to each of targetUids (type 4: to everyone in roomUid's room but
     * itself): the price of all is taken from its coins, each target is credited its share in diamonds.
     */
    private synchronized Map<String, Object> sendRoomGift(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        Map<String, Object> gift = null;
        for (Map<String, Object> g : gifts) {
            if (String.valueOf(g.get("giftId")).equals(p.get("giftId"))) {
                gift = g;
            }
        }
        if (gift == null) {
            return result(8000, "no such gift", null);
        }
        Set<Long> targets = new LinkedHashSet<>();
        if ("4".equals(p.get("type"))) {
            targets.addAll(inRoom.getOrDefault(Long.parseLong(p.get("roomUid")), Set.of()));
        } else {
            for (String t : p.get("targetUids").split(",")) {
                targets.add(Long.parseLong(t));
            }
        }
        if (targets.contains(a.uid)) {
            return result(8013, "you can't send a gift to yourself", null);
        }
        int giftNum = Integer.parseInt(p.get("giftNum"));
        long each = ((Number) gift.get("goldPrice")).longValue() * giftNum;
        long cost = each * targets.size();
        // consumeType 2: gifts from the caller's backpack, which cost no coins.
        if ("2".equals(p.get("consumeType"))) {
            if (!takeFromBackpack(a.uid, ((Number) gift.get("giftId")).intValue(), giftNum * targets.size())) {
                return result(8001, "not enough of this gift in the backpack", null);
            }
        } else if (a.goldNum < cost) {
            return result(2103, "not enough coins", null);
        } else {
            a.goldNum -= cost;
        }
        fillRoomBox(p.get("roomUid"), a, cost);
        giftProgress(a, gift, (long) giftNum * targets.size(), cost, p.get("roomUid"));
        if (List.of(20, 27).contains(((Number) gift.get("giftType")).intValue())) {
            luckyPool += cost / 10;
            luckyWin(a, gift, cost, p.get("roomUid"), targets);
        }
        addGiven(p.get("roomUid"), a.uid, cost);
        a.giftGold += cost;
        List<Map<String, Object>> users = new ArrayList<>();
        for (long t : targets) {
            Account to = accountsByUid.get(t);
            to.diamondNum += each;
            receiveGift(t, (Integer) gift.get("giftId"), giftNum);
            giftBill(a, to, gift, giftNum, each);
            addCharm(p.get("roomUid"), to.uid, each);
            pkGift(p.get("roomUid"), a, to.uid, each);
            users.add(Map.of("uid", to.uid, "nick", to.nick, "avatar", to.avatar));
        }
        charmNotice(a, p.get("roomUid"));
        Map<String, Object> sent = new LinkedHashMap<>(gift);
        sent.put("giftNum", giftNum);
        sent.put("goldCost", cost);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("uid", a.uid);
        r.put("nick", a.nick);
        r.put("avatar", a.avatar);
        r.put("giftNum", giftNum);
        r.put("gift", sent);
        r.put("targetUsers", users);
        r.put("totalGoldNum", cost);
        return ok(r);
    }

    private Map<String, Object> sendSms(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || phone.isEmpty()) {
            return result(1400, "phone is required", null);
        }
        // Five digits: the reset screen takes a code of exactly five.
        String code = String.valueOf(10000 + random.nextInt(90000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS to +" + p.get("globalRoaming") + " " + phone + ": " + code);
        return ok(null);
    }

    private boolean takeCode(Map<String, String> p) {
        String phone = p.get("phone");
        return phone != null && p.get("smsCode") != null && smsCodes.remove(phone, p.get("smsCode"));
    }

    private Map<String, Object> smsLogin(Map<String, String> p) {
        if (!takeCode(p)) {
            return result(1401, "wrong verification code", null);
        }
        Account a = accountsByPhone.get(p.get("phone"));
        if (a == null) {
            a = newAccount(p.get("phone"));
            a.newRegister = true;
        }
        return ok(accountInfo(a));
    }

    private Map<String, Object> passwordLogin(Map<String, String> p) {
        String phone = p.containsKey("phone") ? p.get("phone") : p.get("username");
        Account a = phone == null ? null : accountsByPhone.get(phone);
        if (a == null || a.password == null || !a.password.equals(decrypt(p.get("password")))) {
            return result(1402, "wrong phone number or password", null);
        }
        return ok(accountInfo(a));
    }

    private Map<String, Object> accountInfo(Account a) {
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, a);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", a.uid);
        d.put("erbanNo", a.erbanNo);
        d.put("netEaseToken", UUID.randomUUID().toString());
        d.put("access_token", token);
        d.put("token_type", "bearer");
        d.put("refresh_token", UUID.randomUUID().toString());
        d.put("expires_in", 3600);
        d.put("scope", "read write");
        d.put("jti", UUID.randomUUID().toString());
        d.put("showSetPwdOption", a.password == null ? "1" : "0");
        return d;
    }

    private Map<String, Object> ticket(Map<String, String> p) {
        Account a = accessTokens.get(String.valueOf(p.get("access_token")));
        if (a == null) {
            return result(1403, "invalid access token", null);
        }
        String t = UUID.randomUUID().toString();
        tickets.put(t, a);
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("ticket", t);
        ticket.put("expires_in", "3600");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("issue_type", p.getOrDefault("issue_type", "multi"));
        d.put("lang", "en");
        d.put("topPartitionId", 1);
        d.put("secondPartitionId", 1);
        d.put("tickets", List.of(ticket));
        return ok(d);
    }

    /** The account the request's ticket was issued to, or null. */
    private Account caller(Map<String, String> p) {
        return p.get("ticket") == null ? null : tickets.get(p.get("ticket"));
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        Account a = accountsByPhone.get(String.valueOf(p.get("phone")));
        if (a == null) {
            return result(1404, "no account with this phone number", null);
        }
        if (!takeCode(p)) {
            return result(1401, "wrong verification code", null);
        }
        String pwd = decrypt(p.get("newPwd"));
        if (pwd == null) {
            return result(1405, "password not readable", null);
        }
        a.password = pwd;
        return ok(null);
    }

    private Map<String, Object> setPassword(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        String pwd = p.get("password");
        if (pwd == null || pwd.length() < 6 || !pwd.equals(p.get("confirmPwd"))) {
            return result(1405, "passwords do not match", null);
        }
        a.password = pwd;
        return ok(null);
    }

    /** A password as the app's UrlUtils.encrypt sent it, decrypted with the same key setting; null when unreadable. */
    private static String decrypt(String value) {
        String key = System.getProperty("minolin.login.des.key");
        if (key == null || key.isEmpty() || value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private Map<String, Object> countries() {
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Map<String, Object> c : countries) {
            if (Boolean.TRUE.equals(c.get("hot"))) {
                hot.add(c);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("hotCountries", hot);
        d.put("allCountries", countries);
        return ok(d);
    }

    private Map<String, Object> userInfo(Map<String, String> p) {
        if (caller(p) == null) {
            return result(401, "please log in", null);
        }
        Account a = accountsByUid.get(Long.parseLong(p.getOrDefault("queryUid", p.get("uid"))));
        return a == null ? result(1404, "no such user", null) : ok(user(a));
    }

    private Map<String, Object> updateUser(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        if (p.containsKey("shareCode")) {
            return fillShareCode(a, p.get("shareCode"));
        }
        if (p.containsKey("nick")) {
            a.nick = p.get("nick");
        }
        if (p.containsKey("avatar")) {
            a.avatar = p.get("avatar");
        }
        if (p.containsKey("gender")) {
            a.gender = Integer.parseInt(p.get("gender"));
        }
        if (p.containsKey("birth")) {
            // The app sends the date as yyyy-MM-dd and reads it back as milliseconds.
            a.birth = String.valueOf(LocalDate.parse(p.get("birth")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        if (p.containsKey("signture")) {
            a.signture = p.get("signture");
        }
        if (p.containsKey("region")) {
            // The app sends the country's regionId; the account keeps the country's simpleCode.
            Map<String, Object> c = countries.stream().filter(x -> String.valueOf(x.get("regionId")).equals(p.get("region"))).findFirst().orElse(null);
            a.region = c == null ? "" : (String) c.get("simpleCode");
        }
        return ok(user(a));
    }

    private Map<String, Object> user(Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", a.uid);
        u.put("erbanNo", a.erbanNo);
        u.put("appNoStr", String.valueOf(a.erbanNo));
        u.put("phone", a.phone);
        u.put("nick", a.nick);
        u.put("avatar", a.avatar);
        u.put("gender", a.gender);
        u.put("birth", a.birth);
        u.put("signture", a.signture);
        u.put("region", a.region);
        u.put("regionInfoVO", country(a.region));
        u.put("hasPwd", a.password != null);
        u.put("medalList", new ArrayList<>());
        u.put("newRegister", a.newRegister);
        u.put("vipInfo", vipInfo(a.uid));
        u.put("replaceCharge", coinSellers.contains(a.uid));
        // The UserExtInfo counts of the same answer; newFans and newFriend: some not yet seen in their lists.
        long newFans = fansOf(a.uid).stream().filter(f -> !a.seenFans.contains(f.uid)).count();
        long newFriends = friendsOf(a).stream().filter(f -> !a.seenFriends.contains(f.uid)).count();
        u.put("fansNum", fansOf(a.uid).size());
        u.put("followNum", a.following.size());
        u.put("newFans", newFans > 0);
        u.put("newFriend", newFriends > 0);
        u.putAll(profileExtras(a.uid));
        return u;
    }

    private Map<String, Object> wallet(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("uid", a.uid);
        w.put("goldNum", a.goldNum);
        w.put("diamondNum", a.diamondNum);
        return ok(w);
    }

    /** Opens a room for the account with this uid, as the room service does when its owner opens it. */
    public synchronized long openRoom(long uid, String title) {
        Account a = accountsByUid.get(uid);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("uid", uid);
        r.put("roomId", 900000 + rooms.size() + 1);
        r.put("title", title);
        r.put("type", 3);
        r.put("officialRoom", 0);
        r.put("valid", true);
        r.put("avatar", a.avatar);
        r.put("nick", a.nick);
        r.put("erbanNo", a.erbanNo);
        r.put("displayUid", a.erbanNo);
        r.put("onlineNum", 0);
        r.put("roomDesc", "");
        r.put("frontCover", "");
        r.put("countryIcon", "");
        r.put("simpleCode", a.region);
        r.put("micNum", 9);
        r.put("themeId", 1);
        rooms.add(r);
        // The room's IM chat room, which the room service keeps: its seats (the owner's -1 and 0 to 7, open) and the room.
        Map<String, Object> seats = new LinkedHashMap<>();
        for (int i = -1; i < 8; i++) {
            seats.put(String.valueOf(i), Map.of("position", i, "posState", 0, "micState", 0, "micHideFlag", false));
        }
        Map<String, Object> extension = LocalIM.room(String.valueOf(r.get("roomId"))).info.getExtension();
        extension.put("micQueue", gson.toJson(seats));
        extension.put("roomInfo", gson.toJson(r));
        // The owner sits on its own seat.
        LocalIM.room(String.valueOf(r.get("roomId"))).queue.put("-1", gson.toJson(Map.of("uid", uid, "nick", a.nick, "avatar", a.avatar)));
        return ((Number) r.get("roomId")).longValue();
    }

    /** Adds a banner to the home and explore banner lists. */
    public synchronized void addBanner(int bannerId, String bannerName, String bannerPic) {
        banners.add(new LinkedHashMap<>(Map.of("bannerId", bannerId, "bannerName", bannerName, "bannerPic", bannerPic, "skipType", 0, "skipUri", "")));
    }

    private synchronized List<Map<String, Object>> search(boolean forRooms, String key) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Account a : accountsByUid.values()) {
            Map<String, Object> room = roomOf(a.uid);
            String name = forRooms ? (room == null ? null : (String) room.get("title")) : a.nick;
            if (name != null && (name.toLowerCase().contains(key.toLowerCase()) || String.valueOf(a.erbanNo).equals(key))) {
                Map<String, Object> r = new LinkedHashMap<>(Map.of("uid", a.uid, "erbanNo", a.erbanNo, "appNoStr", String.valueOf(a.erbanNo),
                        "nick", a.nick, "avatar", a.avatar, "gender", a.gender, "valid", room != null));
                if (room != null) {
                    r.put("roomUid", a.uid);
                    r.put("roomId", room.get("roomId"));
                    r.put("title", room.get("title"));
                    r.put("type", room.get("type"));
                }
                found.add(r);
            }
        }
        return found;
    }

    private Map<String, Object> mineRoom(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        Map<String, Object> r = roomOf(a.uid);
        return r == null ? result(1404, "no room yet", null) : ok(r);
    }

    private Map<String, Object> userRegion(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        return country(a.region) == null ? result(1404, "no region set", null) : ok(country(a.region));
    }

    /** The country with this simpleCode, or null. */
    private Map<String, Object> country(String simpleCode) {
        return countries.stream().filter(c -> c.get("simpleCode").equals(simpleCode)).findFirst().orElse(null);
    }

    /** The home head: the three richest users, the three most charming and the three fullest rooms. */
    private Map<String, Object> homeHead() {
        List<Account> byGold = new ArrayList<>(accountsByUid.values());
        byGold.sort((x, y) -> Long.compare(y.goldNum, x.goldNum));
        List<Account> byDiamond = new ArrayList<>(accountsByUid.values());
        byDiamond.sort((x, y) -> Long.compare(y.diamondNum, x.diamondNum));
        List<Map<String, Object>> byOnline = new ArrayList<>(rooms);
        byOnline.sort((x, y) -> Integer.compare((Integer) y.get("onlineNum"), (Integer) x.get("onlineNum")));
        List<Map<String, Object>> roomRank = new ArrayList<>();
        for (Map<String, Object> r : byOnline.subList(0, Math.min(3, byOnline.size()))) {
            roomRank.add(Map.of("uid", r.get("uid"), "nick", r.get("title"), "avatar", r.get("avatar")));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("moneyRankVoList", rank(byGold));
        d.put("charmRankVoList", rank(byDiamond));
        d.put("roomRankVoList", roomRank);
        return ok(d);
    }

    private static List<Map<String, Object>> rank(List<Account> sorted) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account a : sorted.subList(0, Math.min(3, sorted.size()))) {
            list.add(Map.of("uid", a.uid, "nick", a.nick, "avatar", a.avatar));
        }
        return list;
    }

    /** Follows (type 1) or unfollows (type 2) the user likedUid for the caller. */
    private Map<String, Object> like(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        long target = Long.parseLong(p.get("likedUid"));
        if (!accountsByUid.containsKey(target)) {
            return result(1404, "no such user", null);
        }
        boolean star = "2".equals(p.get("likeType"));
        if ("2".equals(p.get("type"))) {
            // Cancelling a star mark keeps the follow; cancelling the follow drops the star mark too.
            a.starred.remove(target);
            if (!star) {
                a.following.remove(target);
            }
        } else if (star) {
            if (!a.starred.contains(target) && a.starred.size() >= MAX_STAR_LIKE) {
                return result(1406, "star mark limit reached", null);
            }
            a.following.add(target);
            a.starred.add(target);
        } else {
            a.following.add(target);
        }
        return ok(null);
    }

    private Map<String, Object> isLike(Map<String, String> p) {
        if (caller(p) == null) {
            return result(401, "please log in", null);
        }
        Account a = accountsByUid.get(Long.parseLong(p.get("uid")));
        return a == null ? result(1404, "no such user", null)
                : ok(a.following.contains(Long.parseLong(p.get("isLikeUid"))));
    }

    /** The page number asked for (pageNum, or pageNo as the relation lists send it), from 1. */
    private static int pageNum(Map<String, String> p) {
        return Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", p.getOrDefault("pageNo", "1"))));
    }

    /** One page (pageNum) of a list, pageSize long. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
        int from = (pageNum(p) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private List<Account> fansOf(long uid) {
        List<Account> fans = new ArrayList<>();
        for (Account f : accountsByUid.values()) {
            if (f.following.contains(uid)) {
                fans.add(f);
            }
        }
        fans.sort((x, y) -> Long.compare(x.uid, y.uid));
        return fans;
    }

    /** The users a follows who follow a back. */
    private List<Account> friendsOf(Account a) {
        List<Account> friends = new ArrayList<>();
        for (Account f : followed(a, false)) {
            if (f.following.contains(a.uid)) {
                friends.add(f);
            }
        }
        return friends;
    }

    /** The users a follows (or only those it star-marked), the latest followed first. */
    private List<Account> followed(Account a, boolean starredOnly) {
        List<Account> list = new ArrayList<>();
        synchronized (a.following) {
            for (Long uid : a.following) {
                if (!starredOnly || a.starred.contains(uid)) {
                    list.add(0, accountsByUid.get(uid));
                }
            }
        }
        return list;
    }

    /** A user f as a row of viewer's relation lists (FansInfo): likeType is viewer's follow of f (0 none, 1 followed, 2 star-marked). */
    private Map<String, Object> fansInfo(Account viewer, Account f, boolean newFlag) {
        int likeType = viewer.starred.contains(f.uid) ? 2 : viewer.following.contains(f.uid) ? 1 : 0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", f.uid);
        m.put("erbanNo", f.erbanNo);
        m.put("appNoStr", String.valueOf(f.erbanNo));
        m.put("avatar", f.avatar);
        m.put("nick", f.nick);
        m.put("gender", f.gender);
        m.put("likeType", likeType);
        m.put("isFans", likeType != 0);
        m.put("userInRoom", roomWith(f.uid));
        m.put("inRoom", m.get("userInRoom") != null);
        m.put("newFlag", newFlag);
        return m;
    }

    private Map<String, Object> following(Map<String, String> p) {
        Account viewer = caller(p);
        Account a = accountsByUid.get(Long.parseLong(p.getOrDefault("uid", "0")));
        if (viewer == null || a == null) {
            return viewer == null ? result(401, "please log in", null) : result(1404, "no such user", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account f : page(followed(a, "2".equals(p.get("type"))), p)) {
            rows.add(fansInfo(viewer, f, false));
        }
        return ok(rows);
    }

    /** A page of the user's fans ({fansList, pageCount}); the caller's own fans shown are seen from then on. */
    private Map<String, Object> fansList(Map<String, String> p) {
        Account viewer = caller(p);
        if (viewer == null) {
            return result(401, "please log in", null);
        }
        long uid = Long.parseLong(p.getOrDefault("uid", "0"));
        List<Account> all = fansOf(uid);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account f : page(all, p)) {
            rows.add(fansInfo(viewer, f, uid == viewer.uid && !viewer.seenFans.contains(f.uid)));
            if (uid == viewer.uid) {
                viewer.seenFans.add(f.uid);
            }
        }
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fansList", rows);
        d.put("pageCount", (all.size() + size - 1) / size);
        return ok(d);
    }

    /** The caller's friends (mutual follows); the ones shown are seen from then on. */
    private Map<String, Object> friends(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account f : page(friendsOf(a), p)) {
            rows.add(fansInfo(a, f, !a.seenFriends.contains(f.uid)));
            a.seenFriends.add(f.uid);
        }
        return ok(rows);
    }

    private Map<String, Object> starLikeNum(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("curStarLikeNum", a.starred.size());
        d.put("maxStarLikeNum", MAX_STAR_LIKE);
        return ok(d);
    }

    private Map<String, Object> blacklistAdd(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        long target = Long.parseLong(p.get("tgUid"));
        if (!accountsByUid.containsKey(target)) {
            return result(1404, "no such user", null);
        }
        a.blacklist.putIfAbsent(target, System.currentTimeMillis());
        return ok(null);
    }

    private Map<String, Object> blacklistDel(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        a.blacklist.remove(Long.parseLong(p.get("tgUid")));
        return ok(null);
    }

    /** A page of the caller's blacklist, the latest added first, as BlackListInfo. */
    private Map<String, Object> blacklist(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (a.blacklist) {
            for (Map.Entry<Long, Long> e : a.blacklist.entrySet()) {
                Account b = accountsByUid.get(e.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("blacklistUid", b.uid);
                row.put("uid", a.uid);
                row.put("nick", b.nick);
                row.put("avatar", b.avatar);
                row.put("erbanNo", String.valueOf(b.erbanNo));
                row.put("appNoStr", String.valueOf(b.erbanNo));
                row.put("gender", String.valueOf(b.gender));
                row.put("createTime", e.getValue());
                all.add(0, row);
            }
        }
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
        int pageNum = pageNum(p);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", page(all, p));
        d.put("pageNum", pageNum);
        d.put("pageSize", size);
        d.put("total", all.size());
        d.put("isLastPage", pageNum * size >= all.size());
        return ok(d);
    }

    /** Both sides: whether the caller has blacklisted tgUid (inBlacklist), and tgUid the caller (inTargetBlacklist). */
    private Map<String, Object> blacklistCheck(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        // The chat permission check (AppInfoImpl) names the other user targetUid.
        Map<String, Object> d = new LinkedHashMap<>();
        long tgUid = Long.parseLong(p.getOrDefault("tgUid", p.get("targetUid")));
        d.put("inBlacklist", a.blacklist.containsKey(tgUid));
        Account target = accountsByUid.get(tgUid);
        d.put("inTargetBlacklist", target != null && target.blacklist.containsKey(a.uid));
        return ok(d);
    }

    /** Whether the caller may message tgUid (send_text, send_pic): not when tgUid has blacklisted the caller. */
    private Map<String, Object> checkOperation(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        Account target = accountsByUid.get(Long.parseLong(p.get("tgUid")));
        if (target != null && target.blacklist.containsKey(a.uid)) {
            return result(403, "this user has blocked you", null);
        }
        return ok(null);
    }

    /** Whether the caller follows tgUid (like); online is false, the stand-in keeps no presence. */
    private Map<String, Object> fansAndBlack(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("like", a.following.contains(Long.parseLong(p.get("tgUid"))));
        d.put("online", false);
        return ok(d);
    }

    /** Sends a notice of this type (1 honour, 2 and 3 common) to every user. */
    public synchronized void addNotice(int noticeType, String name, String title, String content) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", notices.size() + 1);
        n.put("name", name);
        n.put("noticeTitle", title);
        n.put("noticeContent", content);
        n.put("noticeIconUrl", "");
        n.put("noticeType", noticeType);
        n.put("skipType", 0);
        n.put("skipUri", "");
        n.put("startTime", System.currentTimeMillis());
        n.put("bannerUrl", "");
        n.put("landingPageUrl", "");
        notices.add(n);
    }

    /** The notice list: the latest notice of each type. */
    private synchronized Map<String, Object> latestNotices() {
        Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
        for (Map<String, Object> n : notices) {
            latest.remove(n.get("noticeType"));
            latest.put(n.get("noticeType"), n);
        }
        List<Map<String, Object>> list = new ArrayList<>(latest.values());
        Collections.reverse(list);
        return ok(list);
    }

    /** A page of one type's notices, the latest first: {records, totalPage}. */
    private synchronized Map<String, Object> noticeDetail(Map<String, String> p) {
        List<Map<String, Object>> ofType = new ArrayList<>();
        for (Map<String, Object> n : notices) {
            if (String.valueOf(n.get("noticeType")).equals(p.get("noticeType"))) {
                ofType.add(0, n);
            }
        }
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("records", page(ofType, p));
        d.put("totalPage", (ofType.size() + size - 1) / size);
        return ok(d);
    }

    /** The SVIP hunting ground: open to no one here, as no account holds SVIP. */
    private Map<String, Object> huntingGround(Map<String, String> p) {
        if (caller(p) == null) {
            return result(401, "please log in", null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("canHunt", false);
        d.put("huntingGroundUrl", "");
        return ok(d);
    }

    /** Puts coins in an account's wallet, as a completed recharge or the operators would. */
    public synchronized void addGold(long uid, long gold) {
        accountsByUid.get(uid).goldNum += gold;
    }

    /** The diamonds an account has been credited, by gifts received. */
    public synchronized long diamondNum(long uid) {
        return accountsByUid.get(uid).diamondNum;
    }

    /** Offers a recharge product: its Google Play product id, the coins it names and its price in dollars. */
    public synchronized void addChargeProduct(int chargeProdId, String prodName, int money) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("chargeProdId", chargeProdId);
        c.put("prodName", prodName);
        c.put("money", money);
        c.put("picUrl", "");
        chargeProducts.add(c);
    }

    /** An order for a recharge product; it is paid only when Google Play verifies a purchase of it, which the stand-in never sees. */
    private Map<String, Object> createOrder(Map<String, String> p) {
        if (caller(p) == null) {
            return result(401, "please log in", null);
        }
        int prodId = Integer.parseInt(p.getOrDefault("chargeProdId", "0"));
        if (chargeProducts.stream().noneMatch(c -> c.get("chargeProdId").equals(prodId))) {
            return result(4514, "no such product", null);
        }
        String recordId = UUID.randomUUID().toString();
        orders.put(recordId, prodId);
        return ok(Map.of("recordId", recordId));
    }

    /** The id and name fields of each mall kind's bean (RideInfo, HeadwearInfo...) and the id parameter of its purchase. */
    private static final Map<String, String[]> MALL_FIELDS = Map.of(
            "giftCar", new String[]{"carId", "carName", "carId"},
            "headwear", new String[]{"headwearId", "headwearName", "headwearId"},
            "chatBubble", new String[]{"chatBubbleId", "chatBubbleName", "chatBubbleId"},
            "soundWave", new String[]{"soundWaveId", "soundWaveName", "soundWaveId"},
            "floatingScreen", new String[]{"floatingScreenId", "floatingScreenName", "floatingScreenId"},
            "entranceEffect", new String[]{"id", "name", "entranceEffectId"});

    /** Puts an item of one kind (giftCar, headwear, chatBubble, soundWave, floatingScreen, entranceEffect) in the mall list of mallType (0 mall, 1 activity, 2 level, 3 VIP), sold for goldPrice coins per effectiveTime days. */
    public synchronized void addMallItem(String kind, long id, String name, int mallType, long goldPrice, int effectiveTime) {
        String[] f = MALL_FIELDS.get(kind);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", kind);
        item.put("mallType", mallType);
        item.put(f[0], id);
        item.put(f[1], name);
        item.put("goldPrice", goldPrice);
        item.put("effectiveTime", effectiveTime);
        item.put("days", effectiveTime);
        item.put("picUrl", "");
        item.put("allowPurse", true);
        // A VIP item's bar leads a user to the VIP page (JumpUtils' "user/vipHome").
        if (mallType == 3) {
            item.put("skipUri", "user/vipHome");
        }
        mallItems.add(item);
    }

    private Map<String, Object> mallItem(String kind, long id) {
        for (Map<String, Object> item : mallItems) {
            if (item.get("kind").equals(kind) && ((Number) item.get(MALL_FIELDS.get(kind)[0])).longValue() == id) {
                return item;
            }
        }
        return null;
    }

    private synchronized Map<String, Object> mallList(String kind, Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : mallItems) {
            if (item.get("kind").equals(kind) && String.valueOf(item.get("mallType")).equals(p.get("type"))) {
                list.add(item);
            }
        }
        return ok(page(list, p));
    }

    /** Buys a mall item for the caller: its price leaves the wallet (2103 when the coins don't reach), its days add to the item's. */
    private synchronized Map<String, Object> mallBuy(String kind, Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        Map<String, Object> item = mallItem(kind, Long.parseLong(p.getOrDefault(MALL_FIELDS.get(kind)[2], "0")));
        if (item == null) {
            return result(1404, "no such item", null);
        }
        long price = ((Number) item.get("goldPrice")).longValue();
        if (a.goldNum < price) {
            return result(2103, "not enough coins", null);
        }
        a.goldNum -= price;
        bill(a.uid, 4, 1, 2, -price, "Mall", String.valueOf(item.get(MALL_FIELDS.get(kind)[1])));
        String key = kind + ":" + item.get(MALL_FIELDS.get(kind)[0]);
        long from = Math.max(System.currentTimeMillis(), a.owned.getOrDefault(key, 0L));
        a.owned.put(key, from + ((Number) item.get("effectiveTime")).longValue() * 86_400_000L);
        return ok(null);
    }

    /** The caller's items of one kind that have not run out, with their days left. */
    private synchronized Map<String, Object> ownedItems(String kind, Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : mallItems) {
            long left = a.owned.getOrDefault(kind + ":" + item.get(MALL_FIELDS.get(kind)[0]), 0L) - System.currentTimeMillis();
            if (item.get("kind").equals(kind) && left > 0) {
                Map<String, Object> mine = new LinkedHashMap<>(item);
                mine.put("daysRemaining", (left + 86_399_999L) / 86_400_000L);
                list.add(mine);
            }
        }
        return ok(page(list, p));
    }

    /** Offers VIP level vipLevel for goldNum coins per days days. */
    public synchronized void addVipLevel(int vipLevel, double goldNum, int days) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("vipId", vipLevel);
        v.put("vipLevel", vipLevel);
        v.put("goldNum", goldNum);
        v.put("days", days);
        v.put("useDays", 0);
        vipLevels.add(v);
    }

    // ---- Families, pets and the rank boards ----

    /** A family: its members (uid -> member type: 1 owner, 2 manager, 3 member) and pending applicants. */
    private static class Family {
        long familyId;
        long ownerUid;
        String title;
        String desc = "";
        String frontCover = "";
        /** 1 approval needed, 2 anyone may join. */
        int joinType;
        final Map<Long, Integer> members = Collections.synchronizedMap(new LinkedHashMap<>());
        final Set<Long> applicants = ConcurrentHashMap.newKeySet();
    }

    private static final int FAMILY_MEMBER_LIMIT = 50;
    private final Map<Long, Family> families = new ConcurrentHashMap<>();
    /** The pets on sale (PetVo), and each owner's pet (PetDetailInfo) and pet coins. */
    private final List<Map<String, Object>> petsOnSale = new ArrayList<>(List.of(
            new LinkedHashMap<>(Map.of("id", 1, "petPrice", 0, "status", 1, "picUrl", "", "pagUrl", "", "caressPagUrl", ""))));
    private final Map<Long, Map<String, Object>> pets = new ConcurrentHashMap<>();
    private final Map<Long, Long> petCoins = new ConcurrentHashMap<>();

    /** Founds a family owned by ownerUid; joinType 1 asks for approval, 2 lets anyone join. */
    public synchronized long addFamily(long ownerUid, String title, String desc, int joinType) {
        Family f = new Family();
        f.familyId = 700000 + families.size() + 1;
        f.ownerUid = ownerUid;
        f.title = title;
        f.desc = desc;
        f.joinType = joinType;
        f.members.put(ownerUid, 1);
        families.put(f.familyId, f);
        return f.familyId;
    }

    private Family familyOf(long uid) {
        for (Family f : families.values()) {
            if (f.members.containsKey(uid)) {
                return f;
            }
        }
        return null;
    }

    /** The viewer's join button for f: 1 applied, 2 full, 0 may join. */
    private static int buttonType(Family f, Account viewer) {
        return f.applicants.contains(viewer.uid) ? 1 : f.members.size() >= FAMILY_MEMBER_LIMIT ? 2 : 0;
    }

    private Map<String, Object> member(Account a, int memberType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", a.uid);
        m.put("nick", a.nick);
        m.put("avatar", a.avatar);
        m.put("appNoStr", String.valueOf(a.erbanNo));
        m.put("gender", a.gender);
        m.put("memberType", memberType);
        return m;
    }

    private synchronized Map<String, Object> family(String path, Account a, Map<String, String> p) {
        Family f = families.get(Long.parseLong(p.getOrDefault("familyId", "0")));
        Family mine = familyOf(a.uid);
        switch (path) {
            case "/family/search": {
                String key = p.getOrDefault("key", "");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Family x : families.values()) {
                    if (key == null || x.title.contains(key) || String.valueOf(x.familyId).equals(key)) {
                        Account owner = accountsByUid.get(x.ownerUid);
                        Map<String, Object> r = new LinkedHashMap<>();
                        r.put("familyId", x.familyId);
                        r.put("familyTitle", x.title);
                        r.put("familyDesc", x.desc);
                        r.put("frontCover", x.frontCover);
                        r.put("familyOwnerId", owner.uid);
                        r.put("familyOwnerName", owner.nick);
                        r.put("familyOwnerAvatar", owner.avatar);
                        r.put("familyOwnerAppNoStr", String.valueOf(owner.erbanNo));
                        r.put("memberNum", x.members.size());
                        r.put("memberNumLimit", FAMILY_MEMBER_LIMIT);
                        r.put("buttonType", buttonType(x, a));
                        rows.add(r);
                    }
                }
                rows.sort((x, y) -> Long.compare((Long) x.get("familyId"), (Long) y.get("familyId")));
                return ok(page(rows, Map.of("pageNum", p.getOrDefault("pageNo", "1"), "pageSize", p.getOrDefault("pageSize", "20"))));
            }
            case "/family/createFamily":
                if (mine != null || p.get("title") == null || p.get("title").isEmpty()) {
                    return result(1410, mine != null ? "already in a family" : "a family needs a name", null);
                }
                long id = addFamily(a.uid, p.get("title"), p.getOrDefault("desc", ""), 1);
                families.get(id).frontCover = p.getOrDefault("frontCover", "");
                return ok(Map.of("familyId", id));
            case "/family/applyJoin":
                if (f == null || mine != null || buttonType(f, a) == 2) {
                    return result(1410, f == null ? "no such family" : mine != null ? "already in a family" : "the family is full", null);
                }
                if (f.joinType == 2) {
                    families.values().forEach(x -> x.applicants.remove(a.uid));
                    f.members.put(a.uid, 3);
                    return ok(2);
                }
                f.applicants.add(a.uid);
                return ok(1);
            case "/family/cancelJoin":
                return f == null ? result(1404, "no such family", null) : ok(f.applicants.remove(a.uid) ? 1 : 0);
            case "/family/me/info": {
                Family t = familyOf(Long.parseLong(p.getOrDefault("targetUid", "0")));
                return ok(t == null ? null : Map.of("familyId", t.familyId, "familyTitle", t.title, "frontCover", t.frontCover, "rankAvatars", new ArrayList<>()));
            }
            case "/family/apply/tag":
                // The red dot: applications wait and the caller may approve them.
                return f == null ? result(1404, "no such family", null)
                        : ok(!f.applicants.isEmpty() && f.members.getOrDefault(a.uid, 3) < 3 ? 1 : 0);
            default:
                break;
        }
        if (f == null) {
            return result(1404, "no such family", null);
        }
        List<Map<String, Object>> members = new ArrayList<>();
        members.addAll(familyMembers(f, Set.of(1, 2, 3)));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("memberNum", members.size());
        d.put("memberNumLimit", FAMILY_MEMBER_LIMIT);
        if (path.equals("/family/member/rank")) {
            // The week's member ranking: the stand-in records no contributions (all score 0, in the order they joined) and no week end.
            List<Map<String, Object>> rank = new ArrayList<>();
            for (Map<String, Object> m : members) {
                Map<String, Object> r = new LinkedHashMap<>(m);
                r.put("rank", rank.size() + 1);
                r.put("familyScoreStr", "0");
                rank.add(r);
            }
            d.put("rankVoList", rank);
            d.put("myRankVo", rank.stream().filter(r -> r.get("uid").equals(a.uid)).findFirst().orElse(null));
            d.put("thisWeekEndTime", 0);
            return ok(d);
        }
        if (path.equals("/family/member/list/page")) {
            d.put("memberList", page(members, Map.of("pageNum", p.getOrDefault("pageNo", "1"), "pageSize", p.getOrDefault("pageSize", "20"))));
            return ok(d);
        }
        // /family/index/page: the family's home as FamilyHomeInfo, memberType being the caller's (0 not joined).
        d.put("familyId", f.familyId);
        d.put("imTid", teamOf(f));
        d.put("familyTitle", f.title);
        d.put("familyDesc", f.desc);
        d.put("frontCover", f.frontCover);
        d.put("familyOwnerVo", members.get(0));
        d.put("memberType", f.members.getOrDefault(a.uid, 0));
        d.put("joinType", f.joinType);
        d.put("muteType", familyMuteType.getOrDefault(f.familyId, 0));
        d.put("adminNumLimit", FAMILY_ADMIN_LIMIT);
        d.put("buttonType", buttonType(f, a));
        d.put("adminNum", f.members.values().stream().filter(t -> t == 2).count());
        d.put("rankAvatars", new ArrayList<>());
        return ok(d);
    }

    /** The pet of uid as PetDetailInfo (and PetInfo), or null. */
    private synchronized Map<String, Object> pet(String path, Account a, Map<String, String> p) {
        long queryUid = Long.parseLong(p.getOrDefault("queryUid", String.valueOf(a.uid)));
        switch (path) {
            case "/pet/info/getUserPetInfo":
                return ok(pets.get(queryUid));
            case "/pet/info/buyPet": {
                Map<String, Object> vo = null;
                for (Map<String, Object> x : petsOnSale) {
                    if (String.valueOf(x.get("id")).equals(p.get("petId"))) {
                        vo = x;
                    }
                }
                if (vo == null || pets.containsKey(a.uid)) {
                    return result(1420, vo == null ? "no such pet on sale" : "you have a pet already", null);
                }
                Map<String, Object> pet = new LinkedHashMap<>();
                pet.put("userPetId", 600000 + pets.size() + 1);
                pet.put("uid", a.uid);
                pet.put("petId", vo.get("id"));
                pet.put("petName", p.getOrDefault("petName", ""));
                pet.put("petDesc", p.getOrDefault("petDesc", ""));
                pet.put("days", 1);
                pet.put("feedValue", 0);
                pet.put("hungerFlag", true);
                pet.put("cardHideStatus", false);
                pet.put("petPicUrl", vo.get("picUrl"));
                pet.put("petPagUrl", vo.get("pagUrl"));
                pet.put("petCaressPagUrl", vo.get("caressPagUrl"));
                pet.put("hungerPagUrl", vo.get("pagUrl"));
                pets.put(a.uid, pet);
                queryUid = a.uid;
                break;
            }
            case "/pet/info/caress": {
                // Caressing (type 0) or playing with (type 1) a pet earns the caller one pet coin.
                boolean found = pets.values().stream().anyMatch(x -> String.valueOf(x.get("userPetId")).equals(p.get("userPetId")));
                if (found) {
                    petInteraction(a, p);
                }
                return found ? ok(petCoins.merge(a.uid, 1L, Long::sum)) : result(1404, "no such pet", null);
            }
            default:
                break;
        }
        // The pet space (PetSpaceInfo) of queryUid: the owner, the pet, or the pets on sale when there is none.
        Account owner = accountsByUid.get(queryUid);
        if (owner == null) {
            return result(1404, "no such user", null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", owner.uid);
        d.put("nick", owner.nick);
        d.put("avatar", owner.avatar);
        d.put("erbanNo", owner.erbanNo);
        d.put("appNoStr", String.valueOf(owner.erbanNo));
        d.put("petCoinValue", petCoins.getOrDefault(owner.uid, 0L));
        d.put("petInfoDTO", pets.get(owner.uid));
        d.put("buyPetList", petsOnSale);
        return ok(d);
    }

    /**
     * A rank board (RankInfo rows): type 1 wealth (gold), 2 charm (diamonds), 3 rooms (online users), of the users (the
     * rooms' owners) of a partition's regions, or all for partition 0. The stand-in keeps no history, so every period
     * ranks the current totals.
     */
    private synchronized Map<String, Object> allRank(String type, long partitionId) {
        Set<String> codes = partitionId > 0 ? regionCodes(String.valueOf(partitionId), null) : null;
        List<Map<String, Object>> rows = new ArrayList<>();
        if ("3".equals(type)) {
            for (Map<String, Object> r : rooms) {
                if (codes != null && !codes.contains(accountsByUid.get(((Number) r.get("uid")).longValue()).region)) {
                    continue;
                }
                rows.add(new LinkedHashMap<>(Map.of("uid", r.get("uid"), "nick", r.get("title"), "avatar", r.get("avatar"),
                        "erbanNo", r.get("erbanNo"), "totalNum", ((Number) r.get("onlineNum")).doubleValue())));
            }
        } else {
            for (Account a : accountsByUid.values()) {
                if (codes != null && !codes.contains(a.region)) {
                    continue;
                }
                rows.add(new LinkedHashMap<>(Map.of("uid", a.uid, "nick", a.nick, "avatar", a.avatar, "erbanNo", a.erbanNo,
                        "gender", a.gender, "totalNum", (double) ("2".equals(type) ? a.diamondNum : a.goldNum))));
            }
        }
        rows.sort((x, y) -> Double.compare((Double) y.get("totalNum"), (Double) x.get("totalNum")));
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> r = rows.get(i);
            r.put("rank", i + 1);
            r.put("appNoStr", String.valueOf(r.get("erbanNo")));
            r.put("totalStr", String.valueOf(((Double) r.get("totalNum")).longValue()));
            r.put("hasSkipPage", 1);
        }
        return ok(Map.of("rankVoList", rows));
    }

    // ---- The main screen after login and the global pop-ups ----

    /** The newest version (CheckUpdataBean) while one is kept, the activity pop-up's banners (BannerInfo) and the first-charge offer (FirstChargeProdVo). */
    private Map<String, Object> latestVersion;
    private final List<Map<String, Object>> activityPopups = new ArrayList<>();
    private Map<String, Object> firstChargeOffer;
    /** The multiple a lucky gift's win must reach to be broadcast in a banner. */
    private double luckyGiftBannerThreshold = 100;
    /** Each account's ban types (0 chat, 3 images...) and the days it signed in at the pet sign-in. */
    private final Map<Long, Set<Integer>> bans = new ConcurrentHashMap<>();
    private final Map<Long, Set<LocalDate>> petSignDays = new ConcurrentHashMap<>();

    /** Keeps a newer version: status 2 offers it, 3 forces it. */
    public synchronized void setLatestVersion(int status, String version, String desc, String downloadUrl) {
        latestVersion = Map.of("status", status, "updateVersion", version, "updateVersionDesc", desc, "downloadUrl", downloadUrl);
    }

    /** Adds a banner to the activity pop-up shown after login; skipUri opens on a click (skipType 3: a web page). */
    public synchronized void addActivityPopup(String bannerName, String bannerPic, String skipUri) {
        activityPopups.add(new LinkedHashMap<>(Map.of("bannerId", activityPopups.size() + 1, "bannerName", bannerName,
                "bannerPic", bannerPic, "skipType", 3, "skipUri", skipUri)));
    }

    /** Offers the first charge: changeGoldNum coins for money, to every account (no purchase completes here, so none has charged). */
    public synchronized void setFirstChargeOffer(String prodName, double money, long changeGoldNum) {
        firstChargeOffer = Map.of("prodName", prodName, "money", money, "changeGoldNum", changeGoldNum);
    }

    /** Bans an account from the given kinds of action (0 sending chat, 3 sending images). */
    public void ban(long uid, Integer... types) {
        bans.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).addAll(List.of(types));
    }

    private synchronized Map<String, Object> popups(String path, Account a, Map<String, String> p) {
        LocalDate today = LocalDate.now(p.get("timeZone") == null ? ZoneId.systemDefault() : ZoneId.of(p.get("timeZone")));
        Set<LocalDate> signed = petSignDays.computeIfAbsent(a.uid, k -> ConcurrentHashMap.newKeySet());
        switch (path) {
            case "/activity/getFirstChargePopup": {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("uid", a.uid);
                d.put("isFirstCharge", firstCharged.contains(a.uid));
                d.put("isShow", firstChargeOffer != null);
                d.put("firstChargePopupLowProdVo", firstChargeOffer);
                return ok(d);
            }
            case "/banned/checkBanned": {
                Map<String, Object> d = new LinkedHashMap<>();
                for (int type : bans.getOrDefault(a.uid, Set.of())) {
                    d.put(String.valueOf(type), true);
                }
                return ok(d);
            }
            case "/pet/info/checkSign":
                return ok(signed.contains(today));
            case "/pet/info/getSignData": {
                // Showing the week's sign-in signs the caller in for today.
                signed.add(today);
                List<Map<String, Object>> week = new ArrayList<>();
                LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
                for (int i = 0; i < 7; i++) {
                    week.add(Map.of("signStatus", signed.contains(monday.plusDays(i))));
                }
                int run = 0;
                while (signed.contains(today.minusDays(run))) {
                    run++;
                }
                return ok(Map.of("curDayOfWeek", today.getDayOfWeek().getValue(), "continuousSignDays", run, "signList", week));
            }
            default:
                // The room banner switches the caller turned off (vip).
                return ok(bannerSwitches(a));
        }
    }

    // ---- Home & discover: the room lists, regions, headlines and room events (home) ----
    /*
     * The home lists answer from the state each names: hot (by online count), followed and star-marked (the
     * rooms of the users the caller follows or star-marks), recent (the rooms the caller entered, last first),
     * region (the rooms of owners of a region or of a partition's regions), newcomer (every account counts
     * as a newcomer: the newest owners first). The stand-in keeps no room membership, so no room is joined.
     * Its own choices: two partitions of its countries, headlines for room gifts worth BIG_GIFT_COINS or more;
     * CPs, game scores and room events are made by services not rebuilt here (CP gifts, the games, the room
     * event web page) and are set up through addCp, addGameScore and addRoomEvent.
     */
    private static final long BIG_GIFT_COINS = 1000;
    private final List<Map<String, Object>> partitions = List.of(
            Map.of("id", 1L, "partitionName", "Gulf", "allRegion", 1, "codes", List.of("SA", "AE")),
            Map.of("id", 2L, "partitionName", "World", "allRegion", 1, "codes", List.of("EG", "US")));
    /** The room owners whose rooms each account entered, in the order last entered. */
    private final Map<Long, Set<Long>> visitedRooms = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> headlineRecords = new ArrayList<>();
    private final List<Map<String, Object>> cps = new ArrayList<>();
    /** Each game's name and its players' scores, by the game's rank key. */
    private final Map<String, String> gameNames = new LinkedHashMap<>();
    private final Map<String, Map<Long, Long>> gameScores = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> roomEventList = new ArrayList<>();
    private final Map<Long, Set<Long>> eventSubscribers = new ConcurrentHashMap<>();
    /** The room tags (TabInfo), the stand-in's own; a room takes one through setRoomTag. */
    private final List<Map<String, Object>> roomTags = List.of(Map.of("id", 1, "name", "Chat", "seq", 1, "status", true),
            Map.of("id", 2, "name", "Music", "seq", 2, "status", true), Map.of("id", 3, "name", "Games", "seq", 3, "status", true));

    /** Adds a banner whose click leads where skipType says (1 an app page, 2 a room, 3 a web page). */
    public synchronized void addBanner(int bannerId, String bannerName, String bannerPic, int skipType, String skipUri) {
        banners.add(new LinkedHashMap<>(Map.of("bannerId", bannerId, "bannerName", bannerName, "bannerPic", bannerPic, "skipType", skipType, "skipUri", skipUri)));
    }

    /** Pairs two users as a CP with this value, as CP gifts do; returns the CP's id. */
    public synchronized long addCp(long uid1, long uid2, long value, String desc) {
        cps.add(Map.of("cpId", (long) cps.size() + 1, "uids", List.of(uid1, uid2), "value", value, "desc", desc));
        return cps.size();
    }

    /** Adds to a player's score in a game's weekly rank, as playing the game does. */
    public void addGameScore(String gameRankKey, String gameName, long uid, long score) {
        gameNames.put(gameRankKey, gameName);
        gameScores.computeIfAbsent(gameRankKey, k -> new ConcurrentHashMap<>()).merge(uid, score, Long::sum);
    }

    /** An event held in the room of roomUid from startTime (ms), as the room event page creates it; returns its id. */
    public synchronized long addRoomEvent(long roomUid, String title, long startTime) {
        roomEventList.add(Map.of("id", (long) roomEventList.size() + 1, "roomUid", roomUid, "eventTitle", title, "startTime", startTime));
        return roomEventList.size();
    }

    /** Sets an account's country (simpleCode), as its profile update does. */
    public void setRegion(long uid, String simpleCode) {
        accountsByUid.get(uid).region = simpleCode;
    }

    private Map<String, Object> visited(Map<String, String> p, Map<String, Object> entered) {
        if (Integer.valueOf(200).equals(entered.get("code"))) {
            Set<Long> rooms = visitedRooms.computeIfAbsent(caller(p).uid, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
            long owner = Long.parseLong(p.get("roomUid"));
            rooms.remove(owner);
            rooms.add(owner);
        }
        return entered;
    }

    private synchronized List<Map<String, Object>> homeRooms(String path, Account a, Map<String, String> p) {
        List<Long> owners = new ArrayList<>();
        switch (path) {
            case "/home/roomAttention":
            case "/home/starLikeRoomList":
                synchronized (a.following) {
                    a.following.stream().filter(u -> path.endsWith("Attention") || a.starred.contains(u)).forEach(owners::add);
                }
                break;
            case "/home/recently":
                synchronized (visitedRooms.getOrDefault(a.uid, Set.of())) {
                    owners.addAll(visitedRooms.getOrDefault(a.uid, Set.of()));
                }
                Collections.reverse(owners);
                break;
            case "/home/joined":
                roomJoined.forEach((owner, members) -> {
                    if (members.contains(a.uid)) {
                        owners.add(owner);
                    }
                });
                break;
            default:
                rooms.forEach(r -> owners.add(((Number) r.get("uid")).longValue()));
                if (path.endsWith("v2/body")) {
                    owners.sort((x, y) -> Integer.compare((Integer) roomOf(y).get("onlineNum"), (Integer) roomOf(x).get("onlineNum")));
                    owners.sort((x, y) -> Boolean.compare(pinned(y), pinned(x)));
                } else if (path.contains("NewUser")) {
                    owners.sort(Collections.reverseOrder());
                }
                if (path.contains("Partition")) {
                    Set<String> codes = regionCodes(p.get("secondPartitionId"), p.get("simpleCode"));
                    owners.removeIf(u -> !codes.contains(accountsByUid.get(u).region));
                }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        owners.stream().map(this::roomOf).filter(r -> r != null).forEach(list::add);
        return list;
    }

    /** The region of simpleCode, or with none (a partition's "all") the regions of the partition. */
    private Set<String> regionCodes(String partitionId, String simpleCode) {
        if (simpleCode != null && !simpleCode.isEmpty() && !simpleCode.equals("null")) {
            return Set.of(simpleCode);
        }
        Set<String> codes = new LinkedHashSet<>();
        partitions.stream().filter(g -> String.valueOf(g.get("id")).equals(partitionId)).forEach(g -> codes.addAll((List<String>) g.get("codes")));
        return codes;
    }

    /** The partitions (PartitionInfo) and, as curPartitionId, the one holding the caller's region. */
    private Map<String, Object> secondPartitions(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        long current = (Long) partitions.get(0).get("id");
        for (Map<String, Object> g : partitions) {
            list.add(Map.of("id", g.get("id"), "partitionName", g.get("partitionName"), "allRegion", g.get("allRegion")));
            if (((List<?>) g.get("codes")).contains(a.region)) {
                current = (Long) g.get("id");
            }
        }
        return Map.of("curPartitionId", current, "partitionList", list);
    }

    /** A partition's regions (RegionCountryInfo). */
    private List<Map<String, Object>> partitionRegions(long partitionId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : partitions) {
            for (String code : g.get("id").equals(partitionId) ? (List<String>) g.get("codes") : List.<String>of()) {
                Map<String, Object> c = country(code);
                list.add(Map.of("regionId", c.get("regionId"), "secondPartitionId", partitionId, "regionGroupName", c.get("nameEn"),
                        "allRegion", 0, "simpleCode", code, "imgFileUrl", c.get("imgFileUrl")));
            }
        }
        return list;
    }

    /** Opens the caller's own room, creating it (named after its owner) the first time; the caller is its member, as the room's owner. */
    private synchronized Map<String, Object> openOwnRoom(Account a) {
        if (roomOf(a.uid) == null) {
            openRoom(a.uid, a.nick);
        }
        return roomForCaller(a, roomOf(a.uid), null);
    }

    /** A room gift worth BIG_GIFT_COINS or more makes a big-gift headline (bannerType 1) of the sent gift. */
    private synchronized Map<String, Object> headline(Map<String, String> p, Map<String, Object> sent) {
        Map<String, Object> data = (Map<String, Object>) sent.get("data");
        if (Integer.valueOf(200).equals(sent.get("code")) && ((Number) data.get("totalGoldNum")).longValue() >= BIG_GIFT_COINS) {
            Map<String, Object> gift = new LinkedHashMap<>(data);
            gift.put("sendUser", Map.of("uid", data.get("uid"), "nick", data.get("nick"), "avatar", data.get("avatar")));
            gift.put("roomUid", Long.parseLong(p.get("roomUid")));
            long now = System.currentTimeMillis();
            gift.put("sendTimestamps", now);
            headlineRecords.add(Map.of("recordId", (long) headlineRecords.size() + 1, "bannerType", 1, "type", "1",
                    "createTime", now, "uid", data.get("uid"), "data", gift));
        }
        return sent;
    }

    /** The headlines of a type ("" all) and, given queryUid, of that sender: newest first, a page or those before recordId. */
    private synchronized List<Map<String, Object>> headlines(Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        String uid = p.getOrDefault("queryUid", "");
        long before = p.get("recordId") == null || p.get("recordId").isEmpty() ? Long.MAX_VALUE : Long.parseLong(p.get("recordId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = headlineRecords.size() - 1; i >= 0; i--) {
            Map<String, Object> h = headlineRecords.get(i);
            if ((type.isEmpty() || type.equals(h.get("type"))) && (uid.isEmpty() || uid.equals(String.valueOf(h.get("uid"))))
                    && (Long) h.get("recordId") < before) {
                list.add(h);
            }
        }
        return p.get("size") != null ? page(list, Map.of("pageSize", p.get("size"))) : page(list, p);
    }

    /** The CPs by value (CpRank), or their descriptions (CpRankDesc); the stand-in keeps no past weeks. */
    private synchronized List<Map<String, Object>> cpRank(boolean descs, Map<String, String> p) {
        List<Map<String, Object>> sorted = new ArrayList<>(cps);
        sorted.sort((x, y) -> Long.compare((Long) y.get("value"), (Long) x.get("value")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> cp : sorted) {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Long uid : (List<Long>) cp.get("uids")) {
                Account u = accountsByUid.get(uid);
                users.add(Map.of("uid", u.uid, "nick", u.nick, "avatar", u.avatar, "cpFlag", true));
            }
            list.add(descs ? Map.of("cpId", cp.get("cpId"), "desc", cp.get("desc"), "leftUser", users.get(0), "rightUser", users.get(1))
                    : Map.of("cpId", cp.get("cpId"), "users", users));
        }
        return page(list, p);
    }

    /** Each game's three best players this week (GameRankResult). */
    private List<Map<String, Object>> gameRankTop3() {
        List<Map<String, Object>> list = new ArrayList<>();
        gameNames.forEach((key, name) -> {
            List<Map<String, Object>> ranks = new ArrayList<>();
            gameScores.get(key).entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).limit(3).forEach(e -> {
                Account u = accountsByUid.get(e.getKey());
                ranks.add(Map.of("uid", u.uid, "nick", u.nick, "avatar", u.avatar));
            });
            list.add(Map.of("gameRankKey", key, "gameName", name, "gameIcon", "", "ranks", ranks));
        });
        return list;
    }

    /** The room events (RoomActivityVo), soonest first: status 1 once started, else the seconds left; the caller's subscription. */
    private synchronized List<Map<String, Object>> roomEvents(Account a) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : roomEventList) {
            Set<Long> subscribers = eventSubscribers.getOrDefault((Long) e.get("id"), Set.of());
            Map<String, Object> vo = new LinkedHashMap<>(e);
            vo.put("status", now >= (Long) e.get("startTime") ? 1 : 0);
            vo.put("leftTime", Math.max(0, ((Long) e.get("startTime") - now) / 1000));
            vo.put("subFlag", subscribers.contains(a.uid));
            vo.put("userNum", subscribers.size());
            vo.put("eventImage", "");
            list.add(vo);
        }
        list.sort((x, y) -> Long.compare((Long) x.get("startTime"), (Long) y.get("startTime")));
        return list;
    }

    /** Subscribes the caller to an event (type 0) or cancels its subscription (type 1, the flag it holds). */
    private synchronized Map<String, Object> subscribeEvent(Account a, Map<String, String> p) {
        long id = Long.parseLong(p.get("eventId"));
        if (id < 1 || id > roomEventList.size()) {
            return result(1404, "no such event", null);
        }
        Set<Long> subscribers = eventSubscribers.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        if ("1".equals(p.get("type"))) {
            subscribers.remove(a.uid);
        } else {
            subscribers.add(a.uid);
        }
        return ok(null);
    }

    /** Gives the room of roomUid a tag, as its owner's room settings do. */
    public synchronized void setRoomTag(long roomUid, int tagId) {
        roomOf(roomUid).put("tagId", tagId);
    }

    /** The rooms of a tag (HomeRoom, itemType 1: a room tile), the fullest first. */
    private synchronized List<Map<String, Object>> taggedRooms(String tagId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : rooms) {
            if (String.valueOf(r.get("tagId")).equals(tagId)) {
                Map<String, Object> room = new LinkedHashMap<>(r);
                room.put("itemType", 1);
                list.add(room);
            }
        }
        list.sort((x, y) -> Integer.compare((Integer) y.get("onlineNum"), (Integer) x.get("onlineNum")));
        return list;
    }
    // ---- end of home ----

    // ---- Room games, gifts and events (games) ----

    /** Runs the games' timed steps (the wheel's rounds...) on a thread of its own. */
    private final java.util.concurrent.ScheduledExecutorService gameTimer = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-games");
        t.setDaemon(true);
        return t;
    });

    /** The coins an account holds. */
    public synchronized long coinsOf(long uid) {
        return accountsByUid.get(uid).goldNum;
    }

    /** Takes coins from a's wallet; false (nothing taken) when they don't reach. */
    private boolean charge(Account a, long coins) {
        if (a.goldNum < coins) {
            return false;
        }
        a.goldNum -= coins;
        return true;
    }

    private static Map<String, Object> notEnoughCoins() {
        return result(2103, "not enough coins", null);
    }

    /** A user as the games' member beans read it (LuckyWheelMember, the eggs' and beans' users...). */
    private static Map<String, Object> member(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", a.uid);
        m.put("nick", a.nick);
        m.put("avatar", a.avatar);
        m.put("gender", a.gender);
        m.put("appNoStr", String.valueOf(a.erbanNo));
        m.put("erbanNo", a.erbanNo);
        return m;
    }

    /** A push's payload as the socket listeners read it: the server's time and the data. */
    private static Map<String, Object> pushed(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", System.currentTimeMillis());
        m.put("data", data);
        return m;
    }

    /** The lucky wheel's entry fees, and the shares of the pot: the winner takes WHEEL_WINNER_RATE percent, the rest is the house's. */
    private static final List<Long> WHEEL_FEES = List.of(100L, 500L, 1000L, 5000L);
    private static final int WHEEL_WINNER_RATE = 80;
    private static final int WHEEL_SEATS = 8;
    /** The wheel's countdown before a round and the length of a round's spin (ms). */
    private static final long WHEEL_COUNTDOWN = 3000;
    private static final long WHEEL_ROUND = 7000;
    /** Each room's latest wheel (LuckyWheelInfo), by the room owner's uid. */
    private final Map<Long, Map<String, Object>> wheels = new ConcurrentHashMap<>();
    private long nextWheelId = 1;

    private synchronized Map<String, Object> wheel(String path, Account a, Map<String, String> p) {
        switch (path) {
            case "/turntable/feeList":
                return ok(WHEEL_FEES);
            case "/turntable/config":
                return ok(Map.of("experLevel", "0", "expireTime", "10", "platformRateFee", String.valueOf(100 - WHEEL_WINNER_RATE),
                        "roomRateFee", "0", "winnerRateFee", String.valueOf(WHEEL_WINNER_RATE)));
            case "/turntable/playGame":
                return playWheel(a, Long.parseLong(p.get("roomUid")), Long.parseLong(p.get("commissionFee")), "1".equals(p.get("join")));
            case "/turntable/joinGame":
                return joinWheel(a, Long.parseLong(p.get("roomUid")));
            default:
                break;
        }
        Map<String, Object> w = wheels.get(Long.parseLong(p.get("roomUid")));
        if (w == null) {
            return result(1404, "no lucky wheel in this room", null);
        }
        if (path.equals("/turntable/gameDetail")) {
            return ok(w);
        }
        if (((Number) w.get("createUid")).longValue() != a.uid) {
            return result(1403, "only the wheel's creator may do this", null);
        }
        int status = (Integer) w.get("gameStatus");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> members = (List<Map<String, Object>>) w.get("memberList");
        if (path.equals("/turntable/closeGame")) {
            if (status != 0) {
                return result(1405, "the wheel is not waiting", null);
            }
            // Each member gets its fee back.
            for (Map<String, Object> m : members) {
                accountsByUid.get(((Number) m.get("uid")).longValue()).goldNum += (Long) w.get("commissionFee");
            }
            w.put("gameStatus", -1);
            push.toRoom((Long) w.get("roomUid"), "closeWheel", pushed(w));
            return ok(null);
        }
        if (status != 0 || members.size() < 2) {
            return result(1405, "the wheel needs two members", null);
        }
        startWheel(w);
        return ok(null);
    }

    /** a opens a wheel in roomUid's room at this fee, joining it at once when join is set. */
    private synchronized Map<String, Object> playWheel(Account a, long roomUid, long fee, boolean join) {
        Map<String, Object> old = wheels.get(roomUid);
        if (old != null && ((Integer) old.get("gameStatus") == 0 || (Integer) old.get("gameStatus") == 1)) {
            return result(1405, "a lucky wheel is already running", null);
        }
        if (!WHEEL_FEES.contains(fee)) {
            return result(1400, "no such fee", null);
        }
        if (join && !charge(a, fee)) {
            return notEnoughCoins();
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("id", nextWheelId++);
        w.put("roomUid", roomUid);
        w.put("gameStatus", 0);
        w.put("gameNum", WHEEL_SEATS);
        w.put("commissionFee", fee);
        w.put("feeRate", (100 - WHEEL_WINNER_RATE) / 100.0);
        w.put("createUid", a.uid);
        w.put("createNick", a.nick);
        w.put("createAvatar", a.avatar);
        w.put("createTime", System.currentTimeMillis());
        w.put("memberList", new ArrayList<Map<String, Object>>());
        w.put("joinNum", 0);
        w.put("totalFee", 0L);
        if (join) {
            addWheelMember(w, a);
        }
        wheels.put(roomUid, w);
        push.toRoom(roomUid, "playWheel", pushed(w));
        return ok(w);
    }

    /** a joins the waiting wheel of roomUid's room, paying its fee. */
    private synchronized Map<String, Object> joinWheel(Account a, long roomUid) {
        Map<String, Object> w = wheels.get(roomUid);
        if (w == null || (Integer) w.get("gameStatus") != 0) {
            return result(1405, "no lucky wheel is waiting", null);
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> members = (List<Map<String, Object>>) w.get("memberList");
        if (members.stream().anyMatch(m -> ((Number) m.get("uid")).longValue() == a.uid)) {
            return result(1405, "already joined", null);
        }
        if (members.size() >= WHEEL_SEATS) {
            return result(1405, "the wheel is full", null);
        }
        if (!charge(a, (Long) w.get("commissionFee"))) {
            return notEnoughCoins();
        }
        addWheelMember(w, a);
        push.toRoom(roomUid, "joinWheel", pushed(w));
        return ok(null);
    }

    @SuppressWarnings("unchecked")
    private static void addWheelMember(Map<String, Object> w, Account a) {
        List<Map<String, Object>> members = (List<Map<String, Object>>) w.get("memberList");
        Map<String, Object> m = member(a);
        m.put("roomUid", w.get("roomUid"));
        members.add(m);
        w.put("joinNum", members.size());
        w.put("totalFee", (Long) w.get("totalFee") + (Long) w.get("commissionFee"));
    }

    /**
     * Spins the wheel: one member is out each round, in the order they joined, until one is left,
     * who wins WHEEL_WINNER_RATE percent of the pot. Each round is pushed (runWheel) a round's
     * length after the one before; overWheel follows the last, when the winner is paid.
     */
    @SuppressWarnings("unchecked")
    private void startWheel(Map<String, Object> w) {
        w.put("gameStatus", 1);
        List<Map<String, Object>> left = new ArrayList<>((List<Map<String, Object>>) w.get("memberList"));
        Map<String, Object> winner = left.get(left.size() - 1);
        long prize = (Long) w.get("totalFee") * WHEEL_WINNER_RATE / 100;
        winner.put("winGold", prize);
        long start = System.currentTimeMillis();
        int rounds = left.size() - 1;
        for (int i = 0; i < rounds; i++) {
            Map<String, Object> lost = left.remove(0);
            Map<String, Object> round = new LinkedHashMap<>(w);
            round.put("memberList", new ArrayList<>(left));
            round.put("lostUser", lost);
            round.put("roundNum", i + 1);
            round.put("needCountDown", i == 0);
            long at = start + i * WHEEL_ROUND;
            round.put("countDownTime", i == 0 ? at + WHEEL_COUNTDOWN : at);
            round.put("animationTime", (i == 0 ? at + WHEEL_COUNTDOWN : at) + WHEEL_ROUND - 2000);
            if (left.size() == 1) {
                round.put("winnerUser", winner);
            }
            gameTimer.schedule(() -> {
                synchronized (this) {
                    w.putAll(round);
                }
                push.toRoom((Long) w.get("roomUid"), "runWheel", pushed(round));
            }, i * WHEEL_ROUND, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        gameTimer.schedule(() -> {
            synchronized (this) {
                accountsByUid.get(((Number) winner.get("uid")).longValue()).goldNum += prize;
                w.put("gameStatus", 2);
                w.put("winnerUser", winner);
            }
            push.toRoom((Long) w.get("roomUid"), "overWheel", pushed(w));
        }, rounds * WHEEL_ROUND + WHEEL_COUNTDOWN, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The account uid joins the waiting wheel of roomUid's room, as its joinGame call does; the answer's code. */
    public int joinWheel(long uid, long roomUid) {
        return (Integer) joinWheel(accountsByUid.get(uid), roomUid).get("code");
    }

    /** The account uid opens a wheel in roomUid's room at this fee and joins it, as its playGame call does; the answer's code. */
    public int playWheel(long uid, long roomUid, long fee) {
        return (Integer) playWheel(accountsByUid.get(uid), roomUid, fee, true).get("code");
    }

    /** Each room's event now (by the room owner's uid): its id. */
    private final Map<Long, Long> roomEventIds = new ConcurrentHashMap<>();

    /** Holds an event in the room of roomUid, as the operators schedule one. */
    public void setRoomEvent(long roomUid, long eventId) {
        roomEventIds.put(roomUid, eventId);
    }

    /** The treasure box's six levels: the coins of gifts that open each; an open box may be claimed for OPEN seconds. */
    private static final long[] BOX_VALUES = {100, 300, 600, 1000, 2000, 5000};
    private static final long BOX_OPEN_SECONDS = 10;
    /** Each room's box (by the room owner's uid): level, value, who gave how much; and the boxes opened (boxDate -> the box) with who claimed them. */
    private final Map<Long, Map<String, Object>> roomBoxes = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private Map<String, Object> roomBox(long roomUid) {
        return roomBoxes.computeIfAbsent(roomUid, k -> {
            Map<String, Object> b = new ConcurrentHashMap<>();
            b.put("level", 1);
            b.put("value", 0L);
            b.put("energy", new ConcurrentHashMap<Long, Long>());
            b.put("opened", new ConcurrentHashMap<String, Map<String, Object>>());
            return b;
        });
    }

    /** What a box of this level pays: the top giver (winnerType 1) a fifth of its value, every other claimer (2) a tenth, in coins. */
    private static List<Map<String, Object>> boxPrizes(int level) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int winnerType = 1; winnerType <= 2; winnerType++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("prizeId", level * 10 + winnerType);
            m.put("prizeType", "gold");
            m.put("type", 2);
            m.put("value", BOX_VALUES[level - 1] / (winnerType == 1 ? 5 : 10));
            m.put("winnerType", winnerType);
            m.put("winnerTypeName", winnerType == 1 ? "Top 1" : "");
            m.put("seqNo", winnerType);
            m.put("prizeImgUrl", "");
            list.add(m);
        }
        return list;
    }

    /** a gave coins' worth of gifts in the room of roomUid: the box fills, and opens (pushed) when its level's value is reached. */
    @SuppressWarnings("unchecked")
    private void fillRoomBox(String roomUidText, Account a, long coins) {
        if (roomUidText == null || roomOf(Long.parseLong(roomUidText)) == null) {
            return;
        }
        long roomUid = Long.parseLong(roomUidText);
        Map<String, Object> box = roomBox(roomUid);
        int level = (Integer) box.get("level");
        Map<Long, Long> energy = (Map<Long, Long>) box.get("energy");
        energy.merge(a.uid, coins, Long::sum);
        long value = (Long) box.get("value") + coins;
        Object roomId = roomOf(roomUid).get("roomId");
        if (value >= BOX_VALUES[level - 1]) {
            long now = System.currentTimeMillis();
            long top = energy.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            Map<String, Object> open = new LinkedHashMap<>();
            open.put("messId", UUID.randomUUID().toString());
            open.put("messTime", now);
            open.put("roomUid", roomUid);
            open.put("roomId", roomId);
            open.put("boxLevel", level);
            open.put("boxDate", String.valueOf(now));
            open.put("openDuration", BOX_OPEN_SECONDS);
            open.put("lastStrawUid", a.uid);
            open.put("lastStrawUidAvatar", a.avatar);
            open.put("topEnergyUid", top);
            open.put("energyUids", new ArrayList<>(energy.keySet()));
            Map<String, Object> opened = new LinkedHashMap<>(open);
            opened.put("energy", new LinkedHashMap<>(energy));
            opened.put("claimed", ConcurrentHashMap.newKeySet());
            ((Map<String, Map<String, Object>>) box.get("opened")).put(level + ":" + now, opened);
            // The next level starts empty; after the sixth the box starts again at the first.
            box.put("level", level % BOX_VALUES.length + 1);
            energy.clear();
            value = 0;
            push.toRoom(roomUid, "roomBoxOpen", pushed(open));
        }
        box.put("value", value);
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("roomId", roomId);
        update.put("roomUid", roomUid);
        update.put("curBoxLevel", box.get("level"));
        update.put("curBoxValue", value);
        update.put("curBoxMaxValue", BOX_VALUES[(Integer) box.get("level") - 1]);
        update.put("boxStatus", 0);
        update.put("timestamps", System.currentTimeMillis());
        push.toRoom(roomUid, "roomBoxExpr", pushed(update));
    }

    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> roomBox(String path, Account a, Map<String, String> p) {
        long roomUid = Long.parseLong(p.get("roomUid"));
        Map<String, Object> box = roomBox(roomUid);
        int level = (Integer) box.get("level");
        Map<String, Map<String, Object>> opened = (Map<String, Map<String, Object>>) box.get("opened");
        if (path.endsWith("queryBoxReward")) {
            Map<String, Object> open = opened.get(p.get("boxLevel") + ":" + p.get("boxDate"));
            if (open == null || System.currentTimeMillis() - (Long) open.get("messTime") > (BOX_OPEN_SECONDS + 12) * 1000) {
                return result(1405, "the box is closed", null);
            }
            if (!((Set<Long>) open.get("claimed")).add(a.uid)) {
                return result(1405, "already received", null);
            }
            Map<String, Object> prize = boxPrizes((Integer) open.get("boxLevel")).get(a.uid == (Long) open.get("topEnergyUid") ? 0 : 1);
            a.goldNum += ((Number) prize.get("value")).longValue();
            return ok(List.of(prize));
        }
        int asked = path.endsWith("queryRoomBoxItem") ? Integer.parseInt(p.get("boxLevel")) : level;
        Map<String, Object> lastOpen = null;
        for (Map<String, Object> o : opened.values()) {
            if ((Integer) o.get("boxLevel") == asked && (lastOpen == null || (Long) o.get("messTime") > (Long) lastOpen.get("messTime"))) {
                lastOpen = o;
            }
        }
        if (path.endsWith("queryRoomBoxItem")) {
            // An opened level shows who gave most to it; the others their prizes and progress.
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("openFlag", asked != level && lastOpen != null);
            item.put("curBoxValue", asked == level ? box.get("value") : 0);
            item.put("curBoxMaxValue", BOX_VALUES[asked - 1]);
            item.put("prizeList", boxPrizes(asked));
            List<Map<String, Object>> rank = new ArrayList<>();
            if (lastOpen != null) {
                List<Map.Entry<Long, Long>> given = new ArrayList<>(((Map<Long, Long>) lastOpen.get("energy")).entrySet());
                given.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
                for (Map.Entry<Long, Long> e : given) {
                    Map<String, Object> row = member(accountsByUid.get(e.getKey()));
                    row.put("rank", rank.size() + 1);
                    row.put("total", e.getValue());
                    rank.add(row);
                }
            }
            item.put("rankList", rank);
            return ok(item);
        }
        List<Map<String, Object>> boxList = new ArrayList<>();
        for (int l = 1; l <= BOX_VALUES.length; l++) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("boxLevel", l);
            b.put("boxValue", BOX_VALUES[l - 1]);
            b.put("openFlag", l < level);
            b.put("openUrl", "");
            b.put("unOpenUrl", "");
            b.put("progressColor", "#FFED24");
            boxList.add(b);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("curBoxLevel", level);
        info.put("boxStatus", 0);
        info.put("curBoxValue", box.get("value"));
        info.put("curBoxMaxValue", BOX_VALUES[level - 1]);
        info.put("boxList", boxList);
        info.put("boxPrizeList", boxPrizes(level));
        return ok(info);
    }

    /** The free-gift missions: how long each runs (seconds) and the gift it pays; finishing all pays the crown. */
    private long[] missionSeconds = {60, 180, 300};
    private static final int[] MISSION_PRIZES = {9101, 9102, 9103};
    private static final int MISSIONS_DONE_PRIZE = 9104;
    /** Each user's missions today: the day, and each mission's end (ms; 0 not started), the last one paid. */
    private final Map<Long, long[]> missionEnds = new ConcurrentHashMap<>();
    private final Map<Long, LocalDate> missionDays = new ConcurrentHashMap<>();
    private final Map<Long, Integer> missionsPaid = new ConcurrentHashMap<>();

    /** Sets how long each free-gift mission runs, in seconds (as the operators configure them). */
    public synchronized void setFreeGiftMissions(long... seconds) {
        missionSeconds = seconds.clone();
    }

    /** A mission as FreeGiftMission reads it: 1 finished, 2 running (until endFinishTime), 0 waiting. */
    private Map<String, Object> mission(int i, int status, long end) {
        Map<String, Object> prize = prizeOf(i < 0 ? MISSIONS_DONE_PRIZE : MISSION_PRIZES[i], 1);
        prize.put("prizeHideUrl", "");
        prize.put("prizeType", "gift");
        prize.put("day", 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("missionId", i + 1);
        m.put("finishStatus", status);
        m.put("endFinishTime", end);
        m.put("prizeInfo", prize);
        m.put("prizeInfoList", List.of(prize));
        return m;
    }

    /**
     * The caller's missions today: the first starts when it first asks (in a room); each one that
     * has run its time is paid into the backpack and the next one starts. A new day starts the
     * chain again, which the stand-in pushes (resetRoomDurationMission) when the day turns.
     */
    private synchronized Map<String, Object> freeGiftMissions(String path, Account a) {
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now();
        if (!today.equals(missionDays.get(a.uid))) {
            missionDays.put(a.uid, today);
            missionEnds.put(a.uid, new long[MISSION_PRIZES.length]);
            missionsPaid.put(a.uid, 0);
            long untilTomorrow = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - now;
            gameTimer.schedule(() -> {
                Map<String, Object> reset = new LinkedHashMap<>();
                synchronized (this) {
                    missionDays.remove(a.uid);
                    reset.put("missionInfo", freeGiftMissions("/room/mission/duration/find/inprogress", a).get("data"));
                }
                reset.put("messageTime", System.currentTimeMillis());
                push.toUser(a.uid, "resetRoomDurationMission", reset);
            }, untilTomorrow, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        long[] ends = missionEnds.get(a.uid);
        int paid = missionsPaid.get(a.uid);
        while (paid < ends.length && ends[paid] > 0 && ends[paid] <= now) {
            addToBackpack(a.uid, MISSION_PRIZES[paid], 1);
            paid++;
            if (paid == ends.length) {
                addToBackpack(a.uid, MISSIONS_DONE_PRIZE, 1);
            }
        }
        missionsPaid.put(a.uid, paid);
        if (paid < ends.length && ends[paid] == 0) {
            ends[paid] = now + missionSeconds[Math.min(paid, missionSeconds.length - 1)] * 1000;
        }
        List<Map<String, Object>> missions = new ArrayList<>();
        for (int i = 0; i < ends.length; i++) {
            missions.add(mission(i, i < paid ? 1 : ends[i] > 0 ? 2 : 0, ends[i]));
        }
        if (path.endsWith("inprogress")) {
            return ok(paid < ends.length ? missions.get(paid) : Map.of("finishStatus", -1));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("missions", missions);
        d.put("allFinishMission", mission(-1, paid == ends.length ? 1 : 0, 0));
        return ok(d);
    }

    /** The lucky gifts (types 20 and 27): a tenth of what they cost goes to the pool; the best win is this multiple. */
    private static final long LUCKY_TOP_MULTIPLE = 1000;
    private long luckyPool;

    /** The lucky bags' choices: coins, share counts, minutes before they open; the gifts a bag may hold. A bag lasts BAG_MINUTES once open. */
    private static final List<String> BAG_COINS = List.of("100", "500", "1000");
    private static final List<String> BAG_SHARES = List.of("5", "10", "20");
    private static final List<String> BAG_DELAYS = List.of("0", "1", "3");
    private static final int[] BAG_GIFTS = {9102, 9103};
    private static final long BAG_MINUTES = 3;
    /** Every bag (LuckyBagInfo) by id, its shares left (coins, or 1 a gift), who grabbed what, and whether it is over. */
    private final Map<String, Map<String, Object>> bags = new LinkedHashMap<>();
    private final Map<String, List<Long>> bagShares = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, Long>> bagGrabs = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> luckyBag(String path, Account a, Map<String, String> p) {
        switch (path) {
            case "/redpacket/config": {
                List<Map<String, Object>> giftList = new ArrayList<>();
                for (int id : BAG_GIFTS) {
                    giftList.add(Map.of("giftId", id, "goldNum", giftById(id).get("goldPrice"), "picUrl", giftById(id).get("giftUrl")));
                }
                return ok(Map.of("redpackCoinList", BAG_COINS, "redpackNumList", BAG_SHARES, "countDownList", BAG_DELAYS, "giftList", giftList));
            }
            case "/redpacket/sendRedPack":
                return sendLuckyBag(a, p);
            case "/redpacket/redPackList": {
                List<Map<String, Object>> open = new ArrayList<>();
                for (Map<String, Object> bag : bags.values()) {
                    if (String.valueOf(bag.get("roomUid")).equals(p.get("roomUid")) && !Boolean.TRUE.equals(bag.get("over"))) {
                        open.add(bagInfo(bag));
                    }
                }
                return ok(open);
            }
            case "/redpacket/receive":
                return grabLuckyBag(a, p.get("redPacketId"));
            case "/redpacket/detail": {
                List<Map<String, Object>> grabs = new ArrayList<>();
                Map<String, Object> bag = bags.get(p.get("redPacketId"));
                if (bag != null) {
                    bagGrabs.get(p.get("redPacketId")).forEach((uid, got) -> grabs.add(bagRecord(bag, accountsByUid.get(uid), got)));
                }
                return ok(grabs);
            }
            default: {
                // Records: 1 the room's bags, 2 the caller's grabs, 3 the bags it sent; newest first.
                List<Map<String, Object>> records = new ArrayList<>();
                for (Map<String, Object> bag : bags.values()) {
                    String id = (String) bag.get("redPacketId");
                    if ("1".equals(p.get("type")) && String.valueOf(bag.get("roomUid")).equals(p.get("roomUid"))
                            || "3".equals(p.get("type")) && (Long) bag.get("uid") == a.uid) {
                        records.add(0, bagRecord(bag, accountsByUid.get((Long) bag.get("uid")), (Long) bag.get("total")));
                    } else if ("2".equals(p.get("type")) && bagGrabs.get(id).containsKey(a.uid)) {
                        records.add(0, bagRecord(bag, a, bagGrabs.get(id).get(a.uid)));
                    }
                }
                return ok(records);
            }
        }
    }

    /** A bag as LuckyBagInfo reads it. */
    private static Map<String, Object> bagInfo(Map<String, Object> bag) {
        Map<String, Object> info = new LinkedHashMap<>(bag);
        info.remove("over");
        info.remove("total");
        return info;
    }

    /** A bag's row in the records (LuckyBagRecord): who, and gold, the coins (or gifts) they sent or got. */
    private Map<String, Object> bagRecord(Map<String, Object> bag, Account who, long gold) {
        Map<String, Object> r = bagInfo(bag);
        r.putAll(member(who));
        r.put("gold", gold);
        Map<String, Object> room = roomOf((Long) bag.get("roomUid"));
        r.put("roomAppNoStr", room == null ? "" : String.valueOf(room.get("erbanNo")));
        r.put("roomErbanNo", room == null ? 0 : room.get("erbanNo"));
        return r;
    }

    /**
     * a sends a bag in roomUid's room: type 1 money coins in number shares (drawn at random, each at
     * least one coin), type 2 number of the gift giftKeyId, one a share; paid at once (2103 when the
     * coins don't reach), pushed to the room, open after delayIndex minutes, and what is left when it
     * ends goes back to a (redPacketExpire pushed).
     */
    private Map<String, Object> sendLuckyBag(Account a, Map<String, String> p) {
        boolean gifts = "2".equals(p.get("type"));
        int number = Integer.parseInt(p.get("number"));
        long roomUid = Long.parseLong(p.get("roomUid"));
        Map<String, Object> gift = gifts ? giftById(Integer.parseInt(p.get("giftKeyId"))) : null;
        if (gifts && gift == null || !BAG_SHARES.contains(p.get("number")) || !BAG_DELAYS.contains(p.get("delayIndex"))
                || !gifts && !BAG_COINS.contains(p.get("money"))) {
            return result(1400, "no such lucky bag", null);
        }
        long money = gifts ? 0 : Long.parseLong(p.get("money"));
        long cost = gifts ? ((Number) gift.get("goldPrice")).longValue() * number : money;
        if (!charge(a, cost)) {
            return notEnoughCoins();
        }
        String id = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        Map<String, Object> bag = new LinkedHashMap<>(member(a));
        bag.put("redPacketId", id);
        bag.put("type", gifts ? 2 : 1);
        bag.put("amount", money);
        bag.put("num", number);
        bag.put("blessingWord", "");
        bag.put("startTime", now + Long.parseLong(p.get("delayIndex")) * 60_000);
        bag.put("roomUid", roomUid);
        bag.put("giftId", gifts ? gift.get("giftId") : 0);
        bag.put("giftGold", gifts ? gift.get("goldPrice") : 0);
        bag.put("giftNum", gifts ? number : 0);
        bag.put("giftUrl", gifts ? gift.get("giftUrl") : "");
        bag.put("total", gifts ? (long) number : money);
        List<Long> shares = new ArrayList<>();
        long left = money;
        for (int i = number; i > 0; i--) {
            long share = gifts ? 1 : i == 1 ? left : Math.min(left - (i - 1), 1 + gameRandom.nextInt((int) Math.max(1, 2 * left / i)));
            shares.add(share);
            left -= share;
        }
        bags.put(id, bag);
        bagShares.put(id, shares);
        bagGrabs.put(id, new LinkedHashMap<>());
        push.toRoom(roomUid, gifts ? "sendGiftRedPacket" : "sendRedPacket", pushed(bagInfo(bag)));
        gameTimer.schedule(() -> {
            synchronized (this) {
                bag.put("over", true);
                long back = 0;
                for (long share : bagShares.get(id)) {
                    back += gifts ? share * ((Number) gift.get("goldPrice")).longValue() : share;
                }
                bagShares.get(id).clear();
                a.goldNum += back;
            }
            push.toRoom(roomUid, "redPacketExpire", pushed(bagInfo(bag)));
        }, (Long) bag.get("startTime") - now + BAG_MINUTES * 60_000, java.util.concurrent.TimeUnit.MILLISECONDS);
        return ok(bagInfo(bag));
    }

    /** a grabs a share of a bag once it is open: coins to its wallet, a gift to its backpack (23001 none left or had one, 23004 over). */
    private Map<String, Object> grabLuckyBag(Account a, String id) {
        Map<String, Object> bag = bags.get(id);
        if (bag == null || Boolean.TRUE.equals(bag.get("over"))) {
            return result(23004, "the lucky bag is over", null);
        }
        if (System.currentTimeMillis() < (Long) bag.get("startTime")) {
            return result(23002, "the lucky bag is not open yet", null);
        }
        Map<Long, Long> grabs = bagGrabs.get(id);
        List<Long> shares = bagShares.get(id);
        if (grabs.containsKey(a.uid) || shares.isEmpty()) {
            return result(23001, "no share left for you", null);
        }
        long share = shares.remove(0);
        grabs.put(a.uid, share);
        boolean gifts = (Integer) bag.get("type") == 2;
        if (gifts) {
            addToBackpack(a.uid, ((Number) bag.get("giftId")).intValue(), 1);
        } else {
            a.goldNum += share;
        }
        Map<String, Object> r = new LinkedHashMap<>(bagInfo(bag));
        r.put("gold", gifts ? 0 : share);
        r.put("giftNum", gifts ? 1 : 0);
        List<Map<String, Object>> receivers = new ArrayList<>();
        grabs.forEach((uid, got) -> {
            Map<String, Object> m = member(accountsByUid.get(uid));
            m.put("type", bag.get("type"));
            m.put("gold", gifts ? 0 : got);
            m.put("giftNum", gifts ? 1 : 0);
            m.put("giftUrl", bag.get("giftUrl"));
            receivers.add(m);
        });
        r.put("receiveList", receivers);
        return ok(r);
    }

    /** The room's games (RoomGameInfo): the PK modes, or the games grid (smash eggs, plant beans). */
    private List<Map<String, Object>> roomGames(boolean pk) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] games = pk ? new String[][]{{"team_pk", "Team PK", ""}, {"room_cross_pk", "Cross-room PK", ""}}
                : new String[][]{{"crazy_egg", "Smash eggs", "audioRoom/crazyEgg"}, {"plant_bean", "Plant beans", "audioRoom/beanPlanting"}};
        for (String[] g : games) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gameId", g[0]);
            m.put("gameName", g[1]);
            m.put("gameUri", g[2]);
            m.put("gameIcon", gameIcon(g[0]));
            m.put("gameStatus", 0);
            list.add(m);
        }
        return list;
    }

    /** The prize gifts of the lottery games (type 3, the backpack's own gifts): id, name, price in coins. */
    {
        addGift(9101, "Rose", 3, 5);
        addGift(9102, "Heart", 3, 20);
        addGift(9103, "Ring", 3, 100);
        addGift(9104, "Crown", 3, 500);
        addGift(9105, "Castle", 3, 2000);
    }

    /** The lottery games (egg1 the silver egg, egg2 the golden egg, bean the beans): the price of one draw and the prize table, {gift id, weight}. */
    private static final Map<String, Long> LOTTERY_PRICE = Map.of("egg1", 20L, "egg2", 100L, "bean", 20L);
    private static final Map<String, int[][]> LOTTERY_TABLE = Map.of(
            "egg1", new int[][]{{9101, 60}, {9102, 30}, {9103, 9}, {9104, 1}},
            "egg2", new int[][]{{9102, 55}, {9103, 33}, {9104, 10}, {9105, 2}},
            "bean", new int[][]{{9101, 50}, {9102, 35}, {9103, 13}, {9104, 2}});
    /** How many draws each lotteryRule makes. */
    private static final Map<String, Integer> LOTTERY_TIMES = Map.of("one", 1, "ten", 10, "fifty", 50, "hundred", 100);
    /** A prize this dear or dearer is pushed to every user (and a bean's to its room). */
    private static final long LOTTERY_BANNER_PRICE = 500;
    /** The beans' achievements: {draws, prize gift id}; reaching the draws pays the gift once. */
    private static final int[][] BEAN_ACHIEVEMENTS = {{10, 9102}, {50, 9103}, {100, 9104}, {500, 9105}};
    /** The games' draws come from one seeded generator, so a run's prizes repeat. */
    private final java.util.Random gameRandom = new java.util.Random(15);
    /** By game: each user's records (newest first), prize value won and number of draws; each room's latest prizes (newest first). */
    private final Map<String, Map<Long, List<Map<String, Object>>>> lotteryRecords = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, Long>> lotteryWon = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, Integer>> lotteryDraws = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, List<Map<String, Object>>>> lotteryRecent = new ConcurrentHashMap<>();
    /** Each user's backpack: gift id -> how many. */
    private final Map<Long, Map<Integer, Integer>> backpacks = new ConcurrentHashMap<>();

    private Map<String, Object> giftById(int giftId) {
        for (Map<String, Object> g : gifts) {
            if (((Number) g.get("giftId")).intValue() == giftId) {
                return g;
            }
        }
        return null;
    }

    /** A prize as the prize beans read it (CrazyEggPrizeInfo, PlantbeanPrizeInfo, the records...), num of them. */
    private Map<String, Object> prizeOf(int giftId, int num) {
        Map<String, Object> g = giftById(giftId);
        long price = ((Number) g.get("goldPrice")).longValue();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("prizeId", giftId);
        m.put("prizeName", g.get("giftName"));
        m.put("prizeNum", num);
        m.put("prizeType", 1);
        m.put("goldPrice", price);
        m.put("prizeTotalPrice", price * num);
        m.put("totalValue", price * num);
        m.put("prizeImgUrl", g.get("giftUrl"));
        m.put("imgUrl", g.get("giftUrl"));
        return m;
    }

    private void addToBackpack(long uid, int giftId, int num) {
        backpacks.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).merge(giftId, num, Integer::sum);
    }

    private synchronized Map<String, Object> lottery(String path, Account a, Map<String, String> p) {
        String game = path.startsWith("/egg/") ? "egg" + p.getOrDefault("type", "1") : "bean";
        if (!LOTTERY_TABLE.containsKey(game)) {
            return result(1400, "no such egg", null);
        }
        switch (path) {
            case "/egg/smashEgg":
            case "/lottery/plantBean":
                return draw(a, game, p.get("lotteryRule"), Long.parseLong(p.get("roomUid")));
            case "/egg/getRecentPrizes":
                return ok(lotteryRecent.computeIfAbsent(game, k -> new ConcurrentHashMap<>())
                        .getOrDefault(Long.parseLong(p.get("roomUid")), new ArrayList<>()));
            case "/egg/recordList":
            case "/lottery/beanRecordList":
                return ok(page(lotteryRecords.computeIfAbsent(game, k -> new ConcurrentHashMap<>()).getOrDefault(a.uid, new ArrayList<>()), p));
            case "/egg/rewardList":
            case "/lottery/rewardList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int[] row : LOTTERY_TABLE.get(game)) {
                    list.add(prizeOf(row[0], 1));
                }
                return ok(list);
            }
            case "/egg/rank":
            case "/lottery/beanRank": {
                // One board for every cycle (day, week...): the stand-in keeps no history.
                List<Map.Entry<Long, Long>> won = new ArrayList<>(lotteryWon.computeIfAbsent(game, k -> new ConcurrentHashMap<>()).entrySet());
                won.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map.Entry<Long, Long> e : won) {
                    Map<String, Object> m = member(accountsByUid.get(e.getKey()));
                    m.put("rank", rows.size() + 1);
                    m.put("totalNum", e.getValue());
                    rows.add(m);
                }
                return ok(Map.of("rankVoList", rows));
            }
            default: {
                // The beans' achievements: the caller's draws, the tiers and the highest one reached.
                int draws = lotteryDraws.computeIfAbsent(game, k -> new ConcurrentHashMap<>()).getOrDefault(a.uid, 0);
                List<Map<String, Object>> tiers = new ArrayList<>();
                Map<String, Object> reached = null;
                for (int[] tier : BEAN_ACHIEVEMENTS) {
                    Map<String, Object> t = prizeOf(tier[1], 1);
                    t.put("prizeOtherInfo", tier[0]);
                    t.put("prizeType", "1");
                    t.put("day", 0);
                    tiers.add(t);
                    if (draws >= tier[0]) {
                        reached = t;
                    }
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("totalTimes", draws);
                d.put("activityPrizeList", tiers);
                d.put("activityPrizeVo", reached);
                return ok(d);
            }
        }
    }

    /**
     * a draws from game's prize table as many times as rule says, in roomUid's room: the draws are
     * paid in coins first (2103 when they don't reach), the prizes go to a's backpack, its records
     * and the boards, the room's latest prizes, and the dear ones are pushed.
     */
    private Map<String, Object> draw(Account a, String game, String rule, long roomUid) {
        Integer times = LOTTERY_TIMES.get(rule);
        if (times == null) {
            return result(1400, "no such rule", null);
        }
        if (!charge(a, LOTTERY_PRICE.get(game) * times)) {
            return notEnoughCoins();
        }
        int[][] table = LOTTERY_TABLE.get(game);
        int weights = 0;
        for (int[] row : table) {
            weights += row[1];
        }
        Map<Integer, Integer> won = new LinkedHashMap<>();
        for (int i = 0; i < times; i++) {
            int r = gameRandom.nextInt(weights);
            int k = 0;
            while (r >= table[k][1]) {
                r -= table[k++][1];
            }
            won.merge(table[k][0], 1, Integer::sum);
        }
        List<Map<String, Object>> prizes = new ArrayList<>();
        long total = 0;
        List<Map<String, Object>> records = lotteryRecords.computeIfAbsent(game, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(a.uid, k -> Collections.synchronizedList(new ArrayList<>()));
        List<Map<String, Object>> recent = lotteryRecent.computeIfAbsent(game, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(roomUid, k -> Collections.synchronizedList(new ArrayList<>()));
        for (Map.Entry<Integer, Integer> e : won.entrySet()) {
            Map<String, Object> prize = prizeOf(e.getKey(), e.getValue());
            prizes.add(prize);
            total += (Long) prize.get("totalValue");
            addToBackpack(a.uid, e.getKey(), e.getValue());
            Map<String, Object> record = new LinkedHashMap<>(prize);
            record.put("createTime", System.currentTimeMillis());
            records.add(0, record);
            Map<String, Object> barrage = new LinkedHashMap<>(prize);
            barrage.putAll(member(a));
            recent.add(0, barrage);
            if ((Long) prize.get("goldPrice") >= LOTTERY_BANNER_PRICE) {
                Map<String, Object> banner = new LinkedHashMap<>(member(a));
                banner.put("giftId", e.getKey());
                banner.put("giftGold", prize.get("goldPrice"));
                banner.put("prizeImgUrl", prize.get("prizeImgUrl"));
                banner.put("roomUid", roomUid);
                banner.put("type", game.equals("egg2") ? 2 : 1);
                if (game.equals("bean")) {
                    push.toRoom(roomUid, "roomPlantBean", pushed(banner));
                    push.toAll("broadcastPlantBean", pushed(banner));
                } else {
                    push.toAll("broadcastSmashEgg", pushed(banner));
                }
            }
        }
        while (recent.size() > 20) {
            recent.remove(recent.size() - 1);
        }
        lotteryWon.computeIfAbsent(game, k -> new ConcurrentHashMap<>()).merge(a.uid, total, Long::sum);
        Map<Long, Integer> draws = lotteryDraws.computeIfAbsent(game, k -> new ConcurrentHashMap<>());
        int before = draws.getOrDefault(a.uid, 0);
        draws.merge(a.uid, times, Integer::sum);
        for (int[] tier : BEAN_ACHIEVEMENTS) {
            if (game.equals("bean") && before < tier[0] && before + times >= tier[0]) {
                addToBackpack(a.uid, tier[1], 1);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("prizeItemList", prizes);
        d.put("leftGold", a.goldNum);
        d.put("totalGold", total);
        return ok(d);
    }

    /** Takes num of a gift from uid's backpack; false (nothing taken) when it holds fewer. */
    private boolean takeFromBackpack(long uid, int giftId, int num) {
        Map<Integer, Integer> pack = backpacks.getOrDefault(uid, Map.of());
        if (pack.getOrDefault(giftId, 0) < num) {
            return false;
        }
        pack.merge(giftId, -num, Integer::sum);
        pack.remove(giftId, 0);
        return true;
    }

    /** The caller's backpack as the gift panel reads it (GiftInfo, with how many it holds). */
    private synchronized Map<String, Object> backpack(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : new java.util.TreeMap<>(backpacks.getOrDefault(a.uid, Map.of())).entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>(giftById(e.getKey()));
            g.put("userGiftPurseNum", e.getValue());
            list.add(g);
        }
        return ok(list);
    }

    /** Puts num of a gift in uid's backpack, as a prize or the operators would. */
    public synchronized void giveToBackpack(long uid, int giftId, int num) {
        addToBackpack(uid, giftId, num);
    }

    /** How many of a gift an account holds in its backpack. */
    public synchronized int backpackNum(long uid, int giftId) {
        return backpacks.getOrDefault(uid, Map.of()).getOrDefault(giftId, 0);
    }

    /** A game's icon: a plain picture of a colour, served under /files/. */
    private String gameIcon(String gameId) {
        int[] colours = {0xE53935, 0x1E88E5, 0x43A047, 0xFB8C00};
        files.computeIfAbsent("game-" + gameId + ".png", k -> png(colours[Math.floorMod(gameId.hashCode(), colours.length)]));
        return url() + "/files/game-" + gameId + ".png";
    }

    /**
     * The interactive games: {id, name, rule}. Their pages and the game server that plays them can't be had: a game's
     * url is a plain page of the stand-in's, /front/{id}/index.html, that names the game.
     */
    private static final String[][] INTERACTIVE_GAMES = {{"ludo", "Ludo", "Two to four players; each pays the entry fee, the first to bring all pieces home wins the pot."}};
    /** The game each room plays now (by owner uid: game id, start time) and each room's games, newest first. */
    private final Map<Long, Map<String, Object>> roomInteractiveGames = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> interactiveRecords = new ConcurrentHashMap<>();

    private synchronized Map<String, Object> interactiveGame(String path, Account a, Map<String, String> p) {
        switch (path) {
            case "/interactive/game/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] g : INTERACTIVE_GAMES) {
                    list.add(interactiveGameInfo(g));
                }
                return ok(list);
            }
            case "/interactive/game/room/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                roomInteractiveGames.forEach((roomUid, playing) -> {
                    Map<String, Object> room = roomOf(roomUid);
                    if (room != null && playing.get("gameId").equals(p.get("gameId"))) {
                        Map<String, Object> r = new LinkedHashMap<>(playing);
                        r.put("roomUid", roomUid);
                        r.put("title", room.get("title"));
                        r.put("frontCover", room.get("frontCover"));
                        r.put("appNoStr", String.valueOf(room.get("erbanNo")));
                        r.put("currentRoom", String.valueOf(roomUid).equals(p.get("currentRoomUid")));
                        list.add(r);
                    }
                });
                return ok(page(list, p));
            }
            case "/interactive/game/record": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : interactiveRecords.getOrDefault(Long.parseLong(p.get("roomUid")), List.of())) {
                    if (r.get("gameId").equals(p.get("gameId"))) {
                        list.add(r);
                    }
                }
                return ok(list);
            }
            case "/interactive/game/rule": {
                String[] g = interactiveGameById(p.get("gameId"));
                return g == null ? result(1400, "no such game", null) : ok(Map.of("gameRule", g[2]));
            }
            default: {
                // Only the room's owner starts a game, one at a time; the room is told, and the game is recorded.
                long roomUid = Long.parseLong(p.get("roomUid"));
                String[] g = interactiveGameById(p.get("gameId"));
                if (g == null || roomOf(roomUid) == null) {
                    return result(1400, "no such game", null);
                }
                if (roomUid != a.uid) {
                    return result(1403, "only the room's owner can start a game", null);
                }
                if (roomInteractiveGames.containsKey(roomUid)) {
                    return result(1409, "a game is already being played", null);
                }
                Map<String, Object> playing = interactiveGameInfo(g);
                playing.put("startTime", System.currentTimeMillis());
                roomInteractiveGames.put(roomUid, playing);
                Map<String, Object> room = roomOf(roomUid);
                room.put("hasInteractiveGame", true);
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("createTime", playing.get("startTime"));
                record.put("gameId", g[0]);
                record.put("joinGoldNum", 0);
                record.put("userList", List.of(Map.of("uid", a.uid, "avatar", a.avatar == null ? "" : a.avatar, "vipLevel", 0, "isWinner", false)));
                interactiveRecords.computeIfAbsent(roomUid, k -> new ArrayList<>()).add(0, record);
                Map<String, Object> event = new LinkedHashMap<>(playing);
                event.put("roomUid", roomUid);
                event.put("messageTime", System.currentTimeMillis());
                push.toRoom(roomUid, "interactiveGameStartEvent", event);
                return ok(null);
            }
        }
    }

    private static String[] interactiveGameById(String gameId) {
        for (String[] g : INTERACTIVE_GAMES) {
            if (g[0].equals(gameId)) {
                return g;
            }
        }
        return null;
    }

    /** A game as InteractiveGameInfo reads it. */
    private Map<String, Object> interactiveGameInfo(String[] g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gameId", g[0]);
        m.put("gameName", g[1]);
        m.put("gameIcon", gameIcon(g[0]));
        m.put("gameUrl", url() + "/front/" + g[0] + "/index.html");
        m.put("gameBackgroundUrl", "");
        m.put("coverIcon1", "");
        m.put("coverIcon2", "");
        m.put("sizeType", 0);
        return m;
    }

    /** The super admins, who reward rooms (the room menu's room reward row). */
    private final Set<Long> superAdmins = ConcurrentHashMap.newKeySet();

    /** Makes uid a super admin, as the server's staff do. */
    public void makeSuperAdmin(long uid) {
        superAdmins.add(uid);
    }

    /** Marks a gift as one sent in combos (the room's combo button sends it again). */
    public synchronized void makeCombo(int giftId) {
        for (Map<String, Object> g : gifts) {
            if (((Number) g.get("giftId")).intValue() == giftId) {
                g.put("doubleHit", true);
            }
        }
    }

    /** Upgrade gifts (type 28): the stand-in's own levels, each needing the experience (coins spent) from its first to its second number. */
    private static final long[][] UPGRADE_LEVELS = {{0, 100}, {100, 300}, {300, 1000}, {1000, 1000}};
    /** Custom gifts (types 23 and 30): the stand-in's own count of sends that completes one. */
    private static final long CUSTOM_GIFT_TARGET = 10;
    /** Each uid's experience of each upgrade gift, and its count sent of each custom gift. */
    private final Map<Long, Map<Long, Long>> upgradeExp = new ConcurrentHashMap<>();
    private final Map<Long, Map<Long, Long>> customProgress = new ConcurrentHashMap<>();

    /** After a paid send: an upgrade gift gains the coins spent as experience, a custom gift its count; each pushed to the sender. */
    private void giftProgress(Account a, Map<String, Object> gift, long count, long cost, String roomUid) {
        long giftId = ((Number) gift.get("giftId")).longValue();
        int type = ((Number) gift.get("giftType")).intValue();
        long now = System.currentTimeMillis();
        if (type == 28) {
            int before = upgradeLevel(upgradeExp.computeIfAbsent(a.uid, k -> new ConcurrentHashMap<>()).getOrDefault(giftId, 0L));
            Map<String, Object> info = upgradeGift(a.uid, giftId, cost);
            info.put("roomUid", Long.parseLong(roomUid));
            info.put("giftName", gift.get("giftName"));
            info.put("nick", a.nick);
            info.put("avatar", a.avatar);
            info.put("messageTime", now);
            boolean up = upgradeLevel(((Number) info.get("experience")).longValue()) != before;
            push.toUser(a.uid, up ? "upgradelGiftLevelUpdateRoomEvent" : "upgradelGiftProgressUpdateRoomEvent", info);
            if (up) {
                push.toRoom(Long.parseLong(roomUid), "upgradelGiftLevelUpRoomBannerEvent", info);
            }
        } else if (type == 23 || type == 30) {
            Map<String, Object> info = customGift(a.uid, giftId, count);
            info.put("roomUid", Long.parseLong(roomUid));
            info.put("messageTime", now);
            push.toUser(a.uid, "customGiftProgressUserEvent", Map.of("time", now, "data", info));
        }
    }

    private static int upgradeLevel(long exp) {
        int level = 0;
        while (level < UPGRADE_LEVELS.length - 1 && exp >= UPGRADE_LEVELS[level][1]) {
            level++;
        }
        return level;
    }

    /** The uid's upgrade gift after adding exp, as UpgradeGiftInfo reads it. */
    private Map<String, Object> upgradeGift(long uid, long giftId, long exp) {
        long experience = upgradeExp.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).merge(giftId, exp, Long::sum);
        int level = upgradeLevel(experience);
        Map<String, Object> gift = giftById((int) giftId);
        Object picUrl = gift == null ? "" : gift.get("giftUrl");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", uid);
        info.put("giftId", giftId);
        info.put("experience", experience);
        info.put("giftLevelInfo", Map.of("level", level + 1, "needMin", UPGRADE_LEVELS[level][0], "needMax", UPGRADE_LEVELS[level][1], "picUrl", picUrl));
        int next = Math.min(level + 1, UPGRADE_LEVELS.length - 1);
        info.put("nextGiftLevelInfo", Map.of("level", next + 1, "needMin", UPGRADE_LEVELS[next][0], "needMax", UPGRADE_LEVELS[next][1], "picUrl", picUrl));
        return info;
    }

    /** The uid's progress towards a custom gift after adding count, as CustomGiftProgInfo reads it; a completed one starts again. */
    private Map<String, Object> customGift(long uid, long giftId, long count) {
        long progress = customProgress.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).merge(giftId, count, Long::sum);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", uid);
        info.put("giftId", giftId);
        info.put("targetNum", CUSTOM_GIFT_TARGET);
        info.put("progressNum", progress % CUSTOM_GIFT_TARGET);
        return info;
    }

    // ---- end of games ----

    // ---- The voice room's own jobs (room) ----
    /*
     * The voice room's jobs, as the room service does them: roles (2 senior admin, 4 admin) and the room's
     * black list, the seats (the IM chat room's queue, which the service keeps, and each seat's lock and mute
     * in the room's micQueue extension), mic applications, the room's members (who joined it), followers,
     * charm by seat, the operation log, reports and the room backgrounds. The room's changes reach its
     * members as the IM's room notifications and the push channel's events, in the shapes the app parses.
     */
    private final Map<Long, Map<Long, Integer>> roomRoles = new ConcurrentHashMap<>();
    private final Map<Long, Map<Long, Long>> roomBlack = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> micApplies = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> roomJoined = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> roomFollowers = new ConcurrentHashMap<>();
    /** Who was in each room and left (its guests). */
    private final Map<Long, Set<Long>> roomVisitors = new ConcurrentHashMap<>();
    /** Charm (gift value) each member received in a room, by the room owner's uid. */
    private final Map<Long, Map<Long, Long>> roomCharm = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> roomRecords = new ConcurrentHashMap<>();
    /** Until when (ms) a user kicked out of a room may not enter it again. */
    private final Map<Long, Map<Long, Long>> kickedUntil = new ConcurrentHashMap<>();
    /** Reports received, oldest first. */
    public final List<Map<String, Object>> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The backgrounds each user bought (RoomBgRecord), by uid. */
    private final Map<Long, List<Map<String, Object>>> roomBgs = new ConcurrentHashMap<>();
    /** The shares of rooms reported (who, which room, to whom), oldest first. */
    public final List<Map<String, Object>> roomShares = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The seat each invited user was invited to, by room. */
    private final Map<Long, Map<Long, Integer>> micInvites = new ConcurrentHashMap<>();
    /** Who speaks with a changed voice in each room. */
    private final Map<Long, Set<Long>> changedVoices = new ConcurrentHashMap<>();
    private long lastRoomEventTime;
    private long nextApplyNo = 1;
    /** A room background costs this many coins a day, for this many days. */
    private static final int ROOM_BG_DAYS = 7;
    private static final long ROOM_BG_PRICE = 10;

    private Map<String, Object> roomJob(String path, Account a, Map<String, String> p) {
        Map<String, Object> r = roomFor(p);
        switch (path) {
            case "/room/live/queryRoomRole":
                return r == null ? result(1404, "no such room", null) : ok(roleIn(r, Long.parseLong(p.get("targetUid"))));
            case "/room/live/queryRoomOnlineMembers":
                return r == null ? result(1404, "no such room", null) : ok(onlineMembers(r));
            case "/room/live/getGiftValueList": {
                List<Map<String, Object>> values = new ArrayList<>();
                roomCharm.getOrDefault(uidOf(r), Map.of()).forEach((uid, v) -> values.add(Map.of("uid", uid, "giftValue", v)));
                return ok(values);
            }
            case "/allrank/getRoomRank": {
                // Type 1 ranks what each user gave in the room, type 2 what each received; the stand-in keeps no
                // cycles, so the day, the week and the month rank the same.
                if (r == null) {
                    return result(1404, "no such room", null);
                }
                Map<Long, Long> totals = "2".equals(p.get("type")) ? roomCharm.getOrDefault(uidOf(r), Map.of())
                        : roomGiven.getOrDefault(uidOf(r), Map.of());
                List<Map<String, Object>> ranks = new ArrayList<>();
                totals.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).forEach(e -> {
                    Account u = accountsByUid.get(e.getKey());
                    ranks.add(new LinkedHashMap<>(Map.of("uid", u.uid, "nick", u.nick, "avatar", u.avatar, "erbanNo", u.erbanNo,
                            "appNoStr", String.valueOf(u.erbanNo), "totalNum", e.getValue(), "totalStr", String.valueOf(e.getValue()), "rank", ranks.size() + 1)));
                });
                return ok(Map.of("rankVoList", ranks));
            }
            case "/room/live/mic/micRelationList":
                // The stand-in keeps no relations (CP pairs) between the users of neighbouring seats.
                return ok(new LinkedHashMap<>());
            case "/room/live/mic/upMic": {
                // An invited user takes the seat it was invited to (whatever the room's apply mode).
                Integer invitedTo = r == null ? null : micInvites.getOrDefault(uidOf(r), new HashMap<>()).get(a.uid);
                boolean invited = p.get("inviteOperUid") != null && invitedTo != null && invitedTo == Integer.parseInt(p.get("position"));
                if (invited) {
                    micInvites.get(uidOf(r)).remove(a.uid);
                }
                return upMic(a, r, Integer.parseInt(p.get("position")), invited);
            }
            case "/room/live/mic/downmic":
            case "/room/live/mic/kickmic":
                return downMic(a, r, Integer.parseInt(p.get("position")), Long.parseLong(p.get("micUid")), path.endsWith("kickmic"));
            case "/room/live/mic/lockpos":
            case "/room/live/mic/lockmic":
                return seatState(a, r, p.get("position"), path.endsWith("lockpos") ? "posState" : "micState", Integer.parseInt(p.get("state")));
            case "/room/live/mic/apply":
                return applyMic(a, r, p.get("operType"));
            case "/room/live/mic/applyList":
                return applyList(r);
            case "/room/live/mic/handle/apply":
                return handleApply(a, Long.parseLong(p.get("applyNo")), p.get("operType"));
            case "/room/live/mic/invitemic": {
                // The owner or a manager invites a user in the room to a seat; the user takes it with the invitation.
                long invited = Long.parseLong(p.get("micUid"));
                if (r == null || roleIn(r, a.uid) == 0 || !inRoom.getOrDefault(uidOf(r), Set.of()).contains(invited)) {
                    return result(1403, "not allowed", null);
                }
                micInvites.computeIfAbsent(uidOf(r), k -> new ConcurrentHashMap<>()).put(invited, Integer.parseInt(p.get("position")));
                // The room's server tells the invited user with a seat-queue message (8/81).
                seatMessage(a, r, 81, invited, Integer.parseInt(p.get("position")));
                record(r, a, "invite to seat " + accountsByUid.get(invited).nick);
                return ok(null);
            }
            case "/room/live/mic/micChangeVoice": {
                if (r == null) {
                    return result(1404, "no such room", null);
                }
                Set<Long> changed = changedVoices.computeIfAbsent(uidOf(r), k -> ConcurrentHashMap.newKeySet());
                if (Boolean.parseBoolean(p.get("changeVoice"))) {
                    changed.add(a.uid);
                } else {
                    changed.remove(a.uid);
                }
                String seat = seatOf(r, a.uid);
                if (seat != null) {
                    // The seat's member shows the changed voice: the service offers the seat again.
                    new com.netease.nimlib.sdk.chatroom.ChatRoomService().updateQueue(imRoom(r), seat, gson.toJson(member(a, r)));
                }
                return ok(null);
            }
            case "/room/live/clearAll/micValue":
                if (roleIn(r, a.uid) != 1) {
                    return result(1403, "only the owner may clear the charm", null);
                }
                roomCharm.getOrDefault(uidOf(r), new HashMap<>()).clear();
                record(r, a, "clear charm");
                return ok(null);
            default:
                return null;
        }
    }

    /** The room named by roomUid (its owner) or roomId in the parameters. */
    private synchronized Map<String, Object> roomFor(Map<String, String> p) {
        String id = p.get("roomUid") != null && !p.get("roomUid").isEmpty() ? p.get("roomUid") : p.get("roomId");
        if (id == null || !id.matches("\\d+")) {
            return null;
        }
        for (Map<String, Object> r : rooms) {
            if (((Number) r.get("roomId")).longValue() == Long.parseLong(id) || uidOf(r) == Long.parseLong(id)) {
                return r;
            }
        }
        return null;
    }

    private static long uidOf(Map<String, Object> r) {
        return r == null ? 0 : ((Number) r.get("uid")).longValue();
    }

    private static String imRoom(Map<String, Object> r) {
        return String.valueOf(r.get("roomId"));
    }

    /** The uid's role in the room: 1 owner, 2 senior admin, 4 admin, 0 anyone else. */
    private int roleIn(Map<String, Object> r, long uid) {
        if (uidOf(r) == uid) {
            return 1;
        }
        return r == null ? 0 : roomRoles.getOrDefault(uidOf(r), Map.of()).getOrDefault(uid, 0);
    }

    /** One user as a room member (IMChatRoomMember) of room r. */
    private Map<String, Object> member(Account u, Map<String, Object> r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("account", String.valueOf(u.uid));
        m.put("appNoStr", String.valueOf(u.erbanNo));
        m.put("erbanNo", u.erbanNo);
        m.put("nick", u.nick);
        m.put("avatar", u.avatar);
        m.put("gender", u.gender);
        m.put("roleType", roleIn(r, u.uid));
        m.put("changeVoice", r != null && changedVoices.getOrDefault(uidOf(r), Set.of()).contains(u.uid));
        m.putAll(seatVip(u.uid));
        return m;
    }

    private synchronized Map<String, Object> onlineMembers(Map<String, Object> r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long uid : inRoom.getOrDefault(uidOf(r), Set.of())) {
            list.add(member(accountsByUid.get(uid), r));
        }
        return new LinkedHashMap<>(Map.of("roomUid", uidOf(r), "onlineNum", list.size(), "memberList", list));
    }

    /** The room's members of a role (the app's role names: MANAGER, BLACK, GUEST). */
    private synchronized List<Map<String, Object>> membersByRole(Map<String, Object> r, String role) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (r == null) {
            return list;
        }
        Set<Long> uids = new LinkedHashSet<>();
        if ("MANAGER".equals(role)) {
            uids.addAll(roomRoles.getOrDefault(uidOf(r), Map.of()).keySet());
        } else if ("BLACK".equals(role)) {
            uids.addAll(roomBlack.getOrDefault(uidOf(r), Map.of()).keySet());
        } else if ("GUEST".equals(role)) {
            uids.addAll(roomVisitors.getOrDefault(uidOf(r), Set.of()));
            uids.removeAll(inRoom.getOrDefault(uidOf(r), Set.of()));
        }
        for (long uid : uids) {
            list.add(member(accountsByUid.get(uid), r));
        }
        return list;
    }

    /** The seats' lock and mute states, as the room's micQueue extension holds them. */
    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> seatStates(Map<String, Object> r) {
        Object json = LocalIM.room(imRoom(r)).info.getExtension().get("micQueue");
        Map<String, Map<String, Object>> states = new LinkedHashMap<>();
        gson.fromJson((String) json, Map.class).forEach((k, v) -> {
            Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) v);
            s.replaceAll((name, value) -> value instanceof Double ? ((Double) value).intValue() : value);
            states.put((String) k, s);
        });
        return states;
    }

    /** The seat key that uid sits on in room r, or null. */
    private String seatOf(Map<String, Object> r, long uid) {
        synchronized (LocalIM.class) {
            for (Map.Entry<String, String> e : LocalIM.room(imRoom(r)).queue.entrySet()) {
                if (JsonParser.parseString(e.getValue()).getAsJsonObject().get("uid").getAsLong() == uid) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    private synchronized Map<String, Object> upMic(Account a, Map<String, Object> r, int position, boolean invited) {
        if (r == null) {
            return result(1404, "no such room", null);
        }
        Map<String, Object> state = seatStates(r).get(String.valueOf(position));
        int role = roleIn(r, a.uid);
        if (state == null) {
            return result(1500, "no such seat", null);
        }
        if (((Number) state.get("posState")).intValue() == 1 && role == 0 && !invited) {
            return result(1502, "this seat is locked", null);
        }
        if (Integer.valueOf(3).equals(r.get("takeMic")) && role == 0 && !invited) {
            return result(201433, "apply to take a seat in this room", null);
        }
        String taken;
        synchronized (LocalIM.class) {
            taken = LocalIM.room(imRoom(r)).queue.get(String.valueOf(position));
        }
        if (taken != null) {
            return result(1501, "this seat is taken", null);
        }
        seat(r, a, position);
        return ok(null);
    }

    /** Puts a on the seat (leaving the seat it held), as the service's queue offer. */
    private void seat(Map<String, Object> r, Account a, int position) {
        String old = seatOf(r, a.uid);
        com.netease.nimlib.sdk.chatroom.ChatRoomService im = new com.netease.nimlib.sdk.chatroom.ChatRoomService();
        if (old != null) {
            im.pollQueue(imRoom(r), old);
        }
        im.updateQueue(imRoom(r), String.valueOf(position), gson.toJson(member(a, r)));
    }

    private synchronized Map<String, Object> downMic(Account a, Map<String, Object> r, int position, long micUid, boolean kick) {
        if (r == null) {
            return result(1404, "no such room", null);
        }
        if (kick ? roleIn(r, a.uid) == 0 : micUid != a.uid) {
            return result(1403, "not allowed", null);
        }
        if (!String.valueOf(position).equals(seatOf(r, micUid))) {
            return result(1500, "not on this seat", null);
        }
        if (kick) {
            // The room's server tells the user taken off with a seat-queue message (8/82), while its seat still shows it.
            seatMessage(a, r, 82, micUid, position);
        }
        new com.netease.nimlib.sdk.chatroom.ChatRoomService().pollQueue(imRoom(r), String.valueOf(position));
        if (kick) {
            record(r, a, "kick from seat " + accountsByUid.get(micUid).nick);
        }
        return ok(null);
    }

    /** A seat-queue message (8/second) from a to the room about uid and the seat, as the room's server sends it. */
    private void seatMessage(Account a, Map<String, Object> r, int second, long uid, int position) {
        com.minolin.core.bean.attachmsg.RoomQueueMsgAttachment attachment = new com.minolin.core.bean.attachmsg.RoomQueueMsgAttachment(8, second);
        attachment.uid = String.valueOf(uid);
        attachment.inviteUid = (int) uid;
        attachment.operatorUid = a.uid;
        attachment.micPosition = position;
        tellRoom(a, r, attachment);
    }

    /** A custom message from a to the room's IM chat room, as the room's server sends it. */
    private void tellRoom(Account a, Map<String, Object> r, com.netease.nimlib.sdk.msg.attachment.MsgAttachment attachment) {
        com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage message = com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder.createChatRoomCustomMessage(imRoom(r), attachment);
        message.received(String.valueOf(a.uid));
        message.setChatRoomMessageExtension(new com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension(a.nick, a.avatar, null));
        com.netease.nimlib.sdk.chatroom.ChatRoomService.receive(message);
    }

    /** Locks (posState) or mutes (micState) a seat and tells the room (room info update type 2). */
    private synchronized Map<String, Object> seatState(Account a, Map<String, Object> r, String position, String field, int value) {
        if (r == null || roleIn(r, a.uid) == 0) {
            return result(1403, "only the owner and managers may change the seats", null);
        }
        Map<String, Map<String, Object>> states = seatStates(r);
        Map<String, Object> seat = states.get(position);
        if (seat == null) {
            return result(1500, "no such seat", null);
        }
        seat.put(field, value);
        LocalIM.room(imRoom(r)).info.getExtension().put("micQueue", gson.toJson(states));
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", 2);
        ext.put("micInfo", gson.toJson(seat));
        tellRoom(r, ext);
        record(r, a, (field.equals("posState") ? "lock" : "mute") + " seat " + position + ": " + value);
        return ok(null);
    }

    /** The room service's notification that the room's info changed, with its extension. */
    private void tellRoom(Map<String, Object> r, Map<String, Object> extension) {
        com.netease.nimlib.sdk.chatroom.ChatRoomService.tell(imRoom(r),
                new com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment(
                        com.netease.nimlib.sdk.msg.constant.NotificationType.ChatRoomInfoUpdated, new ArrayList<>(), extension));
    }

    /** Writes the room's info to its chat room and tells the members (room info update type 1). */
    private void roomInfoChanged(Map<String, Object> r) {
        LocalIM.room(imRoom(r)).info.getExtension().put("roomInfo", gson.toJson(r));
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", 1);
        ext.put("roomInfo", gson.toJson(r));
        tellRoom(r, ext);
    }

    /** Writes to the room's operation log who did what, as the message its rows show (RoomRecord's i18Msg). */
    private void record(Map<String, Object> r, Account a, String what) {
        roomRecords.computeIfAbsent(uidOf(r), k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(new LinkedHashMap<>(Map.of("id", roomRecords.get(uidOf(r)).size() + 1, "uid", a.uid, "nick", a.nick,
                        "avatar", a.avatar, "i18Msg", a.nick + ": " + what, "createTime", System.currentTimeMillis())));
    }

    /** A time for the room's push events, later than any before (the app drops one not newer than the last). */
    private synchronized long eventTime() {
        lastRoomEventTime = Math.max(lastRoomEventTime + 1, System.currentTimeMillis());
        return lastRoomEventTime;
    }

    private synchronized Map<String, Object> applyMic(Account a, Map<String, Object> r, String operType) {
        if (r == null) {
            return result(1404, "no such room", null);
        }
        List<Map<String, Object>> applies = micApplies.computeIfAbsent(uidOf(r), k -> new ArrayList<>());
        Map<String, Object> mine = applies.stream().filter(x -> x.get("applyUid").equals(a.uid)).findFirst().orElse(null);
        if ("apply".equals(operType)) {
            if (mine != null) {
                return result(1501, "you have applied already", null);
            }
            mine = new LinkedHashMap<>(member(a, r));
            mine.put("applyNo", nextApplyNo++);
            mine.put("applyUid", a.uid);
            mine.put("applyNick", a.nick);
            mine.put("applyTime", System.currentTimeMillis());
            mine.put("roomUid", uidOf(r));
            mine.put("roomId", r.get("roomId"));
            applies.add(mine);
        } else if (mine == null) {
            return result(1500, "no application", null);
        } else {
            applies.remove(mine);
        }
        pushApply(r, mine, operType, a.uid);
        return ok(null);
    }

    private void pushApply(Map<String, Object> r, Map<String, Object> apply, String operType, long operUid) {
        Map<String, Object> info = new LinkedHashMap<>(apply);
        info.put("operType", operType);
        info.put("operUid", operUid);
        info.put("totalApplyNum", micApplies.getOrDefault(uidOf(r), List.of()).size());
        info.put("messageTime", eventTime());
        push.toRoom(uidOf(r), "handleApplyUpMicEvent", info);
    }

    private synchronized Map<String, Object> applyList(Map<String, Object> r) {
        if (r == null) {
            return result(1404, "no such room", null);
        }
        List<Map<String, Object>> applies = micApplies.getOrDefault(uidOf(r), List.of());
        return ok(Map.of("totalApplyNum", applies.size(), "list", new ArrayList<>(applies)));
    }

    /** The owner or a manager agrees to (the applicant takes the first free seat) or refuses an application. */
    private synchronized Map<String, Object> handleApply(Account a, long applyNo, String operType) {
        for (Map<String, Object> r : rooms) {
            List<Map<String, Object>> applies = micApplies.getOrDefault(uidOf(r), new ArrayList<>());
            for (Map<String, Object> apply : applies) {
                if (((Number) apply.get("applyNo")).longValue() != applyNo) {
                    continue;
                }
                if (roleIn(r, a.uid) == 0) {
                    return result(1403, "only the owner and managers handle applications", null);
                }
                applies.remove(apply);
                if ("agree".equals(operType)) {
                    Integer free = freeSeat(r);
                    if (free == null) {
                        return result(1501, "no free seat", null);
                    }
                    seat(r, accountsByUid.get((Long) apply.get("applyUid")), free);
                }
                pushApply(r, apply, operType, a.uid);
                return ok(null);
            }
        }
        return result(1404, "no such application", null);
    }

    /** The first open, free seat below the owner's, or null. */
    private Integer freeSeat(Map<String, Object> r) {
        for (Map.Entry<String, Map<String, Object>> e : seatStates(r).entrySet()) {
            int position = Integer.parseInt(e.getKey());
            boolean taken;
            synchronized (LocalIM.class) {
                taken = LocalIM.room(imRoom(r)).queue.containsKey(e.getKey());
            }
            if (position >= 0 && !taken && ((Number) e.getValue().get("posState")).intValue() == 0) {
                return position;
            }
        }
        return null;
    }

    /** Records the visit and pushes the online counts, after uid entered room (or left the room it was in, room null). */
    private void presenceChanged(Account a, Map<String, Object> room) {
        if (room != null) {
            roomVisitors.computeIfAbsent(uidOf(room), k -> ConcurrentHashMap.newKeySet()).add(a.uid);
        }
        for (Map<String, Object> r : rooms) {
            pushOnline(r);
        }
    }

    /** Why a may not enter room (kicked out a while ago, or on the room's black list), or null. */
    private Map<String, Object> entryRefused(Account a, Map<String, Object> room) {
        if (roomBlack.getOrDefault(uidOf(room), Map.of()).containsKey(a.uid)) {
            return result(13003, "you are on this room's black list", null);
        }
        if (kickedUntil.getOrDefault(uidOf(room), Map.of()).getOrDefault(a.uid, 0L) > System.currentTimeMillis()) {
            return result(13004, "you were kicked out of this room a short while ago", null);
        }
        return null;
    }

    /** Pushes the room's online count and first members to those in it (roomEvent 101/1011). */
    private void pushOnline(Map<String, Object> r) {
        push.toRoom(uidOf(r), "roomEvent", Map.of("first", 101, "second", 1011, "data", gson.toJson(onlineMembers(r))));
    }

    /** Adds to the charm of uid in the room of roomUid, as a gift sent there does. */
    private void addCharm(String roomUid, long uid, long value) {
        if (roomUid != null && roomUid.matches("\\d+")) {
            roomCharm.computeIfAbsent(Long.parseLong(roomUid), k -> new ConcurrentHashMap<>()).merge(uid, value, Long::sum);
        }
    }

    /** Tells the room of roomUid, from a gift's sender a, its seats' charm and the coins given there (33/331, sendGiftDay). */
    private void charmNotice(Account a, String roomUid) {
        Map<String, Object> r = roomUid != null && roomUid.matches("\\d+") ? roomOf(Long.parseLong(roomUid)) : null;
        if (r == null) {
            return;
        }
        List<Map<String, Object>> charm = new ArrayList<>();
        roomCharm.getOrDefault(uidOf(r), Map.of()).forEach((uid, v) -> charm.add(Map.of("uid", uid, "value", v)));
        // The stand-in keeps no days: the room's gift total of the day is all given there.
        long given = roomGiven.getOrDefault(uidOf(r), Map.of()).values().stream().mapToLong(Long::longValue).sum();
        com.minolin.core.im.custom.bean.RoomCharmAttachment attachment = new com.minolin.core.im.custom.bean.RoomCharmAttachment(33, 331);
        attachment.fromJson(com.alibaba.fastjson.JSON.parseObject(gson.toJson(Map.of("latestCharm", charm, "sendGiftDay", given))));
        tellRoom(a, r, attachment);
    }

    /** What each user gave in each room (owner's uid), in coins, for the room's wealth rank. */
    private final Map<Long, Map<Long, Long>> roomGiven = new ConcurrentHashMap<>();

    /** Adds to what uid gave in the room of roomUid, as a gift sent there does. */
    private void addGiven(String roomUid, long uid, long value) {
        if (roomUid != null && roomUid.matches("\\d+")) {
            roomGiven.computeIfAbsent(Long.parseLong(roomUid), k -> new ConcurrentHashMap<>()).merge(uid, value, Long::sum);
        }
    }

    /** Another account enters the room of roomUid, as its app does (the room's chat room, /room/live/inRoom). */
    public void enterRoomAs(long uid, long roomUid) {
        Account a = accountsByUid.get(uid);
        presence(new HashMap<>(Map.of("ticket", ticketOf(a), "roomUid", String.valueOf(roomUid))), true);
        String roomId = imRoom(roomOf(roomUid));
        synchronized (LocalIM.class) {
            LocalIM.room(roomId).members.put(String.valueOf(uid),
                    new com.netease.nimlib.sdk.chatroom.model.ChatRoomMember(roomId, String.valueOf(uid), a.nick, a.avatar, null));
        }
        com.netease.nimlib.sdk.chatroom.ChatRoomService.tell(roomId,
                new com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment(List.of(String.valueOf(uid)), null));
    }

    /** Another account calls a room route of this server, as its app does; the reply's code. */
    public int callAs(long uid, String path, Map<String, String> params) {
        Map<String, String> p = new HashMap<>(params);
        p.put("ticket", ticketOf(accountsByUid.get(uid)));
        p.put("uid", String.valueOf(uid));
        Map<String, Object> reply = route(path, p);
        return reply == null ? 404 : (Integer) reply.get("code");
    }

    /** A ticket of the account, as its login gets one. */
    private synchronized String ticketOf(Account a) {
        for (Map.Entry<String, Account> e : tickets.entrySet()) {
            if (e.getValue() == a) {
                return e.getKey();
            }
        }
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, a);
        return ticket;
    }

    /** The uid on each seat of the room of roomUid (seat key -> uid). */
    public Map<String, Long> seats(long roomUid) {
        Map<String, Long> seats = new LinkedHashMap<>();
        synchronized (LocalIM.class) {
            LocalIM.room(imRoom(roomOf(roomUid))).queue.forEach((k, v) ->
                    seats.put(k, JsonParser.parseString(v).getAsJsonObject().get("uid").getAsLong()));
        }
        return seats;
    }

    /** The room of roomUid as its owner set it (RoomInfo's fields). */
    public Map<String, Object> room(long roomUid) {
        return roomOf(roomUid);
    }
    /** The settings, members, follows, themes and records of a room, and the room-side parts of the user card. */
    private Map<String, Object> roomManage(String path, Account a, Map<String, String> p) {
        Map<String, Object> r = roomFor(p);
        switch (path) {
            case "/room/live/updateMuteMode":
                return updateRoom(a, r, Map.of("publicChatSwitch", p.get("publicChatSwitch")), "1".equals(p.get("publicChatSwitch")) ? "closed the public chat" : "opened the public chat");
            case "/room/live/updateRoomPwd":
                return updateRoom(a, r, Map.of("roomPwd", p.getOrDefault("roomPwd", "")), "password");
            case "/room/live/updateRoom": {
                Map<String, String> changes = new HashMap<>();
                for (String name : List.of("title", "frontCover", "roomDesc", "roomPwd", "roomNotice", "playInfo", "giftEffectSwitch", "takeMic", "kickMemberTime")) {
                    if (p.get(name) != null) {
                        changes.put(name, p.get(name));
                    }
                }
                if (p.get("backPic") != null) {
                    changes.put("backPic", p.get("backPic"));
                    changes.put("defBackpic", backgroundUrl(a, p.get("backPic")));
                }
                return updateRoom(a, r, changes, "settings");
            }
            case "/room/live/updateRoomTheme": {
                Map<String, String> changes = new HashMap<>(Map.of("themeId", p.get("themeId"), "micNum", p.get("micNum"),
                        "customMicNum", p.getOrDefault("customMicNum", "0")));
                if (p.get("bgId") != null && !p.get("bgId").isEmpty()) {
                    changes.put("backPic", p.get("bgId"));
                    changes.put("defBackpic", backgroundUrl(a, p.get("bgId")));
                }
                return updateRoom(a, r, changes, "theme " + p.get("themeId") + ", " + p.get("micNum") + " seats");
            }
            case "/room/live/mic/list": {
                Map<String, Object> seats = new LinkedHashMap<>();
                seatStates(r).forEach((k, v) -> seats.put(k, gson.toJson(v)));
                return ok(seats);
            }
            case "/room/live/page/roomOperRecord":
                return roleIn(r, a.uid) != 1 ? result(1403, "only the owner reads the log", null) : records(r, Long.parseLong(p.getOrDefault("id", "0")));
            case "/room/live/getMemberRoleCount": {
                java.util.Collection<Integer> roles = roomRoles.getOrDefault(uidOf(r), Map.of()).values();
                return ok(Map.of("curSuperManagerNum", roles.stream().filter(x -> x == 2).count(), "maxSuperManagerNum", MAX_ROOM_MANAGERS,
                        "curNormalManagerNum", roles.stream().filter(x -> x == 4).count(), "maxNormalManagerNum", MAX_ROOM_MANAGERS));
            }
            case "/room/live/updateRoomManager":
                return setManager(a, r, Long.parseLong(p.get("targetUid")), Integer.parseInt(p.get("roleType")));
            case "/room/live/updateRoomBlack":
                return setRoomBlack(a, r, Long.parseLong(p.get("targetUid")), Boolean.parseBoolean(p.get("isSet")));
            case "/room/live/kickMember":
                return kick(a, r, Long.parseLong(p.get("targetUid")));
            case "/room/live/listRoomMemberByRole": {
                List<Map<String, Object>> list = membersByRole(r, p.get("roleType"));
                return ok(Map.of("list", list, "curNum", list.size(), "maxNum", "BLACK".equals(p.get("roleType")) ? MAX_ROOM_BLACK : MAX_ROOM_MANAGERS * 2));
            }
            case "/room/live/profile":
                return r == null ? result(1404, "no such room", null) : ok(profile(a, r));
            case "/room/live/member/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (long uid : roomJoined.getOrDefault(uidOf(r), Set.of())) {
                    Map<String, Object> m = member(accountsByUid.get(uid), r);
                    m.put("memberLevelPic", "");
                    list.add(m);
                }
                return ok(Map.of("curRoomMemberNum", list.size(), "roomMemberMaxNum", MAX_ROOM_MEMBERS, "memberList", page(list, p)));
            }
            case "/room/live/member/mission/list":
                return ok(tasks(a, r));
            case "/room/live/member/join":
                return joinRoom(a, r);
            case "/room/live/member/unjoin": {
                long target = Long.parseLong(p.getOrDefault("targetUid", String.valueOf(a.uid)));
                if (target != a.uid && roleIn(r, a.uid) != 1) {
                    return result(1403, "only the owner removes members", null);
                }
                if (r == null || !roomJoined.getOrDefault(uidOf(r), Set.of()).remove(target)) {
                    return result(1500, "not a member of this room", null);
                }
                push.toRoom(uidOf(r), "removeRoomMemberEvent", Map.of("roomUid", uidOf(r), "uid", target));
                return ok(null);
            }
            case "/room/attention/attentions":
            case "/room/attention/delAttentions":
                if (r == null) {
                    return result(1404, "no such room", null);
                }
                if (path.endsWith("delAttentions")) {
                    roomFollowers.getOrDefault(uidOf(r), new java.util.HashSet<>()).remove(a.uid);
                } else {
                    roomFollowers.computeIfAbsent(uidOf(r), k -> ConcurrentHashMap.newKeySet()).add(a.uid);
                }
                return ok(null);
            case "/room/theme/getList": {
                List<Map<String, Object>> themes = new ArrayList<>();
                for (Object[] theme : THEMES) {
                    themes.add(Map.of("themeId", theme[0], "themeName", theme[1], "picUrl", url() + "/files/" + themePicture(theme)));
                }
                return ok(themes);
            }
            case "/room/theme/getMicConfig": {
                // A theme's layouts: its seats in all, the owner's among them (the default's: 8, 9 or 14 seats beside it).
                List<Map<String, Object>> layouts = new ArrayList<>();
                for (Object seats : (List<?>) theme(p.get("themeId"))[2]) {
                    layouts.add(Map.of("micNum", seats, "picUrl", ""));
                }
                return ok(layouts);
            }
            case "/room/theme/getThemeRuleList":
                return ok(List.of(Map.of("title", "Theme", "content", "The room's owner picks its theme, seats and background.")));
            case "/room/tag/all":
                return ok(List.of(Map.of("id", 1, "name", "Chat", "status", true, "seq", 1), Map.of("id", 2, "name", "Music", "status", true, "seq", 2)));
            case "/room/getCheck":
                // Covers are not reviewed by the stand-in: the caller's room cover counts as passed (status 1).
                return ok(Map.of("frontCover", roomOf(a.uid) == null ? "" : roomOf(a.uid).getOrDefault("frontCover", ""), "status", 1));
            case "/room/live/takeMicConfig":
                return ok(List.of(Map.of("takeMic", 1, "desc", "Anyone takes a free seat"), Map.of("takeMic", 3, "desc", "Apply to take a seat")));
            case "/room/live/kickMemberTimeLimit":
                return ok(List.of(1, 5, 30, 60));
            case "/room/bg/getPayBgConfig":
                return ok(Map.of("days", ROOM_BG_DAYS, "priceGold", ROOM_BG_PRICE));
            case "/room/bg/listByUid":
                return ok(backgrounds(a, p.getOrDefault("roomThemeId", "")));
            case "/room/bg/getPayBgRecord":
                return ok(new ArrayList<>(roomBgs.getOrDefault(a.uid, List.of())));
            case "/room/bg/buyRoomBg":
                return buyBackground(a, p.get("bgName"), p.get("bgUrl"));
            case "/room/live/getMemeList":
                return ok(memes(Integer.parseInt(p.getOrDefault("type", "0"))));
            case "/user/report/save":
                reports.add(new LinkedHashMap<>(Map.of("reportUid", a.uid, "uid", Long.parseLong(p.get("uid")), "type", p.get("type"),
                        "reportType", p.get("reportType"))));
                return ok(null);
            case "/cp/getUserCp":
                // The stand-in keeps no CP pairs.
                return ok(new ArrayList<>());
            case "/user/blacklist/filterBlacklist": {
                // The users the caller may send to: neither side has blacklisted the other.
                List<Long> allowed = new ArrayList<>();
                for (String uid : p.getOrDefault("uids", "").split(",")) {
                    Account to = uid.matches("\\d+") ? accountsByUid.get(Long.parseLong(uid)) : null;
                    if (to != null && !a.blacklist.containsKey(to.uid) && !to.blacklist.containsKey(a.uid)) {
                        allowed.add(to.uid);
                    }
                }
                return ok(allowed);
            }
            case "/room/share/data":
                // The text a share outside the app carries: the room's title and its link.
                return r == null ? result(1404, "no such room", null)
                        : ok(r.get("title") + " " + url() + "/room/" + uidOf(r));
            case "/room/share/report":
                if (r != null) {
                    roomShares.add(new LinkedHashMap<>(Map.of("uid", a.uid, "roomUid", uidOf(r), "targetUids", p.getOrDefault("targetUids", ""))));
                }
                return ok(null);
            case "/room/live/checkSendMsg":
                // Whether the caller may send a picture to a room's chat: its own choice, anyone may (no VIP level asked).
                return ok(null);
            case "/room/private/record/queryById": {
                // The review page's records: the room's chat texts (id: their place in the room's messages, from 1), newest
                // first, up to pageSize of those after id (newer) or before it.
                List<Map<String, Object>> rows = new ArrayList<>();
                long from = Long.parseLong(p.getOrDefault("id", "0"));
                boolean newer = !"false".equals(p.get("newer"));
                int pageSize = Integer.parseInt(p.getOrDefault("pageSize", "50"));
                synchronized (LocalIM.class) {
                    List<ChatRoomMessage> sent = r == null ? List.of() : LocalIM.room(imRoom(r)).messages;
                    for (int i = sent.size(); i >= 1 && rows.size() < pageSize; i--) {
                        ChatRoomMessage m = sent.get(i - 1);
                        if (m.getMsgType() == MsgTypeEnum.text && (newer ? i > from : i < from)
                                && m.getFromAccount() != null && m.getFromAccount().matches("\\d+")) {
                            rows.add(Map.of("id", i, "uid", Long.parseLong(m.getFromAccount()), "sendText", m.getContent(),
                                    "roomUid", uidOf(r), "createTime", m.getTime()));
                        }
                    }
                }
                return ok(rows);
            }
            default:
                return null;
        }
    }

    /** How many managers of each kind, members who may join and users on the black list one room holds. */
    private static final int MAX_ROOM_MANAGERS = 5;
    private static final int MAX_ROOM_MEMBERS = 100;
    private static final int MAX_ROOM_BLACK = 100;

    /** The owner or a manager changes the room's settings; the room's members are told. */
    private synchronized Map<String, Object> updateRoom(Account a, Map<String, Object> r, Map<String, String> changes, String what) {
        if (r == null) {
            return result(1404, "no such room", null);
        }
        if (roleIn(r, a.uid) == 0) {
            return result(1403, "only the owner and managers change the room", null);
        }
        changes.forEach((name, value) -> r.put(name, value == null || !value.matches("-?\\d+") || name.equals("roomPwd")
                || name.equals("title") ? value : (Object) Integer.parseInt(value)));
        if (changes.containsKey("micNum")) {
            // The seats of the new layout: the owner's and the guests' (micNum - 1 of them), kept where they were.
            Map<String, Map<String, Object>> states = seatStates(r);
            Map<String, Map<String, Object>> seats = new LinkedHashMap<>();
            for (int i = -1; i < Integer.parseInt(changes.get("micNum")) - 1; i++) {
                seats.put(String.valueOf(i), states.getOrDefault(String.valueOf(i),
                        new LinkedHashMap<>(Map.of("position", i, "posState", 0, "micState", 0, "micHideFlag", false))));
            }
            LocalIM.room(imRoom(r)).info.getExtension().put("micQueue", gson.toJson(seats));
        }
        record(r, a, what);
        roomInfoChanged(r);
        return ok(r);
    }

    /** The room as the caller gets it: its member record (followed, joined), the owner, the review flag; a locked room asks for its password. */
    private Map<String, Object> roomForCaller(Account a, Map<String, Object> r, String pwd) {
        String roomPwd = (String) r.get("roomPwd");
        if (roomPwd != null && !roomPwd.isEmpty() && roleIn(r, a.uid) == 0) {
            if (pwd == null || pwd.isEmpty()) {
                return result(100207, "this room is locked", null);
            }
            if (!pwd.equals(roomPwd)) {
                return result(100208, "wrong password", null);
            }
        }
        if (entryRefused(a, r) != null) {
            return entryRefused(a, r);
        }
        Map<String, Object> info = new LinkedHashMap<>(r);
        Map<String, Object> me = member(a, r);
        me.put("attentionRoomFlag", roomFollowers.getOrDefault(uidOf(r), Set.of()).contains(a.uid));
        me.put("joinRoomMemberFlag", roomJoined.getOrDefault(uidOf(r), Set.of()).contains(a.uid));
        if ((Boolean) me.get("joinRoomMemberFlag")) {
            me.put("memberLevelInfo", MEMBER_LEVEL);
        }
        info.put("member", me);
        info.put("owner", member(accountsByUid.get(uidOf(r)), r));
        info.put("checkUser", reviewers.contains(a.uid));
        info.put("roomLevelInfo", roomLevel(r));
        return ok(info);
    }

    /** Accounts that review the app: their rooms show in review mode. */
    private final Set<Long> reviewers = ConcurrentHashMap.newKeySet();

    /** Marks uid as a reviewer account, as the server's configuration does. */
    public void addReviewer(long uid) {
        reviewers.add(uid);
    }

    /** The level of a room member who joined (the stand-in has one). */
    private static final Map<String, Object> MEMBER_LEVEL = Map.of("levelSeq", 1, "levelName", "Member", "levelPic", "", "needMin", 0, "needMax", 1000);

    /** A room's level from its experience (the charm its members received): level 1 up to 1000, then 2; both with the stand-in's caps as privileges. */
    private Map<String, Object> roomLevel(Map<String, Object> r) {
        long experience = roomCharm.getOrDefault(uidOf(r), Map.of()).values().stream().mapToLong(Long::longValue).sum();
        int seq = experience < 1000 ? 1 : 2;
        Map<String, Object> privilege = Map.of("roomMemberNum", MAX_ROOM_MEMBERS, "roomSuperManagerNum", MAX_ROOM_MANAGERS,
                "roomNormalManagerNum", MAX_ROOM_MANAGERS, "roomBlacklistNum", MAX_ROOM_BLACK);
        return Map.of("levelSeq", seq, "levelName", "Lv" + seq, "levelPic", "", "needMin", seq == 1 ? 0 : 1000, "needMax", seq == 1 ? 1000 : 10000,
                "privilege", privilege);
    }

    private Map<String, Object> profile(Account a, Map<String, Object> r) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String name : List.of("uid", "roomId", "title", "avatar", "frontCover", "type", "roomDesc", "erbanNo", "countryIcon")) {
            info.put(name, r.get(name));
        }
        info.put("appNoStr", String.valueOf(r.get("erbanNo")));
        info.put("attentionRoomFlag", roomFollowers.getOrDefault(uidOf(r), Set.of()).contains(a.uid));
        info.put("joinRoomMemberFlag", roomJoined.getOrDefault(uidOf(r), Set.of()).contains(a.uid));
        info.put("curRoomMemberNum", roomJoined.getOrDefault(uidOf(r), Set.of()).size());
        info.put("roomLevelInfo", roomLevel(r));
        info.put("roomLevelExperience", roomCharm.getOrDefault(uidOf(r), Map.of()).values().stream().mapToLong(Long::longValue).sum());
        info.put("medalList", new ArrayList<>());
        List<Map<String, Object>> charm = new ArrayList<>();
        roomCharm.getOrDefault(uidOf(r), Map.of()).entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).limit(3)
                .forEach(e -> {
                    Map<String, Object> u = member(accountsByUid.get(e.getKey()), r);
                    u.put("total", e.getValue());
                    charm.add(u);
                });
        info.put("charmRankTop3", charm);
        info.put("wealthRankTop3", new ArrayList<>());
        return info;
    }

    /** The member's tasks in the room: the stand-in's one task, to send a gift in the room (done once the member's charm given counts). */
    private Map<String, Object> tasks(Account a, Map<String, Object> r) {
        boolean joined = r != null && roomJoined.getOrDefault(uidOf(r), Set.of()).contains(a.uid);
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("missionId", 1);
        task.put("i18MissionName", "Send a gift in the room");
        task.put("mediumType", "gift");
        task.put("missionType", "count");
        task.put("prizeLimitMaxNum", 1);
        task.put("prizeProgressNum", 0);
        task.put("prizeLimitFlag", joined);
        task.put("missionPrizeRule", Map.of("i18RuleName", "Easy"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("joinRoomMemberFlag", joined);
        result.put("memberLevelExperience", 0);
        if (joined) {
            result.put("memberLevelInfo", MEMBER_LEVEL);
        }
        result.put("missionList", List.of(task));
        return result;
    }

    private synchronized Map<String, Object> joinRoom(Account a, Map<String, Object> r) {
        if (r == null) {
            return result(1404, "no such room", null);
        }
        Set<Long> joined = roomJoined.computeIfAbsent(uidOf(r), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (joined.size() >= MAX_ROOM_MEMBERS) {
            return result(1501, "this room has no place for more members", null);
        }
        joined.add(a.uid);
        return result(200, "you joined the room", MEMBER_LEVEL);
    }

    private synchronized Map<String, Object> setManager(Account a, Map<String, Object> r, long target, int roleType) {
        if (r == null || roleIn(r, a.uid) != 1) {
            return result(1403, "only the owner names managers", null);
        }
        Map<Long, Integer> roles = roomRoles.computeIfAbsent(uidOf(r), k -> new ConcurrentHashMap<>());
        if (roleType == 2 || roleType == 4) {
            if (roles.values().stream().filter(x -> x == roleType).count() >= MAX_ROOM_MANAGERS) {
                return result(1501, "no more managers of this kind", null);
            }
            roles.put(target, roleType);
        } else {
            roles.remove(target);
        }
        record(r, a, "manager " + accountsByUid.get(target).nick + ": " + roleType);
        push.toRoom(uidOf(r), "updateRoleEvent", Map.of("roomUid", uidOf(r), "targetUid", target, "roleType", roleType));
        return result(200, "done", null);
    }

    private synchronized Map<String, Object> setRoomBlack(Account a, Map<String, Object> r, long target, boolean add) {
        if (r == null || roleIn(r, a.uid) == 0 || roleIn(r, target) == 1) {
            return result(1403, "not allowed", null);
        }
        Map<Long, Long> black = roomBlack.computeIfAbsent(uidOf(r), k -> new ConcurrentHashMap<>());
        if (!add) {
            black.remove(target);
        } else if (black.size() >= MAX_ROOM_BLACK) {
            return result(201419, "the room's black list is full", null);
        } else {
            black.put(target, System.currentTimeMillis());
            if (inRoom.getOrDefault(uidOf(r), Set.of()).contains(target)) {
                push.toUser(target, "kickOutRoom", Map.of("roomUid", uidOf(r), "targetUid", target));
            }
        }
        record(r, a, (add ? "black list + " : "black list - ") + accountsByUid.get(target).nick);
        return ok(null);
    }

    /** Puts target out of the room for the room's kick time (minutes): it is told and leaves. */
    private synchronized Map<String, Object> kick(Account a, Map<String, Object> r, long target) {
        if (r == null || roleIn(r, a.uid) == 0 || roleIn(r, target) != 0 && roleIn(r, a.uid) != 1) {
            return result(1403, "not allowed", null);
        }
        if (!inRoom.getOrDefault(uidOf(r), Set.of()).contains(target)) {
            return result(1500, "not in this room", null);
        }
        // The room's kick time; none set reads 0 in the room's settings: not kept out.
        int minutes = r.get("kickMemberTime") instanceof Number ? ((Number) r.get("kickMemberTime")).intValue() : 0;
        kickedUntil.computeIfAbsent(uidOf(r), k -> new ConcurrentHashMap<>()).put(target, System.currentTimeMillis() + minutes * 60_000L);
        push.toUser(target, "kickOutRoom", Map.of("roomUid", uidOf(r), "targetUid", target));
        inRoom.get(uidOf(r)).remove(target);
        synchronized (LocalIM.class) {
            LocalIM.room(imRoom(r)).members.remove(String.valueOf(target));
        }
        String seat = seatOf(r, target);
        if (seat != null) {
            new com.netease.nimlib.sdk.chatroom.ChatRoomService().pollQueue(imRoom(r), seat);
        }
        r.put("onlineNum", inRoom.get(uidOf(r)).size());
        record(r, a, "kick out " + accountsByUid.get(target).nick);
        pushOnline(r);
        return ok(null);
    }

    private Map<String, Object> records(Map<String, Object> r, long before) {
        List<Map<String, Object>> all = new ArrayList<>(roomRecords.getOrDefault(uidOf(r), List.of()));
        Collections.reverse(all);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> x : all) {
            if ((before == 0 || ((Number) x.get("id")).longValue() < before) && page.size() < 20) {
                page.add(x);
            }
        }
        long last = page.isEmpty() ? before : ((Number) page.get(page.size() - 1).get("id")).longValue();
        return ok(Map.of("list", page, "hasMore", last > 1, "lastId", last));
    }

    /**
     * The stand-in's own room themes: id, name, seat layouts (the seats in all) and the colour of its picture. The
     * default theme's backgrounds are the app's own and those the user bought, another theme's its picture. Their
     * ids lie beside the app's laid-out themes (2 to 6, whose layouts here place no seats), so a room of any of
     * them seats its members in the default's grid.
     */
    private static final Object[][] THEMES = {{1, "Default", List.of(9, 10, 15), 0x5E35B1},
            {7, "Night", List.of(9, 10), 0x283593}, {8, "Garden", List.of(9, 15), 0x2E7D32}};
    /** The picture every account has until it sets its own (its file's name). */
    private static final String DEFAULT_AVATAR = "avatar.png";

    {
        // The pictures the stand-in serves: each one solid colour.
        for (Object[] theme : THEMES) {
            files.put(themePicture(theme), png((int) theme[3]));
        }
        files.put(DEFAULT_AVATAR, png(0x90A4AE));
    }

    /** The theme of the id, the default one for another or none. */
    private static Object[] theme(String id) {
        for (Object[] theme : THEMES) {
            if (String.valueOf(theme[0]).equals(id)) {
                return theme;
            }
        }
        return THEMES[0];
    }

    private static String themePicture(Object[] theme) {
        return "theme-" + theme[0] + ".png";
    }

    /** A picture of one colour, as PNG. */
    private static byte[] png(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16 * 16; i++) {
            image.setRGB(i % 16, i / 16, rgb);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A theme's backgrounds (ChatSelectBgBean); the default's (also asked with no theme): the free default and those the user bought and has still. */
    private List<Map<String, Object>> backgrounds(Account a, String themeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        Object[] theme = theme(themeId);
        if (theme != THEMES[0]) {
            list.add(new LinkedHashMap<>(Map.of("id", String.valueOf(100 * (int) theme[0]), "picUrl", url() + "/files/" + themePicture(theme), "name", theme[1])));
            return list;
        }
        list.add(new LinkedHashMap<>(Map.of("id", "0", "picUrl", "", "name", "Default")));
        for (Map<String, Object> bg : roomBgs.getOrDefault(a.uid, List.of())) {
            long left = ((Number) bg.get("expireTime")).longValue() - System.currentTimeMillis();
            if (left > 0) {
                list.add(new LinkedHashMap<>(Map.of("id", String.valueOf(bg.get("bgId")), "picUrl", bg.get("bgUrl"), "name", bg.get("bgName"), "leftTime", left / 1000)));
            }
        }
        return list;
    }

    private String backgroundUrl(Account a, String id) {
        for (Object[] theme : THEMES) {
            for (Map<String, Object> bg : backgrounds(a, String.valueOf(theme[0]))) {
                if (bg.get("id").equals(id)) {
                    return (String) bg.get("picUrl");
                }
            }
        }
        return "";
    }

    /** Buys a background the user uploaded, for ROOM_BG_DAYS days at ROOM_BG_PRICE coins a day. */
    private synchronized Map<String, Object> buyBackground(Account a, String name, String url) {
        long price = ROOM_BG_PRICE * ROOM_BG_DAYS;
        if (a.goldNum < price) {
            return result(2103, "not enough coins", null);
        }
        a.goldNum -= price;
        List<Map<String, Object>> mine = roomBgs.computeIfAbsent(a.uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        long now = System.currentTimeMillis();
        mine.add(new LinkedHashMap<>(Map.of("bgId", 1000 + mine.size() + 1, "bgName", name, "bgUrl", url, "createTime", now,
                "expireTime", now + ROOM_BG_DAYS * 86_400_000L, "goldNum", price, "hours", ROOM_BG_DAYS * 24, "status", 1, "uid", a.uid, "updateTime", now)));
        return ok(null);
    }

    /** The animated emoji of a group (the stand-in's own three faces, no room level needed). */
    private static List<Map<String, Object>> memes(int type) {
        List<Map<String, Object>> faces = new ArrayList<>();
        for (String name : List.of("smile", "laugh", "clap")) {
            faces.add(Map.of("soundName", name, "imgUrl", ""));
        }
        return List.of(Map.of("type", type, "imgUrl", "", "selectedImgUrl", "", "roomLevel", 0, "roomLevelPic", "", "enjoyLists", faces));
    }
    // ---- end of room ----

    // ---- Messages and IM (im) ----

    // The official account: the system messages' sender (sysMsgUid), listed in the client configuration as the server does.
    {
        clientConfig.put("sysMsgUserList", List.of(Map.of("uid", 10000, "nickI18nMap", Map.of("en-US", "System", "ar-AE", "System"))));
    }

    /** Each family's IM team id (imTid), by familyId. */
    private final Map<Long, Long> familyTeams = new ConcurrentHashMap<>();

    /** The IM team of family f, made in the IM as the family service makes it, its name and members kept as the family's. */
    private synchronized long teamOf(Family f) {
        long tid = familyTeams.computeIfAbsent(f.familyId, id -> 600000000L + id);
        com.netease.nimlib.LocalTeam team = LocalIM.team(String.valueOf(tid));
        team.setName(f.title);
        team.members.clear();
        synchronized (f.members) {
            f.members.keySet().forEach(uid -> team.members.add(String.valueOf(uid)));
        }
        return tid;
    }

    /** The room uid is in: the one it entered, else its own while open (the owner sits on its mic); null for none. */
    private synchronized Map<String, Object> roomWith(long uid) {
        for (Map<String, Object> r : rooms) {
            if (inRoom.getOrDefault((Long) r.get("uid"), Set.of()).contains(uid)) {
                return r;
            }
        }
        return roomOf(uid);
    }

    /** The user fan follows and star-marks uid, as its like (likeType 2) does, for tests. */
    public synchronized void starMark(long fan, long uid) {
        accountsByUid.get(fan).following.add(uid);
        accountsByUid.get(fan).starred.add(uid);
    }

    /** Saves one setting of uid (SETTINGS) as its /user/setting/v1/save does, for tests. */
    public void saveSetting(long uid, String name, int value) {
        userSettings(accountsByUid.get(uid), true, Map.of(name, String.valueOf(value)));
    }

    /** The user uid puts target on its blacklist, as its /user/blacklist/add does, for tests. */
    public void block(long uid, long target) {
        accountsByUid.get(uid).blacklist.putIfAbsent(target, System.currentTimeMillis());
    }

    /** The IM team id (imTid) of a family, for tests. */
    public synchronized String familyTeam(long familyId) {
        return String.valueOf(teamOf(families.get(familyId)));
    }

    private synchronized Map<String, Object> familyChat(String path, Account a, Map<String, String> p) {
        switch (path) {
            case "/family/getInfoByImTid":
                for (Family f : families.values()) {
                    if (String.valueOf(teamOf(f)).equals(p.get("imTid"))) {
                        return family("/family/index/page", a, Map.of("familyId", String.valueOf(f.familyId)));
                    }
                }
                return result(1404, "no such family", null);
            case "/family/chat/memberType": {
                // 1 owner, 2 admin, 3 member, 0 in no family.
                long target = Long.parseLong(p.getOrDefault("targetUid", "0"));
                Family f = familyOf(target);
                return ok(Map.of("myMemberType", f == null ? 0 : f.members.get(target)));
            }
            default:
                // The stand-in keeps no mutes, freezes or bans of a family chat: a member may post (1).
                return familyOf(a.uid) == null ? result(1404, "not in a family", null) : ok(1);
        }
    }

    // ---- end of im ----

    // ---- Me, profiles and settings (me) ----

    /** The app's languages (LangInfo): the tag the app sends and the name shown. */
    private static final List<Map<String, String>> LANGS = List.of(Map.of("lang", "en-US", "name", "English"),
            Map.of("lang", "ar-AE", "name", "العربية"), Map.of("lang", "pt-BR", "name", "Português"),
            Map.of("lang", "tr-TR", "name", "Türkçe"), Map.of("lang", "es-ES", "name", "Español"),
            Map.of("lang", "id-ID", "name", "Bahasa Indonesia"));
    /** Each user's language as last sent by the app. */
    private final Map<Long, String> langs = new ConcurrentHashMap<>();
    /** Visits and likes: visited (liked) uid -> visitor (liker) uid -> the times, oldest first. */
    private final Map<Long, Map<Long, List<Long>>> visits = new ConcurrentHashMap<>();
    private final Map<Long, Map<Long, List<Long>>> likes = new ConcurrentHashMap<>();
    /** How many visits and likes each user had when it last saw their lists (the rest are new). */
    private final Map<Long, Integer> visitsSeen = new ConcurrentHashMap<>();
    private final Map<Long, Integer> likesSeen = new ConcurrentHashMap<>();
    /** Each user's photo wall (UserPhoto rows), and the gifts received: uid -> giftId -> count. */
    private final Map<Long, List<Map<String, Object>>> photos = new ConcurrentHashMap<>();
    private long nextPhotoId = 1;
    private final Map<Long, Map<Integer, Integer>> receivedGifts = new ConcurrentHashMap<>();
    /** The exchange codes (code -> the gifts it gives, ExchangeBean rows) and the accounts that redeemed each. */
    private final Map<String, List<Map<String, Object>>> exchangeCodes = new ConcurrentHashMap<>();
    private final Map<String, Set<Long>> redeemed = new ConcurrentHashMap<>();
    /** Who invited each user: the uid of the invite code it filled in. */
    private final Map<Long, Long> inviters = new ConcurrentHashMap<>();
    /** The feedback the users sent, oldest first. */
    public final List<Map<String, Object>> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** visitor opens uid's page, as /user/saveUserVisitor records it. */
    public void visit(long visitor, long uid) {
        record(visits, visitor, uid);
    }

    /** liker likes uid, as /user/like records it. */
    public void like(long liker, long uid) {
        record(likes, liker, uid);
    }

    /** The customer service's WeChat account and public account, which the client configuration carries. */
    public synchronized void setCustomerService(String weChat, String publicAccount) {
        clientConfig.put("weChatCustomServiceID", weChat);
        clientConfig.put("weChatOpenServiceID", publicAccount);
    }

    /** uid receives num of giftId on its gift wall, as a gift sent to it in a room does. */
    public void receiveGift(long uid, int giftId, int num) {
        receivedGifts.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).merge(giftId, num, Integer::sum);
    }

    /** The language the app last sent for uid, or null. */
    public String lang(long uid) {
        return langs.get(uid);
    }

    /** An exchange code that gives giftNum of giftName once to each account. */
    public synchronized void addExchangeCode(String code, String giftName, int giftNum) {
        exchangeCodes.computeIfAbsent(code, k -> new ArrayList<>()).add(Map.of("giftName", giftName, "giftNum", giftNum, "giftUrl", ""));
    }

    /**
     * The newcomer boards' prizes by place (RankPrizeInfo), the stand-in's own and alike for each board: five items
     * for the first place (30 days), three for the second (15) and third (7), each kind with its picture.
     */
    private Map<String, Object> newcomerPrizes() {
        Map<String, String> names = Map.of("headwear", "Headwear", "car", "Vehicle", "chat_bubble", "Chat bubble",
                "entrance_effect", "Entrance effect", "sound_wave", "Sound wave");
        // Each kind's picture: one colour a kind.
        Map<String, Integer> colours = Map.of("headwear", 0xFFB300, "car", 0x1E88E5, "chat_bubble", 0x43A047,
                "entrance_effect", 0x8E24AA, "sound_wave", 0xE53935);
        String[][] places = {{"headwear", "car", "chat_bubble", "entrance_effect", "sound_wave"},
                {"headwear", "car", "chat_bubble"}, {"headwear", "chat_bubble", "sound_wave"}};
        int[] days = {30, 15, 7};
        Map<String, Object> prizes = new LinkedHashMap<>();
        for (int place = 0; place < places.length; place++) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String type : places[place]) {
                String picture = "prize-" + type + ".png";
                files.computeIfAbsent(picture, k -> png(colours.get(type)));
                list.add(Map.of("prizeId", (place + 1) * 10 + list.size() + 1, "prizeType", type, "prizeNum", 1, "day", days[place],
                        "prizeImgUrl", url() + "/files/" + picture, "prizeNameI18n", Map.of("en", names.get(type))));
            }
            prizes.put(String.valueOf(place + 1), list);
        }
        return prizes;
    }

    private static synchronized void record(Map<Long, Map<Long, List<Long>>> into, long from, long to) {
        into.computeIfAbsent(to, k -> new LinkedHashMap<>()).computeIfAbsent(from, k -> new ArrayList<>()).add(System.currentTimeMillis());
    }

    private static int count(Map<Long, List<Long>> records, long since) {
        int n = 0;
        for (List<Long> times : records.values()) {
            n += (int) times.stream().filter(t -> t >= since).count();
        }
        return n;
    }

    /** The profile's counts of visits and likes (UserExtInfo), whether some came since the lists were last seen, and the room the user is in (roomUserinDTO). */
    private synchronized Map<String, Object> profileExtras(long uid) {
        int visitNum = count(visits.getOrDefault(uid, Map.of()), 0);
        int likeNum = count(likes.getOrDefault(uid, Map.of()), 0);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("visitorNum", visitNum);
        d.put("newVisitor", visitNum > visitsSeen.getOrDefault(uid, 0));
        d.put("likeNum", likeNum);
        d.put("newLike", likeNum > likesSeen.getOrDefault(uid, 0));
        d.put("roomUserinDTO", roomWith(uid));
        return d;
    }

    /** The visitors (VisitorInfo) or likers (LikeInfo) of uid, the latest first, each grouped by the day of its latest record. */
    private synchronized List<Map<String, Object>> records(Map<Long, List<Long>> of, boolean visitors) {
        List<Map<String, Object>> rows = new ArrayList<>();
        of.forEach((from, times) -> {
            Account f = accountsByUid.get(from);
            long last = times.get(times.size() - 1);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put(visitors ? "visitorUid" : "likeUid", f.uid);
            r.put(visitors ? "visitorNum" : "likeNum", times.size());
            r.put(visitors ? "lastVisitorTime" : "lastLikeTime", last);
            r.put("groupDate", java.time.Instant.ofEpochMilli(last).atZone(ZoneId.systemDefault()).toLocalDate()
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            r.put("nick", f.nick);
            r.put("avatar", f.avatar);
            r.put("erbanNo", f.erbanNo);
            r.put("appNoStr", String.valueOf(f.erbanNo));
            r.put("gender", f.gender);
            rows.add(r);
        });
        rows.sort((x, y) -> Long.compare((Long) y.get(visitors ? "lastVisitorTime" : "lastLikeTime"), (Long) x.get(visitors ? "lastVisitorTime" : "lastLikeTime")));
        return rows;
    }

    /** The like board (RankUserInfo rows) of the week that started at from: likes received from then until to. */
    private synchronized List<Map<String, Object>> likeRank(long from, long to) {
        List<Map<String, Object>> rows = new ArrayList<>();
        likes.forEach((uid, of) -> {
            long total = of.values().stream().flatMap(List::stream).filter(t -> t >= from && t < to).count();
            Account a = accountsByUid.get(uid);
            if (total > 0) {
                rows.add(new LinkedHashMap<>(Map.of("uid", a.uid, "erbanNo", a.erbanNo, "appNoStr", String.valueOf(a.erbanNo),
                        "nick", a.nick, "avatar", a.avatar, "gender", a.gender, "total", (double) total)));
            }
        });
        rows.sort((x, y) -> Double.compare((Double) y.get("total"), (Double) x.get("total")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
        }
        return rows;
    }

    private synchronized Map<String, Object> me(String path, Account a, Map<String, String> p) {
        long query = Long.parseLong(p.getOrDefault("queryUid", String.valueOf(a.uid)));
        switch (path) {
            case "/user/live/updateUserLang":
                langs.put(a.uid, p.getOrDefault("lang", ""));
                return ok(null);
            case "/user/checkInfo":
                // The profile editor's album: the caller's photos; no change waits for review (userCheckVO) here.
                return ok(Map.of("privatePhotoList", new ArrayList<>(photos.getOrDefault(a.uid, List.of()))));
            case "/special/getUserSpaceSpecial":
                // No soulmate, best friend, brother or buddy relations are kept.
                return ok(Map.of());
            case "/user/getLaborUnionInfo": {
                // The agency queryUid belongs to, with its member count; none (null) hides the profile's agency row.
                long agency = agencyOf(query);
                return ok(agency == 0 ? null : Map.of("id", agency, "name", agencies.get(agency),
                        "anchorNum", agencyMembers.values().stream().filter(x -> x == agency).count()));
            }
            case "/user/getSupportList": {
                // The gift wall's top supporters: those who gave targetUid the most in gifts, first.
                Map<Long, Long> given = new HashMap<>();
                for (Map<String, Object> g : giftsReceived.getOrDefault(Long.parseLong(p.getOrDefault("targetUid", "0")), List.of())) {
                    given.merge((Long) g.get("srcUid"), ((Number) g.get("reciveDiamondNum")).longValue(), Long::sum);
                }
                List<Map<String, Object>> list = new ArrayList<>();
                given.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).map(e -> accountsByUid.get(e.getKey()))
                        .forEach(u -> list.add(Map.of("uid", u.uid, "nick", u.nick, "avatar", u.avatar)));
                return ok(list);
            }
            case "/level/exeperience/get":
                // No user levels are kept: everyone stays at level 0, its bar filled by the coins given in gifts (of 1000).
                return ok(Map.of("uid", a.uid, "nick", a.nick, "avatar", a.avatar, "erbanNo", a.erbanNo, "levelSeq", 0,
                        "levelPercent", Math.min(a.giftGold, 1000) / 1000.0, "maxLevel", false,
                        "curLevelUserGoldNum", Math.min(a.giftGold, 1000), "rightGoldNum", 1000));
            case "/user/saveUserVisitor":
            case "/user/like": {
                long to = Long.parseLong(p.getOrDefault(path.endsWith("like") ? "likedUid" : "toUid", "0"));
                if (!accountsByUid.containsKey(to) || to == a.uid) {
                    return result(1404, to == a.uid ? "not on your own page" : "no such user", null);
                }
                record(path.endsWith("like") ? likes : visits, a.uid, to);
                return ok(null);
            }
            case "/user/getUserVisitorRecord":
            case "/user/getUserLikeRecord": {
                boolean visitors = path.contains("Visitor");
                Map<Long, List<Long>> of = (visitors ? visits : likes).getOrDefault(a.uid, Map.of());
                (visitors ? visitsSeen : likesSeen).put(a.uid, count(of, 0));
                return ok(page(records(of, visitors), p));
            }
            case "/rank/charm": {
                // The week runs from Monday 00:00; diffTime is the seconds left in it.
                LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
                long start = monday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                long end = monday.plusDays(7).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                boolean last = "last_week".equals(p.get("cycleType"));
                List<Map<String, Object>> all = likeRank(last ? start - 7 * 86_400_000L : start, last ? start : end);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("diffTime", (end - System.currentTimeMillis()) / 1000);
                d.put("ranks", page(all, Map.of("pageNum", p.getOrDefault("pageNo", "1"), "pageSize", p.getOrDefault("pageSize", "20"))));
                d.put("meRank", all.stream().filter(r -> r.get("uid").equals(a.uid)).findFirst().orElse(null));
                return ok(d);
            }
            case "/activity/queryActPrizeList":
                // The newcomer boards' prizes (actType 39); no prizes are set for the like board's places.
                return ok("39".equals(p.get("actType")) ? newcomerPrizes() : Map.of("1", List.of(), "2", List.of(), "3", List.of()));
            case "/photo/query":
                return ok(new ArrayList<>(photos.getOrDefault(query, List.of())));
            case "/photo/upload": {
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("pid", nextPhotoId++);
                photo.put("photoUrl", p.getOrDefault("photoStr", ""));
                // No one reviews photos here: each is passed (status 2) as it comes.
                photo.put("status", 2);
                photos.computeIfAbsent(a.uid, k -> new ArrayList<>()).add(photo);
                return ok(null);
            }
            case "/photo/delPhoto":
                return photos.getOrDefault(a.uid, new ArrayList<>()).removeIf(x -> String.valueOf(x.get("pid")).equals(p.get("pid")))
                        ? ok(null) : result(1404, "no such photo", null);
            case "/family/page/info": {
                Family f = familyOf(Long.parseLong(p.getOrDefault("targetUid", "0")));
                if (f == null) {
                    return ok(null);
                }
                Map<String, String> q = new HashMap<>(p);
                q.put("familyId", String.valueOf(f.familyId));
                return family("/family/index/page", a, q);
            }
            case "/user/space/page":
                return ok(space(query, p));
            case "/exchange/activity/saveActivate": {
                String code = p.getOrDefault("exchangeCode", "");
                if (!exchangeCodes.containsKey(code)) {
                    return result(1430, "wrong exchange code", null);
                }
                if (!redeemed.computeIfAbsent(code, k -> ConcurrentHashMap.newKeySet()).add(a.uid)) {
                    return result(1431, "this code has been used", null);
                }
                return ok(exchangeCodes.get(code));
            }
            case "/user/checkPwd":
                return ok(a.password != null);
            case "/user/isBindPhone":
                // The bound phone as data; 1404 when none is.
                return a.phone == null || a.phone.isEmpty() ? result(1404, "no phone bound", null) : ok(a.phone);
            case "/user/getSendSms":
                return sendSms(p);
            case "/acc2/bindPhone":
                return bindPhone(a, p);
            case "/statpacket/get": {
                // The invite red packet (RedPacketInfo): the code filled in (the inviter's id), how many
                // filled in the caller's; no invite rewards are kept here, so the packet stays empty.
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("shareUid", inviters.containsKey(a.uid) ? accountsByUid.get(inviters.get(a.uid)).erbanNo : 0);
                d.put("registerCout", inviters.values().stream().filter(i -> i == a.uid).count());
                d.put("packetNum", 0);
                return ok(d);
            }
            case "/statpacket/getRankingList":
                // The latest invite packet withdrawals (RedDrawListInfo): none, as no invite rewards are kept here.
                return ok(new ArrayList<>());
            case "/feedback":
                feedback.add(Map.of("uid", a.uid, "feedbackDesc", p.getOrDefault("feedbackDesc", ""), "contact", p.getOrDefault("contact", "")));
                return ok(null);
            default:
                return null;
        }
    }

    /**
     * One call for both steps of a change of phone: with the code sent to the bound phone it checks
     * that phone (data true); with the code sent to another phone it binds that one instead.
     */
    private synchronized Map<String, Object> bindPhone(Account a, Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (!takeCode(p)) {
            return result(1401, "wrong verification code", null);
        }
        if (!phone.equals(a.phone)) {
            if (accountsByPhone.containsKey(phone)) {
                return result(1407, "this phone is bound to another account", null);
            }
            accountsByPhone.remove(a.phone);
            accountsByPhone.put(phone, a);
            a.phone = phone;
        }
        return ok(true);
    }

    /** The caller fills in an invite code, its inviter's id (erbanNo): once, and not its own. */
    private synchronized Map<String, Object> fillShareCode(Account a, String code) {
        Account inviter = accountsByUid.values().stream().filter(x -> String.valueOf(x.erbanNo).equals(code)).findFirst().orElse(null);
        if (inviter == null || inviter == a) {
            return result(1432, "no such invite code", null);
        }
        if (inviters.putIfAbsent(a.uid, inviter.uid) != null) {
            return result(1433, "an invite code is filled in already", null);
        }
        return ok(user(a));
    }

    /** One page of a user's space (UserSpaceInfo): status 1 the gift wall, 2 the headwear owned. */
    private Map<String, Object> space(long uid, Map<String, String> p) {
        Map<String, Object> d = new LinkedHashMap<>();
        Account u = accountsByUid.get(uid);
        List<Map<String, Object>> wall = new ArrayList<>();
        receivedGifts.getOrDefault(uid, Map.of()).forEach((giftId, n) -> gifts.stream().filter(g -> g.get("giftId").equals(giftId)).findFirst()
                .ifPresent(g -> wall.add(Map.of("uid", uid, "giftId", giftId, "reciveCount", n, "giftName", g.get("giftName"), "picUrl", g.get("giftUrl")))));
        d.put("giftWalllist", page(wall, p));
        d.put("giftWallNum", wall.size());
        List<Map<String, Object>> headwear = new ArrayList<>();
        for (Map<String, Object> item : mallItems) {
            if (u != null && item.get("kind").equals("headwear") && u.owned.getOrDefault("headwear:" + item.get("headwearId"), 0L) > System.currentTimeMillis()) {
                headwear.add(item);
            }
        }
        d.put("headwearList", page(headwear, p));
        d.put("headwearNum", headwear.size());
        d.put("medalList", page(medalsOf(uid, 0), p));
        d.put("titleList", page(medalsOf(uid, 1), p));
        d.put("certList", page(medalsOf(uid, 2), p));
        d.put("medalNum", medalsOf(uid, 0).size());
        return d;
    }

    /**
     * The badge page's tabs (1 honour, 2 activity, 3 title, 4 certificate) and the wall each kind
     * is worn on (0 the medal wall, 1 titles, 2 certificates), with the slots each wall has.
     */
    private static final int[] MEDAL_WALL = {0, 0, 0, 1, 2};
    private static final int[] WALL_SLOTS = {4, 3, 3};
    /** The medals (MedalInfo rows with their tab as "type"), who holds which, and which of them each user wears, in the order worn. */
    private final List<Map<String, Object>> medals = new ArrayList<>();
    private final Map<Long, Set<Long>> medalsHeld = new ConcurrentHashMap<>();
    private final Map<Long, List<Long>> medalsWorn = new ConcurrentHashMap<>();

    /** Offers a medal on the badge page's tab type (1 honour, 2 activity, 3 title, 4 certificate). */
    public synchronized void addMedal(long medalId, String medalName, int type) {
        medals.add(new LinkedHashMap<>(Map.of("medalId", medalId, "medalName", medalName, "type", type, "picUrl", "",
                "vggUrl", "", "days", 0, "conditionDescription", "")));
    }

    /** uid is given the medal, as the activity or purchase that earns it does. */
    public void giveMedal(long uid, long medalId) {
        medalsHeld.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(medalId);
    }

    /** The medals uid holds on one wall, isPurse 2 for those worn (1 otherwise). */
    private synchronized List<Map<String, Object>> medalsOf(long uid, int wall) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : medals) {
            long id = (Long) m.get("medalId");
            if (MEDAL_WALL[(Integer) m.get("type")] == wall && medalsHeld.getOrDefault(uid, Set.of()).contains(id)) {
                Map<String, Object> r = new LinkedHashMap<>(m);
                r.put("isPurse", medalsWorn.getOrDefault(uid, List.of()).contains(id) ? 2 : 1);
                rows.add(r);
            }
        }
        return rows;
    }

    private synchronized Map<String, Object> medal(String path, Account a, Map<String, String> p) {
        long query = Long.parseLong(p.getOrDefault("queryUid", String.valueOf(a.uid)));
        int wall = Integer.parseInt(p.getOrDefault("sourceType", p.getOrDefault("filedType", "0")));
        List<Long> worn = medalsWorn.computeIfAbsent(a.uid, k -> new ArrayList<>());
        switch (path) {
            case "/medal/list": {
                // One tab of all medals; isPurse 1 for those the user holds, 0 (greyed) for the others.
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> m : medals) {
                    if (String.valueOf(m.get("type")).equals(p.get("type"))) {
                        Map<String, Object> r = new LinkedHashMap<>(m);
                        r.put("isPurse", medalsHeld.getOrDefault(query, Set.of()).contains((Long) m.get("medalId")) ? 1 : 0);
                        rows.add(r);
                    }
                }
                return ok(page(rows, p));
            }
            case "/medal/getUserMedalList":
                return ok(page(medalsOf(query, wall), p));
            case "/medal/getUserMedalFiledList": {
                // The wall's slots, all open (UserField, filedStatus 0); the worn medals fill them in order.
                List<Map<String, Object>> slots = new ArrayList<>();
                for (int i = 0; i < WALL_SLOTS[wall]; i++) {
                    slots.add(Map.of("filedId", i + 1, "filedStatus", 0, "unlockCondition", 0));
                }
                return ok(slots);
            }
            case "/medal/useList":
                return ok(medalsOf(query, wall).stream().filter(m -> m.get("isPurse").equals(2)).collect(java.util.stream.Collectors.toList()));
            case "/medal/use": {
                long id = Long.parseLong(p.getOrDefault("medalId", "0"));
                if (!medalsHeld.getOrDefault(a.uid, Set.of()).contains(id)) {
                    return result(1440, "you don't hold this medal", null);
                }
                if ("2".equals(p.get("type"))) {
                    worn.remove(id);
                } else if (!worn.contains(id)) {
                    if (medalsOf(a.uid, wall).stream().filter(m -> m.get("isPurse").equals(2)).count() >= WALL_SLOTS[wall]) {
                        return result(1441, "all the slots are taken", null);
                    }
                    worn.add(id);
                }
                return ok(null);
            }
            case "/medal/getOne": {
                Map<String, Object> m = medals.stream().filter(x -> String.valueOf(x.get("medalId")).equals(p.get("medalId"))).findFirst().orElse(null);
                if (m == null) {
                    return result(1404, "no such medal", null);
                }
                Map<String, Object> d = new LinkedHashMap<>(m);
                d.put("medalItemList", List.of(Map.of("medalName", m.get("medalName"), "picUrl", "", "vggUrl", "", "medalDesc", m.get("conditionDescription"))));
                return ok(d);
            }
            case "/medal/infoByUid":
            case "/medal/medalCard":
                return ok(medalRank().stream().filter(r -> r.get("uid").equals(query)).findFirst().orElse(null));
            default:
                // /medal/level/rank: the users with medals, the most first.
                return ok(Map.of("ranks", page(medalRank().stream().filter(r -> (Long) r.get("total") > 0)
                        .collect(java.util.stream.Collectors.toList()), Map.of("pageNum", p.getOrDefault("pageNo", "1"), "pageSize", p.getOrDefault("pageSize", "20")))));
        }
    }

    /** Every user's medal standing (UserMedalInfo, MedalRankInfo): a point per medal held, ranked by points; the worn medals and titles. */
    private synchronized List<Map<String, Object>> medalRank() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account u : accountsByUid.values()) {
            long total = medalsHeld.getOrDefault(u.uid, Set.of()).size();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("uid", u.uid);
            r.put("nick", u.nick);
            r.put("avatar", u.avatar);
            r.put("erbanNo", u.erbanNo);
            r.put("appNoStr", String.valueOf(u.erbanNo));
            r.put("total", total);
            r.put("totalStr", String.valueOf(total));
            r.put("medalCount", medalsOf(u.uid, 0).size());
            r.put("titleCount", medalsOf(u.uid, 1).size());
            r.put("certCount", medalsOf(u.uid, 2).size());
            r.put("medalList", medalsOf(u.uid, 0).stream().filter(m -> m.get("isPurse").equals(2)).collect(java.util.stream.Collectors.toList()));
            r.put("titleList", medalsOf(u.uid, 1).stream().filter(m -> m.get("isPurse").equals(2)).collect(java.util.stream.Collectors.toList()));
            r.put("medalItem", Map.of("count", r.get("medalCount"), "medalList", r.get("medalList")));
            r.put("titleItem", Map.of("count", r.get("titleCount"), "medalList", r.get("titleList")));
            r.put("regionInfo", country(u.region) == null ? Map.of() : country(u.region));
            r.put("hasSkipPage", 1);
            rows.add(r);
        }
        rows.sort((x, y) -> Long.compare((Long) y.get("total"), (Long) x.get("total")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
        }
        return rows;
    }
    // ---- end of me ----

    // ---- Wallet, store, VIP, family, pet and rank (wallet) ----
    /** The bill types a bill list can be filtered by (BillTypeBean): [id, name, income, expense]. */
    private static final Object[][] BILL_TYPES = {{1, "Recharge", true, false}, {2, "Gift", true, true},
            {3, "Exchange", true, true}, {4, "Mall", false, true}, {5, "VIP", true, true}, {6, "Pet", false, true}};
    /** Each account's bills (BillBean, oldest first; billType and currencyType 1 coins, 2 diamonds besides) and the gifts it received (GiftRecordInfo). */
    private final Map<Long, List<Map<String, Object>>> bills = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> giftsReceived = new ConcurrentHashMap<>();
    private long nextBillId = 1;
    /** Each account's VIP: {level, when it runs out (ms)}; its room pin: {id, when it ends (ms)} and the pins used. */
    private final Map<Long, long[]> vips = new ConcurrentHashMap<>();
    private final Map<Long, long[]> roomPins = new ConcurrentHashMap<>();
    private final Map<Long, Integer> pinsUsed = new ConcurrentHashMap<>();
    /** The mall item each account wears, by kind ("kind" -> id). */
    private final Map<Long, Map<String, Long>> worn = new ConcurrentHashMap<>();
    /** How many of its days a gift of days costs the giver, per day given. */
    private static final int GIVE_DAY_PROPORTION = 1;
    /** The prop types of /shop/prop and the mall kinds they name. */
    private static final Map<String, String> PROP_KINDS = Map.of("car", "giftCar", "headwear", "headwear",
            "chat_bubble", "chatBubble", "sound_wave", "soundWave", "floating_screen", "floatingScreen", "entrance_effect", "entranceEffect");
    /** The SVIP level steps: the recharge (in dollars) each level needs. */
    private static final int SVIP_STEP = 1000;
    /** Per family: who is muted, who may speak (muteType 0 all, 1 managers and owner), and what was done (FamilyHistoryInfo). */
    private final Map<Long, Set<Long>> familyMuted = new ConcurrentHashMap<>();
    private final Map<Long, Integer> familyMuteType = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> familyHistory = new ConcurrentHashMap<>();
    private static final int FAMILY_ADMIN_LIMIT = 5;
    /** The pet items on sale (PetShopItem) and each account's: item id -> {days left or quantity, in use}. */
    private final List<Map<String, Object>> petItems = new ArrayList<>();
    private final Map<Long, Map<Long, long[]>> petItemsOwned = new ConcurrentHashMap<>();
    /** The stroll board: 24 cells, the prize cells, the price of a throw (pet coins), each walker's cell and record. */
    private static final int STROLL_CELLS = 24;
    private static final List<Integer> STROLL_PRIZE_CELLS = List.of(3, 7, 11, 15, 19, 23);
    private static final long STROLL_PRICE = 1;
    private final Map<Long, Integer> strollCell = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> strollRecords = new ConcurrentHashMap<>();
    /** Each pet's interactions (PetMsgInfo), by userPetId, and the accounts whose first charge was paid. */
    private final Map<Long, List<Map<String, Object>>> petInteractions = new ConcurrentHashMap<>();
    private final Set<Long> firstCharged = ConcurrentHashMap.newKeySet();
    /** The coin sellers, who may transfer coins to other users (on the coin-transfer web page). */
    private final Set<Long> coinSellers = ConcurrentHashMap.newKeySet();

    /** Credits an account with diamonds, as gifts received do. */
    public synchronized void addDiamonds(long uid, long diamonds) {
        accountsByUid.get(uid).diamondNum += diamonds;
    }

    /** The cash products the withdraw screen lists (WithdrwaListInfo), as tests add them; none is paid out here. */
    private final List<Map<String, Object>> withdrawProducts = new ArrayList<>();

    /** Lists a cash product for withdrawal, e.g. (1, "100钻=10元", 100). */
    public synchronized void addWithdrawProduct(int cashProdId, String cashProdName, int diamondNum) {
        withdrawProducts.add(Map.of("cashProdId", cashProdId, "cashProdName", cashProdName, "diamondNum", diamondNum));
    }

    /** Makes an account a coin seller, as the operators do. */
    public void addCoinSeller(long uid) {
        coinSellers.add(uid);
    }

    /**
     * A level's SVIP rewards (SvipReward), the stand-in's own: eight kinds the SVIP page previews, each with a plain
     * picture of its colour (served under /files/) and no animation; the room banner rains its picture.
     */
    private List<Map<String, Object>> svipRewards(int level) {
        String[][] kinds = {{"headwear", "Headwear"}, {"car", "Vehicle"}, {"entrance_effect", "Entrance effect"},
                {"chat_bubble", "Chat bubble"}, {"medal", "Medal"}, {"floating_screen", "Room banner"},
                {"medal", "Title"}, {"headwear", "Avatar frame"}};
        int[] colours = {0xFFB300, 0x1E88E5, 0x8E24AA, 0x43A047, 0xF4511E, 0x00ACC1, 0x6D4C41, 0xD81B60};
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (int i = 0; i < kinds.length; i++) {
            String picture = "svip-reward-" + (i + 1) + ".png";
            files.computeIfAbsent(picture, k -> png(colours[rewards.size()]));
            String url = url() + "/files/" + picture;
            rewards.add(Map.of("prizeId", level * 10 + i + 1, "prizeName", "SVIP" + level + " " + kinds[i][1],
                    "prizeType", kinds[i][0], "prizeImgUrl", url, "picUrlList", List.of(url)));
        }
        return rewards;
    }

    private Map<String, Object> wallet(String path, Account a, Map<String, String> p) {
        switch (path) {
            case "/change/gold": {
                // Diamonds earned are exchanged for as many coins.
                long n = Long.parseLong(p.getOrDefault("diamondNum", "0"));
                if (n <= 0 || a.diamondNum < n) {
                    return result(1500, n <= 0 ? "nothing to exchange" : "not enough diamonds", null);
                }
                a.diamondNum -= n;
                a.goldNum += n;
                bill(a.uid, 3, 2, 2, -n, "Exchange", "Diamonds to coins");
                bill(a.uid, 3, 1, 1, n, "Exchange", "Diamonds to coins");
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("uid", a.uid);
                w.put("goldNum", a.goldNum);
                w.put("diamondNum", a.diamondNum);
                return ok(w);
            }
            case "/withDraw/exchange": {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("uid", a.uid);
                w.put("phone", a.phone);
                w.put("diamondNum", a.diamondNum);
                w.put("redbeanNum", 0);
                w.put("isNotBoundPhone", a.phone == null || a.phone.isEmpty());
                return ok(w);
            }
            case "/withDraw/findList":
                // Cash is paid out by WeChat or Alipay, which the stand-in can't reach: only the products tests add.
                return ok(new ArrayList<>(withdrawProducts));
            case "/billrecord/shard/config":
                return ok(Map.of("isNew", true));
            case "/billrecord/shard/type": {
                List<Map<String, Object>> types = new ArrayList<>();
                for (Object[] t : BILL_TYPES) {
                    types.add(Map.of("billType", t[0], "billTypeName", t[1], "income", t[2], "incomeName", "Income",
                            "expense", t[3], "expenseName", "Expense"));
                }
                return ok(Map.of("billType", types, "days", 30));
            }
            case "/billrecord/shard/v2/get":
                return ok(billList(a, p));
            case "/billgiftrecord/getRecvGiftRecord": {
                // The gifts received, newest first, grouped by day as {"yyyy-MM-dd": [...]}.
                List<Map<String, Object>> all = new ArrayList<>(giftsReceived.getOrDefault(a.uid, List.of()));
                Collections.reverse(all);
                Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
                double charm = 0;
                for (Map<String, Object> g : page(all, p)) {
                    byDay.computeIfAbsent(LocalDate.ofInstant(java.time.Instant.ofEpochMilli((Long) g.get("createTime")),
                            ZoneId.systemDefault()).toString(), k -> new ArrayList<>()).add(g);
                    charm += ((Number) g.get("reciveDiamondNum")).doubleValue();
                }
                List<Map<String, Object>> records = new ArrayList<>();
                byDay.forEach((day, list) -> records.add(Map.of(day, list)));
                return ok(Map.of("records", records, "totalCharmNum", charm, "totalGoldNum", 0));
            }
            case "/billgiftrecord/getRandomGiftRecord":
                // No random (lucky) gifts are drawn on the stand-in, so no record has details.
                return ok(new ArrayList<>());
            case "/home/bannerByType":
                return ok(banners);
            case "/user/vip/buy":
                return vipBuy(a, p);
            case "/user/vip/getVipRoomRecommend":
            case "/user/vip/setRoomRecommend":
                return roomPin(a, path.endsWith("setRoomRecommend"), p);
            case "/shop/prop/user/list":
                return ok(page(props(a, p.get("propType")), p));
            case "/shop/prop/give":
                return giveProp(a, p);
            case "/user/svip/getSvipUpgrade": {
                // No recharge completes here, so every account's charged value is 0.
                int level = Integer.parseInt(p.getOrDefault("level", "1"));
                // No user levels are kept (all are 0), so no wealth level is asked for the honour hall.
                return ok(Map.of("limitLevel", 0, "needValue", level * SVIP_STEP, "currentChargeValue", 0));
            }
            case "/user/svip/getSvipReward":
                return ok(svipRewards(Integer.parseInt(p.getOrDefault("level", "1"))));
            case "/user/svip/getSvipRankListByYear":
                // No account holds SVIP, so the year's honour board is empty.
                return ok(Map.of("partitionName", "SVIP " + p.getOrDefault("time", ""), "svipRankVOList", new ArrayList<>()));
            case "/allrank/getNewUserHistoryRank":
                // The boards of the days before the stand-in started are not known.
                return ok(new ArrayList<>());
            default:
                break;
        }
        String kind = path.substring(1, path.indexOf('/', 1));
        if (path.endsWith("/give")) {
            return giveMallItem(a, kind, p);
        }
        // /{kind}/use: wear one owned item of the kind.
        long id = Long.parseLong(p.getOrDefault(MALL_FIELDS.get(kind)[2], "0"));
        if (a.owned.getOrDefault(kind + ":" + id, 0L) < System.currentTimeMillis()) {
            return result(1404, "you don't own this item", null);
        }
        worn.computeIfAbsent(a.uid, k -> new ConcurrentHashMap<>()).put(kind, id);
        return ok(null);
    }

    /** Adds a bill to uid's list: changeType 1 income, 2 expense, of num coins (currency 1) or diamonds (2). */
    private synchronized void bill(long uid, int billType, int currencyType, int changeType, long num, String name, String desc) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", nextBillId++);
        b.put("uid", uid);
        b.put("billName", name);
        b.put("billDesc", desc);
        b.put("changeNumValue", (num > 0 ? "+" : "") + num);
        b.put("changeType", changeType);
        b.put("createTime", System.currentTimeMillis());
        b.put("icon", "");
        b.put("billType", billType);
        b.put("currencyType", currencyType);
        bills.computeIfAbsent(uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(b);
    }

    /** A room gift's bills: the sender's coins out, the receiver's diamonds in and its received-gift record. */
    private void giftBill(Account from, Account to, Map<String, Object> gift, int giftNum, long value) {
        bill(from.uid, 2, 1, 2, -value, "Gift", gift.get("giftName") + " x" + giftNum + " to " + to.nick);
        bill(to.uid, 2, 2, 1, value, "Gift", gift.get("giftName") + " x" + giftNum + " from " + from.nick);
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("giftName", gift.get("giftName"));
        g.put("giftPict", gift.getOrDefault("giftUrl", ""));
        g.put("giftNum", giftNum);
        g.put("srcUid", from.uid);
        g.put("srcNick", from.nick);
        g.put("targetNick", to.nick);
        g.put("reciveDiamondNum", value);
        g.put("goldPrice", gift.get("goldPrice"));
        g.put("createTime", System.currentTimeMillis());
        g.put("recordTime", System.currentTimeMillis());
        giftsReceived.computeIfAbsent(to.uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(g);
    }

    /** The caller's bills of one currency, newest first, older than lastId, of the bill type and direction asked (0 all), up to the end of the day given. */
    private List<Map<String, Object>> billList(Account a, Map<String, String> p) {
        long lastId = Long.parseLong(p.getOrDefault("lastId", "0"));
        int type = Integer.parseInt(p.getOrDefault("billType", "0"));
        int change = Integer.parseInt(p.getOrDefault("changeType", "0"));
        long until = p.get("date") == null || p.get("date").isEmpty() ? Long.MAX_VALUE
                : java.time.OffsetDateTime.parse(p.get("date")).toLocalDate().plusDays(1)
                        .atStartOfDay(java.time.OffsetDateTime.parse(p.get("date")).getOffset()).toInstant().toEpochMilli();
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(bills.getOrDefault(a.uid, List.of()));
        Collections.reverse(all);
        for (Map<String, Object> b : all) {
            if (String.valueOf(b.get("currencyType")).equals(p.get("currencyType")) && (lastId <= 0 || (Long) b.get("id") < lastId)
                    && (type == 0 || b.get("billType").equals(type)) && (change == 0 || b.get("changeType").equals(change))
                    && (Long) b.get("createTime") < until && list.size() < Integer.parseInt(p.getOrDefault("pageSize", "50"))) {
                list.add(b);
            }
        }
        return list;
    }

    /** uid's VIP (VipInfo) while it lasts, or null. */
    private Map<String, Object> vipInfo(long uid) {
        long[] v = vips.get(uid);
        long left = v == null ? 0 : v[1] - System.currentTimeMillis();
        if (left <= 0) {
            return null;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", uid);
        info.put("vipId", v[0]);
        info.put("vipLevel", v[0]);
        info.put("useDays", (left + 86_399_999L) / 86_400_000L);
        info.put("extraJson", vipExtra((int) v[0]));
        return info;
    }

    /** The VIP levels on offer, with the days the caller has left of each. */
    private synchronized List<Map<String, Object>> vipList(Account a) {
        Map<String, Object> mine = vipInfo(a.uid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : vipLevels) {
            Map<String, Object> level = new LinkedHashMap<>(v);
            level.put("useDays", mine != null && mine.get("vipLevel").equals(((Number) v.get("vipLevel")).longValue()) ? mine.get("useDays") : 0);
            list.add(level);
        }
        return list;
    }

    /** Buys VIP level vipId for its coins (2103 when they don't reach): the same level adds its days, another one starts anew. */
    private synchronized Map<String, Object> vipBuy(Account a, Map<String, String> p) {
        Map<String, Object> level = null;
        for (Map<String, Object> v : vipLevels) {
            if (String.valueOf(v.get("vipId")).equals(p.get("vipId"))) {
                level = v;
            }
        }
        if (level == null) {
            return result(1404, "no such VIP level", null);
        }
        long price = Math.round(((Number) level.get("goldNum")).doubleValue());
        if (a.goldNum < price) {
            return result(2103, "not enough coins", null);
        }
        a.goldNum -= price;
        bill(a.uid, 5, 1, 2, -price, "VIP", "VIP " + level.get("vipLevel"));
        addVip(a.uid, ((Number) level.get("vipLevel")).intValue(), ((Number) level.get("days")).intValue());
        return ok(null);
    }

    /** Gives uid VIP level for days days, as a purchase of it does: the same level adds its days, another one starts anew. */
    public synchronized void addVip(long uid, int level, int days) {
        Map<String, Object> mine = vipInfo(uid);
        long from = mine != null && mine.get("vipLevel").equals((long) level) ? vips.get(uid)[1] : System.currentTimeMillis();
        vips.put(uid, new long[]{level, from + days * 86_400_000L});
    }

    /** The caller's room pins: as many a month as its VIP's roomRecommend, each an hour at the top; setRoomRecommend pins the caller's room (recommendId 0) or ends the pin given. */
    private synchronized Map<String, Object> roomPin(Account a, boolean set, Map<String, String> p) {
        Map<String, Object> vip = vipInfo(a.uid);
        int allowed = vip == null ? 0 : ((Number) ((Map<?, ?>) vip.get("extraJson")).get("roomRecommend")).intValue();
        long[] pin = roomPins.get(a.uid);
        if (set) {
            long id = Long.parseLong(p.getOrDefault("recommendId", "0"));
            if (id > 0) {
                if (pin == null || pin[0] != id) {
                    return result(1404, "no such pin", null);
                }
                pin[1] = System.currentTimeMillis();
            } else if (roomOf(a.uid) == null || pinsUsed.getOrDefault(a.uid, 0) >= allowed) {
                return result(1410, roomOf(a.uid) == null ? "you have no room" : "no pins left", null);
            } else {
                pinsUsed.merge(a.uid, 1, Integer::sum);
                pin = new long[]{nextBillId++, System.currentTimeMillis() + 3_600_000L};
                roomPins.put(a.uid, pin);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("recommendNum", allowed);
        d.put("remainRecommendNum", Math.max(0, allowed - pinsUsed.getOrDefault(a.uid, 0)));
        if (pin != null) {
            d.put("recommend", Map.of("id", pin[0], "endTime", pin[1], "status", pin[1] > System.currentTimeMillis() ? 1 : 0));
        }
        return ok(d);
    }

    /** The caller's items of a prop type (SendItemInfo) that have days left, with the days it may give. */
    private synchronized List<Map<String, Object>> props(Account a, String propType) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> vip = vipInfo(a.uid);
        if ("vip".equals(propType) && vip != null) {
            list.add(prop("vip", ((Number) vip.get("vipLevel")).longValue(), "VIP " + vip.get("vipLevel"), "",
                    ((Number) vip.get("useDays")).longValue(), ((Number) vip.get("vipLevel")).intValue()));
        }
        String kind = PROP_KINDS.get(propType);
        for (Map<String, Object> item : mallItems) {
            if (item.get("kind").equals(kind)) {
                long id = ((Number) item.get(MALL_FIELDS.get(kind)[0])).longValue();
                long left = a.owned.getOrDefault(kind + ":" + id, 0L) - System.currentTimeMillis();
                if (left > 0) {
                    list.add(prop(propType, id, String.valueOf(item.get(MALL_FIELDS.get(kind)[1])), String.valueOf(item.get("picUrl")),
                            (left + 86_399_999L) / 86_400_000L, 0));
                }
            }
        }
        return list;
    }

    private static Map<String, Object> prop(String propType, long itemId, String name, String picUrl, long days, int level) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("propType", propType);
        m.put("itemId", itemId);
        m.put("itemName", name);
        m.put("picUrl", picUrl);
        m.put("itemLevel", level);
        m.put("daysRemaining", days);
        m.put("canGive", true);
        m.put("canGiveDays", days / GIVE_DAY_PROPORTION);
        m.put("giveDayProportion", GIVE_DAY_PROPORTION);
        return m;
    }

    /** Gives day days of an owned item (VIP: one level lower, at least 1) to targetUid; they leave the giver's days. */
    private synchronized Map<String, Object> giveProp(Account a, Map<String, String> p) {
        Account to = accountsByUid.get(Long.parseLong(p.getOrDefault("targetUid", "0")));
        int day = Integer.parseInt(p.getOrDefault("day", "0"));
        String type = p.getOrDefault("propType", "");
        Map<String, Object> item = null;
        for (Map<String, Object> m : props(a, type)) {
            if (String.valueOf(m.get("itemId")).equals(p.get("itemId"))) {
                item = m;
            }
        }
        if (to == null || to == a || item == null || day <= 0 || day > ((Number) item.get("canGiveDays")).longValue()) {
            return result(1410, to == null || to == a ? "no one to give to" : item == null ? "you don't own this item" : "you can't give so many days", null);
        }
        long cost = day * GIVE_DAY_PROPORTION * 86_400_000L;
        if (type.equals("vip")) {
            vips.get(a.uid)[1] -= cost;
            addVip(to.uid, Math.max(1, ((Number) item.get("itemLevel")).intValue() - 1), day);
        } else {
            String key = PROP_KINDS.get(type) + ":" + item.get("itemId");
            a.owned.merge(key, -cost, Long::sum);
            to.owned.put(key, Math.max(System.currentTimeMillis(), to.owned.getOrDefault(key, 0L)) + day * 86_400_000L);
        }
        return ok(null);
    }

    /** Buys a mall item for targetUid: its price leaves the caller's coins (2103 when they don't reach), its days go to the friend. */
    private synchronized Map<String, Object> giveMallItem(Account a, String kind, Map<String, String> p) {
        Account to = accountsByUid.get(Long.parseLong(p.getOrDefault("targetUid", "0")));
        Map<String, Object> item = mallItem(kind, Long.parseLong(p.getOrDefault(MALL_FIELDS.get(kind)[2], "0")));
        if (to == null || item == null) {
            return result(1404, to == null ? "no such user" : "no such item", null);
        }
        long price = ((Number) item.get("goldPrice")).longValue();
        if (a.goldNum < price) {
            return result(2103, "not enough coins", null);
        }
        a.goldNum -= price;
        bill(a.uid, 4, 1, 2, -price, "Mall", item.get(MALL_FIELDS.get(kind)[1]) + " to " + to.nick);
        String key = kind + ":" + item.get(MALL_FIELDS.get(kind)[0]);
        to.owned.put(key, Math.max(System.currentTimeMillis(), to.owned.getOrDefault(key, 0L)) + ((Number) item.get("effectiveTime")).longValue() * 86_400_000L);
        return ok(null);
    }

    /** Sends uid a custom notification of the system account, as the server does through the IM service (the stand-in IM holds one client). */
    private void notifyUser(long uid, int first, int second, Object data) {
        if (String.valueOf(uid).equals(LocalIM.account)) {
            com.netease.nimlib.sdk.msg.model.CustomNotification n = new com.netease.nimlib.sdk.msg.model.CustomNotification();
            n.setSessionId(String.valueOf(uid));
            n.setSessionType(com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P);
            n.setFromAccount(String.valueOf(clientConfig.get("sysMsgUid")));
            n.setContent(gson.toJson(Map.of("first", first, "second", second, "data", data)));
            LocalIM.emit("msg/custom", n);
        }
    }

    /**
     * What the server does once Google Play verifies a first charge (which never happens here: tests call it): the offer's
     * coins go to the wallet, the account counts as charged, and it is told of the success (109/1091) and of the points the
     * first-charge activity credits (109/1092).
     */
    public synchronized void firstChargePaid(long uid, long integral) {
        Account a = accountsByUid.get(uid);
        long coins = ((Number) firstChargeOffer.get("changeGoldNum")).longValue();
        a.goldNum += coins;
        firstCharged.add(uid);
        bill(uid, 1, 1, 1, coins, "Recharge", String.valueOf(firstChargeOffer.get("prodName")));
        notifyUser(uid, 109, 1091, Map.of("uid", uid, "isFirstCharge", true, "isShow", true,
                "prizeList", List.of(Map.of("prizeName", firstChargeOffer.get("prodName"), "showValue", coins, "prizeImgUrl", "")), "actH5Url", ""));
        notifyUser(uid, 109, 1092, Map.of("uid", uid, "integral", integral, "actH5Url", "", "i18Msg", "First charge done: {0} points are yours"));
    }

    /** uid applies to join the family, as the family centre's join button does. */
    public void applyToFamily(long uid, long familyId) {
        family("/family/applyJoin", accountsByUid.get(uid), Map.of("familyId", String.valueOf(familyId)));
    }

    /** Who of the family may manage the other: the owner anyone, a manager the plain members. */
    private static boolean manages(Family f, long uid, long other) {
        return f.members.getOrDefault(uid, 9) < f.members.getOrDefault(other, 0);
    }

    private void familyLog(Family f, int type, Account from, Account to) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", familyHistory.values().stream().mapToInt(List::size).sum() + 1);
        h.put("familyId", f.familyId);
        h.put("type", type);
        h.put("from", from.nick);
        h.put("fromUid", from.uid);
        h.put("to", to == null ? "" : to.nick);
        h.put("toUid", to == null ? 0 : to.uid);
        h.put("createTime", System.currentTimeMillis());
        familyHistory.computeIfAbsent(f.familyId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, h);
    }

    /** The members of f of the given types (FamilyMemberInfo, with their mute status), in the order they joined. */
    private List<Map<String, Object>> familyMembers(Family f, Set<Integer> types) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (f.members) {
            f.members.forEach((uid, type) -> {
                if (types.contains(type)) {
                    Map<String, Object> m = member(accountsByUid.get(uid), type);
                    m.put("muteStatus", familyMuted.getOrDefault(f.familyId, Set.of()).contains(uid) ? 1 : 0);
                    list.add(m);
                }
            });
        }
        return list;
    }

    /** Managing a family: its managers, members, mutes, join and speak settings, applications, history, editing, leaving and dissolving. */
    private synchronized Map<String, Object> manageFamily(String path, Account a, Map<String, String> p) {
        if (path.equals("/family/listFriend")) {
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Account f : friendsOf(a)) {
                friends.add(fansInfo(a, f, false));
            }
            return ok(page(friends, p));
        }
        Family f = families.get(Long.parseLong(p.getOrDefault("familyId", "0")));
        if (f == null || !f.members.containsKey(a.uid)) {
            return result(1404, f == null ? "no such family" : "you are not in this family", null);
        }
        int mine = f.members.get(a.uid);
        List<Long> ids = new ArrayList<>();
        for (String id : p.getOrDefault("memberIds", p.getOrDefault("memberId", "")).split(",")) {
            if (!id.isEmpty()) {
                ids.add(Long.parseLong(id));
            }
        }
        Set<Long> muted = familyMuted.computeIfAbsent(f.familyId, k -> ConcurrentHashMap.newKeySet());
        switch (path) {
            case "/family/share":
                return accountsByUid.containsKey(Long.parseLong(p.getOrDefault("friendUid", "0"))) ? ok(null) : result(1404, "no such user", null);
            case "/family/member/managerList":
            case "/family/member/muteUserList": {
                List<Map<String, Object>> list = familyMembers(f, Set.of(1, 2, 3));
                list.removeIf(m -> path.endsWith("managerList") ? !m.get("memberType").equals(2) : m.get("muteStatus").equals(0));
                return ok(Map.of("memberNum", list.size(), "memberNumLimit", FAMILY_ADMIN_LIMIT, "memberList", list));
            }
            case "/family/apply/userList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (long uid : f.applicants) {
                    list.add(member(accountsByUid.get(uid), 0));
                }
                return mine > 2 ? result(1403, "only the owner and managers see the applications", null)
                        : ok(Map.of("count", list.size(), "voList", page(list, p)));
            }
            case "/family/operate/list":
                return ok(page(familyHistory.getOrDefault(f.familyId, List.of()), p));
            case "/family/exitFamily":
                if (mine == 1) {
                    return result(1410, "the owner can't leave: dissolve the family instead", null);
                }
                f.members.remove(a.uid);
                muted.remove(a.uid);
                return ok(null);
            case "/family/removeFamily":
                if (mine != 1) {
                    return result(1403, "only the owner may dissolve the family", null);
                }
                families.remove(f.familyId);
                return ok(null);
            case "/family/updateFamily":
                if (mine != 1) {
                    return result(1403, "only the owner may edit the family", null);
                }
                f.title = p.getOrDefault("title", f.title);
                f.desc = p.getOrDefault("desc", f.desc);
                f.frontCover = p.getOrDefault("frontCover", f.frontCover);
                return ok(null);
            default:
                break;
        }
        if (mine > 2) {
            return result(1403, "only the owner and managers may do this", null);
        }
        switch (path) {
            case "/family/updateJoinType":
                f.joinType = Integer.parseInt(p.getOrDefault("joinType", "1"));
                return ok(null);
            case "/family/muteType/update":
                familyMuteType.put(f.familyId, Integer.parseInt(p.getOrDefault("muteType", "0")));
                return ok(null);
            case "/family/auditApply":
                for (long uid : ids) {
                    if (f.applicants.remove(uid) && "1".equals(p.get("auditType")) && familyOf(uid) == null
                            && f.members.size() < FAMILY_MEMBER_LIMIT) {
                        f.members.put(uid, 3);
                        familyLog(f, 1, a, accountsByUid.get(uid));
                    }
                }
                return ok(null);
            default:
                break;
        }
        for (long uid : ids) {
            if (!manages(f, a.uid, uid) || path.contains("manager") && mine != 1) {
                return result(1403, "you may not manage this member", null);
            }
        }
        for (long uid : ids) {
            switch (path) {
                case "/family/member/manager/add":
                    if (f.members.values().stream().filter(t -> t == 2).count() >= FAMILY_ADMIN_LIMIT) {
                        return result(1410, "the family has all its managers", null);
                    }
                    f.members.put(uid, 2);
                    break;
                case "/family/member/manager/del":
                    f.members.put(uid, 3);
                    break;
                case "/family/kickOutFamily":
                    f.members.remove(uid);
                    muted.remove(uid);
                    familyLog(f, 3, a, accountsByUid.get(uid));
                    break;
                case "/family/member/mute/add":
                    muted.add(uid);
                    familyLog(f, 4, a, accountsByUid.get(uid));
                    break;
                default:
                    muted.remove(uid);
                    familyLog(f, 5, a, accountsByUid.get(uid));
                    break;
            }
        }
        return ok(null);
    }

    /** Offers a pet item (PetShopItem) of a type (FOOD, BRAND, BED, TOY) for priceGold coins: for durationDays days, or to hold holdLimit of (0: timed). */
    public synchronized long addPetItem(String itemType, String name, int priceGold, int durationDays, int holdLimit, int feedValue) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", (long) petItems.size() + 1);
        item.put("itemType", itemType);
        item.put("name", name);
        item.put("priceGold", priceGold);
        item.put("durationDays", durationDays);
        item.put("holdLimit", holdLimit);
        item.put("feedValue", feedValue);
        item.put("iconUrl", "");
        petItems.add(item);
        return (Long) item.get("id");
    }

    /** The pet items with the caller's holding of each (days or quantity, use status). */
    private List<Map<String, Object>> petItemsOf(Account a, String itemType) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<Long, long[]> mine = petItemsOwned.getOrDefault(a.uid, Map.of());
        for (Map<String, Object> item : petItems) {
            if (itemType == null || item.get("itemType").equals(itemType)) {
                Map<String, Object> m = new LinkedHashMap<>(item);
                long[] held = mine.get((Long) item.get("id"));
                m.put("purseFlag", held == null ? 0 : 1);
                m.put("quantityNum", held != null && ((Number) item.get("holdLimit")).intValue() > 0 ? held[0] : 0);
                m.put("days", held != null && ((Number) item.get("holdLimit")).intValue() == 0 ? held[0] : 0);
                m.put("useStatus", held == null ? 0 : held[1]);
                list.add(m);
            }
        }
        return list;
    }

    /** The pet shop, feeding, the pet's name and card switch, items in use, the stroll game and the pet's interactions. */
    private synchronized Map<String, Object> petMore(String path, Account a, Map<String, String> p) {
        Map<Long, long[]> mine = petItemsOwned.computeIfAbsent(a.uid, k -> new ConcurrentHashMap<>());
        Map<String, Object> pet = pets.get(a.uid);
        Map<String, Object> item = null;
        for (Map<String, Object> x : petItems) {
            if (String.valueOf(x.get("id")).equals(p.get("itemId"))) {
                item = x;
            }
        }
        switch (path) {
            case "/pet/shop/listAll":
                return ok(Map.of("foodList", petItemsOf(a, "FOOD"), "brandList", petItemsOf(a, "BRAND"),
                        "bedList", petItemsOf(a, "BED"), "toyList", petItemsOf(a, "TOY")));
            case "/pet/shop/getUserPetItemByType":
                return ok(petItemsOf(a, p.get("itemType")));
            case "/pet/shop/buyPetItem": {
                if (item == null) {
                    return result(1404, "no such item", null);
                }
                long price = ((Number) item.get("priceGold")).longValue();
                int limit = ((Number) item.get("holdLimit")).intValue();
                long[] held = mine.get((Long) item.get("id"));
                if (limit > 0 && held != null && held[0] >= limit) {
                    return result(1410, "you hold all you may of this item", null);
                }
                if (a.goldNum < price) {
                    return result(2103, "not enough coins", null);
                }
                a.goldNum -= price;
                bill(a.uid, 6, 1, 2, -price, "Pet", String.valueOf(item.get("name")));
                // Stackable items add one; timed ones start a full duration again.
                mine.put((Long) item.get("id"), new long[]{limit > 0 ? (held == null ? 0 : held[0]) + 1 : ((Number) item.get("durationDays")).longValue(),
                        held == null ? 0 : held[1]});
                return ok(null);
            }
            case "/pet/shop/wearPetItem":
                if (item == null || !mine.containsKey((Long) item.get("id"))) {
                    return result(1404, "you don't own this item", null);
                }
                for (Map<String, Object> x : petItems) {
                    if (x.get("itemType").equals(item.get("itemType")) && mine.containsKey((Long) x.get("id"))) {
                        mine.get((Long) x.get("id"))[1] = x == item ? 1 : 0;
                    }
                }
                return ok(null);
            case "/pet/info/feedPet": {
                long[] held = item == null ? null : mine.get((Long) item.get("id"));
                if (pet == null || held == null || held[0] <= 0 || !String.valueOf(pet.get("userPetId")).equals(p.get("userPetId"))) {
                    return result(1404, pet == null ? "no such pet" : "you have none of this food", null);
                }
                held[0]--;
                pet.put("feedValue", ((Number) pet.get("feedValue")).intValue() + ((Number) item.get("feedValue")).intValue());
                pet.put("hungerFlag", false);
                return ok(Map.of("feedValue", pet.get("feedValue"), "hungerFlag", false));
            }
            case "/pet/info/updatePetInfo": {
                // The name and description change when given; the card switch (1 hides the pet's card) when sent.
                if (pet == null || !String.valueOf(pet.get("userPetId")).equals(p.get("userPetId"))) {
                    return result(1404, "no such pet", null);
                }
                for (String field : new String[]{"petName", "petDesc"}) {
                    if (p.get(field) != null && !p.get(field).isEmpty()) {
                        pet.put(field, p.get(field));
                    }
                }
                if (p.get("cardHideStatus") != null) {
                    pet.put("cardHideStatus", "1".equals(p.get("cardHideStatus")));
                }
                return pet("/pet/info/getUserPetSpaceInfo", a, Map.of());
            }
            case "/pet/info/getPetInteractRecord":
                return ok(petInteractions.getOrDefault(Long.parseLong(p.getOrDefault("userPetId", "0")), List.of()));
            case "/pet/stroll/recordList":
                return ok(page(strollRecords.getOrDefault(a.uid, List.of()), p));
            default:
                break;
        }
        // The stroll: a throw of the die costs STROLL_PRICE pet coins and moves the pet round the board; a prize cell gives one pet coin per cell walked.
        int cell = strollCell.getOrDefault(a.uid, 0);
        long coins = petCoins.getOrDefault(a.uid, 0L);
        if (path.equals("/pet/stroll/queryData")) {
            return ok(Map.of("coinBalance", coins, "curStrollIndex", cell, "strollPrice", STROLL_PRICE, "winStrollIndex", STROLL_PRIZE_CELLS));
        }
        if (pet == null || Boolean.TRUE.equals(pet.get("hungerFlag")) || coins < STROLL_PRICE) {
            return result(1410, pet == null ? "you have no pet" : coins < STROLL_PRICE ? "not enough pet coins" : "your pet is hungry", null);
        }
        int dice = 1 + random.nextInt(6);
        cell = (cell + dice) % STROLL_CELLS;
        strollCell.put(a.uid, cell);
        coins -= STROLL_PRICE;
        List<Map<String, Object>> prizes = new ArrayList<>();
        if (STROLL_PRIZE_CELLS.contains(cell)) {
            coins += cell;
            Map<String, Object> prize = new LinkedHashMap<>(Map.of("prizeId", cell, "prizeName", "Pet coins", "prizeNum", cell,
                    "prizeImgUrl", "", "sendPrizeType", "pet_coin", "createTime", System.currentTimeMillis()));
            prizes.add(prize);
            strollRecords.computeIfAbsent(a.uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, prize);
        }
        petCoins.put(a.uid, coins);
        return ok(Map.of("coinBalance", coins, "curStrollIndex", cell, "diceNum", dice, "prizeItemList", prizes));
    }

    /** Home's partitions, the caller's own last. */
    private List<Map<String, Object>> rankPartitions(Account a) {
        Map<String, Object> home = secondPartitions(a);
        List<Map<String, Object>> list = new ArrayList<>((List<Map<String, Object>>) home.get("partitionList"));
        list.sort(java.util.Comparator.comparing(g -> g.get("id").equals(home.get("curPartitionId"))));
        return list;
    }

    /** Records one user's interaction (0 caress, 1 play) with a pet, for its owner's messages. */
    private void petInteraction(Account a, Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("interactUid", a.uid);
        m.put("interactNick", a.nick);
        m.put("interactAvatar", a.avatar);
        m.put("interactType", Integer.parseInt(p.getOrDefault("type", "0")));
        m.put("interactValue", 1);
        m.put("createTime", System.currentTimeMillis());
        petInteractions.computeIfAbsent(Long.parseLong(p.get("userPetId")), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, m);
    }
    // ---- end of wallet ----

    // ---- Global pop-ups and the web pages (web) ----

    /** The server-wide activity: its template (ActivityTemplate), its prizes (ServerWidePrize), when its broadcast ends, who took the prizes. */
    private Map<String, Object> activityTemplate;
    private final List<Map<String, Object>> activityPrizes = new ArrayList<>();
    private long activityEndsAt;
    private final Set<Long> activityRewarded = ConcurrentHashMap.newKeySet();
    /** The new-anchor rewards by record id (uid, title, prizeList, received). */
    private final Map<Long, Map<String, Object>> anchorRewards = new ConcurrentHashMap<>();
    /** The agencies (laborUnionId -> name), their pending invitations (uid -> laborUnionId) and members (uid -> laborUnionId). */
    private final Map<Long, String> agencies = new ConcurrentHashMap<>();
    private final Map<Long, Long> agencyInvites = new ConcurrentHashMap<>();
    private final Map<Long, Long> agencyMembers = new ConcurrentHashMap<>();
    private long nextRecordId = 1;

    /** Sets up the server-wide activity actId (the client's activity template, no art here). */
    public synchronized void setActivityTemplate(long actId) {
        activityTemplate = new LinkedHashMap<>();
        activityTemplate.put("id", actId);
        for (String art : new String[]{"mp4AnimationUrl", "pagAnimationUrl", "popupBgImageUrl", "titleImage", "giftBgImageUrl", "buttonSpriteUrl"}) {
            activityTemplate.put(art, "");
        }
    }

    /** Adds a prize that each user may take once while the activity's broadcast runs. */
    public synchronized void addActivityPrize(String prizeName, int days) {
        activityPrizes.add(Map.of("prizeId", activityPrizes.size() + 1, "prizeName", prizeName, "prizeImgUrl", "", "days", days));
    }

    /** Starts the activity's broadcast: every connected user gets its effect for countDown seconds (broadcastRewardEvent). */
    public synchronized void broadcastActivityReward(int countDown) {
        activityEndsAt = System.currentTimeMillis() + countDown * 1000L;
        push.toAll("broadcastRewardEvent", Map.of("actId", activityTemplate.get("id"), "countDown", countDown));
    }

    /** At login: the running broadcast's reward, while the caller has not taken it. */
    private synchronized Map<String, Object> waitingActivityReward(Account a) {
        long left = (activityEndsAt - System.currentTimeMillis()) / 1000;
        if (activityTemplate == null || left <= 0 || activityRewarded.contains(a.uid)) {
            return ok(null);
        }
        return ok(Map.of("actId", activityTemplate.get("id"), "countDownTime", left));
    }

    private synchronized Map<String, Object> receiveActivityReward(Account a, Map<String, String> p) {
        if (activityTemplate == null || !String.valueOf(activityTemplate.get("id")).equals(p.get("actNo"))) {
            return result(1404, "no such activity", null);
        }
        if (!activityRewarded.add(a.uid)) {
            return result(1500, "reward already received", null);
        }
        return ok(activityPrizes);
    }

    /** uid rose to these levels; the server tells every connected user (svipUpgradeNotifyEvent for SVIP, else vipUpgradeNotifyEvent). */
    public void upgradeVip(long uid, int vipLevel, int svipLevel) {
        Account a = accountsByUid.get(uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", uid);
        info.put("nick", a.nick);
        info.put("avatar", a.avatar);
        info.put("erbanNo", a.erbanNo);
        info.put("vipLevel", vipLevel);
        info.put("svipLevel", svipLevel);
        push.toAll(svipLevel > 0 ? "svipUpgradeNotifyEvent" : "vipUpgradeNotifyEvent", info);
    }

    /** Rewards uid as a new anchor: the reward is kept under a record id and announced to uid by an IM custom notification (106/1061). */
    public synchronized long grantNewAnchorReward(long uid, String title, String prizeName) {
        long recordId = nextRecordId++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordId", recordId);
        data.put("uid", uid);
        data.put("title", title);
        data.put("prizeList", List.of(Map.of("prizeId", 1, "prizeImgUrl", "", "prizeNum", 1, "prizeNameI18n",
                Map.of("en-US", prizeName, "ar-AE", prizeName))));
        anchorRewards.put(recordId, data);
        if (String.valueOf(uid).equals(LocalIM.account)) {
            MsgService.receiveCustomNotification(String.valueOf(clientConfig.get("sysMsgUid")),
                    gson.toJson(Map.of("first", 106, "second", 1061, "data", data)));
        }
        return recordId;
    }

    /** Takes a new-anchor reward: the app sends its record id as roomUid. */
    private synchronized Map<String, Object> receiveNewAnchorReward(Account a, Map<String, String> p) {
        Map<String, Object> r = anchorRewards.get(Long.parseLong(p.getOrDefault("roomUid", "0")));
        if (r == null || !r.get("uid").equals(a.uid) || r.containsKey("received")) {
            return result(1500, "no reward to receive", null);
        }
        r.put("received", true);
        return ok(null);
    }

    /** Founds an agency named name; its id is returned. */
    public synchronized long addAgency(String name) {
        long id = nextRecordId++;
        agencies.put(id, name);
        return id;
    }

    /** The agency laborUnionId invites uid (the invitation reaches uid as a private message). */
    public void inviteToAgency(long laborUnionId, long uid) {
        agencyInvites.put(uid, laborUnionId);
    }

    /** The agency uid belongs to, or 0. */
    public long agencyOf(long uid) {
        return agencyMembers.getOrDefault(uid, 0L);
    }

    /** checkInvite: whether the caller has an invitation to answer; agreeInvite: joins the inviting agency (agencyUid). */
    private synchronized Map<String, Object> agencyInvite(String path, Account a, Map<String, String> p) {
        if (agencyMembers.containsKey(a.uid)) {
            return result(1500, "already in an agency", null);
        }
        Long invited = agencyInvites.get(a.uid);
        if (path.endsWith("checkInvite")) {
            return invited == null ? result(1404, "no invitation", null) : ok(null);
        }
        if (invited == null || !String.valueOf(invited).equals(p.get("agencyUid"))) {
            return result(1404, "no invitation from this agency", null);
        }
        agencyInvites.remove(a.uid);
        agencyMembers.put(a.uid, invited);
        return ok(null);
    }

    /** The web pages the app opens (WebUrls, banners, the games): a plain page titled by its path, a game's by the game's name. */
    private void servePage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] game = interactiveGameById(path.replaceFirst("^/front/(.*)/index\\.html$", "$1"));
        String title = game == null ? path : game[1];
        byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + title + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
    // ---- end of web ----

    // ---- The other ways in and the background parts (entry) ----
    /** The splash banner that the launch screen asks for (none until setSplash). */
    private volatile Map<String, Object> splash;

    /** Sets the splash banner: its picture, and where a tap on it leads (skipType 1 an app page, 2 a room, 3 a web page; skipUri). */
    public void setSplash(String bannerName, String bannerPic, int skipType, String skipUri) {
        splash = new LinkedHashMap<>(Map.of("bannerId", 1, "bannerName", bannerName, "bannerPic", bannerPic,
                "skipType", skipType, "skipUri", skipUri));
    }
    // ---- end of entry ----

    // ---- Room PK, team and cross-room (pk) ----
    /** The PK modes offered (PKConfig): both modes shown, the stand-in's own durations (minutes) and team sizes. */
    private static final List<Integer> PK_DURATIONS = List.of(5, 10, 20);
    private static final List<Integer> PK_TEAM_SIZES = List.of(1, 2, 4);
    /** How long an invitation or a match waits (ms), how long a round's result shows (ms), how long a freeze lasts (ms). */
    private static final long PK_WAIT = 30000;
    private static final long PK_RESULT = 20000;
    private static final long PK_FREEZE = 30000;
    /** The props of a battle (PKPropInfo): a cheer, and a freeze of the other team once its own team reaches PK_FREEZE_SILL. */
    private static final long PK_FREEZE_SILL = 100;
    private static final List<Map<String, Object>> PK_PROPS = List.of(
            Map.of("giftId", 9301, "giftName", "Cheer", "goldPrice", 10, "hasUseDoorsill", 0, "maxUseNum", 0),
            Map.of("giftId", 9302, "giftName", "Freeze", "goldPrice", 100, "hasUseDoorsill", 1, "maxUseNum", 1));

    /** One PK: a team PK in one room (red and blue are the same room) or a cross-room PK between two. */
    private static class Pk {
        long pkId;
        long roundId;
        int pkType;
        int pkMode;
        int teamSize;
        /** The round's length in seconds. */
        long duration;
        long redRoomUid;
        long blueRoomUid;
        long openUid;
        /** 0 opened (waiting for its start) or over, 1 a round under way. */
        int pkStatus;
        /** 0 the round is played, 1 its result shows until endTime. */
        int roundStatus;
        long endTime;
        int winnerTeam;
        final long[] freezeExpire = new long[3];
        /** Per team (1 red, 2 blue): each receiver's value, each giver's contribution, the props used. */
        final List<Map<Long, Long>> mics = List.of(new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
        final List<Map<Long, Long>> givers = List.of(new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
        final Map<String, Integer> propsUsed = new HashMap<>();
    }

    /** The PK each room is in (both rooms of a cross-room PK hold the same one), by room owner's uid. */
    private final Map<Long, Pk> pks = new ConcurrentHashMap<>();
    /** The invitation or match each room sent and waits on (PKInviteInfo's fields), by the sending room owner's uid. */
    private final Map<Long, Map<String, Object>> pkInvites = new ConcurrentHashMap<>();
    private long nextPkId = 1;

    private synchronized Map<String, Object> pk(String path, Account a, Map<String, String> p) {
        if (path.equals("/room/live/pk/contribute/rank")) {
            return pkRank(a, pks.values().stream().filter(x -> String.valueOf(x.pkId).equals(p.get("pkId"))).findFirst().orElse(null),
                    Integer.parseInt(p.getOrDefault("teamType", "1")));
        }
        Map<String, Object> r = roomFor(p);
        if (r == null) {
            return result(1404, "no such room", null);
        }
        long roomUid = uidOf(r);
        Pk k = pks.get(roomUid);
        switch (path) {
            case "/room/live/pk/modeConfig": {
                List<Map<String, Object>> modes = new ArrayList<>();
                for (int mode = 0; mode < 2; mode++) {
                    List<Map<String, Object>> teams = new ArrayList<>();
                    PK_TEAM_SIZES.forEach(size -> teams.add(Map.of("teamSize", size, "picUrl", "")));
                    modes.add(Map.of("pkMode", mode, "isShow", 1, "durationList", PK_DURATIONS, "teamConfigList", teams));
                }
                return ok(modes);
            }
            case "/room/live/pk/getPkInfoByRoomUid":
                return ok(k == null ? null : pkInfo(k, roomUid));
            case "/room/live/pk/getMicPkValueList":
                return ok(k == null ? null : micValues(k, roomUid, 0, 0));
            case "/room/live/pk/prop/panel":
                return ok(pkPropPanel(k, Integer.parseInt(p.getOrDefault("teamType", "1"))));
            case "/room/live/pk/send/prop":
                return sendPkProp(a, r, k, p);
            case "/room/live/pk/square":
                return ok(Map.of("list", page(pkSquare(Integer.parseInt(p.getOrDefault("pkType", "0"))), p)));
            case "/room/live/pk/room/invite/info": {
                Map<String, Object> invite = pkInvites.get(roomUid);
                for (Map<String, Object> i : pkInvites.values()) {
                    if (invite == null && "send_invite".equals(i.get("optType")) && Long.valueOf(roomUid).equals(i.get("roomUid"))) {
                        invite = i;
                    }
                }
                return ok(invite == null || (Long) invite.get("endTime") < System.currentTimeMillis() ? null : invite);
            }
            case "/room/live/pk/getFirends": {
                // The rooms of the caller's friends (who follow each other) that a PK may start with now.
                List<Map<String, Object>> list = new ArrayList<>();
                String key = p.get("key") == null ? "" : p.get("key");
                for (Account f : friendsOf(a)) {
                    Map<String, Object> fr = roomOf(f.uid);
                    if (fr != null && pkBusy(fr) == null && (key.isEmpty() || String.valueOf(fr.get("title")).contains(key)
                            || String.valueOf(fr.get("erbanNo")).equals(key))) {
                        list.add(simpleRoom(f.uid));
                    }
                }
                return ok(page(list, p));
            }
            case "/room/live/getAgoraKey":
                // The RTC stand-in takes any key: each channel's key is a fresh token.
                return ok(Map.of("curRoomAgoraKey", UUID.randomUUID().toString(), "targetRoomAgoraKey", UUID.randomUUID().toString()));
            default:
                break;
        }
        // The rest change the room's PK: its owner or a senior admin only.
        int role = roleIn(r, a.uid);
        if (role != 1 && role != 2) {
            return result(1403, "only the room's owner or a senior admin may do this", null);
        }
        switch (path) {
            case "/room/live/updateRoomPkParam":
                r.put("pkInvitedOpen", Integer.parseInt(p.get("pkInvitedOpen")));
                roomInfoChanged(r);
                return ok(null);
            case "/room/live/pk/open":
            case "/room/live/pk/room/match":
            case "/room/live/pk/room/invite": {
                String busy = pkBusy(r);
                if (busy != null) {
                    return result(1405, busy, null);
                }
                if (path.endsWith("open")) {
                    return openTeamPk(a, r, p);
                }
                int pkMode = Integer.parseInt(p.getOrDefault("pkMode", "0"));
                if (path.endsWith("match")) {
                    for (Map<String, Object> i : pkInvites.values()) {
                        long other = (Long) i.get("inviteRoomUid");
                        if ("send_match".equals(i.get("optType")) && other != roomUid && (Integer) i.get("pkMode") == pkMode
                                && (Long) i.get("endTime") > System.currentTimeMillis() && pkBusy(roomOf(other)) == null) {
                            pkInvites.remove(other);
                            startCrossPk(other, roomUid, pkMode, a.uid, "match");
                            return ok(null);
                        }
                    }
                    pkInvites.put(roomUid, pkInvite(roomUid, 0, a.uid, pkMode, "send_match"));
                    return ok(null);
                }
                Map<String, Object> target = roomFor(Map.of("roomUid", p.get("targetRoomUid")));
                if (target == null || uidOf(target) == roomUid) {
                    return result(1404, "no such room", null);
                }
                if (!Integer.valueOf(1).equals(target.get("pkInvitedOpen")) || pkBusy(target) != null) {
                    return result(1406, "this room does not take PK invitations now", null);
                }
                Map<String, Object> invite = pkInvite(roomUid, uidOf(target), a.uid, pkMode, "send_invite");
                pkInvites.put(roomUid, invite);
                push.toRoom(uidOf(target), "inviteRoomPkEvent", pushed(invite));
                return ok(null);
            }
            case "/room/live/pk/room/cancel/match":
                pkInvites.remove(roomUid);
                return ok(null);
            case "/room/live/pk/room/handle/invite": {
                long other = Long.parseLong(p.get("targetRoomUid"));
                String opt = p.get("optType");
                // cancel_invite: the inviter takes its invitation back; agree or refuse: the invited room answers the inviter's.
                Map<String, Object> invite = pkInvites.get(opt.equals("cancel_invite") ? roomUid : other);
                if (invite == null || !"send_invite".equals(invite.get("optType"))
                        || !Long.valueOf(opt.equals("cancel_invite") ? other : roomUid).equals(invite.get("roomUid"))) {
                    return result(1404, "no such invitation", null);
                }
                pkInvites.remove(opt.equals("cancel_invite") ? roomUid : other);
                if ((Long) invite.get("endTime") < System.currentTimeMillis()) {
                    return result(1407, "the invitation has expired", null);
                }
                Map<String, Object> answer = new LinkedHashMap<>(invite);
                answer.put("optType", opt);
                answer.put("roomUid", other);
                push.toRoom(other, "inviteRoomPkEvent", pushed(answer));
                if (opt.equals("agree_invite")) {
                    startCrossPk(other, roomUid, (Integer) invite.get("pkMode"), (Long) invite.get("inviteUid"), "invite");
                }
                return ok(null);
            }
            case "/room/live/pk/startPk":
                if (k == null || k.pkStatus == 1 || !String.valueOf(k.pkId).equals(p.get("pkId"))) {
                    return result(1405, "no PK waiting to start", null);
                }
                startPkRound(k);
                return ok(pkInfo(k, roomUid));
            case "/room/live/pk/closeRoomPk":
                if (k == null || k.pkStatus == 1) {
                    return result(1405, "no PK to close now", null);
                }
                closePk(k);
                return ok(null);
            default:
                return null;
        }
    }

    /** Why the room can't start a PK now (a PK, a lucky wheel or an interactive game under way), or null. */
    private String pkBusy(Map<String, Object> r) {
        Map<String, Object> w = wheels.get(uidOf(r));
        if (pks.containsKey(uidOf(r))) {
            return "a PK is already under way";
        }
        if (w != null && ((Integer) w.get("gameStatus") == 0 || (Integer) w.get("gameStatus") == 1)) {
            return "a lucky wheel is under way";
        }
        return Boolean.TRUE.equals(r.get("hasInteractiveGame")) ? "an interactive game is under way" : null;
    }

    /** An invitation (or a match, with no target) of roomUid's room, waiting PK_WAIT (PKInviteInfo). */
    private Map<String, Object> pkInvite(long roomUid, long targetRoomUid, long uid, int pkMode, String optType) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("optType", optType);
        i.put("roomUid", targetRoomUid);
        i.put("roomId", targetRoomUid == 0 ? 0 : roomOf(targetRoomUid).get("roomId"));
        i.put("inviteRoomUid", roomUid);
        i.put("inviteRoomId", roomOf(roomUid).get("roomId"));
        i.put("inviteUid", uid);
        i.put("pkMode", pkMode);
        i.put("endTime", System.currentTimeMillis() + PK_WAIT);
        i.put("messageTime", System.currentTimeMillis());
        i.put("redTeamRoom", simpleRoom(roomUid));
        i.put("blueTeamRoom", targetRoomUid == 0 ? null : simpleRoom(targetRoomUid));
        return i;
    }

    /** A room as the PK screens show it (SimpleRoomInfo). */
    private Map<String, Object> simpleRoom(long roomUid) {
        Map<String, Object> r = roomOf(roomUid);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("roomUid", roomUid);
        s.put("roomId", r.get("roomId"));
        s.put("roomTitle", r.get("title"));
        s.put("roomNick", r.get("nick"));
        s.put("avatar", r.get("avatar"));
        s.put("frontCover", r.get("frontCover"));
        s.put("roomErbanNo", r.get("erbanNo"));
        s.put("roomAppNoStr", String.valueOf(r.get("erbanNo")));
        return s;
    }

    /** Opens a team PK in the room: the room takes the PK's seats (pkStatus 1) and waits for its start. */
    private Map<String, Object> openTeamPk(Account a, Map<String, Object> r, Map<String, String> p) {
        int teamSize = Integer.parseInt(p.get("teamSize"));
        int minutes = Integer.parseInt(p.get("duration"));
        if (!PK_TEAM_SIZES.contains(teamSize) || !PK_DURATIONS.contains(minutes)) {
            return result(1400, "no such PK mode", null);
        }
        Pk k = newPk(0, Integer.parseInt(p.getOrDefault("pkMode", "0")), teamSize, minutes * 60L, uidOf(r), uidOf(r), a.uid);
        pkSeats(r, 1, teamSize);
        push.toRoom(uidOf(r), "openRoomPkEvent", pushed(pkInfo(k, uidOf(r))));
        return ok(null);
    }

    /** The room takes the seats of a PK mode (pkStatus 1 a team PK, 2 a cross-room PK, 0 none): its seats empty, as the app lays them out anew. */
    private void pkSeats(Map<String, Object> r, int pkStatus, int teamSize) {
        r.put("pkStatus", pkStatus);
        r.put("pkTeamSize", teamSize);
        synchronized (LocalIM.class) {
            LocalIM.room(imRoom(r)).queue.clear();
        }
        roomInfoChanged(r);
    }

    private Pk newPk(int pkType, int pkMode, int teamSize, long duration, long redRoomUid, long blueRoomUid, long openUid) {
        Pk k = new Pk();
        k.pkId = nextPkId++;
        k.pkType = pkType;
        k.pkMode = pkMode;
        k.teamSize = teamSize;
        k.duration = duration;
        k.redRoomUid = redRoomUid;
        k.blueRoomUid = blueRoomUid;
        k.openUid = openUid;
        pks.put(redRoomUid, k);
        pks.put(blueRoomUid, k);
        return k;
    }

    /** A cross-room PK of the stand-in's shortest duration between two rooms (pkStatus 2), its round started at once. */
    private void startCrossPk(long redRoomUid, long blueRoomUid, int pkMode, long openUid, String source) {
        Pk k = newPk(1, pkMode, 4, PK_DURATIONS.get(0) * 60L, redRoomUid, blueRoomUid, openUid);
        for (long roomUid : List.of(redRoomUid, blueRoomUid)) {
            pkSeats(roomOf(roomUid), 2, k.teamSize);
        }
        startPkRound(k);
        for (long roomUid : List.of(redRoomUid, blueRoomUid)) {
            Map<String, Object> info = pkInfo(k, roomUid);
            info.put("openSource", source);
            push.toRoom(roomUid, "openRoomPkEvent", pushed(info));
            // Each room shows the other's first five seats (the owner's -1 to 3) after its own.
            long other = roomUid == redRoomUid ? blueRoomUid : redRoomUid;
            Map<String, Long> seated = seats(other);
            List<Map<String, Object>> micList = new ArrayList<>();
            for (int position = -1; position < 4; position++) {
                Long uid = seated.get(String.valueOf(position));
                Map<String, Object> mic = new LinkedHashMap<>(Map.of("position", position, "posState", 0, "micState", 0));
                if (uid != null) {
                    mic.put("micUser", member(accountsByUid.get(uid), roomOf(other)));
                }
                micList.add(mic);
            }
            push.toRoom(roomUid, "roomPKMicChangeEvent", pushed(Map.of("targetRoomUid", other,
                    "targetRoomId", roomOf(other).get("roomId"), "targetRoomMicList", micList)));
        }
    }

    /** Starts a round: the values start at nothing and the round ends when its duration is over. */
    private void startPkRound(Pk k) {
        k.roundId++;
        k.pkStatus = 1;
        k.roundStatus = 0;
        k.winnerTeam = 0;
        k.endTime = System.currentTimeMillis() + k.duration * 1000;
        java.util.Arrays.fill(k.freezeExpire, 0);
        k.mics.forEach(Map::clear);
        k.givers.forEach(Map::clear);
        k.propsUsed.clear();
        pkChanged(k);
        long round = k.roundId;
        gameTimer.schedule(() -> endPkRound(k, round), k.duration, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The round's time is over: the team of more value wins (3 a draw), its result shows PK_RESULT ms, then the PK waits again. */
    private synchronized void endPkRound(Pk k, long round) {
        if (k.roundId != round || k.pkStatus != 1 || k.roundStatus != 0 || pks.get(k.redRoomUid) != k) {
            return;
        }
        long red = total(k.mics.get(1));
        long blue = total(k.mics.get(2));
        k.winnerTeam = red > blue ? 1 : blue > red ? 2 : 3;
        k.roundStatus = 1;
        k.endTime = System.currentTimeMillis() + PK_RESULT;
        pkChanged(k);
        gameTimer.schedule(() -> {
            synchronized (this) {
                if (k.roundId == round && k.roundStatus == 1 && pks.get(k.redRoomUid) == k) {
                    k.pkStatus = 0;
                    k.roundStatus = 0;
                    // A cross-room PK is over with its round; a team PK waits in its room for the next.
                    if (k.pkType == 1) {
                        closePk(k);
                    } else {
                        pkChanged(k);
                    }
                }
            }
        }, PK_RESULT, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The PK's round is over now, as if its time had run out (tests play the clock reaching the round's end). */
    public void endPkRound(long roomUid) {
        Pk k = pks.get(roomUid);
        if (k != null) {
            endPkRound(k, k.roundId);
        }
    }

    /** Closes the PK: its rooms leave the PK's seats (pkStatus 0) and are told the PK is over. */
    private void closePk(Pk k) {
        k.pkStatus = 0;
        for (long roomUid : new LinkedHashSet<>(List.of(k.redRoomUid, k.blueRoomUid))) {
            pks.remove(roomUid, k);
            push.toRoom(roomUid, "roomPkInfoEvent", pushed(pkInfo(k, roomUid)));
            pkSeats(roomOf(roomUid), 0, 0);
        }
    }

    /** Tells the PK's rooms its state (roomPkInfoEvent). */
    private void pkChanged(Pk k) {
        for (long roomUid : new LinkedHashSet<>(List.of(k.redRoomUid, k.blueRoomUid))) {
            push.toRoom(roomUid, "roomPkInfoEvent", pushed(pkInfo(k, roomUid)));
        }
    }

    private static long total(Map<Long, Long> values) {
        return values.values().stream().mapToLong(Long::longValue).sum();
    }

    /** The PK as roomUid's room gets it (PKInfo, with its round's roundInfoDTO). */
    private Map<String, Object> pkInfo(Pk k, long roomUid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pkId", k.pkId);
        m.put("pkType", k.pkType);
        m.put("pkMode", k.pkMode);
        m.put("teamSize", k.teamSize);
        m.put("duration", k.duration);
        m.put("pkStatus", k.pkStatus);
        m.put("roomUid", roomUid);
        m.put("openUid", k.openUid);
        m.put("redRoomUid", k.redRoomUid);
        m.put("redRoomId", roomOf(k.redRoomUid).get("roomId"));
        m.put("blueRoomUid", k.blueRoomUid);
        m.put("blueRoomId", roomOf(k.blueRoomUid).get("roomId"));
        m.put("messageTime", System.currentTimeMillis());
        if (k.pkStatus == 1) {
            Map<String, Object> round = new LinkedHashMap<>();
            round.put("roundId", k.roundId);
            round.put("roundStatus", k.roundStatus);
            round.put("endTime", k.endTime);
            round.put("leftTime", k.roundStatus == 0 ? Math.max(0, (k.endTime - System.currentTimeMillis()) / 1000) : 0);
            round.put("winnerTeam", k.winnerTeam);
            round.put("goldPool", 0);
            round.put("redTeam", pkTeam(k, 1));
            round.put("blueTeam", pkTeam(k, 2));
            m.put("roundInfoDTO", round);
        }
        return m;
    }

    /** A team of the round (PKTeamInfo): its value, its MVP (the top giver) and its freeze. */
    private Map<String, Object> pkTeam(Pk k, int team) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("pkScore", total(k.mics.get(team)));
        t.put("freezeExpireTime", k.freezeExpire[team]);
        k.givers.get(team).entrySet().stream().max(Map.Entry.comparingByValue())
                .ifPresent(top -> t.put("mvpUser", member(accountsByUid.get(top.getKey()))));
        return t;
    }

    /** The receivers' values of both teams (PKValueInfo) for roomUid's room, with the latest value added. */
    private Map<String, Object> micValues(Pk k, long roomUid, long receUid, long addValue) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomUid", roomUid);
        m.put("redTeamMicValue", k.mics.get(1));
        m.put("blueTeamMicValue", k.mics.get(2));
        m.put("receUid", receUid);
        m.put("addValue", addValue);
        return m;
    }

    /**
     * The team of a receiver in room roomUid's PK: in a cross-room PK the team of its room; in a team PK
     * the team of its seat (the first teamSize seats from the owner's -1 red, the next teamSize blue), 0 off them.
     */
    private int pkTeamOf(Pk k, long roomUid, long uid) {
        if (k.pkType == 1) {
            return roomUid == k.redRoomUid ? 1 : 2;
        }
        for (Map.Entry<String, Long> seat : seats(roomUid).entrySet()) {
            if (seat.getValue() == uid) {
                int position = Integer.parseInt(seat.getKey());
                return position < k.teamSize - 1 ? 1 : position < 2 * k.teamSize - 1 ? 2 : 0;
            }
        }
        return 0;
    }

    /** A gift (or prop) worth value, given in room roomUid by giver to uid, adds to uid's team in a round under way (unless frozen). */
    private synchronized void pkGift(String roomUid, Account giver, long uid, long value) {
        Pk k = roomUid == null ? null : pks.get(Long.parseLong(roomUid));
        int team = k == null || k.pkStatus != 1 || k.roundStatus != 0 ? 0 : pkTeamOf(k, Long.parseLong(roomUid), uid);
        if (team == 0 || k.freezeExpire[team] > System.currentTimeMillis()) {
            return;
        }
        k.mics.get(team).merge(uid, value, Long::sum);
        k.givers.get(team).merge(giver.uid, value, Long::sum);
        for (long room : new LinkedHashSet<>(List.of(k.redRoomUid, k.blueRoomUid))) {
            push.toRoom(room, "roomPKMicValueEvent", pushed(micValues(k, room, uid, value)));
        }
        pkChanged(k);
    }

    /** The givers of a team by what they gave, the most first (PKRankInfo), and the caller's own part. */
    private Map<String, Object> pkRank(Account a, Pk k, int team) {
        List<Map<String, Object>> ranks = new ArrayList<>();
        if (k != null) {
            k.givers.get(team).entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).forEach(e -> {
                Map<String, Object> row = member(accountsByUid.get(e.getKey()));
                row.put("rank", ranks.size() + 1);
                row.put("total", e.getValue());
                ranks.add(row);
            });
        }
        return ok(Map.of("ranks", ranks, "myContributionVal", k == null ? 0 : k.givers.get(team).getOrDefault(a.uid, 0L)));
    }

    /** The props a team may use in the room's battle (PKPropResult): the freeze once the team's value reaches its sill. */
    private Map<String, Object> pkPropPanel(Pk k, int team) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> prop : PK_PROPS) {
            Map<String, Object> m = new LinkedHashMap<>(prop);
            m.put("giftType", 2);
            m.put("giftUrl", "");
            m.put("useDoorsillTargetNum", PK_FREEZE_SILL);
            m.put("useDoorsillStatus", k != null && total(k.mics.get(team)) >= PK_FREEZE_SILL ? 1 : 0);
            m.put("curUseNum", k == null ? 0 : k.propsUsed.getOrDefault(team + ":" + prop.get("giftId"), 0));
            list.add(m);
        }
        return new LinkedHashMap<>(Map.of("giftPanelList", list, "useDoorsillTargetNum", PK_FREEZE_SILL));
    }

    /** Sends a prop of the battle to receivers of the team: paid in coins (2103 when short), worth its price to them; a freeze stops the other team. */
    private Map<String, Object> sendPkProp(Account a, Map<String, Object> r, Pk k, Map<String, String> p) {
        int team = Integer.parseInt(p.get("teamType"));
        Map<String, Object> prop = PK_PROPS.stream().filter(x -> String.valueOf(x.get("giftId")).equals(p.get("giftId"))).findFirst().orElse(null);
        if (k == null || k.pkStatus != 1 || k.roundStatus != 0 || k.pkMode != 1) {
            return result(1405, "no battle under way", null);
        }
        if (prop == null) {
            return result(8000, "no such prop", null);
        }
        int giftNum = Integer.parseInt(p.get("giftNum"));
        List<Long> targets = new ArrayList<>();
        for (String t : p.getOrDefault("targetUids", "").split(",")) {
            if (t.matches("\\d+") && pkTeamOf(k, uidOf(r), Long.parseLong(t)) == team) {
                targets.add(Long.parseLong(t));
            }
        }
        if (targets.isEmpty()) {
            return result(1400, "no receivers of this team", null);
        }
        String used = team + ":" + prop.get("giftId");
        boolean sill = (Integer) prop.get("hasUseDoorsill") == 1;
        if (sill && (total(k.mics.get(team)) < PK_FREEZE_SILL || k.propsUsed.getOrDefault(used, 0) >= (Integer) prop.get("maxUseNum"))) {
            return result(1405, "this prop can't be used now", null);
        }
        long each = ((Integer) prop.get("goldPrice")).longValue() * giftNum;
        long cost = each * targets.size();
        if (a.goldNum < cost) {
            return result(2103, "not enough coins", null);
        }
        a.goldNum -= cost;
        k.propsUsed.merge(used, 1, Integer::sum);
        if (sill) {
            k.freezeExpire[3 - team] = System.currentTimeMillis() + PK_FREEZE;
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (long t : targets) {
            users.add(member(accountsByUid.get(t)));
            pkGift(String.valueOf(uidOf(r)), a, t, each);
        }
        Map<String, Object> sent = new LinkedHashMap<>(member(a));
        sent.putAll(prop);
        sent.put("giftNum", giftNum);
        sent.put("giftUrl", "");
        sent.put("teamType", team);
        sent.put("sendRoomId", r.get("roomId"));
        sent.put("targetUsers", users);
        sent.put("propDuration", sill ? PK_FREEZE / 1000 : 0);
        for (long room : new LinkedHashSet<>(List.of(k.redRoomUid, k.blueRoomUid))) {
            push.toRoom(room, "roomPKSendPropEvent", pushed(Map.of("roomUid", room, "sendPropInfo", sent)));
        }
        Map<String, Object> res = new LinkedHashMap<>(member(a));
        res.put("gift", Map.of("giftId", prop.get("giftId"), "goldCost", cost));
        res.put("giftNum", giftNum);
        res.put("targetUsers", users);
        res.put("totalGoldNum", cost);
        res.put("hasUseDoorsill", prop.get("hasUseDoorsill"));
        res.put("curUseNum", k.propsUsed.get(used));
        res.put("maxUseNum", prop.get("maxUseNum"));
        return ok(res);
    }

    /** The PKs of a type whose round is under way (PKRoomInfo), one row each. */
    private List<Map<String, Object>> pkSquare(int pkType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Pk k : new LinkedHashSet<>(pks.values())) {
            if (k.pkType == pkType && k.pkStatus == 1 && k.roundStatus == 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("roomUid", k.redRoomUid);
                row.put("targetRoomUid", k.blueRoomUid);
                row.put("pkId", k.pkId);
                row.put("roundId", k.roundId);
                row.put("pkMode", k.pkMode);
                row.put("pkType", k.pkType);
                row.put("teamSize", k.teamSize);
                row.put("duration", k.duration);
                row.put("endTime", k.endTime);
                row.put("openUid", k.openUid);
                row.put("roomInfo", simpleRoom(k.redRoomUid));
                row.put("targetRoomInfo", simpleRoom(k.blueRoomUid));
                list.add(row);
            }
        }
        return list;
    }
    // ---- end of pk ----

    // ---- The gift panel's upgrade and custom gifts (gifts) ----
    /** A lucky gift's send draws one of these multiples, {multiple, weight} (the stand-in's own odds; 0 wins nothing). */
    private int[][] luckyMultiples = {{0, 500}, {1, 300}, {2, 120}, {5, 50}, {10, 25}, {100, 4}, {1000, 1}};

    /** The discount offer on a gift (DiscountGiftInfo), none of it bought yet. */
    private volatile Map<String, Object> discountOffer;

    /** Offers the gift giftName at priceRMB, maxBuyCount times a day. */
    public void setDiscountOffer(String giftName, String priceRMB, int maxBuyCount) {
        discountOffer = Map.of("giftName", giftName, "discountPriceRMB", priceRMB, "maxBuyCount", maxBuyCount, "userBuyCount", 0);
    }

    /** The multiples a lucky gift's send draws from from now on, each as likely. */
    public synchronized void setLuckyMultiples(int... multiples) {
        luckyMultiples = new int[multiples.length][];
        for (int i = 0; i < multiples.length; i++) {
            luckyMultiples[i] = new int[]{multiples[i], 1};
        }
    }

    /**
     * a sent a lucky gift for cost coins in roomUid's room: a multiple is drawn and cost times it is
     * paid back to a (the pool lowered by it, not below 0), told to a (roomMultipleGift) and, from the
     * lucky-gift banner threshold up, to everyone (broadcastMultipleGift).
     */
    private void luckyWin(Account a, Map<String, Object> gift, long cost, String roomUid, Set<Long> targets) {
        int weights = 0;
        for (int[] row : luckyMultiples) {
            weights += row[1];
        }
        int r = gameRandom.nextInt(weights);
        int k = 0;
        while (r >= luckyMultiples[k][1]) {
            r -= luckyMultiples[k++][1];
        }
        long multiple = luckyMultiples[k][0];
        long win = cost * multiple;
        if (win == 0) {
            return;
        }
        a.goldNum += win;
        luckyPool = Math.max(0, luckyPool - win);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("uid", a.uid);
        vo.put("roomUid", Long.parseLong(roomUid));
        vo.put("nick", a.nick);
        vo.put("avatar", a.avatar);
        vo.put("giftName", gift.get("giftName"));
        vo.put("proportion", multiple);
        vo.put("outputGold", win);
        push.toUser(a.uid, "roomMultipleGift", vo);
        if (multiple >= luckyGiftBannerThreshold) {
            Map<String, Object> banner = new LinkedHashMap<>(vo);
            banner.put("sendUid", a.uid);
            banner.put("targetUid", targets.iterator().next());
            banner.put("targetUserNum", targets.size());
            banner.put("totalGoldNum", cost);
            banner.put("poolGold", luckyPool);
            banner.put("time", System.currentTimeMillis());
            push.toAll("broadcastMultipleGift", banner);
        }
    }
    // ---- end of gifts ----

    // ---- The room's ranks and its custom background (rankbg) ----
    // ---- end of rankbg ----

    // ---- The VIP room privileges (vip) ----
    /*
     * What the VIP levels give in the room (VipExtraInfo): from level 6 the banners may be turned off, from 8 the
     * seat plays the up-mic effect (when the user's upMicAnimation setting is on), at 9 the room may be pinned to
     * the top of Home's list (one pin a month per level). Its own choice: no other privilege is set here.
     */
    private static final int BANNER_VIP_LEVEL = 6;
    /** Each account's banner switches: the banner type (VipModel's) -> 1 when that banner is turned off. */
    private final Map<Long, Map<String, Integer>> bannerSwitches = new ConcurrentHashMap<>();

    /** The room privileges of a VIP level (VipExtraInfo). */
    private static Map<String, Object> vipExtra(int level) {
        return Map.of("upMicAnimation", level >= 8 ? 1 : 0, "roomRecommend", level >= 9 ? level : 0);
    }

    private Map<String, Integer> bannerSwitches(Account a) {
        return bannerSwitches.computeIfAbsent(a.uid, k -> new ConcurrentHashMap<>());
    }

    /** Turns the caller's banner of a type off (bannerSwitch 1) or on again (0); VIP level 6 or higher only. */
    private Map<String, Object> changeBannerSwitch(Account a, Map<String, String> p) {
        Map<String, Object> vip = vipInfo(a.uid);
        if (vip == null || ((Number) vip.get("vipLevel")).intValue() < BANNER_VIP_LEVEL) {
            return result(1403, "VIP " + BANNER_VIP_LEVEL + " is needed", null);
        }
        bannerSwitches(a).put(String.valueOf(Integer.parseInt(p.get("type"))), Integer.parseInt(p.get("bannerSwitch")));
        return ok(null);
    }

    /** Whether the room of uid is pinned to the top now. */
    private boolean pinned(long uid) {
        long[] pin = roomPins.get(uid);
        return pin != null && pin[1] > System.currentTimeMillis();
    }

    /** What a seat shows of a room member's VIP: its VIP info and its up-mic effect setting. */
    private Map<String, Object> seatVip(long uid) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> vip = vipInfo(uid);
        if (vip != null) {
            m.put("vipInfo", vip);
        }
        m.put("upMicAnimation", settings.getOrDefault(uid, Map.of()).getOrDefault("upMicAnimation", 0));
        return m;
    }
    // ---- end of vip ----

    // ---- The room settings (settings) ----
    /** uid's role in the room of roomUid, as the room's answers give it: 1 owner, 2 senior admin, 4 admin, 0 anyone else. */
    public int roomRole(long roomUid, long uid) {
        return roleIn(roomOf(roomUid), uid);
    }
    // ---- end of settings ----
}
