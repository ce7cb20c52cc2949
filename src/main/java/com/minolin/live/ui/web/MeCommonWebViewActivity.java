/*
 * Shows a web page under a toolbar that takes the page's title. The back button walks WebView
 * history before closing, and the share button opens a ShareDialog that reports back to this
 * activity. progressRunnable starts a progress-bar animation when initData runs; onPageProgress
 * fills and hides the bar, and onDestroyHandler removes the pending runnable. Intent extras can
 * turn on DOM storage, apply a purple toolbar style and set the position given to the JS bridge.
 * The page can restyle the toolbar through the nav-bar setters.
 */
package com.minolin.live.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.juxiao.library_ui.widget.AppToolBar;
import com.juxiao.library_utils.storage.StorageType;
import com.juxiao.library_utils.storage.StorageUtil;
import com.minolin.live.R;
import com.minolin.live.ui.widget.dialog.ShareDialog;

public class MeCommonWebViewActivity extends BaseWebViewActivity implements ShareDialog.OnShareListener {

    private AppToolBar toolbar;
    private ProgressBar progressBar;
    private int position;
    private int progress;

    private void onBackClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void onShareClick(View view) {
        ShareDialog dialog = new ShareDialog(this);
        dialog.setOnShareListener(this);
        dialog.show();
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, MeCommonWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The index is shifted by one: a missing extra gives 1 and an extra of 2 gives 3;
        // onJsBridgeReady hands this value to the bridge.
        position = intent.getIntExtra("position", 0) + 1;
    }

    @Override
    public WebView getWebView() {
        return findViewById(R.id.webview);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        if (getIntent().getBooleanExtra("startLocalStorage", false)) {
            webView.getSettings().setDomStorageEnabled(true);
            StorageUtil.getDirectory(StorageType.TYPE_APPLICATION_CACHE);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        }
        toolbar = findViewById(R.id.toolbar);
        // A titleType of 1 selects the purple bar with white back, title and share icons; any
        // other value keeps the layout's default look.
        if (getIntent().getIntExtra("titleType", 0) == 1) {
            toolbar.setBackgroundColor(0xFF7F47F8);
            toolbar.setLeftImgRes(R.drawable.arrow_left_white);
            toolbar.setTitleColor(ContextCompat.getColor(this, R.color.white));
            toolbar.setRightBtnImage(R.drawable.ic_share_white);
            toolbar.setLineBackgroundColor(0xFF7F47F8);
        }
        progressBar = findViewById(R.id.progress_bar);
        initListeners();
    }

    @Override
    protected void onPageProgress(WebView view, int newProgress) {
        // The first progress callback, whatever its value, fills and hides the bar, ending the
        // fake animation for the user.
        progressBar.setProgress(100);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPageTitle(WebView view, String title) {
        toolbar.setTitle(title);
    }

    @Override
    protected void onDestroyHandler(Handler mainHandler) {
        super.onDestroyHandler(mainHandler);
        // Removing the runnable stops its self-reposting loop from touching the progress bar after
        // teardown.
        mainHandler.removeCallbacks(progressRunnable);
    }

    @Override
    protected void onJsBridgeReady(JsBridge config) {
        config.setPosition(position);
    }

    private void initListeners() {
        toolbar.setOnBackBtnListener(this::onBackClick);
        toolbar.setOnRightBtnClickListener(this::onShareClick);
    }

    @Override
    protected void initData() {
        // The animation is queued before super.initData runs, so it is waiting on the handler when
        // loading starts.
        handler.post(progressRunnable);
        super.initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with history steps back and is consumed; without history it falls through
        // to default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the page hears each return to the
        // foreground.
        jsInterface.notifyWebViewWillAppear();
    }

    @Override
    public void setNavBarBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException if the page sends a string it cannot
        // parse.
        toolbar.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void setNavBarItemStyle(int style) {
        // Style 2 gives the dark back icon and a black title; any other value gives white ones.
        toolbar.setLeftImgRes(style == 2 ? R.drawable.ic_back : R.drawable.ic_back_white);
        toolbar.setTitleColor(ContextCompat.getColor(this, style == 2 ? R.color.black : R.color.white));
    }

    @Override
    public void setNavBarRightItem(String imageUrl) {
        // The right icon is made visible before Glide loads the image from the given URL into it.
        toolbar.getIvRight().setVisibility(View.VISIBLE);
        Glide.with(this).load(imageUrl).into(toolbar.getIvRight());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    // Advances the fake loading progress by 3 every 10 ms until it reaches 96
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // progress starts at 0 and is never reset, so the steps 3, 6 … 96 take 32 runs. Once
            // it reaches 96, the runnable stops re-posting and any later post does nothing.
            if (progress < 96) {
                progress += 3;
                progressBar.setProgress(progress);
                handler.postDelayed(progressRunnable, 10);
            }
        }
    };
}
