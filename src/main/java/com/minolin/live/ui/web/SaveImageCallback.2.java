package com.minolin.live.ui.web;

import android.text.TextUtils;
import android.webkit.WebView;

import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.minolin.framework.util.util.log.LogUtil2;

class SaveImageCallback implements OnCallbackListener<String> {

    final BaseWebViewFragment fragment;
    final String url;

    SaveImageCallback(BaseWebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onCall(String result) {
        LogUtil2.info("saveImage", "url=" + url + " result=" + result);
        boolean ret = !TextUtils.isEmpty(result);
        if (fragment.webView != null) {
            fragment.webView.post(() -> callSaveImageResult(ret ? 1 : 0));
        }
    }

    private void callSaveImageResult(int ret) {
        WebView webView = fragment.webView;
        if (webView != null) {
            webView.loadUrl("javascript:saveImageCallback(" + ret + ")");
        }
    }
}
