/*
 * Receives the local file saved by DownloadFileUtils and sends it to WhatsApp with a share intent.
 * If no WhatsApp package is found on the device, it shows a long toast and stops.
 */
package com.minolin.live.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;

class ShareToWhatsAppCallback implements OnCallbackListener<String> {
    final WebViewHost host;
    final String url;

    ShareToWhatsAppCallback(WebViewHost host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void onCall(String result) {
        LogUtil2.info("shareToWhatsApp", "url=" + url + " result=" + result);
        // An empty package name means WhatsApp was not found; a toast shows the not-installed
        // message and nothing is sent.
        String whatsAppPackage = BaseWebViewFragment.getWhatsAppPackage(host.getContext());
        if (TextUtils.isEmpty(whatsAppPackage)) {
            SingleToast.showLong(
                BasicConfig.INSTANCE.getAppContext().getString(R.string.app_not_install_tips));
            return;
        }
        // The result is parsed as a content Uri and attached as the stream, with read permission
        // granted to the receiver. setPackage limits the share to the detected WhatsApp package.
        // Any failure when building or starting the intent is printed and not reported to the
        // page.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(result));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            intent.setPackage(whatsAppPackage);
            host.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
