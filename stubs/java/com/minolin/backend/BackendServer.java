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
            case "/home/v2/body":
            case "/home/v2/hotindex":
            case "/home/v2/tagindex":
            case "/home/v3/tagindex":
            case "/home/homeChatRoom":
            case "/home/getNewUserRoomList":
            case "/home/recently":
            case "/home/roomAttention":
            case "/home/joined":
                return ok(rooms);
            case "/discover/getBroadcastMsgRecord":
            case "/discover/getBroadcastMsgRecordByCursor":
            case "/rank/cp":
            case "/discover/gameRankTop3":
                return ok(new ArrayList<>());
            case "/client/v1/configure":
                return ok(clientConfig);
            case "/client/getAppThemeConfig":
                return ok(null);
            case "/home/head":
                return homeHead();
            case "/home/getPartitionRoomList":
            case "/home/getPartitionNewUserRoomList":
                return ok(regionRooms(p.get("simpleCode")));
            case "/home/starLikeRoomList":
            case "/room/event/findAllRoomActivitys":
            case "/cp/getCpDescList":
                return ok(new ArrayList<>());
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
                // The room reward row is for super admins; the stand-in has none.
                return caller(p) == null ? result(401, "please log in", null) : ok(false);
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
                return presence(p, true);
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
                return sendRoomGift(p);
            // Home & discover: search finds rooms by title or owner id, users by nick or id.
            case "/search/room":
            case "/search/user":
                return caller(p) == null ? result(401, "please log in", null) : ok(search(path.endsWith("room"), p.get("key")));
            // ---- Home & discover: the room lists, regions, headlines and room events (home) ----
            // ---- end of home ----
            // ---- Room games, gifts and events (games) ----
            // ---- end of games ----
            // ---- The voice room's own jobs (room) ----
            // ---- end of room ----
            // ---- Messages and IM (im) ----
            // ---- end of im ----
            // ---- Me, profiles and settings (me) ----
            // ---- end of me ----
            // ---- Wallet, store, VIP, family, pet and rank (wallet) ----
            case "/change/gold":
            case "/user/isBindPhone":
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
            case "/activity/queryActPrizeList":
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
            case "/pet/shop/listAll":
            case "/pet/shop/getUserPetItemByType":
            case "/pet/shop/buyPetItem":
            case "/pet/shop/wearPetItem":
            case "/pet/info/feedPet":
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
        if (a.goldNum < cost) {
            return result(2103, "not enough coins", null);
        }
        a.goldNum -= cost;
        List<Map<String, Object>> users = new ArrayList<>();
        for (long t : targets) {
            Account to = accountsByUid.get(t);
            to.diamondNum += each;
            giftBill(a, to, gift, giftNum, each);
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
        u.put("vipInfo", vipInfo(a.uid));
        u.put("replaceCharge", coinSellers.contains(a.uid));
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

    private List<Map<String, Object>> regionRooms(String simpleCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : rooms) {
            if (r.get("simpleCode").equals(simpleCode)) {
                list.add(r);
            }
        }
        return list;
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

    /** Adds a banner to the activity pop-up shown after login; skipUri opens on a click (skipType 2: a web page). */
    public synchronized void addActivityPopup(String bannerName, String bannerPic, String skipUri) {
        activityPopups.add(new LinkedHashMap<>(Map.of("bannerId", activityPopups.size() + 1, "bannerName", bannerName,
                "bannerPic", bannerPic, "skipType", 2, "skipUri", skipUri)));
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
                // The room banner switches: none turned off.
                return ok(new ArrayList<>());
        }
    }

    // ---- Home & discover: the room lists, regions, headlines and room events (home) ----
    // ---- end of home ----

    // ---- Room games, gifts and events (games) ----
    // ---- end of games ----

    // ---- The voice room's own jobs (room) ----
    // ---- end of room ----

    // ---- Messages and IM (im) ----
    // ---- end of im ----

    // ---- Me, profiles and settings (me) ----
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

    /** Makes an account a coin seller, as the operators do. */
    public void addCoinSeller(long uid) {
        coinSellers.add(uid);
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
            case "/user/isBindPhone":
                return a.phone == null || a.phone.isEmpty() ? result(1404, "no phone is bound", null) : ok(a.phone);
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
                // Cash is paid out by WeChat or Alipay, which the stand-in can't reach: no cash products.
                return ok(new ArrayList<>());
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
                // No SVIP prizes are set up on the stand-in.
                return ok(new ArrayList<>());
            case "/user/svip/getSvipRankListByYear":
                // No account holds SVIP, so the year's honour board is empty.
                return ok(Map.of("partitionName", "SVIP " + p.getOrDefault("time", ""), "svipRankVOList", new ArrayList<>()));
            case "/allrank/getNewUserHistoryRank":
                // The boards of the days before the stand-in started are not known.
                return ok(new ArrayList<>());
            case "/activity/queryActPrizeList":
                // No prizes are set for the boards.
                return ok(new LinkedHashMap<>());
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

    /** The caller's room pins: one a month per VIP level, each an hour at the top; setRoomRecommend pins the caller's room (recommendId 0) or ends the pin given. */
    private synchronized Map<String, Object> roomPin(Account a, boolean set, Map<String, String> p) {
        Map<String, Object> vip = vipInfo(a.uid);
        int allowed = vip == null ? 0 : ((Number) vip.get("vipLevel")).intValue();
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

    /** The pet shop, feeding, items in use, the stroll game and the pet's interactions. */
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
                return ok(null);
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
