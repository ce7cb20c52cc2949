/*
 * Lists the calls a hosted web page can make into the app: closing or reloading, opening a live
 * room or URLs, sharing and toasts, and changing the title, status bar and toolbar. Getters expose
 * the WebView, the context, the status-bar height and the config data.
 */
package com.minolin.live.ui.web;

import android.content.Context;
import android.webkit.WebView;

import com.minolin.core.web.bean.BaiShunConfigData;

/**
 * <p> h5请求App接口回调 </p>
 *
 */
public interface WebViewCallback {

    void close();

    void reloadPage();

    void openLiveRoom();

    WebView getWebView();

    Context getContext();

    void showToast(String msg);

    int getStatusBarHeight();

    BaiShunConfigData getBaiShunConfigData();

    void showShareDialog(String title, String description, int mode, long worldId, String username);

    void loadUrl(String url, boolean addHistoryEntry, boolean isAnimate);

    void openUrl(String url, boolean isClear, boolean isAnimate, boolean hideNavBar);

    void setCaption(String caption);

    void setBlackStatusBar(boolean flag);

    void setTitle(String title);

    void setNavBarBackgroundColor(String colorValue);

    void setNavBarItemStyle(int style);

    void setNavBarRightItem(String imgUrl);

    /**
     * In CommonWebViewActivity, true shows the toolbar and false hides it.
     */
    void setNavBarVisible(boolean isClear);
}
