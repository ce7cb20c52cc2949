/*
 * Shows a server-wide event effect over the current screen, with a title image, a GO button and a
 * seconds countdown, all driven by InitModel's activityTemplate. launch records templateId, the
 * countdown and isShowing in static fields before starting the page. initView finishes at once if
 * there is no valid template. Otherwise it plays the MP4 if the template has one, else the PAG. It
 * starts a countdown whose end stops both players and finishes, and it pulses the container.
 * releaseResources runs once, from onPause when finishing or from onDestroy. It clears isShowing
 * and, if SocketioManager still holds queued VIP upgrades, asks AllServerBannerManager to show the
 * next one.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.initial.InitModel;
import com.minolin.core.manager.SocketioManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.ImageLoader;

import app.allserver.AllServerBannerManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * 全服特效展示页面
 * 使用AnimView/PAGView展示特效，倒计时结束时先停止播放器再关闭页面
 */
public class ShowServerWideEffectActivity extends BaseActivity {

    /**
     * Set true by launch and reset only in releaseResources, so it reads true from the launch call
     * until the page is released.
     */
    public static boolean isShowing = false;
    public static long templateId;
    /**
     * Starts at the launch value and is overwritten on every tick with the whole seconds left.
     */
    public static int countDownSeconds = 10;

    private AnimView mp4EffectView;
    private PAGView pagEffectView;
    private CountDownTimer countDownTimer;
    private TextView tvCountdown;
    private View layoutContainer;
    private ImageView ivTitle;
    private View flGo;
    private ImageView btnGo;
    /**
     * Lets releaseResources run only once, whether onPause or onDestroy reaches it first.
     */
    private boolean isReleased = false;

