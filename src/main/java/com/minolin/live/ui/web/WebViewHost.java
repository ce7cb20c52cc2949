package com.minolin.live.ui.web;

import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import com.minolin.core.web.bean.BaiShunConfigData;
import com.minolin.framework.util.util.ScreenUtils;

/**
 * What a page's {@link JsBridge} drives: the screen or view that holds the web view (its title
 * and navigation bar, status bar, share dialog, and the pages it opens or reloads).
 */
public interface WebViewHost {

    Context getContext();

    WebView getWebView();

    BaiShunConfigData getBaiShunConfigData();

    void close();

    void loadUrl(String url, boolean isMp4, boolean isSvga);

    void openUrl(String url, boolean isMp4, boolean isSvga, boolean playOnce);

    void openLiveRoom();

    void reloadPage();

    void setTitle(String title);

    void setCaption(String caption);

    void setBlackStatusBar(boolean black);

    void setNavBarVisible(boolean visible);

    void setNavBarBackgroundColor(String color);

    void setNavBarRightItem(String imageUrl);

    void setNavBarItemStyle(int style);

    void showShareDialog(String mp4Url, String svgaUrl, int shareType, long id, String name);

    default void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    default int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight(getContext());
    }

    /** The page reports whether its media plays; hosts that track it override this. */
    default void reportWebViewMediaStatus(String status) {
    }
}
