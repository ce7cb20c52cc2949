/*
 * Shows a full-screen, dialog-like popup that claims and displays a server-wide activity reward.
 * Its artwork comes from InitModel's activityTemplate, and it closes at once when that template is
 * null. It sends one receiveActivityReward request with ShowServerWideEffectActivity.templateId
 * and fills up to two prize slots from the response. It closes on an OK tap or when a five-second
 * countdown ends, and onDestroy cancels that countdown.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.initial.InitModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.ServerWidePrize;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class ServerWideRewardActivity extends BaseActivity {

    private ImageView bgImage;

    private ImageView titleImage;

    private View btnOkLayout;
    private ImageView btnOk;

    private ImageView bgPrize1;
    
    private View prize1Layout;
    private ImageView prize1Image;
    private TextView prize1Name;

    private ImageView bgPrize2;
    
    private View prize2Layout;
    private ImageView prize2Image;
    private TextView prize2Name;

    private CountDownTimer countDownTimer;

    /**
     * Runs after setContentView. The template check comes first, so an early finish skips every
     * view lookup, the request and the timer, which leaves countDownTimer null for onDestroy.
     */
    private void initViews() {

        if (InitModel.get().activityTemplate == null) {
            finish();
            return;
        }

        bgImage = findViewById(R.id.bg);
        titleImage = findViewById(R.id.iv_title);

        btnOkLayout = findViewById(R.id.fl_ok);
        btnOk = findViewById(R.id.btn_ok);
        btnOkLayout.setOnClickListener(this::onOkClick);

        bgPrize1 = findViewById(R.id.bg_prize_1);
        prize1Layout = findViewById(R.id.rl_prize_1);
        prize1Image = findViewById(R.id.iv_prize_1);
        prize1Name = findViewById(R.id.tv_prize_1);

        bgPrize2 = findViewById(R.id.bg_prize_2);
        prize2Layout = findViewById(R.id.rl_prize_2);
        prize2Image = findViewById(R.id.iv_prize_2);
        prize2Name = findViewById(R.id.tv_prize_2);

        bgImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The background loads through the application context and is scaled with FIT_CENTER. Both
        // prize slots below share the same gift background image.
        ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), InitModel.get().activityTemplate.getPopupBgImageUrl(), bgImage);
        ImageLoader.loadImageNoCache(InitModel.get().activityTemplate.getTitleImage(), titleImage);

        ImageLoader.loadImageNoCache(InitModel.get().activityTemplate.getGiftBgImageUrl(),bgPrize1);
        ImageLoader.loadImageNoCache(InitModel.get().activityTemplate.getGiftBgImageUrl(),bgPrize2);

        ImageLoader.loadImageNoCache(InitModel.get().activityTemplate.getButtonSpriteUrl(), btnOk);

        // The claim is sent on every onCreate, including recreation. Its response arrives
        // asynchronously and may come after the timer has already closed the screen.
        CoreManager.getCore(IUserCore.class).receiveActivityReward(ShowServerWideEffectActivity.templateId,
                new RxNetClient.ResponseCallback<ServiceResult<List<ServerWidePrize>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult response) {
                // A null response or a response with null data leaves both prize slots as laid
                // out.
                if (response == null || response.getData() == null || btnOk == null) {
                    return;
                }
                // Item 0 fills slot 1, and slot 2 is made visible only for a second item. Anything
                // further is ignored, e.g. three prizes show items 0 and 1. Images are requested
                // at 200×200 with no corner radius.
                if (((List<ServerWidePrize>) response.getData()).size() > 0) {
                    ImageLoader.loadCornerImageSized(prize1Image, ((List<ServerWidePrize>) response.getData()).get(0).getPrizeImgUrl(),0, false, 200, 200);
                    prize1Name.setText("" + ((List<ServerWidePrize>) response.getData()).get(0).getPrizeName());
                }
                if (((List<ServerWidePrize>) response.getData()).size() > 1) {
                    prize2Layout.setVisibility(View.VISIBLE);
                    ImageLoader.loadCornerImageSized(prize2Image, ((List<ServerWidePrize>) response.getData()).get(1).getPrizeImgUrl(),0, false, 200, 200);
                    prize2Name.setText("" + ((List<ServerWidePrize>) response.getData()).get(1).getPrizeName());
                }
            }
        });

        // 5000 ms in total with 1000 ms ticks. onTick is empty, so the only effect is that
        // finish() runs five seconds after start, whether or not the response has arrived.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }

    private void onOkClick(View v) {
        finish();
    }

    /**
     * Adds no flags or extras. The popup's data comes from the shared InitModel template and the
     * static templateId.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ServerWideRewardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is set up before super.onCreate, the same way as NewAnchorRewardActivity: no
        // title, fullscreen flag, zero decor padding, and a MATCH_PARENT window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(lp);
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_server_wide_reward_dialog);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from calling finish() after destruction. The timer is null
        // when initViews returned early.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