    /**
     * isShowing becomes true even if initView later finishes for lack of a template.
     * releaseResources clears it again when that page is destroyed.
     */
    public static void launch(Context context, long templateId, int countDown) {
        isShowing = true;
        ShowServerWideEffectActivity.templateId = templateId;
        ShowServerWideEffectActivity.countDownSeconds = countDown;
        Intent intent = new Intent(context, ShowServerWideEffectActivity.class);
        // initView reads the countdown from this extra, falling back to 10 if it is absent.
        intent.putExtra("countDown", countDown);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that it applies to this
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTheme(R.style.dialogactivity);
        } else {
            setTheme(R.style.AVRoomTheme_Transparent);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A dim amount of 0 leaves the screen behind this translucent page at full brightness.
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_server_wide_effect);
        initView();
    }

    private void initView() {
        // A missing template or an id of zero or less closes the page before any view or timer is
        // created.
        if (getIntent() == null || InitModel.get().activityTemplate == null
                || InitModel.get().activityTemplate.getId() <= 0) {
            finish();
            return;
        }

        int countDown = getIntent().getIntExtra("countDown", 10);

        // 获取视图引用
        layoutContainer = findViewById(R.id.cl_layout);
        ivTitle = findViewById(R.id.iv_title);
        flGo = findViewById(R.id.fl_go);
        btnGo = findViewById(R.id.btn_go);
        tvCountdown = findViewById(R.id.tv_countdown);

        // 加载标题图
        ImageLoader.loadImageNoCache(InitModel.get().activityTemplate.getTitleImage(), ivTitle);

        // 初始化 PAG 特效
        pagEffectView = findViewById(R.id.pag_effect);
        pagEffectView.setRepeatCount(-1);
        pagEffectView.setScaleMode(3);

        // 初始化 MP4 特效
        mp4EffectView = findViewById(R.id.mp4_effect);
        // A loop count of Integer.MAX_VALUE keeps the MP4 repeating until onFinish or
        // releaseResources stops it.
        mp4EffectView.setLoop(Integer.MAX_VALUE);
        mp4EffectView.setScaleType(ScaleType.CENTER_CROP);

        // 根据特效类型播放
        if (TextUtils.isEmpty(InitModel.get().activityTemplate.getMp4AnimationUrl())) {
            // 无 MP4，播放 PAG
            mp4EffectView.setVisibility(View.GONE);
            // If neither URL is set, no effect plays and only the title, button and countdown
            // appear.
            if (!TextUtils.isEmpty(InitModel.get().activityTemplate.getPagAnimationUrl())) {
                pagEffectView.setVisibility(View.VISIBLE);
                PAGFile.LoadAsync(InitModel.get().activityTemplate.getPagAnimationUrl(), this::onPagLoaded);
            }
        } else {
            // 有 MP4，播放 MP4
            AnimPlayHelper.playUrl(this, mp4EffectView, InitModel.get().activityTemplate.getMp4AnimationUrl());
        }

        // 加载 GO 按钮
        ImageLoader.loadImageNoCache(InitModel.get().activityTemplate.getButtonSpriteUrl(), btnGo);
        // 点击 GO 按钮跳转
        flGo.setOnClickListener(this::onGoClick);

        // 倒计时
        countDownTimer = new CountDownTimer(countDown * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvCountdown != null) {
                    countDownSeconds = (int) (millisUntilFinished / 1000);
                    tvCountdown.setText(countDownSeconds + "s");
                }
            }

            @Override
            public void onFinish() {
                // 倒计时结束，主动停止动画播放器
                if (mp4EffectView != null) {
                    mp4EffectView.setMute(true);
                    mp4EffectView.stopPlay();
                    mp4EffectView.setAnimListener(null);
                    mp4EffectView = null;
                }
                if (pagEffectView != null) {
                    pagEffectView.stop();
                    pagEffectView = null;
                }
                finish();
            }
        }.start();

        // 缩放动画
        Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_gift);
        // The pulse repeats until releaseResources clears it from the container.
        scaleAnim.setRepeatCount(Animation.INFINITE);
        layoutContainer.startAnimation(scaleAnim);
    }

    /**
     * Back is ignored, so the page closes only through the countdown or a logout.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回
    }

    private void onPagLoaded(PAGFile file) {
        try {
            // Drops a file that loaded after the countdown or a release had already nulled the
            // view, or a load that failed.
            if (pagEffectView == null || file == null) {
                return;
            }
            pagEffectView.setComposition(file);
            pagEffectView.play();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onGoClick(View view) {
        // Opens the reward page and hides the button. INVISIBLE keeps its layout space, and this
        // page stays up until the countdown ends.
        ServerWideRewardActivity.launch(this);
        flGo.setVisibility(View.INVISIBLE);
    }

    /**
     * On logout, the queued VIP upgrades are cleared before finish, so releaseResources finds the
     * list empty and starts no follow-up effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AuthEvent event) {
        if (event.getEvent() == AuthEvent.EVENT_LOGOUT) {
            SocketioManager.get().vipUpgradeList.clear();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Activity 即将结束时释放资源
        if (isFinishing()) {
            releaseResources();
        }
    }

    /**
     * 释放所有资源
     * 包括停止计时器、清理动画、停止播放器等
     */
    private void releaseResources() {
        if (isReleased) {
            return;
        }

        // 停止倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // 停止缩放动画
        if (layoutContainer != null) {
            layoutContainer.clearAnimation();
        }

        // 释放 MP4 播放器资源
        if (mp4EffectView != null) {
            mp4EffectView.setMute(true);
            mp4EffectView.stopPlay();
            mp4EffectView.setAnimListener(null);
            mp4EffectView = null;
        }

        // 释放 PAG 播放器资源
        if (pagEffectView != null) {
            pagEffectView.stop();
            pagEffectView = null;
        }

        // 清除标志
        isShowing = false;

        // 如果有 VIP 升级列表，尝试显示下一个
        if (SocketioManager.get().vipUpgradeList.size() > 0) {
            AllServerBannerManager.getInstance().showVipUpgradeEffect(this);
        }

        // Set only after every step above, so an early return never happens before a full release.
        isReleased = true;
    }
}
