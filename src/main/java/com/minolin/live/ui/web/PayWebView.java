/*
 * Loads a payment page in a WebView with JavaScript enabled and routes certain links specially.
 * URLs containing the payment host are reloaded in the same WebView with an explicit Referer
 * header. URLs with the payment app's scheme are handed to another app through ACTION_VIEW, with a
 * toast when no app can open them. All other URLs load normally. The intent's url and type extras
 * choose the first page, and the back key steps through WebView history before leaving.
 */
package com.minolin.live.ui.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PayWebView extends BaseActivity {

    private WebView webView;
    /**
     * Static, so these values are shared by every instance of this activity and overwritten by
     * each onCreate.
     */
    private static String pageUrl;
    private static String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        this.webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            // Outside debuggable builds a dialog is shown, and both of its buttons cancel the
            // request, so the page does not load after a certificate error.
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                if (BasicConfig.INSTANCE.isDebuggable()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage("SSL authentication failed, the page cannot be loaded.");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("no", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.create().show();
            }

            // Older platform levels call this string form; the request form below repeats the same
            // two routing rules.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("https://alipay.3c-buy.com")) {
                    Map<String, String> map = new HashMap<>(1);
                    map.put("Referer", "https://alipay.3c-buy.com");
                    // Reloading with the header map sends the Referer; returning true tells the
                    // WebView the app has handled this navigation.
                    view.loadUrl(url, map);
                    return true;
                } else if (url.contains("alipays://")) {
                    Intent intent1;
                    intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent1);
                    } catch (ActivityNotFoundException e) {
                        toast(R.string.app_not_install_tips);
                    }
                    return true;
                } else {
                    // Returning false lets the WebView load any other URL itself.
                    return false;
                }
            }

            @SuppressLint("NewApi")
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    String url = Uri.parse(request.getUrl().toString()).toString();
                    Intent intent1;
                    if (url != null && url.contains("https://alipay.3c-buy.com")) {
                        Map<String, String> map = new HashMap<>(1);
                        map.put("Referer", "https://alipay.3c-buy.com");
                        view.loadUrl(url, map);
                        return true;
                    } else if (url != null && url.contains("alipays://")) {
                        intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException e) {
                            toast(R.string.app_not_install_tips);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        pageUrl = getIntent().getStringExtra("url");
        pageType = getIntent().getStringExtra("type");
        // A type of "快捷支付" (quick payment) loads the first page with the same Referer header as
        // the host rule; any other type, or none, loads it plainly.
        if ("快捷支付".equals(pageType)) {
            Map<String, String> map = new HashMap<>(1);
            map.put("Referer", "https://alipay.3c-buy.com");
            this.webView.loadUrl(pageUrl, map);
        } else {
            this.webView.loadUrl(pageUrl);
        }
    }

    /**
     * Back with history goes back; back without history uses default handling. Every other key
     * returns true, so it is reported as handled without reaching super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.webView.canGoBack()) {
                return super.onKeyDown(keyCode, event);
            }
            this.webView.goBack();
        }
        return true;
    }
}
