/*
 * Persists app data across launches through PrefManager under fixed string keys: client
 * configuration, account and ticket, IM login info, face-recognition configuration, splash data,
 * gift and face lists, and pending purchases. Each save/read pair shares one key; objects go
 * through putObject and getObject, while the saving time and face list go through putValue and
 * getValue. Readers cast what comes back, so whatever is saved under a key must be the type its
 * reader casts to. All methods but readLoginInfo fetch PrefManager for the application context
 * from BasicConfig, and the three purchase methods are synchronized on the class so their
 * read-modify-write of one stored map cannot interleave.
 */
package com.minolin.core;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.minolin.core.auth.AccountInfo;
import com.minolin.core.auth.TicketInfo;
import com.minolin.core.bills.bean.PurchaseInfo;
import com.minolin.core.gift.GiftListInfo;
import com.minolin.core.initial.ClientConfigure;
import com.minolin.core.room.bean.FUConfigure;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.pref.PrefManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存管理
 *
 */
public class DemoCache {

    /**
     * These strings are the storage keys; changing one leaves data saved under the old key unread
     * by the matching reader.
     */
    private static final String KEY_CLIENT_CONFIGURE = "ClientConfigure";

    private static final String KEY_LOGIN_INFO = "LoginInfo";

    private static final String KEY_ACCOUNT_INFO = "AccountInfo";

    private static final String KEY_TICKET_INFO = "TicketInfo";

    private static final String KEY_SPLASH_DATE = "SplashInfo";

    private static final String KEY_INIT_DATE_SPLASH_PICTURE = "InitInfoSplashPicture";

    private static final String KEY_INIT_DATE_SAVE_TIME = "InitInfoSavingTime";

    private static final String KEY_GIFT_LIST_INFO = "GiftListInfo";

    private static final String KEY_FACE_LIST_INFO = "FaceListInfo";

    /**
     * All pending purchases live under this one key as a single map from purchase token to
     * PurchaseInfo, rewritten whole on each change.
     */
    private static final String KEY_PURCHASE_MAP = "PurchaseMap";

    /**
     * 人脸识别配置
     */
    private static final String KEY_FU_CONFIGURE = "FUConfigure";

