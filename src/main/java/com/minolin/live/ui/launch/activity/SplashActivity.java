/*
 * Splash screen that waits one second and then reads the banner from the presenter. Without a
 * banner picture it opens MainActivity at once. Otherwise it shows the picture with a skip label
 * counting down from 5 over five seconds, then opens MainActivity. Tapping the skip label leaves
 * early. Tapping the banner also leaves early and hands the BannerInfo to MainActivity, but only
 * when the banner has a picture and a non-zero skip type. The update listener, the click handler
 * and onDestroy share countdownAnimator, and each strips its listeners and cancels it before
 * leaving. The activity finishes immediately when it is not the task root or was brought to front.
 */
package com.minolin.live.ui.launch.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.glide.GlideApp;
import com.minolin.core.Constants;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.initial.IInitView;
import com.minolin.core.initial.InitInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.MainActivity;

import mvp.RequiresPresenter;
import splash.SplashPresenter;

@RequiresPresenter(SplashPresenter.class)
public class SplashActivity extends BaseMvpActivity<IInitView, SplashPresenter> implements IInitView, View.OnClickListener {

    private ImageView bannerImage;
    private TextView skipText;
    /**
     * Set in showBannerOrSkip; banner taps are ignored while it is still null.
     */
    private BannerInfo bannerInfo;
    /**
     * Created only in startCountdown, one second after onCreate, so it is null before then.
     */
    private ValueAnimator countdownAnimator;
    private ConstraintLayout rootLayout;

    /**
     * 使用ValueAnimator控制倒计时更新
     */
    private ValueAnimator.AnimatorUpdateListener countdownUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The evaluator truncates to int. At 2.5 s the fraction is 0.5, giving 5 - 2.5 = 2.5,
            // so "2s" is shown. The value becomes 0 once the fraction passes 0.8, i.e. after about
            // 4 s, and the else branch then runs.
            int second = (int) animation.getAnimatedValue();

            if (second > 0) {
                skipText.setText(getText(R.string.skip) + " " + second + "s");
            } else {
                String secondStr = " 0s";
                skipText.setText(getText(R.string.skip) + secondStr);

                MainActivity.start(SplashActivity.this);

                // Listeners are removed before cancel so no further callbacks reach this activity
                // after it finishes.
                countdownAnimator.removeAllUpdateListeners();
                countdownAnimator.removeAllListeners();
                countdownAnimator.cancel();
                SplashActivity.this.finish();
            }
        }
    };

    private void initBannerFlow() {
        showBannerOrSkip();
    }

    /**
     * 展示Banner或跳过直接进入主页
     */
    private void showBannerOrSkip() {
        // 广告信息
        bannerInfo = getMvpPresenter().getBannerInfo();

        // 没有广告图片则直接进入首页
        if (bannerInfo == null || TextUtils.isEmpty(bannerInfo.getBannerPic())) {
            // With no picture the animator was created but is never started.
            MainActivity.start(this);
            finish();
            return;
        }

        // The label is set by hand because the update listener fires only after start().
        skipText.setText(getText(R.string.skip) + " " + "5s");
        skipText.setVisibility(View.VISIBLE);

        // Loaded with the application context and without the memory cache, so the picture is
        // always decoded afresh.
        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                .load(bannerInfo.getBannerPic())
                .skipMemoryCache(true)
                .centerCrop()
                .into(bannerImage);

        // This relies on startCountdown having assigned countdownAnimator before calling
        // initBannerFlow.
        countdownAnimator.start();
    }

    /**
     * Builds a linear 5-to-0 animator over 5000 ms first, then picks banner or direct jump.
     * Calling initBannerFlow earlier would start a null animator.
     */
    protected void startCountdown() {
        // 启动5秒倒计时动画
        countdownAnimator = ValueAnimator.ofInt(5, 0);
        countdownAnimator.setDuration(5000);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(countdownUpdateListener);

        // 根据是否有开屏图决定展示开屏图还是直接跳转首页
        initBannerFlow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_splash) {
            if (bannerInfo == null) {
                return;
            }
            // 开屏图链接与跳转类型
            String link = bannerInfo.getBannerPic();
            int type = bannerInfo.getSkipType();
            // With no picture or skip type 0 the tap does nothing and the countdown keeps running.
            if (TextUtils.isEmpty(link) || type == 0) {
                return;
            }
            countdownAnimator.removeAllUpdateListeners();
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();

            Intent intent = new Intent();
            // MainActivity receives the banner under the "bannerInfo" extra; the skip-label path
            // passes no extras.
            intent.putExtra("bannerInfo", (Parcelable) bannerInfo);
            MainActivity.startWithIntent(this, intent);

            finish();
            return;
        }

        // The skip label opens MainActivity without banner data and stops the countdown.
        if (v.getId() == R.id.tv_jump) {
            MainActivity.start(this);

            countdownAnimator.removeAllUpdateListeners();
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the presenter is initialised ahead of the base-class
        // setup.
        getMvpPresenter().init();
        super.onCreate(savedInstanceState);

        // Finishes when started into a task that already holds other activities.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // 处理从任务恢复启动的情况
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 如果是已有任务恢复启动，不显示启动页，直接关闭
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        bannerImage = findViewById(R.id.iv_splash);
        skipText = findViewById(R.id.tv_jump);
        rootLayout = findViewById(R.id.cl_activity);

        bannerImage.setOnClickListener(this);
        skipText.setOnClickListener(this);

        // An Arabic app language anchors the skip label to the parent's start edge and swaps in
        // Arabic background images; otherwise the label is anchored to the end edge.
        boolean isRtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) skipText.getLayoutParams();
        if (isRtl) {
            params.startToStart = R.id.cl_activity;
            ImageView backgroundImage = findViewById(R.id.bg_splash_top);
            backgroundImage.setBackgroundResource(R.drawable.bg_splash_top_ar);
            ViewGroup.LayoutParams params1 = backgroundImage.getLayoutParams();
            params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            backgroundImage.setLayoutParams(params1);

            ImageView backgroundImageCircle = findViewById(R.id.bg_splash_middle);
            backgroundImageCircle.setImageResource(R.drawable.bg_splash_middle_ar);
        } else {
            params.endToEnd = R.id.cl_activity;
        }

        // The countdown and banner lookup begin only after a 1000 ms delay.
        bannerImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCountdown();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // The animator is still null if the activity is destroyed within the first second.
        if (rootLayout != null) {
            rootLayout.clearAnimation();
        }
        if (countdownAnimator != null) {
            countdownAnimator.removeAllUpdateListeners();
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
        }

        super.onDestroy();
    }

    /**
     * Init results are not used on this screen.
     */
    @Override
    public void onInitSuccess(InitInfo result) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the launching one.
        setIntent(intent);
    }

    /**
     * Back is swallowed; the splash can only be left through the countdown or a tap.
     */
    @Override
    public void onBackPressed() {}

}
