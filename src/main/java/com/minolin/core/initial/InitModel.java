/*
 * Keeps one lazily created instance whose public fields other code reads directly. The first get()
 * decodes the VIP 9 nick frames on the calling thread, publishes the instance, and then starts the
 * client-config and activity-template requests. Until their replies arrive, the config fields hold
 * their defaults (zero, false, null or empty). A successful config reply goes through
 * applyConfigure, which saves the whole ClientConfigure to DemoCache and copies selected values
 * into fields. The theme request runs only when requestAppThemeConfig is called, and failed
 * requests keep earlier values.
 */
package com.minolin.core.initial;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.DemoCache;
import com.minolin.core.R;
import com.minolin.core.UriProvider;
import com.minolin.core.home.event.HomeEvent;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import params.RequestParams;

/**
 * The app-wide configuration: the client configuration the server sends (fetched when this is
 * first used, and kept in DemoCache), the theme of the current language, the activity template
 * (also fetched when this is first used, again on a language change) and the frames of the VIP 9
 * nick effect.
 */
public class InitModel {

    /**
     * Frame i is read from resource id R.drawable.vip9_txt_001 + i, so the 30 frame drawables must
     * have consecutive ids, from vip9_txt_001 up to that id plus 29.
     */
    private static final int VIP9_NICK_FRAMES = 30;

    /**
     * volatile, so that a thread seeing a non-null instance in get() also sees the frames loaded
     * before it was published.
     */
    private static volatile InitModel instance;

    public SvipResConfig svipResConfig;
    public ThemeInfo themeInfo;
    public ActivityTemplate activityTemplate;
    /**
     * Filled once by loadVip9NickFrames. A frame that fails to decode is skipped, so the list may
     * hold fewer than 30 bitmaps, still in frame order.
     */
    public final List<Bitmap> vip9NickEffBmpList = new ArrayList<>();

    public int maxVipLevel;
    public int maxSvipLevel;
    public boolean giftPushStrategy;
    public int giftBannerMin;
    public int giftBannerMax;
    public long sysMsgUid;
    public boolean showFacebookLogin;
    public boolean showSnapchatLogin;
    /**
     * Null until a config reply carries the list; the entries arrive as strings and are parsed to
     * Long in applyConfigure.
     */
    public List<Long> redPacketRoomBlackList;
    public Map<String, String> customerServiceMap = new HashMap<>();
    /**
     * Empty until a config arrives, so isInSendSelfWhiteList answers false for every type before
     * then.
     */
    private List<Integer> selfGiftTypeList = new ArrayList<>();

    /** The SVIP resources (PAG, SVGA and pictures); %ld in a url stands for the SVIP level. */
    public static class SvipResConfig {
        public String svipPetSmallPagUrl;
        public String svipPetLargePagUrl;
        public String svipHeadWearSvgaUrl;
        public String svipHeadWearPicUrl;
        public String svipTitleSvgaUrl;
        public String petPicUrl;
        public String themeProfilePicUrl;
        public String giftExperiencePicUrl;
        public String svipUpgradePicUrl;
        public GuardianPetInfo guardianPetInfo;
        public SvipLogoInfo svipLogoInfo;
        public ServerWideInfo serverWideInfo;
    }

    /** The guardian pet as the information card, the information page and a mic seat show it. */
    public static class GuardianPetInfo {
        public String informationCardPic;
        public String informationPagePic;
        public String micSeatPic;
    }

    /** The SVIP logo on the information card and page, and alone. */
    public static class SvipLogoInfo {
        public String informationCardPic;
        public String informationPagePic;
        public String logoPic;
    }

    /** The server-wide SVIP effect: its startup screen and its banner. */
    public static class ServerWideInfo {
        public String startupScreenPic;
        public String bannerPic;
    }

    /**
     * Double-checked lazy creation. The frames load into a local model before the volatile write,
     * and the two requests start after it, inside the lock. The requests return at once and their
     * replies fill fields later, so callers of the first get() see default config values.
     */
    public static InitModel get() {
        if (instance == null) {
            synchronized (InitModel.class) {
                if (instance == null) {
                    InitModel model = new InitModel();
                    model.loadVip9NickFrames();
                    instance = model;
                    instance.requestHostConfig(null);
                    instance.requestActivityTemplate();
                }
            }
        }
        return instance;
    }

    private void loadVip9NickFrames() {
        Resources resources = BasicConfig.INSTANCE.getAppContext().getResources();
        for (int i = 0; i < VIP9_NICK_FRAMES; i++) {
            Bitmap frame = BitmapFactory.decodeResource(resources, R.drawable.vip9_txt_001 + i);
            if (frame != null) {
                vip9NickEffBmpList.add(frame);
            }
        }
    }