    /**
     * Held in a static field instead of PrefManager, so it lasts only as long as the process.
     */
    private static StatusBarNotificationConfig notificationConfig;

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        DemoCache.notificationConfig = notificationConfig;
    }

    /**
     * Yields the cached IM login info only when account and token are both non-empty; a missing
     * entry or either blank field gives null, so a caller gets a complete pair or nothing.
     */
    private LoginInfo loginInfo() {
        LoginInfo loginInfo = DemoCache.readLoginInfo(BasicConfig.INSTANCE.getAppContext());
        if (loginInfo == null
                || TextUtils.isEmpty(loginInfo.getAccount())
                || TextUtils.isEmpty(loginInfo.getToken())) {
            return null;
        }

        return loginInfo;
    }

    /**
     * 缓存客户端配置
     *
     * @param clientConfigure 客户端的配置
     */
    public static void saveClientConfigure(ClientConfigure clientConfigure) {
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putObject(
                KEY_CLIENT_CONFIGURE,
                clientConfigure);
    }

    public static ClientConfigure readClientConfigure() {
        return (ClientConfigure) PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext())
                .getObject(KEY_CLIENT_CONFIGURE);
    }

    /**
     * 缓存用户信息
     *
     * @param accountInfo 资料
     */
    public static void saveCurrentAccountInfo(AccountInfo accountInfo) {
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putObject(
                KEY_ACCOUNT_INFO,
                accountInfo);
    }

    public static AccountInfo readCurrentAccountInfo() {
        return (AccountInfo) PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext())
                .getObject(KEY_ACCOUNT_INFO);
    }

    /**
     * 缓存用户凭证
     *
     * @param ticket 资料
     */
    public static void saveTicketInfo(TicketInfo ticket) {
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putObject(KEY_TICKET_INFO, ticket);
    }

    public static TicketInfo readTicketInfo() {
        return (TicketInfo) PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext())
                .getObject(KEY_TICKET_INFO);
    }

    /**
     * 用户 IM 信息缓存
     *
     * @param loginInfo
     */
    public static void saveLoginInfo(LoginInfo loginInfo) {
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putObject(KEY_LOGIN_INFO, loginInfo);
    }

    /**
     * Unlike the other readers it takes the Context from the caller; loginInfo passes the
     * application context from BasicConfig.
     */
    public static LoginInfo readLoginInfo(Context context) {
        return (LoginInfo) PrefManager.getInstance(context).getObject(KEY_LOGIN_INFO);
    }

    /**
     * 人脸识别缓存
     *
     * @param fuConfigureInfo 参数
     */
    public static void saveFUConfigure(FUConfigure fuConfigureInfo) {
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putObject(KEY_FU_CONFIGURE, fuConfigureInfo);
    }

    public static FUConfigure readFUConfigure() {
        return (FUConfigure) PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).getObject(KEY_FU_CONFIGURE);
    }

    public static void saveSplashInfo(ServiceResult splashInfo) {
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putObject(KEY_SPLASH_DATE, splashInfo);
    }

    public static ServiceResult readSplashInfo() {
        return (ServiceResult) PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext())
                .getObject(KEY_SPLASH_DATE);
    }

    public static void saveSplashPicture(List<String> pictures) {
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext())
                .putObject(KEY_INIT_DATE_SPLASH_PICTURE, pictures);
    }

    public static List<String> readSplashPicture() {
        return (List<String>) PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext())
                .getObject(KEY_INIT_DATE_SPLASH_PICTURE);
    }

    /**
     * 缓存初始化信息保存時間
     *
     * @param time 時間
     */
    public static void saveInitInfoSavingTime(Long time) {
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putValue(KEY_INIT_DATE_SAVE_TIME, time);
    }

    public static Long readInitInfoSavingTime() {
        // With nothing saved, the default is the current time, so a fresh install reads as if the
        // info was saved just now and an elapsed-time check gives about zero.
        return (Long) PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext())
                .getValue(KEY_INIT_DATE_SAVE_TIME, System.currentTimeMillis());
    }

    public static void saveGiftList(GiftListInfo data) {
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putObject(KEY_GIFT_LIST_INFO, data);
    }

    public static GiftListInfo readGiftList() {
        return (GiftListInfo) PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext())
                .getObject(KEY_GIFT_LIST_INFO);
    }

    public static void saveFaceList(String data) {
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putValue(KEY_FACE_LIST_INFO, data);
    }

    public static String readFaceList() {
        // Returns null when no face list has been saved.
        return (String) PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext())
                .getValue(KEY_FACE_LIST_INFO, null);
    }

    /**
     * Reads the whole stored map, adds or replaces the entry for purchaseInfo.purchaseToken and
     * writes the map back; a token already present is overwritten, and with nothing stored the
     * first purchase creates the map. purchaseInfo must be non-null, since its token is read
     * directly.
     */
    public synchronized static void addPurchaseInfo(PurchaseInfo purchaseInfo) {
        Map<String, PurchaseInfo> infoMap = new HashMap<>();
        Object object = PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).getObject(KEY_PURCHASE_MAP);
        if (object != null) {
            try {
                // The cast checks only that the value is a Map; if it is not, the exception is
                // caught, the empty map is kept and the write below replaces the stored value.
                infoMap = (Map<String, PurchaseInfo>) object;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        infoMap.put(purchaseInfo.purchaseToken, purchaseInfo);
        PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putObject(KEY_PURCHASE_MAP, infoMap);
    }

    /**
     * Never returns null: with nothing stored, or a stored value that is not a Map, the empty
     * HashMap is returned.
     */
    public synchronized static Map<String, PurchaseInfo> readPurchaseMap() {
        Map<String, PurchaseInfo> infoMap = new HashMap<>();
        Object object = PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).getObject(KEY_PURCHASE_MAP);
        if (object != null) {
            try {
                infoMap = (Map<String, PurchaseInfo>) object;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infoMap;
    }

    /**
     * With nothing stored nothing is written; otherwise the token's entry is removed and the map
     * rewritten, even if the token was absent. A stored value that is not a Map makes the cast
     * throw, which is caught and leaves storage untouched.
     */
    public synchronized static void removePurchaseInfo(String purchaseToken) {
        Object object = PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).getObject(KEY_PURCHASE_MAP);
        if (object != null) {
            try {
                Map<String, PurchaseInfo> infoMap = (Map<String, PurchaseInfo>) object;
                infoMap.remove(purchaseToken);
                PrefManager.getInstance(BasicConfig.INSTANCE.getAppContext()).putObject(KEY_PURCHASE_MAP, infoMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
