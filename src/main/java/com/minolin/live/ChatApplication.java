/*
 * Application entry point that sets up process-wide libraries in a set order. attachBaseContext
 * applies the saved language and MultiDex before onCreate runs. onCreate records the static
 * instance and app context, sets storage paths and passes options() to NIMClient.config in every
 * process; only the main process goes on to RTC, language, networking and init(channel). init
 * depends on BasicConfig, Env and storage being set first, then registers the core services and IM
 * observers. The measured device level finally caps how many gift messages are kept.
 */
package com.minolin.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ProcessUtils;
import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.minolin.core.Constants;
import com.minolin.core.CoreRegisterCenter;
import com.minolin.core.DemoCache;
import com.minolin.core.Env;
import com.minolin.core.LoginSyncDataStatusObserver;
import com.minolin.core.UriProvider;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.im.friend.IIMFriendCore;
import com.minolin.core.im.login.IIMLoginCore;
import com.minolin.core.im.message.IIMMessageCore;
import com.minolin.core.im.notification.INotificationCore;
import com.minolin.core.im.sysmsg.ISysMsgCore;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.realm.IRealmCore;
import com.minolin.core.room.face.IFaceCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.utils.EffectController;
import com.minolin.core.utils.Themis;
import com.minolin.core.utils.log.LogModel;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ChannelUtil;
import com.minolin.framework.util.util.StorageConfig;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetBuilder;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.reciever.ConnectiveChangedReceiver;
import com.minolin.live.ui.launch.activity.NimMiddleActivity;
import com.minolin.live.utils.ContactListenerUtils;
import com.minolin.live.utils.PreferenceStore;
import com.minolin.live.utils.PrivateChatLauncher;
import com.minolin.live.utils.SvgaUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import app.util.LanguageUtils;
import params.RequestParams;
import channel.ChannelHelper;
import interceptor.RxNetInterceptor;
import netconfig.RxNetConfig;
import com.minolin.framework.util.util.ScreenUtils;
import io.reactivex.plugins.RxJavaPlugins;
import com.juxiao.library_utils.storage.StorageUtil;

/**
 * <p> 主application </p>
 */
public class ChatApplication extends Application {

