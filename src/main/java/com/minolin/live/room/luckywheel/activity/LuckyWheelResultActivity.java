/*
 * Shows one spin's outcome: either the winner with their avatar, name and coins, or the player who
 * was knocked out. The loser view closes itself after 2 seconds unless this was the last round and
 * the model already knows the winner; in that case it switches to the winner view and posts a
 * status 7 LuckyWheelPlayingEvent 3 seconds later. Sounds use effect ids 2 (knocked out) and 3
 * (win); they are skipped while music is off or while the screen is paused, and are stopped in
 * onPause. Both delayed tasks run on rootView and are removed in onDestroy.
 */
package com.minolin.live.room.luckywheel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.luckywheel.bean.LuckyWheelMember;
import com.minolin.core.luckywheel.event.LuckyWheelEvent;
import com.minolin.core.luckywheel.event.LuckyWheelPlayingEvent;
import com.minolin.core.luckywheel.model.LuckyWheelModel;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.utils.ImageLoader;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckyWheelResultActivity extends BaseActivity {

    private View rootView;
    private CircleImageView winnerAvatar;
    private TextView winnerNick;
    private TextView coinText;
    private CircleImageView loserAvatar;
    private TextView loserNick;
    private LuckyWheelMember loser;
    private LuckyWheelMember winner;
    /**
     * True when this result ended the last round, which allows the loser view to go on to the
     * winner view.
     */
    private boolean isLast;
    private String bgmFileName = "luckywheel_bgm.mp3";
    private String outFileName = "luckywheel_out.mp3";
    private String winFileName = "luckywheel_win.mp3";
    private String assetDir = "/assets/";
    private AssetFileDescriptor bgmFd = null;
    private AssetFileDescriptor outFd = null;
    private AssetFileDescriptor winFd = null;
    /**
     * True between onPause and onResume; showResult checks it so a result shown in the background,
     * such as by autoCloseTask, plays no sound.
     */
    private boolean paused3 = false;

    /**
     * Either member may be null; showResult prefers the winner, so passing both shows only the
     * winner.
     */
    public static void start(Context context, LuckyWheelMember loser, LuckyWheelMember winner, boolean isLast) {
        Intent intent = new Intent(context, LuckyWheelResultActivity.class);
        intent.putExtra("loser", loser);
        intent.putExtra("winner", winner);
        intent.putExtra("isLast", isLast);
        context.startActivity(intent);
    }

    // 显示赢家或输家
    private void showResult() {
        // With neither member set, nothing is shown and no auto close is scheduled, so only the
        // close button or an event ends the screen.
        if (winner != null) {
            ((TextView) findViewById(R.id.tv_win)).setText(getString(R.string.win).toUpperCase());
            findViewById(R.id.cl_winner).setVisibility(View.VISIBLE);
            findViewById(R.id.fl_winner_top).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_loser).setVisibility(View.GONE);
            findViewById(R.id.simpleDraweeView).setVisibility(View.GONE);
            ImageLoader.loadBitmapNoAnimate(this, winner.getAvatar(), winnerAvatar);
            winnerNick.setText("" + winner.getNick());
            winnerNick.requestFocus();
            coinText.setText("" + winner.getWinGold());
            // The win sound plays once on effect id 3, with 0 as its last argument.
            if (!LuckyWheelModel.getInstance().closeMusic && !paused3) RtcEngineManager.get().playEffect(3, assetDir + winFileName, 0);
        } else if (loser != null) {
            findViewById(R.id.cl_winner).setVisibility(View.GONE);
            findViewById(R.id.fl_winner_top).setVisibility(View.GONE);
            findViewById(R.id.ll_loser).setVisibility(View.VISIBLE);
            ImageLoader.loadBitmapNoAnimate(this, loser.getAvatar(), loserAvatar);
            loserNick.setText("" + loser.getNick());
            SimpleDraweeView mDraw = findViewById(R.id.simpleDraweeView);
            ImageLoader.loadDraweeImage(mDraw, "https://cdn.example/facial-animation/ar-05-daku.webp", null);
            mDraw.setVisibility(View.VISIBLE);
            // Only the loser view schedules autoCloseTask, e.g. loser shown at 0 s, check at 2 s,
            // and if a winner follows, status 7 posted at 5 s.
            rootView.postDelayed(autoCloseTask, 2000);
            if (!LuckyWheelModel.getInstance().closeMusic && !paused3) RtcEngineManager.get().playEffect(2, assetDir + outFileName, 0);
        }
    }

    /**
     * Reads the winner from the model's current wheel info, not from the intent, so the winner
     * view reflects the result known at the 2-second mark; without a winner, or if this was not
     * the last round, the screen just closes.
     */
    private Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null &&
                    LuckyWheelModel.getInstance().curLuckyWheelInfo.getWinnerUser() != null &&
                    isLast
            ) { // 出结果了，下一步显示赢
                winner = LuckyWheelModel.getInstance().curLuckyWheelInfo.getWinnerUser();
                showResult();
                rootView.postDelayed(notifyEndTask, 3000);
            } else {
                finish();
            }
        }
    };

    /**
     * Posts status 7 but does not close the screen; the winner view stays until the user closes it
     * or another event arrives.
     */
    private Runnable notifyEndTask = new Runnable() {
        @Override
        public void run() {
            LuckyWheelPlayingEvent event = new LuckyWheelPlayingEvent();
            event.status = 7;
            EventBus.getDefault().post(event);
        }
    };


    @Override
    protected void handleRoomEvent(RoomEvent roomEvent) {
        super.handleRoomEvent(roomEvent);
        switch (roomEvent.getEvent()) {
            case 2:
            case 20:
                RtcEngineManager.get().stopAllEffects();
                finish();
                break;
        }
    }

    /**
     * Posts the same status 7 event as notifyEndTask before closing, so closing early still
     * reports the end.
     */
    private void onCloseClick(View view) {
        LuckyWheelPlayingEvent event = new LuckyWheelPlayingEvent();
        event.status = 7;
        EventBus.getDefault().post(event);
        finish();
    }

    protected void initViews() {
        rootView = findViewById(R.id.layout);
        winnerAvatar = findViewById(R.id.iv_winner_avatar);
        winnerNick = findViewById(R.id.tv_winner_nick);
        coinText = findViewById(R.id.tv_coin);
        TextView mTry = findViewById(R.id.btn_try_again);
        // The try-again label is smaller in Portuguese, 18 instead of 22.
        if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_PT)){
            mTry.setTextSize(18);
        }
        else {
            mTry.setTextSize(22);
        }
        // Only the wheel creator sees try again; it reopens the fee screen so a new wheel can be
        // set up.
        if(!LuckyWheelModel.getInstance().isCreator()) {
            mTry.setVisibility(View.GONE);
        }
        mTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出设置窗口
                LuckyWheelFeeActivity.start(LuckyWheelResultActivity.this);
                finish();
            }
        });
        loserAvatar = findViewById(R.id.iv_loser_avatar);
        loserNick = findViewById(R.id.tv_loser_nick);

        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);

        // Members come back as serializable extras; a missing extra leaves the field null, which
        // decides the branch in showResult.
        if (getIntent().getSerializableExtra("loser") != null)
            loser = (LuckyWheelMember) getIntent().getSerializableExtra("loser");
        if (getIntent().getSerializableExtra("winner") != null)
            winner = (LuckyWheelMember) getIntent().getSerializableExtra("winner");
        isLast = getIntent().getBooleanExtra("isLast", false);
        showResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 1. 先设置 FEATURE
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 2. 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 3. 设置 DecorView 的 padding 为 0
        View decorView = getWindow().getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        // 4. 设置窗口属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel_result);
        // All three descriptors are opened here and closed in onDestroy through closeFd; if one
        // open fails, the later ones in the block are not opened and stay null, which closeFd
        // skips.
        try {
            bgmFd = getResources().getAssets().openFd(bgmFileName);
            outFd = getResources().getAssets().openFd(outFileName);
            winFd = getResources().getAssets().openFd(winFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are removed so autoCloseTask or notifyEndTask cannot run after destruction
        // and post status 7 or touch views.
        if (rootView != null) {
            rootView.removeCallbacks(autoCloseTask);
            rootView.removeCallbacks(notifyEndTask);
        }
        closeFd(bgmFd);
        closeFd(outFd);
        closeFd(winFd);
        super.onDestroy();
    }

    private void closeFd(AssetFileDescriptor fd) {
        if (fd == null) return;
        try {
            fd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AuthEvent event) {
        if (8 == event.getEvent()) {
            RtcEngineManager.get().stopAllEffects();
            finish();
        }
    }

    /**
     * LuckyWheelActivity opens only when a winner was being shown; a loser screen just closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyWheelPlay(LuckyWheelEvent event) {
        if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_PLAY) {
            if(winner != null) LuckyWheelActivity.start(this);
            finish();
        }
    }

    /**
     * Stops the two result sounds instead of pausing them, so they do not resume later; the
     * background music on effect id 0 is not touched.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused3 = true;
        if (!LuckyWheelModel.getInstance().closeMusic) {
            RtcEngineManager.get().stopEffect(2);
            RtcEngineManager.get().stopEffect(3);
        }
    }

    /**
     * Clearing paused3 lets the next showResult call play its sound again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused3 = false;
    }

    // 禁用返回键
    @Override
    public void onBackPressed() {
    }
}
