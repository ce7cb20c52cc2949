/*
 * Hosts a web page on a transparent background, with a progress layout that covers it until the
 * first progress callback. A load error hides both views and closes the activity, and the
 * navigation-bar setters do nothing.
 */
package com.minolin.live.ui.web;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.minolin.live.R;

public class LuckyBoxWebViewActivity extends BaseWebViewActivity {

    private View progressView;

    @Override
    public WebView getWebView() {
        return findViewById(R.id.webview);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        progressView = findViewById(R.id.layout_progress);
        getWebView().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onPageProgress(WebView view, int newProgress) {
        super.onPageProgress(view, newProgress);
        // Any progress value, even the first small one, hides the progress layout and shows the
        // WebView, so the page appears while still loading.
        progressView.setVisibility(View.GONE);
        getWebView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPageError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onPageError(view, request, error);
        progressView.setVisibility(View.GONE);
        getWebView().setVisibility(View.GONE);
        // After a load error the activity closes instead of leaving an empty transparent screen.
        finish();
    }

    /** The transparent page has no navigation bar to style. */
    @Override
    public void setNavBarBackgroundColor(String color) {
    }

    @Override
    public void setNavBarRightItem(String imageUrl) {
    }

    @Override
    public void setNavBarItemStyle(int style) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transparent_web_view;
    }
}
