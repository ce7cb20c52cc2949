/*
 * Hosts a web page in a fragment and exposes app actions (nav bar styling, effect players, image
 * saving and sharing, photo picking and upload, room opening, closing) that JsBridge can call back
 * into. Arguments read in onCreate (url, titleType, sizeType) decide in initViews how the toolbar,
 * spacer views and window are laid out, which language tag is appended, and under which name the
 * bridge is registered. The page hears about lifecycle changes through onStart(), onResume() and
 * onPause() calls, and about EventBus results (share, photo upload, recharge) through javascript:
 * URLs. A shared Handler runs a simulated progress bar until the WebChromeClient reports 100, and
 * onDestroy stops the handler and tears down the WebView.
 */
package com.minolin.live.ui.web;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.language.MultiLanguages;
import com.juxiao.library_ui.widget.AppToolBar;
import com.luck.picture.lib.utils.DownloadFileUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.module.ShareFansEvent;
import com.minolin.core.Constants;
import com.minolin.core.file.FileEvent;
import com.minolin.core.file.IFileCore;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.redpacket.bean.WebViewInfo;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.web.bean.BaiShunConfigData;
import com.minolin.core.web.event.WebViewEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.base.view.TitleBar;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.me.user.activity.ShowAgencyGiftEffectActivity;
import com.minolin.live.ui.me.user.activity.ShowEffectActivity;
import com.minolin.live.ui.me.user.activity.ShowEntranceEffectActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotosSelectManager;

import params.RequestParams;
import actionsheet.ActionSheetItem;

