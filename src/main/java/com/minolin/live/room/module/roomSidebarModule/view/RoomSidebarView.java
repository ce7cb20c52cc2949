/*
 * Builds a vertical scrolling column of room entry points (ludo game, lucky wheel, lucky bag,
 * banner, treasure box, rank icon and a free-gift entrance) and updates each one through public
 * setters. The layout is inflated once in init, and every constructor runs init. Clicks go through
 * one onClick switch to a RoomSidebarController supplied by setController, and controller-backed
 * clicks do nothing until it is set. The lucky bag keeps a CountDownTimer whose remaining time is
 * handed to the controller when the bag is clicked. The timer, the banner and the free-gift view
 * are released on detach, and onMeasure pins the column to the top or the bottom depending on
 * whether it overflows.
 */
package com.minolin.live.room.module.roomSidebarModule.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.Constants;
import com.minolin.core.freegift.bean.FreeGiftMission;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.luckywheel.bean.LuckyWheelInfo;
import com.minolin.core.ludo.bean.InteractiveGameInfo;
import com.minolin.core.ludo.event.LudoGameEvent;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.user.VersionsCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.avroom.adapter.RoomBannerAdapter;
import com.minolin.live.room.avroom.view.FreeGiftEntranceView;
import com.minolin.live.room.avroom.widget.GradientProgressBar;
import com.minolin.live.room.module.roomSidebarModule.controller.RoomSidebarController;
import com.minolin.live.utils.ImageLoadUtils;
import com.minolin.live.utils.SvgaUtils;
import com.minolin.live.utils.TreasureBoxUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.urls.WebUrls;

public class RoomSidebarView extends ScrollView implements View.OnClickListener {

    /**
     * Set by setController; every use is null-checked, so updateLuckyBag hides the bag and
     * controller-backed clicks are ignored until it is set.
     */
    private RoomSidebarController controller;

    private LinearLayout rootLayout;

    private View ludoGameLayout;
    private ImageView ludoGameIcon;
    private View luckyWheelLayout;
    private TextView luckyWheelPeopleText;
    private View luckyBagLayout;
    private SVGAImageView luckyBagSvga;
    private TextView luckyBagNumText;
    private TextView luckyBagCountDownText;

    /**
     * Wraps luckyBagCountDownText for the timer callbacks; when get() returns null the timer
     * cancels itself instead of writing text.
     */
    private WeakReference countDownTextRef;

    private Banner banner;
    private SVGAImageView treasureIcon;
    private GradientProgressBar treasureProgressBar;
    private ImageView gameIcon;

    /**
     * Heights seen by the previous onMeasure, kept together with lastHeight so the gravity is only
     * recomputed when either one changes.
     */
    private int lastRootHeight;
    private int lastHeight;

    /**
     * Level last applied by updateTreasureBox, starting at 0; the box image and colour are swapped
     * only when a call brings a different level or a gift send.
     */
    private int treasureBoxLevel;

    private CountDownTimer countDownTimer;

    /**
     * Milliseconds left on the lucky bag countdown as of the last tick, set to 0 when the timer
     * finishes and passed to controller.openLuckyBag on click.
     */
    private long remainingTime;

    private FreeGiftEntranceView freeGiftEntranceView;

    public RoomSidebarView(Context context) {
        super(context);
        init();
    }

    public RoomSidebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomSidebarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // With attachToRoot true the layout becomes this ScrollView's single child, and every
        // findViewById below relies on ids in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_sidebar_view, this, true);
        rootLayout = (LinearLayout) findViewById(R.id.fl_root);
        ludoGameLayout = findViewById(R.id.fl_ludo_game);
        ludoGameIcon = (ImageView) findViewById(R.id.iv_ludo_game);
        luckyWheelLayout = findViewById(R.id.fl_lucky_wheel);
        luckyWheelPeopleText = (TextView) findViewById(R.id.tv_luckywheel_people);
        luckyBagLayout = findViewById(R.id.fl_lucky_bag);
        luckyBagSvga = (SVGAImageView) findViewById(R.id.iv_lucky_bag);
        luckyBagNumText = (TextView) findViewById(R.id.tv_lucky_bag_num);
        luckyBagCountDownText = (TextView) findViewById(R.id.tv_lucky_bag_count_down);
        banner = (Banner) findViewById(R.id.ic_room_banner);
        treasureIcon = (SVGAImageView) findViewById(R.id.icon_treasure);
        treasureProgressBar = (GradientProgressBar) findViewById(R.id.treasure_progressbar);
        gameIcon = (ImageView) findViewById(R.id.icon_game);

        countDownTextRef = new WeakReference(luckyBagCountDownText);

