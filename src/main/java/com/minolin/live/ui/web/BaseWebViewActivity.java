/*
 * Hosts a web page in a WebView and connects it to the app. onCreate picks a theme from the
 * titleType extra, reads the url and an optional JSON config from the intent, configures the
 * WebView with a JsBridge and page clients, and then loads the url with a lang parameter. The
 * bridge is built with this activity as its WebViewHost. The host methods here start other
 * activities, ask for media permissions, download or share images, or pick and upload a photo.
 * Results go back to the page as javascript: URLs or evaluateJavascript calls, driven by lifecycle
 * callbacks and EventBus events for uploads, recharge and sharing.
 */
package com.minolin.live.ui.web;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.language.MultiLanguages;
import com.luck.picture.lib.utils.DownloadFileUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.module.ShareFansEvent;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.file.FileEvent;
import com.minolin.core.file.IFileCore;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.redpacket.bean.WebViewInfo;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.web.bean.BaiShunConfigData;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.me.user.activity.ShowAgencyGiftEffectActivity;
import com.minolin.live.ui.me.user.activity.ShowEffectActivity;
import com.minolin.live.ui.me.user.activity.ShowEntranceEffectActivity;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotoSelector;

import params.RequestParams;
import actionsheet.ActionSheetItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: web view base activity
 */


public abstract class BaseWebViewActivity extends BaseActivity implements WebViewHost {

    /**
     * Supplied by getWebView() in initWebView and set to null in onDestroy, so every later use
     * checks it for null first.
     */
    protected WebView webView;
    protected String url = "";
    protected JsBridge jsInterface;
    protected WebChromeClient webChromeClient;

    /**
     * Read from the "titleType" extra, defaulting to 0. The value 5 selects the transparent dialog
     * theme, a transparent page background, a different JS bridge name and the "ar-EG" language
     * tag for Arabic.
     */
    private int titleType;
    /**
     * Created while the activity is constructed, so it posts to the main thread. onDestroy sets it
     * to null after handing it to onDestroyHandler.
     */
    protected Handler handler = new Handler();

    /**
     * Filled from the page's shareInfo() result after each page finishes loading; it stays null
     * until a usable value arrives.
     */
    protected WebViewInfo webViewInfo = null;
    protected BaiShunConfigData baiShunConfig;
    /**
     * Reused on every wallet update; only "userId" is written into it, and that value is
     * overwritten each time.
     */
    private HashMap walletParams = new HashMap();

    /**
     * Themes, window features and window flags are set before super.onCreate and setContentView,
     * because requestWindowFeature must come before the content is set. The later steps depend on
     * each other in order: the config must be parsed before the bridge name is chosen, the view
     * must exist before it is configured, and the url is loaded only after the clients are
     * attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleType = getIntent().getIntExtra("titleType", 0);
        // Dialog mode picks one of two styles depending on whether the device is on Android 10 or
        // later.
        if (titleType == 5) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setTheme(R.style.dialogactivity);
            }else {
                setTheme(R.style.transFullScreenDialog);
            }
        }
        // On Android 15 and later, this block runs for every titleType. It replaces any theme
        // chosen above with the dialog theme and stretches the window to full screen with no
        // padding.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            setTheme(R.style.dialogactivity);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes((WindowManager.LayoutParams) lp);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        parseIntent(getIntent());
        initWebView();
        onPreInit();
        initData();
        loadUrlWithLang(url);

    }

    protected void onPreInit() {

    }

    protected abstract int getLayoutId();

    /**
     * A missing "url" extra becomes "", so loadUrlWithLang can still append to it.
     */
    protected void parseIntent(Intent intent) {
        url = intent.getStringExtra("url");
        if (url == null) {
            url = "";
        }

        // A malformed "baiShunConf" is only logged, and baiShunConfig then keeps its earlier
        // value, null on first creation. That value later decides the bridge name and the wallet
        // update call.
        try {
            String baiShunConf = intent.getStringExtra("baiShunConf");
             baiShunConfig = JSON.parseObject(baiShunConf, BaiShunConfigData.class);
        } catch (Exception e) {
            LogUtil2.error("getMyIntent", "baiShunConfigData error = " + e.getMessage());
        }
    }

