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
import com.netease.nimlib.sdk.msg.MsgService;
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

    /** Registers an account with a phone number, a password (plain text) and a profile. */
    public synchronized long addAccount(String phone, String password, String nick, String avatar) {
        Account a = newAccount(phone);
        a.password = password;
        a.nick = nick;
        a.avatar = avatar;
        // The account's IM user card, which the server registers with the IM service.
        UserService.save(new NimUserInfo(String.valueOf(a.uid), nick, avatar, GenderEnum.UNKNOWN));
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
                return caller(p) == null ? result(401, "please log in", null) : ok(vipLevels);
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
            case "/allrank/getAllPartitionList":
                // No partitions are set up: the board has only its global list.
                return ok(Map.of("partitionList", new ArrayList<>()));
            case "/allrank/getAllRank":
            // The newcomer boards: every account was made since the stand-in started, so all are newcomers.
            case "/allrank/getNewUserRank":
                return allRank(p.get("type"));
            // The voice room: room info, entering and leaving, its managers.
            case "/room/live/get":
                return liveRoom(p);
            case "/room/live/inRoom":
                return visited(p, presence(p, true));
            case "/room/live/close":
                return presence(p, false);
            case "/room/live/queryRoomMemberByRoleSlim":
                // The stand-in's rooms name no managers.
                return caller(p) == null ? result(401, "please log in", null) : ok(new ArrayList<>());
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
            // Upgrade and custom gifts: the caller's experience of an upgrade gift, its progress towards a custom gift.
            case "/gift/upgrade/progress":
                return caller(p) == null ? result(401, "please log in", null) : ok(upgradeGift(caller(p).uid, Long.parseLong(p.get("giftId")), 0));
            case "/gift/custom/progress":
                return caller(p) == null ? result(401, "please log in", null) : ok(customGift(caller(p).uid, Long.parseLong(p.get("giftId")), 0));
            // ---- end of games ----
            // ---- The voice room's own jobs (room) ----
            // ---- end of room ----
            // ---- Messages and IM (im) ----
            // ---- end of im ----
            // ---- Me, profiles and settings (me) ----
            // ---- end of me ----
            // ---- Wallet, store, VIP, family, pet and rank (wallet) ----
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
            // ---- end of web ----
            // ---- The other ways in and the background parts (entry) ----
            case "/client/getSplash":
                return ok(splash);
            // ---- end of entry ----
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
        return r == null ? result(1404, "no such room", null) : ok(r);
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
        for (Map<String, Object> r : rooms) {
            Set<Long> in = inRoom.computeIfAbsent((Long) r.get("uid"), k -> new LinkedHashSet<>());
            if (r == room) {
                in.add(a.uid);
            } else {
                in.remove(a.uid);
            }
            r.put("onlineNum", in.size());
        }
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
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (long t : targets) {
            Account to = accountsByUid.get(t);
            to.diamondNum += each;
            users.add(Map.of("uid", to.uid, "nick", to.nick, "avatar", to.avatar));
        }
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
        // The UserExtInfo counts of the same answer: fans and friends not yet seen in their lists.
        long newFans = fansOf(a.uid).stream().filter(f -> !a.seenFans.contains(f.uid)).count();
        long newFriends = friendsOf(a).stream().filter(f -> !a.seenFriends.contains(f.uid)).count();
        u.put("fansNum", newFans);
        u.put("newFans", newFans > 0);
        u.put("newFriend", newFriends > 0);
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
    private static Map<String, Object> fansInfo(Account viewer, Account f, boolean newFlag) {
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
        m.put("inRoom", false);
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

    /** Whether the caller has blacklisted tgUid. */
    private Map<String, Object> blacklistCheck(Map<String, String> p) {
        Account a = caller(p);
        if (a == null) {
            return result(401, "please log in", null);
        }
        // The chat permission check (AppInfoImpl) names the other user targetUid.
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("inBlacklist", a.blacklist.containsKey(Long.parseLong(p.getOrDefault("tgUid", p.get("targetUid")))));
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
        synchronized (f.members) {
            f.members.forEach((uid, type) -> members.add(member(accountsByUid.get(uid), type)));
        }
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
        d.put("familyTitle", f.title);
        d.put("familyDesc", f.desc);
        d.put("frontCover", f.frontCover);
        d.put("familyOwnerVo", members.get(0));
        d.put("memberType", f.members.getOrDefault(a.uid, 0));
        d.put("joinType", f.joinType);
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

    /** A rank board (RankInfo rows): type 1 wealth (gold), 2 charm (diamonds), 3 rooms (online users). The stand-in keeps no history, so every period ranks the current totals. */
    private synchronized Map<String, Object> allRank(String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if ("3".equals(type)) {
            for (Map<String, Object> r : rooms) {
                rows.add(new LinkedHashMap<>(Map.of("uid", r.get("uid"), "nick", r.get("title"), "avatar", r.get("avatar"),
                        "erbanNo", r.get("erbanNo"), "totalNum", ((Number) r.get("onlineNum")).doubleValue())));
            }
        } else {
            for (Account a : accountsByUid.values()) {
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
                d.put("isFirstCharge", false);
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
                // The room banner switches: none turned off.
                return ok(new ArrayList<>());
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
                break;
            default:
                rooms.forEach(r -> owners.add(((Number) r.get("uid")).longValue()));
                if (path.endsWith("v2/body")) {
                    owners.sort((x, y) -> Integer.compare((Integer) roomOf(y).get("onlineNum"), (Integer) roomOf(x).get("onlineNum")));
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

    /** Opens the caller's own room, creating it (named after its owner) the first time; the caller is its member. */
    private synchronized Map<String, Object> openOwnRoom(Account a) {
        if (roomOf(a.uid) == null) {
            openRoom(a.uid, a.nick);
        }
        Map<String, Object> r = new LinkedHashMap<>(roomOf(a.uid));
        r.put("member", Map.of("uid", a.uid, "nick", a.nick, "avatar", a.avatar, "roomId", r.get("roomId")));
        r.put("checkUser", false);
        return ok(r);
    }

    /** A room gift worth BIG_GIFT_COINS or more makes a big-gift headline (bannerType 1) of the sent gift. */
    private synchronized Map<String, Object> headline(Map<String, String> p, Map<String, Object> sent) {
        Map<String, Object> data = (Map<String, Object>) sent.get("data");
        if (Integer.valueOf(200).equals(sent.get("code")) && ((Number) data.get("totalGoldNum")).longValue() >= BIG_GIFT_COINS) {
            Map<String, Object> gift = new LinkedHashMap<>(data);
            gift.put("sendUser", Map.of("uid", data.get("uid"), "nick", data.get("nick"), "avatar", data.get("avatar")));
            gift.put("roomUid", Long.parseLong(p.get("roomUid")));
            headlineRecords.add(Map.of("recordId", (long) headlineRecords.size() + 1, "bannerType", 1, "type", "1",
                    "createTime", System.currentTimeMillis(), "uid", data.get("uid"), "data", gift));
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

    /** Keeps a file at the server's file address, as an upload does, and gives its URL. */
    public String putFile(byte[] content) {
        String id = UUID.randomUUID().toString();
        files.put(id, content);
        return url() + "/files/" + id;
    }

    /** Gives an account a new avatar, as its profile update does. */
    public synchronized void setAvatar(long uid, String avatar) {
        accountsByUid.get(uid).avatar = avatar;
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
    private static List<Map<String, Object>> roomGames(boolean pk) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] games = pk ? new String[][]{{"team_pk", "Team PK", ""}, {"room_cross_pk", "Cross-room PK", ""}}
                : new String[][]{{"crazy_egg", "Smash eggs", "audioRoom/crazyEgg"}, {"plant_bean", "Plant beans", "audioRoom/beanPlanting"}};
        for (String[] g : games) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gameId", g[0]);
            m.put("gameName", g[1]);
            m.put("gameUri", g[2]);
            m.put("gameIcon", "");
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

    /** The interactive games: {id, name, rule}. Their pages and the game server that plays them can't be had: a game's url is empty. */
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
                int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
                int from = Math.min(list.size(), (Integer.parseInt(p.getOrDefault("pageNo", "1")) - 1) * size);
                return ok(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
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
    private static Map<String, Object> interactiveGameInfo(String[] g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gameId", g[0]);
        m.put("gameName", g[1]);
        m.put("gameIcon", "");
        m.put("gameUrl", "");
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
            info.put("messageTime", now);
            boolean up = upgradeLevel(((Number) info.get("experience")).longValue()) != before;
            push.toUser(a.uid, up ? "upgradelGiftLevelUpdateRoomEvent" : "upgradelGiftProgressUpdateRoomEvent", info);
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
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", uid);
        info.put("giftId", giftId);
        info.put("experience", experience);
        info.put("giftLevelInfo", Map.of("level", level + 1, "needMin", UPGRADE_LEVELS[level][0], "needMax", UPGRADE_LEVELS[level][1]));
        int next = Math.min(level + 1, UPGRADE_LEVELS.length - 1);
        info.put("nextGiftLevelInfo", Map.of("level", next + 1, "needMin", UPGRADE_LEVELS[next][0], "needMax", UPGRADE_LEVELS[next][1]));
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
    // ---- end of room ----

    // ---- Messages and IM (im) ----
    // ---- end of im ----

    // ---- Me, profiles and settings (me) ----
    // ---- end of me ----

    // ---- Wallet, store, VIP, family, pet and rank (wallet) ----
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

    /** The web pages the app opens (WebUrls, banners): a plain page titled by its path. */
    private void servePage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
                + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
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
}