    public static final String TAG = "ChatApplication";
    /**
     * Assigned at the start of onCreate; instance() returns null until then.
     */
    private static ChatApplication application;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            // Applies to every SmartRefreshLayout that sets no header of its own; with header
            // translation off, the content stays in place while the Material header shows.
            layout.setEnableHeaderTranslationContent(false);
            MaterialHeader header = new MaterialHeader(context);
            header.setColorSchemeResources(R.color.mm_theme);
            header.setShowBezierWave(false);
            return header;
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> {
            // Footer titles use size 20; their texts are the static strings replaced in
            // initMultiLanguage.
            return new ClassicsFooter(context).setTextSizeTitle(20f);
        });
    }

    /**
     * Bound to the main looper; its handleMessage ignores every message.
     */
    private final Handler mHandler = new MainHandler(Looper.getMainLooper());

    private static class MainHandler extends Handler {
        public MainHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    public static ChatApplication instance() {
        return application;
    }

    /**
     * Only onActivityPaused does anything, and it only sends a what=0 message to mHandler, which
     * handles it with no effect.
     */
    private final Application.ActivityLifecycleCallbacks onActivityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 0);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };

    /**
     * 集中处理多开的逻辑
     */
    private void checkMultiApp() {
        // HarmonyOS devices are skipped entirely. Elsewhere the files directory must contain
        // /data/data/com.minolin.live/files or /data/user/0/com.minolin.live/files (the split literals
        // join to that name). Any other location sets multiApp to "1", including another user's
        // profile such as /data/user/10.
        if (!isHarmonyOS()) {
            File filesDir = getFilesDir();
            if (filesDir != null) {
                String path = filesDir.getAbsolutePath() + "";
                LogUtil2.info("dev", "filesDir=" + path);
                if (!TextUtils.isEmpty(path)) {
                    if (!path.contains("/data/data/com.minolin." + "live/files") && !path.contains("/data/user/0/com.minolin." + "live/files")) {
                        // multiApp is only ever set to "1" here; nothing in this method clears it
                        // back.
                        RequestParams.multiApp = "1";
                    }
                }
            }
        }
    }

    /**
     * Returns true on the first of four checks that succeeds: os.version contains "harmony"; the
     * ohos SystemCapability class loads; the hw_sc.build.platform.version property is non-empty;
     * or a HUAWEI or HONOR device on API 27 or higher whose display string contains "harmony". The
     * last three run only when the class lookup throws.
     */
    public static boolean isHarmonyOS() {
        // Prefixing with "" turns a missing property into the text "null", so contains runs on a
        // string, never on a null reference.
        String version = "" + System.getProperty("os.version");
        if (version.contains("harmony")) {
            LogUtil2.info("dev", "isHarmonyOS version=" + version);
            return true;
        }
        try {
            Class.forName("ohos.utils.system.SystemCapability").getMethods();
            LogUtil2.info("dev", "isHarmonyOS SystemCapability");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // 通过系统属性读取鸿蒙版本号
                String harmonyVersion = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class)
                        .invoke(null, "hw_sc.build.platform.version");
                if (harmonyVersion != null && !harmonyVersion.isEmpty()) {
                    LogUtil2.info("dev", "isHarmonyOS harmonyVersion=" + harmonyVersion);
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String manufacturer = Build.MANUFACTURER;
            // Compared ignoring case; any other manufacturer is reported as not HarmonyOS without
            // checking the display string.
            if (!manufacturer.equalsIgnoreCase("HUAWEI") && !manufacturer.equalsIgnoreCase("HONOR")) {
                return false;
            }
            LogUtil2.info("dev", "isHuaweiDevice");
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && Build.DISPLAY.toLowerCase().contains("harmony");
        }
    }

    /**
     * Runs only in the main process. The order matters: storage and BasicConfig are set before Env
     * and networking, the log path is worked out before CoreDispatcher.init, and NIMClient.initSDK
     * comes before the IM cores and observers.
     */
    private void init(String channel) {
        checkMultiApp();

        // 初始化SharePreference
        PreferenceStore.init(application.getApplicationContext());
        // 初始化SVGA
        SvgaUtils.INSTANCE.initSvga(application.getApplicationContext());
        // 初始化fresco
        Fresco.initialize(application.getApplicationContext());

        //BasicConfig 初始化
        BasicConfig.INSTANCE.setDebuggable(false);
        // The channel comes from getChannel, so it is never empty unless ChannelHelper also
        // returns an empty value.
        BasicConfig.INSTANCE.setChannel(channel);
        BasicConfig.INSTANCE.setRootDir("com.minolin.live");
        BasicConfig.INSTANCE.setLogDir(Constants.LOG_DIR);

        // 初始化Env
        Env.instance().init();
        initRxNet(BasicConfig.INSTANCE.getAppContext(), UriProvider.JAVA_WEB_URL);
        //开启HttpResponseCache
        try {
            // The cache cap is 1024 × 1024 × 1024 × 2 = 2,147,483,648 bytes (2 GiB). The L suffix
            // makes the product a long, because as an int it would pass Integer.MAX_VALUE,
            // 2,147,483,647.
            HttpResponseCache.install(new File(application.getApplicationContext()
                    .getCacheDir(), "http"), 1024L * 1024 * 1024 * 2);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ConnectiveChangedReceiver.getInstance().register(application);

        final BasicConfig basicConfig = BasicConfig.INSTANCE;

        /** 10.0适配 log path **/
        String path = basicConfig.getLogDir().getAbsolutePath();
        // From Android 10 (Q), logs go under the external cache dir, e.g.
        // <externalCache>/com.minolin.live/logs; older versions use the shared external storage root.
        // If anything here throws, such as with a null external cache dir, path keeps the
        // BasicConfig log dir and both StorageUtil.initStorage and LogModel.logPath are skipped.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = application.getExternalCacheDir().getAbsolutePath() + File.separator
                        + "com.minolin.live" + File.separator
                        + "logs";
            } else {
                path = Environment.getExternalStorageDirectory().getPath() + File.separator
                        + "com.minolin.live" + File.separator
                        + "logs";
            }
            // Second initStorage call, now with the root directory; onCreate already ran it with a
            // null root.
            StorageUtil.initStorage(application, basicConfig.getRootDir().getAbsolutePath());
            LogModel.logPath = path;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Receives the path computed above, or the BasicConfig log dir if that block threw.
        CoreDispatcher.init(path);

        // registerCore must run before any getCore call; the return values of the getCore calls
        // below are not used.
        CoreRegisterCenter.registerCore();
        CoreDispatcher.getCore(IRealmCore.class);
        CoreDispatcher.getCore(IUserCore.class);
        CoreDispatcher.getCore(IGiftCore.class);
        CoreDispatcher.getCore(IFaceCore.class);
        CoreDispatcher.getCore(IPayCore.class);

        // The SDK was already configured by NIMClient.config in onCreate; the UI kit and IM cores
        // below start only after initSDK.
        NIMClient.initSDK();
        initNimUIKit();

        CoreDispatcher.getCore(IIMLoginCore.class);
        CoreDispatcher.getCore(IIMFriendCore.class);
        CoreDispatcher.getCore(IIMMessageCore.class);
        // Each observer is registered with true; the IM login core is fetched again here, the same
        // way as a few lines above.
        LoginSyncDataStatusObserver.getInstance().registerLoginSyncDataStatus(true);
        ISysMsgCore iSysMsgCore = CoreDispatcher.getCore(ISysMsgCore.class);
        iSysMsgCore.registSystemMessageObserver(true);
        IIMLoginCore iimLoginCore = CoreDispatcher.getCore(IIMLoginCore.class);
        iimLoginCore.registAuthServiceObserver(true);
        INotificationCore notificationCore = CoreDispatcher.getCore(INotificationCore.class);
        notificationCore.observeCustomNotification(true);

        LogUtil2.info(TAG, channel);
    }

    /**
     * Sets the language sent with requests. Arabic gives "ar-AE", English "en-US", and Portuguese,
     * Turkish and Spanish map the same way. Both LANG_IN and LANG_ID give "id-ID". Any other app
     * language falls through to its bare code, so French becomes "fr".
     */
    private void initMultiLanguage() {
        MultiLanguages.init(this);

        if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR)) {
            RequestParams.language = "ar-AE";
        } else if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Locale.ENGLISH)) {
            RequestParams.language = "en-US";
        } else if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_PT)) {
            RequestParams.language = "pt-BR";
        } else if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_TR)) {
            RequestParams.language = "tr-TR";
        } else if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_ES)) {
            RequestParams.language = "es-ES";
        } else if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_IN) ||
                MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_ID)) {
            RequestParams.language = "id-ID";
        } else {
            RequestParams.language = MultiLanguages.getAppLanguage(this).getLanguage();
        }

        // The device's own language is sent separately from the app language, along with the
        // default time zone ID.
        RequestParams.systemLanguage = MultiLanguages.getSystemLanguage(this).getLanguage();
        RequestParams.timeZone = TimeZone.getDefault().getID();
        // Android下拉刷新多语言设置
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.refresh_footer_pullup);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.refresh_footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.refresh_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.refresh_footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.refresh_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.refresh_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.no_more_data);
    }

    /**
     * Called from init only after NIMClient.initSDK, so the UI kit starts on an initialized SDK.
     */
    private void initNimUIKit() {
        // 初始化
        NimUIKit.init(BasicConfig.INSTANCE.getAppContext());
        // IM 会话窗口的定制初始化。
        PrivateChatLauncher.warmUp();
        // 注册通讯录好友信息提供者。
        ContactListenerUtils.register();
    }

    /**
     * Static and public, so it can be called again with another base URL; build() returns a result
     * that is not kept here.
     */
    public static void initRxNet(Context context, String url) {
        RxNetConfig config = new RxNetConfig();
        RxNetBuilder.create(context)
                .setDebug(false)
                .setBaseUrl(url)
                .setConfig(config)
                .applyDefaults()
                .addInterceptor(new RxNetInterceptor())
                .build();
    }

    /**
     * On API 28 and higher each process gets its own WebView data directory, suffixed with its
     * process name. The suffix must be set before the process first uses a WebView, which is why
     * onCreate calls this early.
     */
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(ProcessUtils.getCurrentProcessName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The saved default language is applied to base before MultiLanguages wraps it, so the wrapped
     * context carries the chosen locale.
     */
    @Override
    protected void attachBaseContext(Context base) {
        LanguageUtils.applyDefaultLanguage(base);
        super.attachBaseContext(MultiLanguages.attach(base));
        // 支持多 dex 分包
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because init and options() read resources and paths through
        // this static field.
        application = this;
        BasicConfig.INSTANCE.setAppContext(application.getApplicationContext());

        Utils.init(this);
        initWebView();
        application.registerActivityLifecycleCallbacks(onActivityLifecycleCallbacks);
        try {
            // Both calls share one try block, so if initStorage throws, StorageConfig.initPaths is
            // skipped.
            StorageUtil.initStorage(application, null);
            StorageConfig.initPaths(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs in every process, before the main-process check; options() also stores the
        // notification config in DemoCache.
        NIMClient.config(application, null, options());
        //当前使用的渠道
        String channel = getChannel();
        //判断当前是否是主进程
        if (NIMUtil.isMainProcess(application)) {
            // The RTC engine starts on a single background thread while the rest of onCreate keeps
            // running.
            ThreadUtils.getSinglePool().execute(() -> RtcEngineManager.get().initRtcEngine());

            initMultiLanguage();
            // 网络请求
            RxNetClient.getInstance().init(application);
            // RxJava异常处理
            RxJavaPlugins.setErrorHandler(throwable -> throwable.printStackTrace());
            //Glide4
            ViewTarget.setTagId(R.id.tag_glide);
            init(channel);
            //设置弹出礼物条数最大值
            int deviceLevel = Themis.judgeDeviceLevel(application);
            LogUtil2.info(TAG, "deviceLevel = " + deviceLevel);
            switch (deviceLevel) {
                case 0:
                    EffectController.giftMsgNum = 30;
                    EffectController.luckyGiftMsgNum = 30;
                    NIMNetEaseManager.MESSAGE_COUNT_LOCAL_LIMIT = 60;
                    break;
                case 1:
                    EffectController.giftMsgNum = 50;
                    EffectController.luckyGiftMsgNum = 50;
                    break;
            }
        }
    }

    /**
     * 获取渠道
     */
    private String getChannel() {
        // Computed every time, though it is returned only when ChannelUtil throws or gives an
        // empty string.
        String defaultChannel = ChannelHelper.getChannel(application);
        String channel;
        try {
            channel = ChannelUtil.getChannel(application);
        } catch (Exception e) {
            e.printStackTrace();
            channel = "";
        }
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return defaultChannel;
    }

    /**
     * Called from onCreate in every process, before init has run.
     */
    public SDKOptions options() {
        SDKOptions options = new SDKOptions();

        options.asyncInitSDK = true;// 是否异步初始化 SDK 数据。

        // SDK 新消息通知栏栏定制
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = NimMiddleActivity.class; // 点击通知需要跳转到的界面

        // The LED flashes green, on for 1000 ms and off for 1500 ms.
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://" + application.getPackageName() + "/raw/msg";

        options.statusBarNotificationConfig = config;

        // 通知栏自定义设置
        options.messageNotifierCustomization = messageNotifierCustomization;

        // An Env value of 0 picks the first key, and any other value the second.
        if (Env.instance().getEnv() == 0) {
            options.appKey = "YOUR_NIM_APP_KEY_1";
        } else {
            options.appKey = "YOUR_NIM_APP_KEY_2";
        }
        // 配置 APP 保存图片/语音/文件/log等数据的目录
        String sdkPath = null;
        try {
            // On API 29 and higher with an external cache, files go to
            // <externalCache>/<package>/nim; otherwise under shared external storage. If this
            // throws, sdkPath stays null and so does sdkStorageRootPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && application.getExternalCacheDir() != null) {
                sdkPath = application.getExternalCacheDir().getAbsolutePath() + File.separator
                        + application.getPackageName() + "/nim";
            } else {
                sdkPath = Environment.getExternalStorageDirectory().getPath() + File.separator
                        + application.getPackageName() + "/nim";
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "NIMClient init options exception : " + e.getMessage());
        }
        options.sdkStorageRootPath = sdkPath;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小，
        options.thumbnailSize = (ScreenUtils.getScreenSize(application, true)
        )[0] / 2;

        // The same config object given to the SDK is also kept in DemoCache.
        DemoCache.setNotificationConfig(config);

        // 服务器地址配置
        ServerAddresses serverAddresses = new ServerAddresses();

        // 连接服务器地址
        serverAddresses.defaultLink = "link-sg.netease.im:7000";

        // LBS地址
        serverAddresses.lbs = "https://lbs.netease.im/lbs/conf.jsp";

        // 是否使用https访问nos上传资源
        serverAddresses.nosSupportHttps = true;

        // NOS LBS地址
        serverAddresses.nosUploadLbs = "https://wannos.127.net/lbs";

        // NOS上传默认link地址
        serverAddresses.nosUploadDefaultLink = "https://nosup-hz1.127.net";

        // NOS下载URL格式
        serverAddresses.nosDownloadUrlFormat = "{bucket}-nosdn.netease.im/{object}";

        serverAddresses.nosUpload = "nosup-hz1.127.net";
        // Every address set above goes to NIMClient.config as part of options.
        options.serverConfig = serverAddresses;

        // 等待主进程初始化SDK的超时时间，时间单位为秒
        options.coreProcessStartTimeout = 30;

        //提升im sdk进程优先级
        options.improveSDKProcessPriority = true;

        //禁用SDK Linux系统进程唤醒功能
        options.disableAwake = true;
        return options;
    }


    /**
     * Created as a field, so it already exists when onCreate calls options(). Custom messages
     * whose IMCustomAttachment has getFirst() equal to 6 show the sender's nickname; every other
     * message shows a fixed Arabic text.
     */
    private final MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String from, IMMessage message) {
            if (message.getMsgType() == MsgTypeEnum.custom) {
                if (message.getAttachment() instanceof IMCustomAttachment) {
                    IMCustomAttachment customAttachment = (IMCustomAttachment) message.getAttachment();
                    // 构造定制化后的推送文案
                    if (customAttachment.getFirst() == 6) {
                        String sendName = message.getFromNick(); // 获取发送人的昵称
                        return sendName;
                    }
                }
            }
            return "تلقى رسالة";
        }

        @Override
        public String makeTicker(String from, IMMessage message) {
            if (message.getMsgType() == MsgTypeEnum.custom) {
                if (message.getAttachment() instanceof IMCustomAttachment) {
                    IMCustomAttachment customAttachment = (IMCustomAttachment) message.getAttachment();
                    if (customAttachment != null) {
                        // 构造定制化后的推送文案
                        if (customAttachment.getFirst() == 6) {
                            String sendName = message.getFromNick(); // 获取发送人的昵称
                            return sendName;
                        }
                    }
                }
            }
            return "تلقى رسالة";
        }

        @Override
        public String makeRevokeMsgTip(String s, IMMessage imMessage) {
            // Both remaining hooks return null, so these two notification texts are left to the
            // SDK.
            return null;
        }

        @Override
        public String makeCategory(IMMessage imMessage) {
            return null;
        }
    };
}
