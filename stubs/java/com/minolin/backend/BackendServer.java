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
                return presence(p, true);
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
            case "/room/live/queryRoomRole":
            case "/room/live/queryRoomOnlineMembers":
            case "/room/live/getGiftValueList":
            case "/room/live/mic/micRelationList":
            case "/room/box/queryRoomBoxInfo":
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
            case "/medal/medalCard":
            case "/cp/getUserCp":
            case "/user/blacklist/filterBlacklist":
            case "/room/share/data":
            case "/room/share/report":
                return caller(p) == null ? result(401, "please log in", null) : roomManage(path, caller(p), p);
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
        addGiven(p.get("roomUid"), a.uid, cost);
        List<Map<String, Object>> users = new ArrayList<>();
        for (long t : targets) {
            Account to = accountsByUid.get(t);
            to.diamondNum += each;
            addCharm(p.get("roomUid"), to.uid, each);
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
    // ---- end of home ----

    // ---- Room games, gifts and events (games) ----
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
                            "appNoStr", String.valueOf(u.erbanNo), "totalNum", e.getValue(), "rank", ranks.size() + 1)));
                });
                return ok(Map.of("rankVoList", ranks));
            }
            case "/room/live/mic/micRelationList":
                // The stand-in keeps no relations (CP pairs) between the users of neighbouring seats.
                return ok(new LinkedHashMap<>());
            case "/room/box/queryRoomBoxInfo":
                // No treasure box is set up in the stand-in's rooms.
                return ok(null);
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
                com.minolin.core.bean.attachmsg.RoomQueueMsgAttachment invite = new com.minolin.core.bean.attachmsg.RoomQueueMsgAttachment(8, 81);
                invite.uid = String.valueOf(invited);
                invite.inviteUid = (int) invited;
                invite.operatorUid = a.uid;
                invite.micPosition = Integer.parseInt(p.get("position"));
                com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage message = com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder.createChatRoomCustomMessage(imRoom(r), invite);
                message.received(String.valueOf(a.uid));
                message.setChatRoomMessageExtension(new com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension(a.nick, a.avatar, null));
                com.netease.nimlib.sdk.chatroom.ChatRoomService.receive(message);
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
        new com.netease.nimlib.sdk.chatroom.ChatRoomService().pollQueue(imRoom(r), String.valueOf(position));
        if (kick) {
            record(r, a, "kick from seat " + accountsByUid.get(micUid).nick);
        }
        return ok(null);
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

    private void record(Map<String, Object> r, Account a, String what) {
        roomRecords.computeIfAbsent(uidOf(r), k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(new LinkedHashMap<>(Map.of("id", roomRecords.get(uidOf(r)).size() + 1, "uid", a.uid, "nick", a.nick,
                        "avatar", a.avatar, "content", what, "createTime", System.currentTimeMillis())));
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
                return updateRoom(a, r, Map.of("publicChatSwitch", p.get("publicChatSwitch")), "public chat " + p.get("publicChatSwitch"));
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
                    changes.put("backPicUrl", backgroundUrl(a, p.get("backPic")));
                }
                return updateRoom(a, r, changes, "settings");
            }
            case "/room/live/updateRoomTheme": {
                Map<String, String> changes = new HashMap<>(Map.of("themeId", p.get("themeId"), "micNum", p.get("micNum"),
                        "customMicNum", p.getOrDefault("customMicNum", "0")));
                if (p.get("bgId") != null && !p.get("bgId").isEmpty()) {
                    changes.put("backPic", p.get("bgId"));
                    changes.put("backPicUrl", backgroundUrl(a, p.get("bgId")));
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
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                int from = Math.min(list.size(), (Integer.parseInt(p.getOrDefault("pageNum", "1")) - 1) * size);
                return ok(Map.of("curRoomMemberNum", list.size(), "roomMemberMaxNum", MAX_ROOM_MEMBERS,
                        "memberList", list.subList(from, Math.min(list.size(), from + size))));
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
            case "/room/theme/getList":
                return ok(List.of(Map.of("themeId", 1, "themeName", "Default")));
            case "/room/theme/getMicConfig":
                // The default theme's layouts: the owner's seat and 8, 9 (the grid of 4) or 14 seats.
                return ok(List.of(Map.of("micNum", 9, "picUrl", ""), Map.of("micNum", 10, "picUrl", ""), Map.of("micNum", 15, "picUrl", "")));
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
                return ok(List.of(5, 30, 60));
            case "/room/bg/getPayBgConfig":
                return ok(Map.of("days", ROOM_BG_DAYS, "priceGold", ROOM_BG_PRICE));
            case "/room/bg/listByUid":
                return ok(backgrounds(a));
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
            case "/medal/medalCard":
                return ok(Map.of("medalList", new ArrayList<>(), "titleList", new ArrayList<>(), "medalCount", 0, "certCount", 0, "titleCount", 0));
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

    /** A room's level from its experience (the charm its members received): level 1 up to 1000, then 2. */
    private Map<String, Object> roomLevel(Map<String, Object> r) {
        long experience = roomCharm.getOrDefault(uidOf(r), Map.of()).values().stream().mapToLong(Long::longValue).sum();
        int seq = experience < 1000 ? 1 : 2;
        return Map.of("levelSeq", seq, "levelName", "Lv" + seq, "levelPic", "", "needMin", seq == 1 ? 0 : 1000, "needMax", seq == 1 ? 1000 : 10000);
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
        int minutes = r.get("kickMemberTime") instanceof Number ? ((Number) r.get("kickMemberTime")).intValue() : 5;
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

    /** The free default background and those the user bought and has still (ChatSelectBgBean). */
    private List<Map<String, Object>> backgrounds(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(new LinkedHashMap<>(Map.of("id", "0", "picUrl", "", "name", "Default")));
        for (Map<String, Object> bg : roomBgs.getOrDefault(a.uid, List.of())) {
            long left = ((Number) bg.get("expireTime")).longValue() - System.currentTimeMillis();
            if (left > 0) {
                list.add(new LinkedHashMap<>(Map.of("id", String.valueOf(bg.get("bgId")), "picUrl", bg.get("bgUrl"), "name", bg.get("bgName"), "leftTime", left)));
            }
        }
        return list;
    }

    private String backgroundUrl(Account a, String id) {
        for (Map<String, Object> bg : backgrounds(a)) {
            if (bg.get("id").equals(id)) {
                return (String) bg.get("picUrl");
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