        ludoGameLayout.setOnClickListener(this);
        luckyWheelLayout.setOnClickListener(this);
        luckyBagLayout.setOnClickListener(this);
        banner.setOnClickListener(this);
        treasureIcon.setOnClickListener(this);
        treasureProgressBar.setOnClickListener(this);
        gameIcon.setOnClickListener(this);

        // One-colour default for the progress bar, used until updateTreasureBox applies the colour
        // of a box level.
        List<String> listColors = new ArrayList<>();
        listColors.add("#FFED24");
        treasureProgressBar.setGradientColors(listColors);

        // For Arabic the bar is rotated 180 degrees about the Y axis, so it fills from the right.
        boolean isArLanguage = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);
        if (isArLanguage) {
            treasureProgressBar.setRotationY(isArLanguage ? 180.0F : 0.0F);
        }
        // Keeps the current frame drawn when the animation stops, so a stopped bag stays visible
        // rather than blank.
        luckyBagSvga.setClearsAfterStop(false);
        // Once the animation has loaded, onLuckyBagLoaded holds it on frame 1; updateLuckyBag
        // starts it later.
        SvgaUtils.INSTANCE.playLuckyBagAnim(luckyBagSvga, this::onLuckyBagLoaded);
        // 免费礼物入口
        addChildView(freeGiftEntranceView = new FreeGiftEntranceView(getContext()), 1);
        freeGiftEntranceView.setClickListener(this::onFreeGiftEntranceClick);

    }

    /**
     * Declared to return Unit so the method reference fits the Kotlin callback; the value returned
     * is null.
     */
    private Unit onLuckyBagLoaded(SVGAVideoEntity videoItem) {
        luckyBagSvga.stepToFrame(1, false);
        return null;
    }

    /**
     * 入口View点击事件
     */
    private void onFreeGiftEntranceClick(View v) {
        // Outside a LiveRoomActivity the click does nothing and the red dot stays.
        if (getContext() instanceof LiveRoomActivity) {
            ((LiveRoomActivity) getContext()).showFreeGiftDialog();
            freeGiftEntranceView.hideRedDot();
        }
    }

    /**
     * Banner 点击事件
     */
    private void onBannerClick(BannerInfo bannerInfo) {
        if (bannerInfo != null && null != controller) {
            // For example, actId 15 gives ACTIVITY_LIST + "?actId=15&from=2".
            controller.openActivityUrl(WebUrls.ACTIVITY_LIST + "?actId=" + bannerInfo.getActId() + "&from=2");
        }
    }

    /**
     * 根据索引添加子view
     */
    public void addChildView(View view, int index) {
        // index must lie between 0 and rootLayout's current child count for addView to accept it;
        // each added view gets a 10dp bottom gap.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = DensityUtil.dp2px(10.0F);
        rootLayout.addView(view, index, lp);
    }

    public void resetFreeGiftEntrance() {
        if (null != freeGiftEntranceView) {
            // Makes the entrance reload its in-progress mission; does nothing when the entrance is
            // null.
            freeGiftEntranceView.loadInProgressMission();
        }
    }

    public void setController(RoomSidebarController controller) {
        this.controller = controller;
    }

    public void setBanners(Activity activity, List<BannerInfo> bannerInfos) {
        // A null or empty list hides the banner and leaves any earlier adapter in place.
        if (null == bannerInfos || bannerInfos.size() == 0) {
            banner.setVisibility(GONE);
            return;
        }
        // A check status of 2 hides the banner whatever the list holds; setGameIconVisible applies
        // the same check to the rank icon.
        if (CoreManager.getCore(VersionsCore.class).getCheckStatus() == 2) {
            banner.setVisibility(GONE);
            return;
        }
        // A new adapter is built on every call; its click listener routes item clicks to
        // onBannerClick.
        RoomBannerAdapter bannerAdapter = new RoomBannerAdapter(bannerInfos, activity);
        banner.setAdapter(bannerAdapter)
                .setIndicator(new CircleIndicator(activity), false);
        banner.setVisibility(VISIBLE);
        bannerAdapter.setOnBannerClickListener(this::onBannerClick);

    }

    public void setGameIconVisible(boolean flag) {
        if (CoreManager.getCore(VersionsCore.class).getCheckStatus() == 2) {
            gameIcon.setVisibility(GONE);
            return;
        }
        // Reached only when the check status is not 2.
        gameIcon.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * The box icon plays while highlighted (it starts in updateTreasureBox at 80%) and stops when
     * the highlight is cleared.
     */
    public void setTreasureHighlight(boolean highlight) {
        // stopAnimation(false) stops without clearing, so the icon keeps its last frame.
        if (highlight) {
            treasureIcon.startAnimation();
        } else {
            treasureIcon.stopAnimation(false);
        }
    }

    public void updateLuckyBag() {
        // No controller, a null list or an empty list all hide the bag and stop its animation.
        if (controller == null || controller.getLuckyBagList() == null || controller.getLuckyBagList().size() <= 0) {
            luckyBagSvga.stopAnimation();
            luckyBagLayout.setVisibility(GONE);
            LogUtil2.log("hsj", "hideLuckyBag");
        } else {
            if (luckyBagLayout.getVisibility() != VISIBLE) {
                luckyBagLayout.setVisibility(VISIBLE);
            }
            // The count badge is shown only for two or more bags; one bag shows no number.
            luckyBagNumText.setText(controller.getLuckyBagList().size() + "");
            luckyBagNumText.setVisibility(controller.getLuckyBagList().size() > 1 ? VISIBLE : GONE);
            // Only the first bag's start time counts; for example, a start of 1,000,000 with a
            // server time of 940,000 gives 60,000 ms, so the timer ticks once a second for a
            // minute.
            long distance = ((LuckyBagInfo) controller.getLuckyBagList().get(0)).getStartTime() - BasicConfig.serverCurTime;
            if (distance > 0) {
                // While waiting, the bag is held on frame 1 rather than animating.
                luckyBagSvga.stepToFrame(1, false);
                if (countDownTimer != null) {
                    // Cancelling first keeps repeated updates from leaving two timers writing to
                    // the same text.
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(distance, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (countDownTextRef.get() == null) {
                            cancel();
                            return;
                        }
                        remainingTime = millisUntilFinished;
                        // Whole minutes, so a wait of an hour or more counts on: 3,725,000 ms
                        // (62 min 5 s) shows "62:05".
                        String countDown = DateUtils.formatDuration(millisUntilFinished);
                        ((TextView) countDownTextRef.get()).setText(countDown);
                    }

                    @Override
                    public void onFinish() {
                        if (countDownTextRef.get() == null) {
                            cancel();
                            return;
                        }
                        remainingTime = 0;
                        // When the wait ends the bag starts animating and the countdown text is
                        // hidden.
                        luckyBagSvga.startAnimation();
                        ((TextView) countDownTextRef.get()).setVisibility(GONE);
                    }
                };
                countDownTimer.start();
                luckyBagCountDownText.setVisibility(VISIBLE);
            } else {
                // The first bag has already started, so it animates straight away with no
                // countdown shown.
                luckyBagSvga.startAnimation();
                luckyBagCountDownText.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The banner and the progress bar are also registered in init but have no case here, so
        // this switch ignores them; banner item clicks reach onBannerClick through the adapter.
        switch (v.getId()) {
            case R.id.fl_ludo_game:  //ludo 游戏
                InteractiveGameInfo gameInfo = new InteractiveGameInfo();
                // Falls back to an empty game URL when there is no room info.
                gameInfo.setGameUrl(AvRoomDataManager.get().getRoomInfo() != null ? AvRoomDataManager.get().getRoomInfo().getInteractiveGameUrl() : "");
                // Posts a maximise event with the game info on the default EventBus, then hides
                // this entry.
                org.greenrobot.eventbus.EventBus.getDefault().post(new LudoGameEvent(LudoGameEvent.EVENT_MAXIMIZE).setGameInfo(gameInfo));
                ludoGameLayout.setVisibility(GONE);
                break;
            case R.id.icon_treasure:
                if (controller != null) {
                    controller.showBoxPanel();
                    // Opening the box panel also clears the highlight through the controller.
                    controller.setTreasureHighlight(false);
                }
                break;
            case R.id.icon_game:
                if (controller != null) {
                    controller.showRankPanel();
                }
                break;
            case R.id.fl_lucky_wheel:
                if (controller != null) {
                    controller.showActivityPanel();
                }
                break;
            case R.id.fl_lucky_bag:
                if (controller != null) {
                    // Passes the milliseconds left on the countdown as of its last tick.
                    controller.openLuckyBag(remainingTime);
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Banner, timer and free-gift view are released before super.onDetachedFromWindow runs.
        banner.destroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the timer lets a later updateLuckyBag create a fresh one.
            countDownTimer = null;
        }
        if (null != freeGiftEntranceView) {
            freeGiftEntranceView.release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Returns early when neither height changed, so setLayoutParams, which requests another
        // layout, is not called on every measure pass.
        if (rootLayout.getMeasuredHeight() == lastRootHeight && getMeasuredHeight() == lastHeight) {
            return;
        }
        lastRootHeight = rootLayout.getMeasuredHeight();
        lastHeight = getMeasuredHeight();
        // The cast holds because ScrollView extends FrameLayout, which gives its child
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();

        // For example, content 900 px tall in a 600 px view gets TOP, so scrolling starts at the
        // first entry; content 400 px tall gets BOTTOM, so the entries sit against the lower edge.
        if (lastRootHeight > lastHeight) {
            layoutParams.gravity = Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.BOTTOM;
        }
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * 控制ludo游戏入口显示
     */
    public void setLudoGameVisible(boolean flag) {
        if (ludoGameLayout != null) {
            ludoGameLayout.setVisibility(flag ? VISIBLE : GONE);
            if (flag) {
                // When shown, the room's game icon is loaded at 100 by 100.
                ImageLoadUtils.loadImage(AvRoomDataManager.get().getRoomInfo().getInteractiveGameIcon(), ludoGameIcon, 100, 100);
            }
        }
    }

    public void updateLuckyWheel(LuckyWheelInfo mLuckyWheelInfo) {
        //0 等待中   1 倒计时中
        if (mLuckyWheelInfo.getGameStatus() == 0 || mLuckyWheelInfo.getGameStatus() == 1) {
            luckyWheelLayout.setVisibility(VISIBLE);
            // For example, 3 joined of 8 shows "3/8"; any other status hides the wheel.
            luckyWheelPeopleText.setText(mLuckyWheelInfo.getJoinNum() + "/" + mLuckyWheelInfo.getGameNum());
        } else {
            luckyWheelLayout.setVisibility(GONE);

        }

    }

    public void updateFreeGiftMission(FreeGiftMission mission, boolean isResume) {
        if (null != freeGiftEntranceView) {
            // Passes the mission and the resume flag to the entrance when it exists.
            freeGiftEntranceView.updateMission(mission, isResume);
        }
    }

    public void updateTreasureBox(int type, int treasureBoxLevel, long treasureBoxPackageValue, long treasureBoxUpValue, boolean isSendGift) {
        // Nothing is updated, not even the bar, while the room has no box info.
        if (AvRoomDataManager.get().mRoomBoxInfo == null) {
            return;
        }
        if (isSendGift || this.treasureBoxLevel != treasureBoxLevel) {//当宝箱等级变化时替换动画
            this.treasureBoxLevel = treasureBoxLevel;
            // Swaps in the level's static image and stores the level in the shared box info so
            // other readers see it.
            treasureIcon.setImageResource(TreasureBoxUtils.getBoxImage(treasureBoxLevel));
            // Levels count from 1, so level n reads box list index n-1; a level past the end of
            // the list keeps the current bar colour.
            if (treasureBoxLevel - 1 < AvRoomDataManager.get().mRoomBoxInfo.getBoxList().size()) {
                String color = AvRoomDataManager.get().mRoomBoxInfo.getBoxList().get(treasureBoxLevel - 1).getProgressColor();
                treasureProgressBar.setSingleGradientColor(color);
            }
            AvRoomDataManager.get().mRoomBoxInfo.setCurBoxLevel(treasureBoxLevel);
        }
        if (type == 1) {
            // Type 1 hides only the bar; the image swap above still happens.
            treasureProgressBar.setVisibility(GONE);
        } else {
            treasureProgressBar.setVisibility(VISIBLE);
            if (treasureBoxUpValue > 0) {
                // Rounded up: 37 of 200 is 18.5 and shows 19, while 160 of 200 is exactly 80 and
                // plays the box animation; a package value above the up value gives more than 100.
                int percent = (int) Math.ceil((treasureBoxPackageValue * 100.0) / treasureBoxUpValue);
                treasureProgressBar.setProgress(percent);
                if (percent >= 80) {
                    SvgaUtils.INSTANCE.playFromAssets(treasureIcon,
                            TreasureBoxUtils.getBoxAnimation(treasureBoxLevel),
                            false, null, null, true);
                }
            } else {
                // An up value of 0 or less shows an empty bar and puts back the static image.
                treasureProgressBar.setProgress(0);
                treasureIcon.setImageResource(TreasureBoxUtils.getBoxImage(treasureBoxLevel));
            }

            // Looks up the same level colour again, now for the bar background.
            boolean hasColor = treasureBoxLevel - 1 < AvRoomDataManager.get().mRoomBoxInfo.getBoxList().size();
            String color = hasColor ? AvRoomDataManager.get().mRoomBoxInfo.getBoxList().get(treasureBoxLevel - 1).getProgressColor() : null;
            // A bar with progress gets a stroke in the level's colour; an empty bar, or a level
            // without a box list entry, falls back to the default background.
            if (hasColor && treasureProgressBar.getProgress() > 0) {
                // A rectangle with 3dp corners and a 0.5dp stroke in the level colour; both
                // gradient colours are the same, so the fill is flat.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(DensityUtil.dp2px(3.0F));
                drawable.setStroke(DensityUtil.dp2px(0.5f), Color.parseColor(color));
                drawable.setColors(new int[]{Color.parseColor("#cd281D14"), Color.parseColor("#cd281D14")});
                treasureProgressBar.setBackground(drawable);
            } else {
                treasureProgressBar.setBackgroundResource(R.drawable.room_treasure_progressbar_bg);
            }


        }
    }
}