    /**
     * If getWebView() returns null, initData and loadUrlWithLang do nothing, so the activity shows
     * its layout with no page.
     */
    protected void initWebView() {
        webView = getWebView();
        if(webView != null && titleType == 5){
            webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Empty hooks that subclasses override. onJsBridgeReady runs before the bridge is registered
     * with the WebView.
     */
    protected void onJsBridgeReady(JsBridge jsBridge) {
    }

    protected void onPageProgress(WebView webView, int progress) {
    }

    protected void onPageTitle(WebView webView, String title) {
    }

    protected void onPageError(WebView webView, WebResourceRequest request, WebResourceError error) {
    }

    protected void onDestroyHandler(Handler handler) {
    }

    /**
     * Sets JavaScript and storage options, registers the bridge, attaches the page and chrome
     * clients, and extends the user agent.
     */
    protected void initData() {
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is set to the app's private files directory.
        webView.getSettings().setDatabasePath(getApplicationContext().getFilesDir().getAbsolutePath());
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        jsInterface = new JsBridge(this);
        onJsBridgeReady(jsInterface);
        // The page must use the name chosen here. titleType 5 gives "NativeBridge" with a config
        // or "LingxianAndroid" without one, and any other type gives "androidJsObj".
        String jsName = "androidJsObj";
        if(titleType == 5){
            jsName =  baiShunConfig == null ? "LingxianAndroid" : "NativeBridge";
        }
        webView.addJavascriptInterface(jsInterface, jsName);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil2.info("onPageFinished", "url=" + url);
                try {
                    // The page's shareInfo() is called after every load. If the page has no such
                    // function, the result is "null", which parseWebViewInfo ignores.
                    webView.evaluateJavascript("shareInfo()", value -> {
                        parseWebViewInfo(value);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                onPageError(view, request, error);
                LogUtil2.info("onReceivedError", "errorCode=" + error.getErrorCode() + ", msg=" + error.getDescription());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Debuggable builds return here without showing the dialog.
                if (BasicConfig.INSTANCE.isDebuggable()) {
                    return;
                }
                androidx.appcompat.app.AlertDialog.Builder builder =
                        new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
                String message = "SSL authentication failed, the page cannot be loaded.";
                builder.setMessage(message);
                // Both buttons cancel the request, so a page with an SSL error never loads in
                // release builds.
                builder.setPositiveButton("yes", (dialog, i) -> handler.cancel());
                builder.setNegativeButton("no", (dialog, i) -> handler.cancel());
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil2.info("shouldOverrideUrlLoading", "url=" + url);
                // "whatsapp:" links go to an external app, and returning true keeps the WebView
                // from loading them. If no app handles the intent, startActivity throws and a
                // dialog offers the download page instead.
                if (url.startsWith("whatsapp:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(BaseWebViewActivity.this)
                                .setMessage(BasicConfig.INSTANCE.getAppContext().getString(R.string.app_not_install_tips))
                                .setPositiveButton("install", (a, b) -> openWhatsAppDownload(a, b))
                                .setNegativeButton("cancel", null)
                                .show();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Returning true tells the WebView that the app has handled the lost renderer, so the
            // app process is not killed along with it.
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                return true;
            }

            private void openWhatsAppDownload(DialogInterface dialog, int which) {
                final String baseUrl = "https://www.whatsapp.com/download";
                Uri uri = Uri.parse(baseUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

            // Strips the JSON-string wrapping that evaluateJavascript adds. For example,
            // "\"{\\\"a\\\":1}\"" loses its backslashes to become "\"{\"a\":1}\"", and the leading
            // and trailing quotes are then cut to give {"a":1}. A parse failure is printed and
            // leaves webViewInfo unchanged.
            private void parseWebViewInfo(String value) {
                LogUtil2.info("onReceiveValue11", "" + webViewInfo);
                if (StringUtil.isEmpty(value) || Objects.equals(value, "null")) {
                    return;
                }
                value = value.replace("\\", "");
                if (value.indexOf("\"") == 0) {
                    value = value.substring(1, value.length());
                }
                if (value.lastIndexOf("\"") == value.length() - 1) {
                    value = value.substring(0, value.length() - 1);
                }
                try {
                    webViewInfo = GsonFactory.getSingletonGson().fromJson(value, WebViewInfo.class);
                    LogUtil2.info("onReceiveValue", "" + webViewInfo);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Subclasses are told only about completed loads; intermediate progress values are
                // dropped.
                if (newProgress == 100) {
                    onPageProgress(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onPageTitle(view, title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // The suffix is appended with no separator, so pages can detect the app by this substring.
        webView.getSettings().setUserAgentString(
                webView.getSettings().getUserAgentString() + "yumengAppAndroid");
    }
    /**
     * Appends the language as a query parameter. For example, "page" becomes "page?lang=en", and
     * "page?a=1" becomes "page?a=1&lang=en". In dialog mode with Arabic as the app language,
     * "ar-EG" replaces the default from RequestParams.
     */
    protected void loadUrlWithLang(String url){
        String language = RequestParams.language;
        if(titleType == 5){
            if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR)) {
                language =  "ar-EG";
            }
        }

        if (url.contains("?")) {
            url += "&lang=" + language;
        } else {
            url += "?lang=" + language;
        }
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * An empty url is ignored. openUrl, loadUrl and showShareDialog differ only in which activity
     * they start and in the flags they pass.
     */
    @Override
    public void openUrl(String url, boolean isNavBarVisible, boolean isStatusBarVisible, boolean disableTheme) {
        if (!TextUtils.isEmpty(url)) {
            ShowEntranceEffectActivity.start(
                this, url, isNavBarVisible, isStatusBarVisible, true, disableTheme);
        }
    }

    @Override
    public void loadUrl(String url, boolean isNavBarVisible, boolean isStatusBarVisible) {
        if (!TextUtils.isEmpty(url)) {
            ShowEffectActivity.start(
                this, url, isNavBarVisible, isStatusBarVisible, true, true);
        }
    }
    @Override
    public BaiShunConfigData getBaiShunConfigData() {
        return baiShunConfig;
    }

    /**
     * Falls back to imageUrl when url is empty, and the two flags record which of the two was
     * given. For example, url "" with imageUrl "img" starts the activity with "img", false, true.
     * If both are empty, nothing is started.
     */
    @Override
    public void showShareDialog(String url, String imageUrl, int shareType, long channelId, String channelName) {
        String effectUrl = url;
        if (TextUtils.isEmpty(url)) {
            effectUrl = imageUrl;
        }
        if(!TextUtils.isEmpty(effectUrl)) {
            ShowAgencyGiftEffectActivity.start(this,
                effectUrl,
                !TextUtils.isEmpty(url),
                !TextUtils.isEmpty(imageUrl),
                true,
                true, shareType, channelId, channelName
            );
        }

    }

    /**
     * Requests media permissions, then downloads the image at title as a PNG and hands it to
     * ShareToWhatsAppCallback.
     */
    @Override
    public void setTitle(String title) {
        requestMediaPermissions(() -> shareImageToWhatsApp(title));
    }

    /**
     * Offers two choices in an action sheet, take a photo or pick from the album. black is passed
     * through as the faceCamera argument of checkPermissionAndPick.
     */
    @Override
    public void setBlackStatusBar(boolean black) {
        ActionSheetItem takePhoto = new ActionSheetItem(getString(R.string.takephoto), () -> takePhoto(black));
        ActionSheetItem album = new ActionSheetItem(getString(R.string.album), () -> pickFromAlbum(black));

        List actionSheetItem = new ArrayList<ActionSheetItem>();
        actionSheetItem.add(takePhoto);
        actionSheetItem.add(album);
        getDialog().showActionSheet(actionSheetItem, getString(R.string.cancel), false);
    }


    @Override
    public void reloadPage() {
    }

    @Override
    public void setNavBarVisible(boolean visible) {

    }

    @Override
    public void setCaption(String caption) {
        requestMediaPermissions(() -> saveImageToLocal(caption));
    }

    public void requestMediaPermissions(PermissionActivity.PermissionCallback callback) {
        // Android 13 and later use the granular media read permissions instead of external storage
        // access. Both branches also ask for the microphone and camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsWithCallback(
                callback,
                R.string.ask_again,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
            return;
        }
        requestPermissionsWithCallback(
            callback,
            R.string.ask_again,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA);
    }

    private void shareImageToWhatsApp(String url) {
        DownloadFileUtils.saveLocalFile(this, url, "image/png", new ShareToWhatsAppCallback(this, url));
    }

    private void saveImageToLocal(String url) {
        DownloadFileUtils.saveLocalFile(this, url, "image/png", new SaveImageCallback(this, url));
    }

    private void takePhoto(boolean faceCamera) {
        checkPermissionAndPick(true, faceCamera);
    }

    private void pickFromAlbum(boolean compress) {
        checkPermissionAndPick(false, compress);
    }

    /**
     * Both paths use a 1:1 ratio and forward the selection to uploadSelectedPhoto. The gallery is
     * asked for a single item with no preselected photos.
     */
    private void checkPermissionAndPick(boolean takePhoto, boolean faceCamera) {
        requestMediaPermissions(() -> {
            if (takePhoto) {
                PhotoSelector.INSTANCE.openCamera(
                    this,
                    faceCamera,
                    1.0F,
                    1.0F,
                    false,
                    (selectedPhotos, isCrop) -> {
                        uploadSelectedPhoto(selectedPhotos);
                        return null;
                    });
            } else {
                PhotoSelector.INSTANCE.openGallery(
                    this,
                    true,
                    1,
                    false,
                    faceCamera,
                    1.0F,
                    1.0F,
                    false,
                    new ArrayList<>(),
                    (selectedPhotos, isCrop) -> {
                        uploadSelectedPhoto(selectedPhotos);
                        return null;
                    });
            }
        });
    }

    /**
     * Only the first selected photo is uploaded. The result arrives later as a FileEvent matched
     * on uploadId, which closes the progress dialog.
     */
    private void uploadSelectedPhoto(List<PhotoBean> medias) {
        if (!medias.isEmpty()) {
            File file = medias.get(0).getFile();
            getDialog().showProgressDialog(this, getString(R.string.waiting_text));
            CoreManager.getCore(IFileCore.class).uploadPhoto(uploadId, file, 6);
        } else {
            // An empty selection is reported to the page at once as an empty result.
            jsInterface.sendImageChooserResult("");
        }
    }

    /**
     * The handler hook runs before the field is set to null, so subclasses can remove their
     * pending callbacks.
     */
    @Override
    protected void onDestroy() {
        if(handler != null) {
            onDestroyHandler(handler);
            handler = null;
        }
        if (webView != null) {
            // The page is blanked and the view is detached from its parent before destroy(), and
            // the clients are unset so no callbacks reach the activity afterwards.
            webView.loadUrl("about:blank");
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Back navigates the page history and closes the activity only when there is no history left.
     * The volume keys adjust the volume directly. Every other key, and every key when webView is
     * null, is consumed by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView != null) {
            try {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, 5);
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER, 5);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * The page's onPause() call is posted, so it runs after this lifecycle callback returns; its
     * result is ignored. onStart and onResume follow the same pattern.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            handler.post(this::notifyPause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyPause() {
        if(webView != null){
            webView.evaluateJavascript("onPause()", value -> {

            });
        }
    }

    /**
     * Pages without a config get updateCoin(). Pages with one get walletUpdate({"userId":"123"}),
     * with the current uid converted to a string.
     */
    private void updateWalletInfo(){
        if(webView != null ){
            if (baiShunConfig == null) {
                webView.loadUrl("javascript:updateCoin()");
            }else{
                walletParams.put("userId", CoreManager.getCore(IAuthCore.class).getCurrentUid()+"");
                webView.loadUrl("javascript:walletUpdate(" + GsonFactory.getSingletonGson().toJson(walletParams) + ")");
            }
        }
    }


    private void notifyResume() {
        if(webView != null){
            webView.evaluateJavascript("onResume()", value -> {

            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            handler.post(this::notifyResume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFansEvent(ShareFansEvent event) {
        // Only event code 3 is forwarded. The page's onShareCallback receives the activity id,
        // share count and share type as one JSON object.
        if (event.getEvent() == 3) {
            if (webView != null) {
                JSONObject shareJson = new JSONObject();
                shareJson.put("actId", event.getActId());
                shareJson.put("shareNum", event.getShareNum());
                shareJson.put("shareType", event.getShareType());
                webView.loadUrl("javascript:onShareCallback(" + shareJson.toJSONString() + ")");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            handler.post(this::notifyStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyStart(){
        if(webView != null){
            webView.evaluateJavascript("onStart()", value -> {

            });
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhoto(FileEvent event) {
        // Success is delivered only while the activity is visible and only for this activity's
        // uploadId, so events from other uploads are skipped.
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO && isActivityVisible() && Objects.equals(uploadId, event.getUploadId())) {
            getDialog().dismissDialog();
            jsInterface.sendImageChooserResult(event.getUrl());
        }
    }

    /**
     * Unlike the success path, a failure is reported even when the activity is not visible. The
     * page receives an empty result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhotoFail(FileEvent event) {
        if (event.getEvent() != FileEvent.EVENT_UPLOAD_PHOTO_FAIL || !Objects.equals(uploadId, event.getUploadId())) {
            return;
        }
        getDialog().dismissDialog();
        jsInterface.sendImageChooserResult("");
    }

    /**
     * Ignores message and calls the page's playMusicCallback() through the view's message queue.
     */
    @Override
    public void showToast(String message) {
        if(this.webView != null){
            webView.post(()->callPlayMusicCallback());
        }
    }
    private void callPlayMusicCallback(){
        if(webView != null){
            webView.loadUrl("javascript:playMusicCallback()");
        }
    }

    /**
     * Opens the live room through the room core only after the media permission request.
     */
    @Override
    public void openLiveRoom() {
        requestMediaPermissions(() -> {
            CoreManager.getCore(IRoomCore.class).openLiveRoom();
        });
    }

    /**
     * After a successful recharge, the page's wallet display is refreshed on the view's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWalletInfo(PayEvent event) {
        if (event.getEvent() == PayEvent.EVENT_RECHARGE_SUCCESS) {
            if(webView != null){
                webView.post(()->updateWalletInfo());
            }
        }
    }

}
