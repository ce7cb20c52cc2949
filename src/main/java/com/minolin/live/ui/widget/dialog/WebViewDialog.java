/*
 * Dialog fragment whose whole view is a WebView with JavaScript and DOM storage on, loading the
 * url given by setUrl. The url is saved in the instance state and read back when the fragment is
 * recreated without one. The WebView is destroyed when the fragment's view goes.
 */
package com.minolin.live.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minolin.live.base.fragment.BaseDialogFragment;

/**
 * Dialog over the room that shows a web page (activity and game pages opened from the room).
 */
public class WebViewDialog extends BaseDialogFragment {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A recreated fragment has not had setUrl called on it, so it falls back to the saved url.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient makes links load inside this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    @Override
    public void onDestroyView() {
        // destroy releases the WebView before the fragment's own teardown runs.
        View view = getView();
        if (view instanceof WebView) {
            ((WebView) view).destroy();
        }
        super.onDestroyView();
    }
}
