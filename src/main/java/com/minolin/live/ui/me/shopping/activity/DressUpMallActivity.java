/*
 * Shows a dress-up shop screen for a user whose id and own-profile flag arrive in the launching
 * intent. onCreate reads those extras before initViews, which uses them to build two
 * DressUpFragment pages. initViews also wires a tab strip to a ViewPager so tab clicks and swipes
 * stay in step, and it shows the cached login user's avatar. The presenter and fragments call back
 * through showHeadwear and playCarTry. playCarTry downloads an SVGA animation and plays it once in
 * an overlay, and the carTrying flag keeps a second preview from starting until the first ends or
 * fails.
 */
package com.minolin.live.ui.me.shopping.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.juxiao.library_ui.widget.AppToolBar;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.libcommon.base.BaseView;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.shopping.DressUpPresenter;
import com.minolin.live.ui.home.adpater.BillTabAdapter;
import com.minolin.live.ui.me.shopping.fragment.DressUpFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.ViewPagerHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minolin.live.utils.ImageLoader;

import mvp.RequiresPresenter;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.minolin.live.base.adapter.TabFragmentAdapter;
import dressupview.DressUpView;

@RequiresPresenter(DressUpPresenter.class)
public class DressUpMallActivity extends BaseMvpActivity<BaseView, DressUpPresenter>
        implements DressUpView, BaseView, BillTabAdapter.OnTabClickListener {

    private SVGAImageView svgaCarTry;
    /**
     * Zero when the intent carries no targetUid extra; it is passed unchanged to both fragments.
     */
    private long targetUid;
    private boolean isMySelf = false;
    /**
     * True from the moment a car preview download starts until its animation finishes or loading
     * fails; playCarTry checks it to refuse overlapping previews.
     */
    private boolean carTrying = false;

    private AppToolBar toolbar;
    private ImageView ivUserHead, ivUserHeadWear;
    private MagicIndicator dressTypeIndicator;
    private ViewPager contentViewPager;

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        svgaCarTry = findViewById(R.id.svga_car_try);
        // The preview plays a single time and its frame is cleared when it stops, so onFinished
        // fires once per preview and no last frame stays on screen.
        svgaCarTry.setClearsAfterStop(true);
        svgaCarTry.setLoops(1);
        ivUserHead = findViewById(R.id.iv_user_head_pic);
        ivUserHeadWear = findViewById(R.id.iv_user_head_wear);
        dressTypeIndicator = findViewById(R.id.mi_dress_type);
        contentViewPager = findViewById(R.id.vp_dress_content);
        int defaultSelectIndex = 0;
        // Tabs come from the presenter and start on index 0. Their order has to match the fragment
        // order from buildFragments, because onTabClick uses a tab index directly as a pager
        // position.
        BillTabAdapter billTabAdapter = new BillTabAdapter(this, getMvpPresenter().getTabInfos(), defaultSelectIndex);
        billTabAdapter.setTextSize(17);
        billTabAdapter.setSelectedColor(R.color.mm_theme);
        billTabAdapter.setOnTabClickListener(this);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(billTabAdapter);

        TabFragmentAdapter giveGoodsPagerAdapter =
                new TabFragmentAdapter(getSupportFragmentManager(), buildFragments(this.isMySelf));

        dressTypeIndicator.setNavigator(commonNavigator);
        contentViewPager.setAdapter(giveGoodsPagerAdapter);
        // ViewPagerHelper keeps the indicator following swipes, while onTabClick moves the pager
        // in the other direction.
        ViewPagerHelper.bind(dressTypeIndicator, contentViewPager);
        //加载用户数据
        UserInfo cacheLoginUserInfo =
                CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // The avatar is shown whenever a cached login user exists. The headwear is shown only on
        // one's own page and only when a headwear url is set; otherwise showHeadwear may fill it
        // later.
        if (cacheLoginUserInfo != null) {
            ImageLoader.loadCircleBitmap(this, cacheLoginUserInfo.getAvatar(), ivUserHead, R.drawable.nim_avatar_default);
            if(this.isMySelf && StringUtils.isNotEmpty(cacheLoginUserInfo.getHeadwearUrl())){
                ImageLoader.loadBitmapNoAnimate(this, cacheLoginUserInfo.getHeadwearUrl(), ivUserHeadWear);
            }
        }
        //绑定监听
        svgaCarTry.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                carTrying = false;
                svgaCarTry.setVisibility(View.GONE);
                svgaCarTry.clearAnimation();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        toolbar.setOnBackBtnListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void showHeadwear(String url) {
        // The null check covers a call that arrives before initViews has found the view.
        if (StringUtils.isNotEmpty(url) && ivUserHeadWear != null) {
            ImageLoader.loadBitmapNoAnimate(this, url, ivUserHeadWear);
        }
    }

    @Override
    public void onTabClick(int index) {
        contentViewPager.setCurrentItem(index);
    }

    /**
     * Returns a new list on each call, with the type-1 page first and the type-0 page second; both
     * pages get the same isMySelf flag and targetUid.
     */
    public List buildFragments(boolean isMySelf) {
        List fragments = new ArrayList<>();
        fragments.add(DressUpFragment.newInstance(1, isMySelf, targetUid));
        fragments.add(DressUpFragment.newInstance(0, isMySelf, targetUid));
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_dress_up_mall);
        // Both extras must be read before initViews, because the fragments and the headwear
        // decision are built from them there.
        this.targetUid = getIntent().getLongExtra("targetUid", 0);
        this.isMySelf = getIntent().getBooleanExtra("isMySelf", false);
        initViews();
    }

    @Override
    public void playCarTry(String carUrl) {
        // A request that arrives while a preview is running gets a toast and is dropped, not
        // queued.
        if (carTrying) {
            SingleToast.showLong(getString(R.string.txt_dress_up_car_try));
            return;
        }
        // An empty url or a missing view does nothing and leaves the flag untouched.
        if (StringUtils.isNotEmpty(carUrl) && svgaCarTry != null) {
            carTrying = true;
            SVGAParser parser = new SVGAParser(this);
            try {
                // The url is encoded before the URL object is built. A malformed result throws
                // into the catch below, which resets the flag so later previews are not blocked.
                String httpUrl = UrlUtils.encodeUrl(carUrl, UrlUtils.DEFAULT_ENCODING);
                parser.decodeFromURL(new URL(httpUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {
                        // A decode failure also resets the flag; without this reset no further
                        // preview could start.
                        carTrying = false;
                    }

                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svgaCarTry.setImageDrawable(drawable);
                        svgaCarTry.startAnimation();
                        // The view is made visible after the animation starts and fades in over
                        // 800 ms; the flag stays set until onFinished.
                        svgaCarTry.setVisibility(View.VISIBLE);
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(svgaCarTry, "alpha",0f, 2f).setDuration(800);
                        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
                        alpha.start();
                    }
                }, null, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                carTrying = false;
            }
        }
    }
}
