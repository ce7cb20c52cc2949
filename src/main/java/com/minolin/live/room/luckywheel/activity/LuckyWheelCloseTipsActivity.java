/*
 * Shows a full-screen notice that a lucky wheel was closed, with the model's commission fee filled
 * into the tip text when wheel info exists. The screen ends on the OK button, on room events 2 or
 * 20, or by itself three seconds after initViews posts autoCloseTask on the root layout. The same
 * task instance is removed on OK and in onDestroy, so the delayed finish does not run after the
 * screen is gone.
 */
package com.minolin.live.room.luckywheel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minolin.core.luckywheel.model.LuckyWheelModel;
import com.minolin.core.manager.RoomEvent;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;

public class LuckyWheelCloseTipsActivity extends BaseActivity {

    private View rootLayout;
    /**
     * One shared instance, so removeCallbacks matches the task that postDelayed queued.
     */
    private Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onBackPressed() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LuckyWheelCloseTipsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window setup happens before super.onCreate, since requestWindowFeature must come before
        // any content is set.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel_close_tips);
        initViews();
    }

    @Override
    protected void handleRoomEvent(RoomEvent event) {
        // Room events 2 and 20 close the notice early; other events go only to the base class.
        super.handleRoomEvent(event);
        switch (event.getEvent()) {
            case 2:
            case 20:
                finish();
                break;
        }
    }

    protected void initViews() {
        rootLayout = findViewById(R.id.layout);
        TextView textView = findViewById(R.id.tv_tips);
        // Without current wheel info the tip text stays as the layout defines it.
        if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null) {
            textView.setText(StringResUtil.getFormattedString(R.string.lucky_wheel_close_tips, LuckyWheelModel.getInstance().curLuckyWheelInfo.getCommissionFee() + ""));
        }
        findViewById(R.id.btn_ok).setOnClickListener(v -> onOkClick(v));
        // Loads a remote animated image into the drawee view.
        ImageLoader.loadDraweeImage((SimpleDraweeView) findViewById(R.id.simpleDraweeView), "https://cdn.lucky-assets.example/facial-animation/ar-05-daku.webp", null);
        // 3 秒后自动关闭
        rootLayout.postDelayed(autoCloseTask, 3000);
    }

    private void onOkClick(View v) {
        // Removes the pending auto-close so it cannot fire after the user has already closed the
        // screen.
        rootLayout.removeCallbacks(autoCloseTask);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null check covers the case where onCreate did not reach initViews.
        if (rootLayout != null) {
            rootLayout.removeCallbacks(autoCloseTask);
        }
        super.onDestroy();
    }
}
