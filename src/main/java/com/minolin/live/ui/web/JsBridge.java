/*
 * Exposes native app services to JavaScript running in a WebView and pushes results back into the
 * page. Page scripts call the @JavascriptInterface methods, which read session and device data,
 * parse JSON payloads, start activities, or forward UI requests to the WebViewHost that owns the
 * WebView. Work that touches views or dialogs is posted to the WebView's UI thread. Results travel
 * back by evaluating page functions such as onHttpResponse, onImageChooserResult or a callback
 * name the page supplies. The host, its WebView and its Context are captured once in the
 * constructor and shared by the methods.
 */
package com.minolin.live.ui.web;

import params.RequestParams;
import com.minolin.framework.util.util.ImeiUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hjq.gson.factory.GsonFactory;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.JsResponseInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.utils.log.LogModel;
import com.minolin.core.web.bean.BaiShunConfigData;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.DeviceUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.framework.util.util.json.JsonUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.me.user.activity.FamilyCenterActivity;
import com.minolin.live.ui.me.user.activity.FamilyMainActivity;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.widget.dialog.ShareDialog;
import com.minolin.live.utils.PrivateChatLauncher;
import com.minolin.live.utils.UserNavigator;
import com.minolin.ndklib.JniUtils;
import callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class JsBridge {

    /**
     * Captured from the host at construction and never reassigned, so a host that later swaps its
     * WebView is not followed.
     */
    private WebView webView;

    private Context context;

    private WebViewHost host;

    /**
     * Set natively through setPosition and read back by the page as a decimal string via
     * getPosition; it is 0 until set.
     */
    private int position;

    private static final String TAG = "q1";

    /**
     * Calls host.getWebView and host.getContext immediately, so a null host throws
     * NullPointerException here, before any of the later host null checks could apply.
     */
    public JsBridge(WebViewHost host) {
        this.webView = host.getWebView();
        this.context = host.getContext();
        this.host = host;
    }

    /**
     * Packs the request outcome into a JsResponseInfo, serializes it to JSON and calls the page's
     * onHttpResponse with that object literal as the argument; urlController and htmlParam are
     * echoed back so the page can match a response to its request.
     */
    public void sendHttpResponse(String urlController, boolean isRequestError, String bodyString, String errorMsg, String htmlParam) {
        JsResponseInfo info = new JsResponseInfo();
        info.setUrlController(urlController);
        info.setRequestError(isRequestError);
        info.setBodyString(bodyString);
        info.setErrorMsg(errorMsg);
        info.setHtmlParam(htmlParam);
        String json = JsonUtils.toJson(info);
        // The empty callback discards whatever the page function returns.
        webView.evaluateJavascript("onHttpResponse(" + json + ")", value -> {
        });
    }

    /**
     * Hands a chosen image path to the page's onImageChooserResult; it evaluates JavaScript
     * directly, so callers need to be on the UI thread.
     */
    public void sendImageChooserResult(String imagePath) {
        // quoted and escaped so the path cannot break out of the JS string literal
        webView.evaluateJavascript("onImageChooserResult(" + JSONObject.quote(imagePath) + ")", value -> {
        });
    }

    public void notifyWebViewWillAppear() {
        webView.evaluateJavascript("onWebViewWillAppear()", value -> {
        });
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Passes the application context and apiPath to JniUtils.c and returns its string to the page;
     * on any exception the trace is printed and the page receives null.
     */
    @JavascriptInterface
    public String buildRequest(String apiPath) {
        try {
            String result = JniUtils.c(BasicConfig.INSTANCE.getAppContext(), apiPath);
            LogUtil2.debug("js", "buildRequest:" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public void gameLoaded(String json) {
        LogUtil2.info("gameLoaded", "params=" + json);
    }

    /**
     * The params string is ignored; this reuses pay, so the recharge screen is opened on the UI
     * thread.
     */
    @JavascriptInterface
    public void gameRecharge(String params) {
        // 游戏中充值
        pay();
    }

    /**
     * Returns the numeric version code, not the version name, as a string, e.g. 123 becomes "123".
     */
    @JavascriptInterface
    public String getAppVersion() {
        Context appContext = BasicConfig.INSTANCE.getAppContext();
        int versionCode = DeviceUtils.getVersionCode(appContext);
        return String.valueOf(versionCode);
    }

    /**
     * Expects JSON naming a callback, e.g. {"jsCallback":"onConfig"}, and runs onConfig(<config
     * json>) in the page with the host's config serialized by Gson. Invalid JSON or a null config
     * throws, and the exception is caught and logged. If jsCallback is absent, optString yields an
     * empty name and the script becomes a bare parenthesized object.
     */
    @JavascriptInterface
    public void getConfig(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String jsCallback = jsonObject.optString("jsCallback");
            BaiShunConfigData data = host.getBaiShunConfigData();
            // Sets the currency icon on the returned config before it is serialized.
            data.getGameConfig().setCurrencyIcon("https://cdn.example/icon/game_coin.png");
            String docall = jsCallback + "(" + GsonFactory.getSingletonGson().toJson(data) + ")";
            // The script is built on the bridge thread but run via post, because loading
            // JavaScript into the WebView has to happen on the UI thread.
            webView.post(() -> runJavascript(docall));
        } catch (Exception e) {
            LogUtil2.info("getConfig", e.getMessage());
        }
    }

    @JavascriptInterface
    public String getDeviceId() {
        return ImeiUtils.getImei(BasicConfig.INSTANCE.getAppContext());
    }

    /**
     * Returns the shared RequestParams.simulatorFlag string unchanged.
     */
    @JavascriptInterface
    public String getDeviceIsSimulator() {
        return RequestParams.simulatorFlag;
    }

    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(position);
    }

    /**
     * Reports 0 when no host is attached; otherwise the host decides the height.
     */
    @JavascriptInterface
    public int getStatusBarHeight() {
        if (host == null) {
            return 0;
        }
        return host.getStatusBarHeight();
    }

    @JavascriptInterface
    public String getTicket() {
        return CoreManager.getCore(IAuthCore.class).getTicket();
    }

    @JavascriptInterface
    public String getUid() {
        return String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * Returns an empty string when there is no cached login user, when the phone is empty, or when
     * the phone equals the user's getAppNoStr value; only otherwise is the stored phone returned.
     */
    @JavascriptInterface
    public String getUserPhoneNumber() {
        UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (cacheLoginUserInfo == null) {
            return "";
        }
        if ((TextUtils.isEmpty(cacheLoginUserInfo.getPhone())) || Objects.equals(cacheLoginUserInfo.getPhone(), cacheLoginUserInfo.getAppNoStr())) {
            return "";
        }
        return cacheLoginUserInfo.getPhone();
    }

    @JavascriptInterface
    public void goBack() {
        // Both references are checked before posting because goBackOrClose calls host.close
        // without a host check of its own.
        if (webView == null || host == null) {
            return;
        }
        // 延迟处理
        webView.post(this::goBackOrClose);
    }

    /**
     * Proxies a page request through the native client: controllerUrl 1 sends a POST and any other
     * value a GET, to IM_SERVER_URL followed by urlController, e.g. base + "/room/list". params
     * becomes the request map and htmlParam the header map. The outcome is delivered
     * asynchronously through sendHttpResponse.
     */
    @JavascriptInterface
    public void httpRequest(int controllerUrl, String urlController, String params, String htmlParam) {
        Map paramsMap;
        Map header;
        try {
            paramsMap = JsonUtils.jsonToMap(params);
            header = JsonUtils.jsonToMap(htmlParam);
        } catch (Exception e) {
            e.printStackTrace();
            // A JSON parse failure is reported to the page as a request error without sending
            // anything; it is posted because this method runs off the UI thread.
            webView.post(() -> sendHttpResponse(urlController, true, "", e.getMessage(), htmlParam));
            return;
        }
        // If parsing gave no header map, start from an empty one so the common params can still be
        // added.
        if (header == null) {
            header = new HashMap<>();
        }
        // Common params are merged first and uid and ticket are put after them, so the session
        // values from the auth core win over same-named keys sent by the page.
        header = RequestParams.addCommonParams(header);
        header.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        header.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        String url = UriProvider.IM_SERVER_URL.concat(urlController);
        if (controllerUrl == 1) {
            RxNetClient.getInstance().post(url, paramsMap, header, new RxNetClient.ResponseCallback<String>() {
                @Override
                public void onError(Exception e) {
                    sendHttpResponse(urlController, true, "", e.getMessage(), htmlParam);
                }

                @Override
                public void onResponse(String response) {
                    sendHttpResponse(urlController, false, response, "", htmlParam);
                }
            });
        } else {
            RxNetClient.getInstance().get(url, paramsMap, header, new RxNetClient.ResponseCallback<String>() {
                @Override
                public void onError(Exception e) {
                    sendHttpResponse(urlController, true, "", e.getMessage(), htmlParam);
                }

                @Override
                public void onResponse(String response) {
                    sendHttpResponse(urlController, false, response, "", htmlParam);
                }
            });
        }
    }

    /**
     * Asks the host to reload the current page.
     */
    @JavascriptInterface
    public void ludoGameStart() {
        if (host == null) {
            return;
        }
        host.reloadPage();
    }

    /**
     * Starts the activity directly from the bridge thread with the captured context.
     */
    @JavascriptInterface
    public void openChargePage() {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyWalleOriginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes familyId as a long "familyId" extra with no range check, unlike
     * toFamilyCenterOrDetail.
     */
    @JavascriptInterface
    public void openFamilyDetail(long familyId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FamilyMainActivity.class);
        intent.putExtra("familyId", familyId);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openLiveRoom() {
        if (host == null) {
            return;
        }
        host.openLiveRoom();
    }

    /**
     * Expects {"titleType":n,"url":"..."}; missing keys fall back to 0 and an empty url through
     * optInt and optString, and invalid JSON is printed and ignored.
     */
    @JavascriptInterface
    public void openNewWebView(String json) {
        if (context == null || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int titleType = jsonObject.optInt("titleType");
            String url = jsonObject.optString("url");
            CommonWebViewActivity.startWithTitleType(context, titleType, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uid arrives as a decimal string; a value like "12ab" or one outside long range throws
     * NumberFormatException, which is printed, and no page opens.
     */
    @JavascriptInterface
    public void openPersonPage(String uid) {
        LogUtil.i(TAG, "openPersonPage：" + uid);
        if (TextUtils.isEmpty(uid) || context == null) {
            return;
        }
        try {
            long userId = Long.parseLong(uid);
            UserNavigator.openUserInfo(context, userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses like openPersonPage but catches every Exception, so failures thrown by the chat
     * launcher are swallowed as well.
     */
    @JavascriptInterface
    public void openPrivateChat(String uid) {
        if (TextUtils.isEmpty(uid) || context == null) {
            return;
        }
        try {
            long userId = Long.parseLong(uid);
            PrivateChatLauncher.startPrivateChatByUid(context, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the call; nothing is opened.
     */
    @JavascriptInterface
    public void openPurse() {
        LogUtil.i(TAG, "openPurse：");
    }

    @JavascriptInterface
    public void openRoom(String uid) {
        LogUtil.i(TAG, "openRoom：" + uid);
        if (TextUtils.isEmpty(uid) || context == null) {
            return;
        }
        try {
            long userId = Long.parseLong(uid);
            LiveRoomActivity.openRoom(context, userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike openRoom it also needs a host. The room is opened first and the host closed only
     * after that call returns; a bad uid throws before either step, leaving the host open.
     */
    @JavascriptInterface
    public void openRoomBehindDismiss(String uid) {
        LogUtil.i(TAG, "openRoom：" + uid);
        if (TextUtils.isEmpty(uid) || context == null || host == null) {
            return;
        }
        try {
            long userId = Long.parseLong(uid);
            LiveRoomActivity.openRoom(context, userId);
            host.close();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialogs must be created on the UI thread, so creation is posted; shareData is passed to the
     * dialog unparsed.
     */
    @JavascriptInterface
    public void openShareDialog(String shareData) {
        if (webView == null || context == null) {
            return;
        }
        webView.post(() -> showShareDialogWithText(shareData));
    }

    @JavascriptInterface
    public void openSharePage() {
        if (webView == null || context == null) {
            return;
        }
        webView.post(this::showShareDialog);
    }

    @JavascriptInterface
    public void pay() {
        if (webView == null) {
            return;
        }
        webView.post(this::openRechargePage);
    }

    /**
     * Reads five fields, which default to empty strings and 0 when absent, and passes them to
     * host.showShareDialog in that order. Invalid or null JSON throws inside the try and is
     * printed.
     */
    @JavascriptInterface
    public void playAgencyGift(String json) {
        if (host == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String mp4Url = jsonObject.optString("mp4Url");
            String svgaUrl = jsonObject.optString("svgaUrl");
            int agencyLevel = jsonObject.optInt("agencyLevel");
            long laborUnionId = jsonObject.optLong("laborUnionId");
            String laborName = jsonObject.optString("laborName");
            host.showShareDialog(mp4Url, svgaUrl, agencyLevel, laborUnionId, laborName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing flags default to false, e.g. {"url":"x"} calls host.openUrl("x", false, false,
     * false).
     */
    @JavascriptInterface
    public void playEntranceEffect(String json) {
        if (host == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            boolean isMp4 = jsonObject.optBoolean("isMp4");
            boolean isSvga = jsonObject.optBoolean("isSvga");
            boolean playOnce = jsonObject.optBoolean("playOnce");
            host.openUrl(url, isMp4, isSvga, playOnce);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls host.loadUrl with the flag pair (true, false); playSvgaEffects passes the reverse
     * pair. Neither call is posted.
     */
    @JavascriptInterface
    public void playMp4Effects(String url) {
        if (host == null) {
            return;
        }
        host.loadUrl(url, true, false);
    }

    /**
     * The text is handed to host.showToast as it arrives.
     */
    @JavascriptInterface
    public void playMusic(String music) {
        if (host == null) {
            return;
        }
        host.showToast(music);
    }

    @JavascriptInterface
    public void playSvgaEffects(String url) {
        if (host == null) {
            return;
        }
        host.loadUrl(url, false, true);
    }

    /**
     * Posts chooseImage, which calls host.setBlackStatusBar(false); the crop variant below posts a
     * call with true.
     */
    @JavascriptInterface
    public void requestImageChooser() {
        if (webView == null || host == null) {
            return;
        }
        webView.post(this::chooseImage);
    }

    @JavascriptInterface
    public void requestImageChooserWithCrop() {
        if (webView == null || host == null) {
            return;
        }
        webView.post(this::chooseImageWithCrop);
    }

    /**
     * A nonempty payload goes to host.setCaption unparsed; empty input or a missing host does
     * nothing.
     */
    @JavascriptInterface
    public void saveImage(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (host == null) {
            return;
        }
        host.setCaption(json);
    }

    /**
     * Requires a "color" key; getString throws when it is missing, which is caught, so nothing is
     * applied. The value is forwarded as text in whatever format the host accepts.
     */
    @JavascriptInterface
    public void setupNavigationBarBackgroundColor(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String color = jsonObject.getString("color");
            webView.post(() -> applyNavBarBackgroundColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getInt throws on a missing or non-numeric style; the exception is caught and the update is
     * skipped.
     */
    @JavascriptInterface
    public void setupNavigationBarItemStyle(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int style = jsonObject.getInt("style");
            webView.post(() -> applyNavBarItemStyle(style));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"data":{"imageUrl":"..."}}; a payload without data.imageUrl is ignored, and
     * SafeJsonObject is used for parsing here instead of JSONObject.
     */
    @JavascriptInterface
    public void setupNavigationBarRightItem(String json) {
        if (webView == null || StringUtils.isEmpty(json)) {
            return;
        }
        SafeJsonObject obj = SafeJsonObject.parse(json);
        SafeJsonObject data = obj.getObjectOrNull("data");
        if (data != null && data.has("imageUrl")) {
            String imageUrl = data.readString("imageUrl");
            webView.post(() -> applyNavBarRightItem(imageUrl));
        }
    }

    /**
     * Forwards the raw payload to host.setTitle; empty input or a missing host does nothing.
     */
    @JavascriptInterface
    public void shareToWhatsApp(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (host == null) {
            return;
        }
        host.setTitle(json);
    }

    /**
     * visible is final so the anonymous Runnable can capture it; the change is posted because it
     * touches views.
     */
    @JavascriptInterface
    public void showTitleBar(final boolean visible) {
        if (webView == null || host == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                host.setNavBarVisible(visible);
            }
        });
    }

    /**
     * Uses the current uid from the auth core, so the page cannot choose whose info is edited.
     */
    @JavascriptInterface
    public void skipToEditPersonalInfo() {
        if (context == null) {
            return;
        }
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        UserNavigator.openUserInfoModify(context, uid);
    }

    @JavascriptInterface
    public void skipToHome() {
        if (context == null) {
            return;
        }
        MainActivity.start(context, 0);
    }

    @JavascriptInterface
    public void skipToSetting() {
        if (context == null) {
            return;
        }
        UserNavigator.openSettings(context);
    }

    @JavascriptInterface
    public void toFamilyCenterOrDetail(long familyId) {
        if (context == null) {
            return;
        }

        // 如果家族Id>0, 不跳转家族中心, 直接跳转家族主页
        final Intent intent;
        if (familyId > 0) {
            intent = new Intent(context, FamilyMainActivity.class);
            intent.putExtra("familyId", familyId);
        } else {
            // familyId <= 0, 跳转家族中心
            intent = new Intent(context, FamilyCenterActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Posted by closeGame; a null host makes it a no-op.
     */
    private void closeHost() {
        if (host != null) {
            host.close();
        }
    }

    /**
     * Runs script through a javascript: URL load; no result is returned, and a null WebView makes
     * it a no-op.
     */
    private void runJavascript(String js) {
        if (webView != null) {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Walks back through the WebView's history first, so the host closes only when there is no
     * earlier page.
     */
    private void goBackOrClose() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // 代表本页面尝试关闭
                host.close();
            }
        }
    }

    /**
     * Runs on the UI thread via post from openShareDialog, using the captured context.
     */
    private void showShareDialogWithText(String content) {
        ShareDialog dialog = new ShareDialog(context);
        dialog.setShareData(content);
        dialog.show();
    }

    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(context);
        dialog.show();
    }

    /**
     * Opens the recharge screen with the fixed arguments "dark_theme" and 0.0, whatever the page
     * requested.
     */
    private void openRechargePage() {
        if (context != null) {
            NewRechargeActivity.start(context, "dark_theme", 0.0);
        }
    }

    private void chooseImage() {
        host.setBlackStatusBar(false);
    }

    private void chooseImageWithCrop() {
        host.setBlackStatusBar(true);
    }

    private void applyNavBarBackgroundColor(String color) {
        if (host != null) {
            host.setNavBarBackgroundColor(color);
        }
    }

    private void applyNavBarItemStyle(int style) {
        if (host != null) {
            host.setNavBarItemStyle(style);
        }
    }

    private void applyNavBarRightItem(String imageUrl) {
        if (host != null) {
            host.setNavBarRightItem(imageUrl);
        }
    }

    /**
     * Starts an upload only when LogModel.isUploading is false, so calls during an upload are
     * ignored; on success finishUpload is called, and only onSuccess is overridden here.
     */
    @JavascriptInterface
    public void uploadLogToQiNiu() {
        if (!LogModel.isUploading) {
            LogModel.getInstance().uploadLog(new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LogModel.getInstance().finishUpload();
                }
            }, -1);
        }
    }

    @JavascriptInterface
    public void closeGame() {
        if (webView == null) {
            return;
        }
        // 延迟处理
        webView.post(this::closeHost);
    }

    /**
     * Closes the host directly on the calling thread, whereas closeGame posts the close.
     */
    @JavascriptInterface
    public void dismissPresentVC() {
        if (host != null) {
            host.close();
        }
    }

    /**
     * The json argument is ignored; this behaves exactly like closeGame.
     */
    @JavascriptInterface
    public void destroy(String json){
        closeGame();
    }


    /**
     * Same as dismissPresentVC: an unposted close that tolerates a null host.
     */
    @JavascriptInterface
    public void closeWin() {
        if (host != null) {
            host.close();
        }
    }

    /**
     * Logs the input, passes it with the application context to JniUtils.a and returns that
     * string; on any exception the trace is printed and the page receives null.
     */
    @JavascriptInterface
    public String extractResponse(String json) {
        try {
            LogUtil2.debug("js", "response:" +  json);
            String result = JniUtils.a(BasicConfig.INSTANCE.getAppContext(), json);
            LogUtil2.debug("js", "extractResponse:" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
