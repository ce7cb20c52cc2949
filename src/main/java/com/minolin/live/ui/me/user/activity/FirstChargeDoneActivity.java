/*
 * Success popup built only from intent extras. These are a content template containing "{0}", the
 * integral value as a string, and an optional web page URL. initView fills the placeholder through
 * StringResUtil.fillPlaceholders and colors the inserted value. The go button opens the page when
 * a URL was given, and every button finishes the popup.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.StringResUtil;

public class FirstChargeDoneActivity extends BaseActivity {

    private void initView() {
        if (getIntent() == null) {
            return;
        }

        // Concatenating with an empty string turns a missing extra into the text "null", so
        // indexOf and length below never run on a null reference.
        String content = ""+ getIntent().getStringExtra("content");
        String integral = ""+ getIntent().getStringExtra("integral");
        String actH5Url = getIntent().getStringExtra("actH5Url");

        findViewById(R.id.root_view).setOnClickListener(this::onRootClick);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);

        TextView tvTips = findViewById(R.id.tv_tips);
        // The span starts at the placeholder's index in the template and runs for the length of
        // the integral: for "Earn {0} pts" and "30", start is 5 and end is 7, covering "30" in
        // "Earn 30 pts".
        int start = content.indexOf("{0}");
        int end = start+integral.length();
        String text = StringResUtil.fillPlaceholders(content, integral);
        SpannableStringBuilder ssb  = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ED6D2C"));
        // A template without "{0}" gives index -1, and then no highlight is applied.
        if (start >= 0) {
            ssb.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTips.setText(ssb);

        TextView btnGo = findViewById(R.id.btn_go);
        // The URL is captured in the lambda, so onGoClick needs no field to reach it.
        btnGo.setOnClickListener(v -> onGoClick(actH5Url, v));
    }

    private void onRootClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onGoClick(String actH5Url, View v) {
        if (!TextUtils.isEmpty(actH5Url)) {
            CommonWebViewActivity.start(this, actH5Url);
        }
        finish();
    }

    /**
     * The integral is taken as a long but stored as a string extra, matching the getStringExtra
     * read in initView.
     */
    public static void start(Context context, String content, long integral, String actH5Url) {
        Intent intent = new Intent(context, FirstChargeDoneActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("integral", ""+integral);
        intent.putExtra("actH5Url", actH5Url);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup happens before super.onCreate and setContentView, because the no-title
        // feature cannot be requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first_charge_done);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