    /** Whether a gift of this type may be sent to oneself. */
    public boolean isInSendSelfWhiteList(int giftType) {
        // The int is boxed to Integer for contains, so it matches by value; for example, type 5 is
        // accepted only if the server list holds 5.
        return selfGiftTypeList.contains(giftType);
    }

    /** Fetches the client configuration again; callback (may be null) gets the reply's body. */
    public void requestHostConfig(ResultCallback<String> callback) {
        RxNetClient.getInstance().get(UriProvider.getConfigUrl(), RequestParams.create(), new RxNetClient.ResponseCallback<String>() {
            @Override
            public void onResponse(String body) {
                // TypeToken keeps the generic ServiceResult<JsonObject> type that erasure would
                // lose. The data stays a raw JsonObject so applyConfigure can read both the whole
                // config and its nested svipResConfig.
                ServiceResult<JsonObject> result = GsonFactory.getSingletonGson().fromJson(body, new TypeToken<ServiceResult<JsonObject>>() {
                }.getType());
                // A success reply with null data falls to the else branch, so the callback hears a
                // failure carrying the reply's code.
                if (result.isSuccess() && result.getData() != null) {
                    applyConfigure(result.getData());
                    if (callback != null) {
                        callback.onSuccess(body);
                    }
                } else if (callback != null) {
                    callback.onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // -1 marks a transport error rather than a server code.
                    callback.onFail(-1, e.getMessage());
                }
            }
        });
    }

    private void applyConfigure(JsonObject data) {
        // The same JSON is parsed twice: once whole into ClientConfigure, which is stored in
        // DemoCache, and once for the svipResConfig key.
        ClientConfigure configure = GsonFactory.getSingletonGson().fromJson(data, ClientConfigure.class);
        DemoCache.saveClientConfigure(configure);
        // Gson returns null for a null JsonElement, so a reply without svipResConfig sets the
        // field to null instead of keeping the old value.
        svipResConfig = GsonFactory.getSingletonGson().fromJson(data.get("svipResConfig"), SvipResConfig.class);
        maxVipLevel = configure.getMaxVipLevel();
        maxSvipLevel = configure.getMaxSvipLevel();
        giftPushStrategy = configure.isGiftPushStrategy();
        giftBannerMin = configure.getGiftBannerMin();
        giftBannerMax = configure.getGiftBannerMax();
        sysMsgUid = configure.getSysMsgUid();
        // Only the exact string "1" turns a login option on; "0", "true" or a missing value leave
        // it off.
        showFacebookLogin = "1".equals(configure.getFaceBookNewLoginOption());
        showSnapchatLogin = "1".equals(configure.getSnapchatLoginOption());
        // The map and the self-gift list are replaced only when the reply carries them, so an
        // absent key keeps the earlier value.
        if (configure.getCustomerServiceMap() != null) {
            customerServiceMap = configure.getCustomerServiceMap();
        }
        if (configure.getSelfGiftTypeList() != null) {
            selfGiftTypeList = configure.getSelfGiftTypeList();
        }
        if (configure.getRedPacketRoomBlackList() != null) {
            // A fresh list is built each time. Long.parseLong throws NumberFormatException on an
            // entry such as "abc", which leaves the list filled only up to that entry.
            redPacketRoomBlackList = new ArrayList<>();
            for (String roomUid : configure.getRedPacketRoomBlackList()) {
                redPacketRoomBlackList.add(Long.parseLong(roomUid));
            }
        }
    }

    /** The theme of the app's language; HomeEvent 4 tells the screens to apply it. */
    public void requestAppThemeConfig() {
        RxNetClient.getInstance().get(UriProvider.getAppThemeConfig(), RequestParams.create(), new RxNetClient.ResponseCallback<ServiceResult<ThemeInfo>>() {
            @Override
            public void onResponse(ServiceResult<ThemeInfo> response) {
                // Only a success reply changes themeInfo and posts the event. A success with null
                // data sets themeInfo to null and still posts it.
                if (response.isSuccess()) {
                    themeInfo = response.getData();
                    EventBus.getDefault().post(new HomeEvent(HomeEvent.EVENT_UPDATE_THEME));
                }
            }

            // Network errors are ignored, leaving themeInfo as it was.
            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Replaces activityTemplate on a success reply (with null if the data is null); failures and
     * errors keep the previous template.
     */
    public void requestActivityTemplate() {
        RxNetClient.getInstance().get(UriProvider.getActivityTemplate(), RequestParams.create(), new RxNetClient.ResponseCallback<ServiceResult<ActivityTemplate>>() {
            @Override
            public void onResponse(ServiceResult<ActivityTemplate> response) {
                if (response.isSuccess()) {
                    activityTemplate = response.getData();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
