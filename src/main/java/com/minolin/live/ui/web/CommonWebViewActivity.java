/*
 * Hosts a web page inside an activity whose toolbar, layout and window size change with the
 * "titleType" and "sizeType" intent extras. The static start methods build the intent and pass it
 * through a shared one-second launch guard. initWebView sets up the views and the layout for the
 * chosen mode, and onPreInit then wires their click listeners. A fake progress animation runs
 * until the first page-progress callback hides the bar. The page drives the toolbar through the
 * WebViewCallback setters, and the SimpleEffectView callbacks hide the effect overlay when
 * playback stops.
 */
package com.minolin.live.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.hjq.language.MultiLanguages;
import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minolin.core.Constants;
import com.minolin.core.web.bean.BaiShunConfigData;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.room.avroom.widget.SimpleEffectView;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.ImageLoader;

import androidx.core.content.ContextCompat;

/**
 * <p> 公用的切换webview样式界面 </p>
 */
public class CommonWebViewActivity extends BaseWebViewActivity implements AnimPlayHelper.PlayCallback, SimpleEffectView.EffectStateListener,
        SimpleEffectView.EffectCallback {

    private AppToolBar toolbar;
    private View topSpace;
    private SimpleEffectView effectView;
    private int position;
    private ProgressBar progressBar;
    private int progress;
    private boolean paused;
    /**
     * Static, so a value set by any instance applies to the next one read by blackStatusBar;
     * onDestroy resets it to false.
     */
    public static boolean statusBarBlack;

    @Override
    public boolean blackStatusBar() {
        return statusBarBlack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The default 0 becomes position 1, which onJsBridgeReady later hands to the bridge.
        this.position = intent.getIntExtra("position", 0) + 1;
    }

    @Override
    protected void initWebView() {
        // Runs first so that the webView field used below is ready.
        super.initWebView();

        Intent intent = getIntent();
        // Only when the caller asks for it: turns on DOM storage and file access and uses the
        // default cache mode.
        if (intent.getBooleanExtra("startLocalStorage", false)) {
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        this.topSpace = findViewById(R.id.top_space);
        View bottomSpace = findViewById(R.id.bottom_space);
        this.toolbar = findViewById(R.id.toolbar);
        this.effectView = findViewById(R.id.simple_effectview);

        // Arabic gets mirrored back icons, and this choice is reused by modes 1 and 4.
        boolean arLang = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR);

        this.toolbar.setLeftImgRes(arLang ? R.drawable.ic_back_ar : R.drawable.ic_back);
        int titleType = getIntent().getIntExtra("titleType", 0);

        switch (titleType) {
            case 3:
                this.toolbar.setVisibility(View.GONE);
                break;
            case 1:
                this.toolbar.setBackgroundColor(0xFF7F47F8);
                this.toolbar.setLeftImgRes(arLang ? R.drawable.ic_back_white_ar : R.drawable.ic_back_white);
                this.toolbar.setTitleColor(ContextCompat.getColor(this, R.color.white));
                this.toolbar.setRightBtnImage(R.drawable.ic_share_white);
                this.toolbar.setLineBackgroundColor(0xFF7F47F8);
                break;
            case 4:
                // Mode 4 makes the toolbar transparent and drops the BELOW rule, so the page can
                // draw under the toolbar.
                this.toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                this.toolbar.setLeftImgRes(arLang ? R.drawable.ic_back_white_ar : R.drawable.ic_back_white);
                this.toolbar.setTitleColor(ContextCompat.getColor(this, R.color.white));
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                params1.removeRule(RelativeLayout.BELOW);
                webView.setLayoutParams(params1);
                break;
            case 5:
                // Mode 5 turns the window into an undimmed, full-size panel: the toolbar is hidden
                // and the visible top space closes the page when tapped.
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.dimAmount = 0f;
                getWindow().setAttributes(attributes);
                int type = getIntent().getIntExtra("sizeType", 1);
                this.topSpace.setVisibility(View.VISIBLE);
                this.toolbar.setVisibility(View.GONE);

                RelativeLayout.LayoutParams wLP = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                // With the default sizeType 1 the height equals the screen width, which gives a
                // square view.
                if (type == 1) {
                    int screenWidth = ScreenUtil.getDisplayWidth();
                    wLP.height = screenWidth;
                } else if (type == 2) {
                    int safeHeight = 1044;
                    // The config's safe height is used only when it is positive; otherwise the
                    // default 1044 applies.
                    if (baiShunConfig != null && baiShunConfig.getGameConfig() != null && baiShunConfig.getGameConfig().getSafeHeight() > 0) {
                        safeHeight = baiShunConfig.getGameConfig().getSafeHeight();
                    }
                    int screenWidth = ScreenUtil.getDisplayWidth();
                    // Integer scale of safeHeight to a 750 base width, for example 1080 * 1044 /
                    // 750 = 1503 px.
                    wLP.height = screenWidth * safeHeight / 750;
                } else {
                    wLP.height = WindowManager.LayoutParams.MATCH_PARENT;
                }
                wLP.removeRule(RelativeLayout.BELOW);
                // Anchors the page above bottom_space, so it sits at the bottom of the screen.
                wLP.addRule(RelativeLayout.ABOVE, R.id.bottom_space);
                webView.setLayoutParams(wLP);

                // Only on API 29 and below: bottom_space is sized to the navigation bar height.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomSpace.getLayoutParams();
                    lp.height = ScreenUtils.getNavigationBarHeight(this);
                    bottomSpace.setLayoutParams(lp);
                    try {
                        // Reads the "color" query parameter and adds "#", so color=FF0000 becomes
                        // #FF0000; a bad value or parse failure is caught and only logged.
                        String color = Uri.parse(url).getQueryParameter("color");
                        if (!TextUtils.isEmpty(color) && !"CPH1909".equals(Build.MODEL)) {
                            bottomSpace.setBackgroundColor(Color.parseColor("#" + color));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        this.progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void onPlayReady() {

    }

    @Override
    public void onPlayError(String message) {
        // Only a config parse failure shows a toast; other errors are ignored here.
        if (message.contains("parse config fail")) {
            SingleToast.showShort(getString(R.string.effects_play_fail));
        }
    }

    @Override
    public void onPlayFailed(String message) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public WebView getWebView() {
        // Looks the view up by id on every call instead of using a cached field.
        return findViewById(R.id.webview);
    }

    /**
     * Shared by all start methods, so the guard works across every entry point.
     */
    private static long lastLaunchMillis;

    public static void startWithSize(Context context, int titleType, int sizeType, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleType", titleType);
        intent.putExtra("sizeType", sizeType);
        launchIntent(context, intent);
    }

    public static void startWithConfig(Context context, int titleType, int sizeType,
                                       String url, BaiShunConfigData baiShunConfigData) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleType", titleType);
        intent.putExtra("sizeType", sizeType);
        intent.putExtra("baiShunConf", JSON.toJSONString(baiShunConfigData));
        launchIntent(context, intent);
    }

    public static void startWithTitleType(Context context, int titleType, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleType", titleType);
        launchIntent(context, intent);
    }

    // Ignores launches that come within a second of the previous one
    private static void launchIntent(Context context, Intent intent) {
        long currentTimeMillis = System.currentTimeMillis();
        // Strictly greater than 1000 ms, so a launch exactly one second after the last one is also
        // dropped, with no feedback to the caller.
        if (currentTimeMillis - lastLaunchMillis > 1000) {
            lastLaunchMillis = currentTimeMillis;
            context.startActivity(intent);
        }
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        launchIntent(context, intent);
    }

    @Override
    protected void initData() {
        // Queued before the base class's initData runs.
        handler.post(progressRunnable);
        super.initData();
    }

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds 3 every 10 ms from 0 and stops at 96, which is 32 steps, about 320 ms, unless
            // onPageProgress hides the bar first.
            if (progress < 96) {
                progress += 3;
                progressBar.setProgress(progress);
                handler.postDelayed(this, 10);
            }
        }
    };

    @Override
    protected void onDestroy() {
        statusBarBlack = false;
        if (effectView != null) {
            effectView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onDestroyHandler(Handler handler) {
        super.onDestroyHandler(handler);
        // Removes the progress loop so it stops reposting after teardown.
        handler.removeCallbacks(this.progressRunnable);
    }

    @Override
    protected void onPreInit() {
        // Needs topSpace, effectView and toolbar to have been assigned in initWebView already.
        topSpace.setOnClickListener(this::onTopSpaceClick);
        effectView.setOnClickListener(this::onEffectViewClick);
        this.toolbar.setOnBackBtnListener(this::onBackClick);
        // The right button's default click does nothing; setNavBarRightItem attaches the working
        // listener to the right image.
        this.toolbar.setOnRightBtnClickListener(view -> {});
    }

    @Override
    protected void onJsBridgeReady(JsBridge jsBridge) {
        jsBridge.setPosition(this.position);
    }

    @Override
    protected void onPageProgress(WebView view, int newProgress) {
        // Any progress callback, whatever newProgress is, fills and hides the bar, which ends the
        // fake animation.
        this.progressBar.setProgress(100);
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPageTitle(WebView view, String title) {
        this.toolbar.setTitle(title);
    }

    @Override
    public void onEffectStopped() {
        // Posts the hide to the UI thread, whatever thread reports the stop.
        runOnUiThread(this::hideEffectView);
    }

    private void hideEffectView() {
        effectView.setVisibility(View.GONE);
    }

    private void onTopSpaceClick(View view) {
        close();
    }

    private void onEffectViewClick(View view) {
        // A tap hides the overlay and stops playback.
        this.effectView.setVisibility(View.GONE);
        this.effectView.stop();
    }

    private void onBackClick(View view) {
        // Steps back through the web history first, and closes the activity only when there is
        // nothing to go back to.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            close();
        }
    }

    private void onRightItemClick(View view) {
        if (this.webView != null) {
            // Calls a function defined by the page itself.
            this.webView.loadUrl("javascript:onNavigationBarRightItemDidClicked()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        // Tells the page it is visible again on every resume, including the first one.
        this.jsInterface.notifyWebViewWillAppear();
    }

    @Override
    public void setNavBarBackgroundColor(String colorValue) {
        if (this.toolbar != null) {
            // Color.parseColor throws IllegalArgumentException on an unknown string such as
            // "blue1"; "#FF7F47F8" is accepted.
            this.toolbar.setBackgroundColor(Color.parseColor(colorValue));
        }
    }

    @Override
    public void setNavBarItemStyle(int style) {
        if (this.toolbar != null) {
            // Style 2 gives a dark back icon and a black title; any other value gives white.
            this.toolbar.setLeftImgRes(style == 2 ? R.drawable.ic_back : R.drawable.ic_back_white);
            this.toolbar.setTitleColor(ContextCompat.getColor(this, style == 2 ? R.color.black : R.color.white));
        }
    }

    @Override
    public void setNavBarRightItem(String imgUrl) {
        if (this.toolbar == null) {
            return;
        }

        ImageView imageView = this.toolbar.getIvRight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Resizes the right image to a 35 dp square before showing it.
        params.width = ScreenUtils.dip2px(this, 35.0F);
        params.height = ScreenUtils.dip2px(this, 35.0F);
        imageView.setLayoutParams(params);

        imageView.setVisibility(View.VISIBLE);
        // A tap forwards to onRightItemClick, which calls the page's handler.
        imageView.setOnClickListener(this::onRightItemClick);

        // Loads the image with the application context instead of the activity.
        ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), imgUrl, imageView);
    }

    @Override
    public void setNavBarVisible(boolean visible) {
        if (this.toolbar == null) {
            return;
        }
        this.toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