import java.io.File;
import java.util.ArrayList;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseWebViewFragment extends BaseFragment implements WebViewHost {

    /**
     * Page address from the "url" argument; loadUrlWithLang appends the language to its own
     * parameter copy, so this field keeps the address without lang and applyNavBarStyle reads its
     * "color" query parameter from it.
     */
    protected String url = "";

    /**
     * Chooses the top spacer height in titleType 5; onCreate defaults it to 1 when arguments
     * exist, but without arguments it stays 0 and takes the zero-height branch.
     */
    private int sizeType;
    /**
     * Simulated progress shared by progressRunnable; nothing resets it, so a later load continues
     * from the value reached before.
     */
    private int progress;
    /**
     * Shared by the progress animation and the lifecycle posts; onDestroy sets it to null, and the
     * posts in onStart, onResume and onPause sit in try blocks that catch the resulting exception.
     */
    protected android.os.Handler handler = new android.os.Handler();

    protected JsBridge jsBridge;
    protected WebViewInfo webViewInfo=null;

    // Fakes loading progress until the page reports completion
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds 3 every 10 ms while below 96: 0, 3, 6 … 96 takes 32 ticks (about 320 ms) and
            // then stops rescheduling, so only onPageProgressDone shows 100.
            if (progress < 96) {
                progress += 3;
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                handler.postDelayed(progressRunnable, 10);
            }
        }
    };


    /**
     * Passed to the bridge in registerJsBridge through setPosition.
     */
    private int mediaType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public BaiShunConfigData getBaiShunConfigData() {
        // Base pages have no such configuration; a subclass overrides this to supply one.
        return null;
    }

    @Override
    public void setNavBarVisible(boolean visible) {
        if (toolBar == null) {
            return;
        }
        toolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNavBarItemStyle(int style) {
        if (toolBar != null) {
            // Style 2 gives the dark back icon with a black title; every other value gives the
            // white icon and white title.
            int imageResId = style == 2 ? R.drawable.ic_back : R.drawable.ic_back_white;
            int titleColorResId = style == 2 ? R.color.black : R.color.white;
            toolBar.setLeftImgRes(imageResId);
            toolBar.setTitleColor(ContextCompat.getColor(context, titleColorResId));
        }
    }

    @Override
    public void setNavBarBackgroundColor(String color) {
        if (toolBar != null) {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a supported color name and throws
            // IllegalArgumentException otherwise, which is not caught here.
            toolBar.setBackgroundColor(Color.parseColor(color));
        }
    }

    @Override
    public void setNavBarRightItem(String icon) {

        if (toolBar==null){
            return;
        }
        // The right icon is forced to a 35dp square, made visible, wired to the page's
        // onNavigationBarRightItemDidClicked handler, and its image is loaded from the given URL
        // with the application context.
        ImageView ivRight = toolBar.getIvRight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivRight.getLayoutParams();
        params.width = ScreenUtils.dip2px(context,35.0f);
        params.height = ScreenUtils.dip2px(context,35.0f);
        ivRight.setLayoutParams(params);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this::callNavBarRightClicked);
        ImageLoader.loadImage(BasicConfig.INSTANCE.getAppContext(),icon,ivRight);


    }

    @Override
    public void reloadPage() {
    }

    @Override
    public void initData() {
    }

    public void loadUrlWithLang(String url) {
        String lang = RequestParams.language;
        // Only in titleType 5 with an Arabic app language is the tag replaced by "ar-EG"; all
        // other cases use RequestParams.language.
        if (titleType == 5 && MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), com.minolin.core.Constants.LANG_AR)) {
            lang = "ar-EG";
        }
        if (url.contains("?")) {
            url = url.concat("&lang=" + lang);
        }else{
            url = url.concat("?lang=" + lang);
        }
        // Loading and the fake progress start together, and neither happens once the WebView or
        // handler has been cleared.
        if (webView != null && handler!= null) {
            webView.loadUrl(url);
            handler.post(progressRunnable);
        }
    }

    private void callOnPause() {
        if (webView != null) {
            // Notifies the page that the fragment paused; the page must define a global onPause
            // function, and the returned value is ignored.
            webView.evaluateJavascript("onPause()", value -> {
            });
        }
    }

    @Override
    public void reportWebViewMediaStatus(String status) {
        // The status text is ignored; the page is always told through playMusicCallback, and
        // posting to the WebView runs that call on its thread whatever thread calls this method.
        if (webView != null) {
            webView.post(this::callPlayMusicCallback);
        }
    }

    private void callPlayMusicCallback() {
        if (webView != null) {
            webView.loadUrl("javascript:playMusicCallback()");
        }
    }

    private void saveImage(String url) {
        // Stores the image at url locally as PNG; the outcome is handled by SaveImageCallback,
        // which receives this fragment and the url.
        DownloadFileUtils.saveLocalFile(getContext(), url, "image/png", new SaveImageCallback(this, url));
    }

    private void callUpdateCoin() {
        if (webView != null) {
            webView.loadUrl("javascript:updateCoin()");
        }
    }
    @Override
    public void setCaption(String captionUrl) {
        // Takes the image URL from the page and saves it only after the media permissions are
        // granted through requestPermissions.
        requestPermissions(() -> saveImage(captionUrl));
    }

    @Override
    public void openUrl(String url, boolean isSVGA, boolean isMP4, boolean isGift) {
        // An empty or null URL is ignored; otherwise the entrance effect player opens with the
        // page's format and gift flags.
        if (!TextUtils.isEmpty(url)) {
            ShowEntranceEffectActivity.start(context, url, isSVGA, isMP4, true, isGift);
        }
    }

    @Override
    public void loadUrl(String url, boolean isSVGA, boolean isMP4) {
        if (!TextUtils.isEmpty(url)) {
            ShowEffectActivity.start(context, url, isSVGA, isMP4, true, true);
        }
    }

    @Override
    public void showShareDialog(String gold_svga_resource, String iron_svga_resource, int remain_num, long remain_time, String name) {
        // Gold is preferred over iron: gold "" and iron "b.svga" give url "b.svga" with
        // gold=false, iron=true; both empty means no screen opens.
        String url = TextUtils.isEmpty(gold_svga_resource) ? iron_svga_resource : gold_svga_resource;
        boolean gold = !TextUtils.isEmpty(gold_svga_resource);
        boolean iron = !TextUtils.isEmpty(iron_svga_resource);
        if (!TextUtils.isEmpty(url)) {
            ShowAgencyGiftEffectActivity.start(context, url, gold, iron, true, true,remain_num,remain_time,name);
        }
    }

    private void shareToWhatsApp(String url) {
        DownloadFileUtils.saveLocalFile(getContext(), url, "image/png", new ShareToWhatsAppCallback(this, url));
    }

    @Override
    public void setBlackStatusBar(boolean blackStatusBar) {
        // Shows a camera or album choice; the flag is forwarded to the picker for its status bar
        // style, and either choice first asks for permissions.
        ActionSheetItem item = new ActionSheetItem(getString(R.string.takephoto), () -> takePhoto(blackStatusBar));
        ActionSheetItem item1 = new ActionSheetItem(getString(R.string.album), () -> pickFromAlbum(blackStatusBar));

        List<ActionSheetItem> items = new ArrayList<>();
        items.add(item);
        items.add(item1);
        dialog().showActionSheet(items, getString(R.string.cancel), false);
    }

    // Returns the installed WhatsApp package (regular first, then business), or null
    static String getWhatsAppPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkg = "com.whatsapp";
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which falls
            // through to the next candidate; null means neither is installed.
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return pkg;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        pkg = "com.whatsapp.w4b";
        try {
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return pkg;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setTitle(String title) {
        // The page's value is treated as an image URL: after permissions it is saved as PNG and
        // handed to ShareToWhatsAppCallback.
        requestPermissions(() -> shareToWhatsApp(title));
    }

    @Override
    public void openLiveRoom() {
        requestPermissions(() -> (CoreDispatcher.getCore(IRoomCore.class)).openLiveRoom());
    }

    @Override
    public void close() {
        // Only broadcasts a close event; whichever EventBus subscriber receives WebViewEvent
        // decides how the screen closes.
        EventBus.getDefault().post(new WebViewEvent().onClose());
    }

    /**
     * Layout mode from the "titleType" argument: 1 purple bar with share icon, 3 hidden toolbar, 4
     * transparent toolbar over the page, 5 full-window panel, which also changes the language tag,
     * background and bridge name.
     */
    private int titleType;

    public void initTitleBar() {
        // Layouts without title_bar skip all title bar styling.
        titleBar = rootView.findViewById(R.id.title_bar);
        if (titleBar == null)
            return;
        if (isImmersiveTitleBar()) titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getResources().getColor(R.color.primary));
        titleBar.setTitleColor(getResources().getColor(R.color.text_primary));
    }

    /**
     * Called only for progress 100; jumps the bar to 100 and hides it, whatever the fake animation
     * has reached.
     */
    protected void onPageProgressDone(WebView view, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
        }
    }

    protected void onPageTitleReceived(WebView view, String title) {
        if (toolBar == null) {
            return;
        }
        toolBar.setTitle(title);
    }

    /**
     * Subclass hook for extra bridge setup, run before the bridge is added to the WebView;
     * overriders should keep the setPosition call.
     */
    protected void registerJsBridge(JsBridge jsBridge) {
        jsBridge.setPosition(mediaType);

    }

    protected boolean isImmersiveTitleBar() {
        return true;
    }

    protected TitleBar titleBar;


    protected AppToolBar toolBar;


    protected WebView webView;


    protected WebChromeClient webChromeClient;


    private ProgressBar progressBar;

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Back-button hook for subclasses; the base class simply closes.
     */
    protected void onBackPressedClose() {
        close();
    }

    private void callOnResume() {
        if (webView != null) {
            webView.evaluateJavascript("onResume()", value -> {
            });
        }
    }

    private void callOnStart() {
        if (webView != null) {
            webView.evaluateJavascript("onStart()", value -> {
            });
        }
    }

    private View topSpace;

    /**
     * Needs webView and topSpace already looked up, and dereferences toolBar without a null check,
     * so the layout must contain R.id.toolbar. The back icon is mirrored for Arabic before the
     * type-specific styling runs.
     */
    protected void applyNavBarStyle() {
        if (webView==null){
            return;
        }
        View bottomSpace = rootView.findViewById(R.id.bottom_space);
        boolean isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR);
        toolBar.setLeftImgRes(isArabic ? R.drawable.ic_back_ar : R.drawable.ic_back);
        switch (titleType) {
            case 0:
                break;
            case 1:

                toolBar.setBackgroundColor(0xFF7F47F8);
                toolBar.setLeftImgRes(isArabic ? R.drawable.ic_back_white_ar:R.drawable.ic_back_white);
                toolBar.setTitleColor(ContextCompat.getColor(context, R.color.white));
                toolBar.setRightBtnImage(R.drawable.ic_share_white);
                toolBar.setLineBackgroundColor(0xFF7F47F8);
                break;
            case 3:
                toolBar.setVisibility(View.GONE);
                break;
            case 4:
                toolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                toolBar.setLeftImgRes(isArabic ? R.drawable.ic_back_white_ar:R.drawable.ic_back_white);
                toolBar.setTitleColor(ContextCompat.getColor(context, R.color.white));
                // Dropping the BELOW rule lets the WebView start at the top of its RelativeLayout
                // parent, so the page shows through the transparent toolbar.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.BELOW);
                webView.setLayoutParams(layoutParams);
                break;
            case 5:
                if (getActivity() != null){
                    // The host window is stretched to full size with no dimming, so the page is
                    // drawn as a panel over whatever lies behind it.
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.dimAmount = 0;
                    getActivity().getWindow().setAttributes(attributes);
                    int statusBarHeight = 0;
                    // On API 29 and below the status bar height is taken out of the spacer and
                    // reserved at the bottom instead; on newer APIs it stays 0.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        statusBarHeight = ScreenUtils.getStatusBarHeight(context);
                    }
                    RelativeLayout.LayoutParams spaceLayoutParams = (RelativeLayout.LayoutParams) topSpace.getLayoutParams();
                    // Spacer height is what remains above the page area. Example on API 29 with a
                    // 1080x2340 display and 80px status bar: sizeType 1 gives 2340-1080-80 = 1180,
                    // leaving a square area; sizeType 2 gives 2340-(1080*1044/750=1503)-80 = 757.
                    // Multiplying before dividing matters, since 1044/750 alone is 1 in integer
                    // arithmetic.
                    if (sizeType == 1) {
                        spaceLayoutParams.height = ScreenUtil.getDisplayHeight() - ScreenUtil.getDisplayWidth() - statusBarHeight;
                    } else if (sizeType == 2) {
                        spaceLayoutParams.height = ScreenUtil.getDisplayHeight() - ScreenUtil.getDisplayWidth() * 1044 / 750 - statusBarHeight;
                    } else {
                        spaceLayoutParams.height = 0;
                        // For this one device model the spacer is set to the status bar height
                        // rather than 0.
                        if ("CPH1909".equals(Build.MODEL)){
                            spaceLayoutParams.height = ScreenUtils.getStatusBarHeight(context);
                        }
                    }
                    topSpace.setLayoutParams(spaceLayoutParams);
                    // The spacer is visible and, through bindListeners, closes the page when the
                    // area above it is tapped.
                    topSpace.setVisibility(View.VISIBLE);
                    toolBar.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        RelativeLayout.LayoutParams bottomSpaceLayoutParams = (RelativeLayout.LayoutParams) bottomSpace.getLayoutParams();
                        bottomSpaceLayoutParams.height = statusBarHeight;
                        bottomSpace.setLayoutParams(bottomSpaceLayoutParams);
                        bottomSpace.setVisibility(View.VISIBLE);
                        try {
                            // The color parameter is given without '#', so "color=1A1A1A" becomes
                            // "#1A1A1A"; an unparseable value or a URL that cannot be queried
                            // throws and is caught, leaving the default background.
                            Uri uri = Uri.parse(url);
                            String color = uri.getQueryParameter("color");
                            if (!TextUtils.isEmpty(color) && !"CPH1909".equals(Build.MODEL)) {
                                bottomSpace.setBackgroundColor(Color.parseColor("#" + color));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void takePhoto(boolean blackStatusBar) {
        checkPermissionAndPick(true, blackStatusBar);
    }

    private void pickFromAlbum(boolean blackStatusBar) {
        checkPermissionAndPick(false, blackStatusBar);
    }

    /**
     * Only the first selected photo is uploaded; the result returns through the FileEvent
     * subscribers, which match it to uploadId. An empty selection answers the page at once with
     * "".
     */
    private void uploadSelectedPhoto(List<PhotoBean> selectList) {
        if (!selectList.isEmpty()) {
            File picture = selectList.get(0).getFile();
            dialog().showProgressDialog(getContext(), getString(R.string.waiting_text));
            CoreDispatcher.getCore(IFileCore.class).uploadPhoto(uploadId, picture, 6);
        } else {
            jsBridge.sendImageChooserResult("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Defaults when a key is missing are url "", titleType 0 and sizeType 1; without any
        // arguments the field initializers stay in place.
        if (getArguments() != null) {
            url = getArguments().getString("url", "");
            titleType = getArguments().getInt("titleType", 0);
            sizeType = getArguments().getInt("sizeType", 1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // Order matters: applyNavBarStyle needs toolBar, topSpace and webView found,
        // initWebSettings creates jsBridge, and loading runs last so the page starts with the
        // bridge and style already in place.
        initToolBar();
        initTitleBar();
        topSpace = rootView.findViewById(R.id.top_space);
        webView = rootView.findViewById(R.id.webview);
        if (titleType == 5) {
            webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        progressBar = rootView.findViewById(R.id.progress_bar);
        applyNavBarStyle();
        initWebSettings();
        loadUrlWithLang(url);
    }


    public void initToolBar() {
        toolBar = rootView.findViewById(R.id.toolbar);
        if (toolBar != null) {
            // This listener only closes; bindListeners sets the back listener again with
            // onBackClicked, which walks page history first.
            toolBar.setOnBackBtnListener(this::onToolbarBackClicked);
        }
    }

    @Override
    public void bindListeners() {
        // topSpace and toolBar are used without null checks, so the layout must provide both
        // views.
        topSpace.setOnClickListener(this::onCloseClicked);

        toolBar.setOnBackBtnListener(this::onBackClicked);

        toolBar.setOnRightBtnClickListener(v -> {

        });
    }

    private void onToolbarBackClicked(View view) {
        onBackPressedClose();
    }

    private void onCloseClicked(View v) {
        close();
    }

    private void onBackClicked(View view) {
        // Steps back through page history while there is any, and closes only from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    private void callNavBarRightClicked(View view) {
        if (webView != null) {
            webView.loadUrl("javascript:onNavigationBarRightItemDidClicked()");
        }
    }

    /**
     * The cut list is ignored and the original selection is uploaded; null is returned for the
     * Kotlin Unit result.
     */
    private Unit onTakePhotoSelected(List<PhotoBean> selectList, List<LocalMedia> cutList) {
        uploadSelectedPhoto(selectList);
        return null;
    }

    private Unit onAlbumPhotoSelected(List<PhotoBean> selectList, List<LocalMedia> cutList) {
        uploadSelectedPhoto(selectList);
        return null;
    }

    private void openPhotoPicker(boolean fromCamera, boolean blackStatusBar) {
        if (fromCamera) {
            // Both picker routes end in uploadSelectedPhoto through the callbacks above.
            PhotosSelectManager.INSTANCE.openCamera(getActivity(), blackStatusBar, 1.0f, 1.0f, false, (selectList, cutList) -> onTakePhotoSelected(selectList, cutList));
        } else {
            PhotosSelectManager.INSTANCE.openGallery(getActivity(), true, 1, false, blackStatusBar, 1.0f, 1.0f, false, new ArrayList<>(), (selectList, cutList) -> onAlbumPhotoSelected(selectList, cutList));
        }
    }

    private void checkPermissionAndPick(boolean fromCamera, boolean blackStatusBar) {
        requestPermissions(() -> {
            openPhotoPicker(fromCamera, blackStatusBar);
        });
    }

    /**
     * Back goes through page history first and only then reaches the base handling; volume keys
     * change volume with UI and sound feedback. Every other path returns true, so other keys are
     * consumed, including when there is no WebView or context.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView != null && context != null) {
            try {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Pending progress ticks are removed before the handler is dropped so none run against
        // destroyed views.
        if (handler != null) {
            removeProgressCallbacks(handler);
            handler = null;
        }
        if (webView != null) {
            // The page is blanked and the WebView detached from its parent before destroy; if the
            // render process already died, onRenderProcessGone has set webView to null and this
            // block is skipped.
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

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Posted so the page call runs after the lifecycle callback returns.
            handler.post(this::callOnPause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        try {
            handler.post(this::callOnStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            handler.post(this::callOnResume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFansEvent(ShareFansEvent event) {
        // Only event code 3 is forwarded; the page receives a JSON object literal, e.g.
        // onShareCallback({"actId":..,"shareNum":..,"shareType":..}).
        if (event.getEvent() == 0x3 && webView != null) {
            JSONObject object = new JSONObject();
            object.put("actId", event.getActId());
            object.put("shareNum", event.getShareNum());
            object.put("shareType", event.getShareType());
            webView.loadUrl("javascript:onShareCallback(" + object.toJSONString() + ")");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhoto(FileEvent event) {
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO) {
            // The uploadId check drops upload events started by other screens, so only this
            // fragment's upload answers its page.
            if (Objects.equals(this.uploadId, event.getUploadId())) {
                dialog().dismissDialog();
                jsBridge.sendImageChooserResult(event.getUrl());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhotoFail(FileEvent event) {
        // A failed upload answers the page with "", the same as an empty selection.
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO_FAIL) {
            if (Objects.equals(this.uploadId, event.getUploadId())) {
                dialog().dismissDialog();
                jsBridge.sendImageChooserResult("");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWalletInfo(PayEvent event) {
        // After a successful recharge the page is told to refresh its coin display through
        // updateCoin.
        if (event.getEvent() == PayEvent.EVENT_RECHARGE_SUCCESS) {
            if (webView != null) {
                webView.post(this::callUpdateCoin);
            }
        }
    }

    protected void initWebSettings() {
        if (webView == null) {
            return;
        }
        // JavaScript and DOM storage are needed by the bridge pages; text zoom 100 stops system
        // font scaling from resizing page text.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(BasicConfig.INSTANCE.getAppContext().getFilesDir().getAbsolutePath());
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        jsBridge = new JsBridge(this);
        registerJsBridge(jsBridge);
        // The JavaScript name differs for titleType 5, so page scripts must call the bridge by the
        // name that matches their mode.
        webView.addJavascriptInterface(jsBridge, titleType == 5 ? "LingxianAndroid" : "androidJsObj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Detaches and destroys the crashed view and clears the field so later calls skip
                // it; returning true tells the system the app handled the loss, so the app process
                // is not killed.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.destroy();
                if (webView == view) {
                    webView = null;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String WHATSAPP_SCHEME = "whatsapp:";
                // "whatsapp:" links go to an ACTION_VIEW intent; when no app can take it,
                // startActivity throws and a dialog offers the download page instead. The link is
                // always reported as handled.
                if (url.startsWith(WHATSAPP_SCHEME)) {
                    try {
                        Intent goWhatsAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(goWhatsAppIntent);
                    } catch (Exception e) {
                        new AlertDialog
                                .Builder(context)
                                .setMessage(BasicConfig.INSTANCE.getAppContext().getString(R.string.app_not_install_tips))
                                .setPositiveButton("install", this::openWhatsAppDownload)
                                .setNegativeButton("cancel", null)
                                .show();
                    }
                    return true;
                }
                // Every other URL gets the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            private void openWhatsAppDownload(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("https://www.whatsapp.com/download");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // After each page load the page's shareInfo() result is fetched into
                    // webViewInfo; this uses the field webView, and a thrown exception is caught
                    // and only logged.
                    webView.evaluateJavascript("shareInfo()", value -> {
                        handleShareInfo(value);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            private void handleShareInfo(String value){
                LogUtil2.info("onReceiveValue11",webViewInfo+"");
                // evaluateJavascript returns the result JSON-encoded, so a string comes back
                // quoted and escaped, e.g. "{\"a\":1}" wrapped in quotes; removing backslashes and
                // the outer quotes leaves {"a":1}. A result of "null" or empty is skipped, and a
                // parse failure keeps the previous webViewInfo.
                if (!StringUtil.isEmpty(value)&&!Objects.equals(value, "null")) {
                    String json = value.replace("\\", "");

                    if (json.indexOf("\"") == 0) {
                        //                去掉第一个字符
                        json = json.substring(1, json.length());
                    }
                    if (json.lastIndexOf("\"") == json.length() - 1) {
                        //                去掉最后一个字符
                        json = json.substring(0, json.length() - 1);
                    }

                    try {
                        webViewInfo = GsonFactory.getSingletonGson().fromJson(json, WebViewInfo.class);
                        LogUtil2.info("onReceiveValue",webViewInfo+"");
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Intermediate values are left to the simulated progress; only 100 ends it.
                if (newProgress == 100) {
                    onPageProgressDone(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onPageTitleReceived(view, title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // The marker is appended straight to the existing user agent with no separator.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "yumengAppAndroid");
    }

    protected void removeProgressCallbacks(android.os.Handler handler) {
        // Removes only pending progress ticks; other posted work stays queued.
        handler.removeCallbacks(progressRunnable);
    }

    public void requestPermissions(PermissionActivity.PermissionCallback callback) {
        // From API 33 the granular media permissions are requested, below it the storage pair;
        // both ask for RECORD_AUDIO and CAMERA, and the callback and ask_again text go to
        // askPermissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            askPermissions(callback, R.string.ask_again,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA);
        } else {
            askPermissions(callback, R.string.ask_again,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA);
        }
    }


}
