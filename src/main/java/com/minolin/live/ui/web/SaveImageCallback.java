/*
 * Receives the result of saving an image to a local file. An empty result maps to status 0 and
 * anything else to 1, and the status is passed to the page's saveImageCallback.
 */
package com.minolin.live.ui.web;

import android.text.TextUtils;
import android.webkit.WebView;

import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.minolin.framework.util.util.log.LogUtil2;

class SaveImageCallback implements OnCallbackListener<String> {
    final WebViewHost host;
    final String url;

    SaveImageCallback(WebViewHost host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void onCall(String result) {
        LogUtil2.info("saveImage", "url=" + url + " result=" + result);
        int status = TextUtils.isEmpty(result) ? 0 : 1;
        // The view is looked up again inside the posted runnable, because it may have been
        // destroyed before the runnable runs.
        WebView webView = host.getWebView();
        if (webView != null) {
            webView.post(() -> notifySaveResult(status));
        }
    }

    private void notifySaveResult(int status) {
        WebView webView = host.getWebView();
        if (webView != null) {
            webView.loadUrl("javascript:saveImageCallback(" + status + ")");
        }
    }
}
