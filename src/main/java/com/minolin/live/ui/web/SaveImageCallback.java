package com.minolin.live.ui.web;

import android.text.TextUtils;

import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.minolin.framework.util.util.log.LogUtil2;

class SaveImageCallback implements OnCallbackListener<String> {
    final BaseWebViewActivity activity;
    final String url;

    SaveImageCallback(BaseWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onCall(String result) {
        LogUtil2.info("saveImage", "url=" + url + " result=" + result);
        int status = TextUtils.isEmpty(result) ? 0 : 1;
        if (activity.webView != null) {
            activity.webView.post(() -> notifySaveResult(status));
        }
    }

    private void notifySaveResult(int status) {
        if (activity.webView != null) {
            activity.webView.loadUrl("javascript:saveImageCallback(" + status + ")");
        }
    }
}
