/*
 * Shows a banner announcing a lucky-gift or multiple-gift win in a live room. It slides the banner
 * across the screen one at a time and queues banners that arrive during a run. setupView fills the
 * avatar, the big multiplier and two text lines from the banner, lays the text out by app
 * language, and starts one shared AnimatorSet. When that set ends, its listener feeds the queue
 * head back into setupView, so banners play in arrival order. reset stops the set without firing
 * that listener, hides the view and empties both queues. Tapping the avatar or tips area acts on
 * the room of the latest banner.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.gift.BroadcastMultipleGiftVo;
import com.minolin.core.gift.ILuckyGiftBannerVo;
import com.minolin.core.im.custom.bean.NewLuckyGiftAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.user.model.VipModel;
import com.minolin.core.utils.EffectController;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;

import com.minolin.framework.util.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import params.RequestParams;

/**
 * <p> 幸运礼物的横幅 </p>
 */
public class LuckyGiftView extends FrameLayout {

    /**
     * Holds the result of inflating with attachToRoot true, which returns this view itself, so
     * callbacks posted on it go through this view's queue and reset can remove them.
     */
    private ViewGroup rootView;

    /**
     * Room id of the banner set up last; it is 0 until then, and the click listener ignores taps
     * while it is not positive.
     */
    private long roomUid = 0L;
    @BindView(R.id.rl_win_lucky_gift)
    RelativeLayout rlWinLuckyGift;
    @BindView(R.id.iv_bubble)
    ImageView ivBubble;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.ll_send_tips)
    View llSendTips;
    @BindView(R.id.tv_times_all_small1)
    TextView tvTimesAllSmall1;
    @BindView(R.id.tv_times_all_small2)
    TextView tvTimesAllSmall2;
    @BindView(R.id.tv_times_all)
    TextView tvTimesAll;

    public LuckyGiftView(Context context) {
        super(context);
        init(context);
    }

    public LuckyGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LuckyGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Built once in init and reused for every banner: start() replays the same slide-in and
     * slide-out, and isRunning() tells setupView whether to show a banner now or queue it.
     */
    private final AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Played one by one by showNextRunnable, 300 ms apart; reset releases each one before clearing
     * the list.
     */
    private List<LuckyGiftWinView> winViews = new ArrayList<>();
    /**
     * First-in first-out list of banners waiting for the animation; setupView caps its size at
     * EffectController.luckyGiftMsgNum by dropping the oldest.
     */
    private List<ILuckyGiftBannerVo> pendingBanners = new ArrayList<>();
    private boolean animating = false;

    private boolean isArabic; // 是否阿拉伯

    private boolean isPortuguese;

    private void init(Context context) {
        // Renders this view and its children through a hardware layer, in which the banner's
        // translationX changes are drawn.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Both language flags are read once here, so a later language change only takes effect in
        // a newly built view.
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);

        isPortuguese = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_PT);

        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_lucky_gift_view, this, true);
        ButterKnife.bind(this, rootView);

        // 从屏幕一侧滑入，停留后从另一侧滑出
        final int start = isArabic ? -ScreenUtils.getScreenWidth(
                BasicConfig.INSTANCE.getAppContext()) : ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext());
        // Parks the banner off screen before the first run: in left-to-right languages start is
        // the screen width (past the right edge), in Arabic it is the negative width (past the
        // left edge).
        rlWinLuckyGift.setTranslationX(start);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlWinLuckyGift, "translationX", start, 0);
        animator.setDuration(2000);
        int start2 = isArabic ? ScreenUtils.getScreenWidth(
                BasicConfig.INSTANCE.getAppContext()) : -ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(rlWinLuckyGift, "translationX", 0, start2);
        animator2.setDuration(1000);
        // Timeline per banner: 2000 ms slide in, a 1000 ms pause from this start delay, then a
        // 1000 ms slide out to the opposite edge, 4000 ms in all.
        animator2.setStartDelay(1000);
        animatorSet.playSequentially(animator, animator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only peeks at the queue. setupView finds that the head is its own argument, so
                // it removes it rather than adding it again and shows it. For example, queue [B,
                // C] becomes [C] while B plays.
                if (!pendingBanners.isEmpty()) {
                    setupView(pendingBanners.get(0));
                }
            }
        });
        ivAvatar.setOnClickListener(clickListener);
        llSendTips.setOnClickListener(clickListener);
    }

    /**
     * 设置横幅文字，在礼物名之后分成两行
     */
    private void setBannerText(int greetRes, String arabicChar, String name, String gift, String v1, String v2) {
        // The name is cut to 10 characters plus "...", so a 12-character nick becomes 13
        // characters; gift names are cut to 6, so "SuperRocket" becomes "SuperR...". The cut
        // values are what is searched for in the formatted text.
        if (name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        if (gift.length() > 6) {
            gift = gift.substring(0, 6) + "...";
        }
        String greetings = StringResUtil.getPrintfString(greetRes);
        // The direction mark is prepended to the format string, so every index below counts it;
        // the format is filled with name, gift, times and coins in that order.
        greetings = String.format(arabicChar + greetings, name, gift, v1, v2);
        int namePos = greetings.indexOf(name);
        // The split point comes from the first match of the gift text after the name in the
        // formatted string.
        int giftPosAll = greetings.indexOf(gift, namePos >= 0 ? namePos + name.length() : 0);

        // 分割成2部分，在礼物名之后分割
        String part1 = greetings.substring(0, giftPosAll + gift.length());
        String part2 = arabicChar + greetings.substring(
                giftPosAll + gift.length());

        // The times and coin positions are the first matches of those digit strings within part2
        // alone.
        int times = part2.indexOf(v1);
        int coin = part2.indexOf(v2);

        SpannableString s = new SpannableString(part1);
        // The name highlight assumes the name directly follows the mark, covering 0 up to the mark
        // length plus the name length; it is set only while part1 is longer than the name.
        if (name.length() < part1.length()) {
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FFE467)), 0,
                    arabicChar.length() + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FFE467)), giftPosAll,
                giftPosAll + gift.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTimesAllSmall1.setText(s);

        s = new SpannableString(part2);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FFE467)), times,
                times + v1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FFE467)), coin,
                coin + v2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTimesAllSmall2.setText(s);
    }

    /**
     * 设置横幅文字，在礼物名之前分成两行
     */
    private void setBannerTextPt(int greetRes, String arabicChar, String name, String gift, String v1, String v2) {
        if (name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        if (gift.length() > 6) {
            gift = gift.substring(0, 6) + "...";
        }
        String greetings = StringResUtil.getPrintfString(greetRes);
        greetings = String.format(arabicChar + greetings, name, gift, v1, v2);

        int namePos = greetings.indexOf(name);
        // Unlike setBannerText, this takes the first match of the gift anywhere in the text. part2
        // therefore begins with the gift, so its highlight runs from 0 to the gift length, and
        // part2 gets no mark prefix.
        int giftPos = greetings.indexOf(gift);

        // 分割成2部分，在礼物名之前分割
        String part1 = greetings.substring(0, giftPos);
        String part2 = greetings.substring(giftPos);

        int times = part2.indexOf(v1);
        int coin = part2.indexOf(v2);

        SpannableString s = new SpannableString(part1);
        if (name.length() < part1.length()) {
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FFE467)), 0,
                    arabicChar.length() + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvTimesAllSmall1.setText(s);

        s = new SpannableString(part2);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FFE467)), 0, gift.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FFE467)), times,
                times + v1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FFE467)), coin,
                coin + v2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTimesAllSmall2.setText(s);
    }

    /**
     * With no rootView there is nothing to stop, so the call returns at once.
     */
    public void reset() {
        if (rootView == null) {
            return;
        }
        // Listeners go first so that end() does not run the listener that would show the next
        // queued banner. They are put back once the set has stopped.
        List<Animator.AnimatorListener> listeners = new ArrayList<>(animatorSet.getListeners());
        animatorSet.removeAllListeners();
        // end() and then cancel() stop the set, so isRunning() is false for the next setupView and
        // the next banner is shown rather than queued.
        animatorSet.end();
        animatorSet.cancel();
        for (Animator.AnimatorListener listener : listeners) {
            animatorSet.addListener(listener);
        }
        rootView.removeCallbacks(showNextRunnable);
        // Hidden here; setupView makes the view VISIBLE again when it shows the next banner.
        setVisibility(GONE);
        for (int i = 0; i < winViews.size(); i++) {
            winViews.get(i).release();
        }
        winViews.clear();
        // Clearing the queue means banners received before reset are not shown.
        pendingBanners.clear();
    }

    /**
     * Starts the head win view, then reposts itself 300 ms later until the list is empty, at which
     * point animating turns false; three views thus start at 0, 300 and 600 ms.
     */
    private final Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (winViews.size() > 0) {
                winViews.remove(0).start();
                animating = true;
                rootView.postDelayed(showNextRunnable, 300);
            } else {
                animating = false;
            }
        }
    };

    /**
     * 初始化显示幸运礼物内容
     */
    public void setupView(ILuckyGiftBannerVo banner) {
        // 收到显示开关关闭的指令，就不显示了
        if (banner == null) {
            return;
        }
        // Returns before queuing, so while this setting is on, banners are neither shown nor
        // stored.
        if (VipModel.isHideAllServerLuckyGiftBanner()) {
            return;
        }
        // The Unicode right-to-left mark for Arabic and the left-to-right mark otherwise; it is
        // prepended to the text lines so names and digits follow the app's direction.
        String arabicChar = isArabic ? "\u200F" : "\u200E";

        if (animatorSet.isRunning()) {

            // Example with a cap of 3: queue [A, B, C] plus a new D gives [B, C, D].
            if (pendingBanners.size() >= EffectController.luckyGiftMsgNum) {
                pendingBanners.remove(0);  // 最多排队数量
            }
            pendingBanners.add(banner);
        } else {
            // Queued banners go first: the argument joins the tail unless it is the head, and the
            // head of the queue is shown.
            if (pendingBanners.size() > 0) {
                if (pendingBanners.get(0) != banner) {
                    pendingBanners.add(banner);
                }
                banner = pendingBanners.remove(0);
            }
            // Only the two banner types below are shown; any other type passes through with no
            // change to the view.
            if (banner instanceof NewLuckyGiftAttachment) {
                rlWinLuckyGift.setBackgroundResource(R.drawable.bg_win_lucky_gift);
                ivBubble.setImageResource(R.drawable.lucky_gift_bubble_big);
                NewLuckyGiftAttachment giftAttachment = (NewLuckyGiftAttachment) banner;
                // Amounts are shown as whole numbers through a (long) cast.
                String userCoin = "" + (long) giftAttachment.getOutputGold();
                String times = "" + (long) giftAttachment.getProportion();
                // Kept for the click listener, which acts on the room of the latest banner.
                roomUid = giftAttachment.getRoomUid();
                ImageLoader.loadCircleImage(giftAttachment.getAvatar(), ivAvatar, false,
                        60, 60);
                tvTimesAll.setText(times + "");
                String name = giftAttachment.getNick() + "";
                // The gift name is looked up for the request language, falling back to the plain
                // name; the + "" turns a null name into the text "null".
                String giftName = giftAttachment.getGiftNameI18n().getString(
                        RequestParams.language);
                if (TextUtils.isEmpty(giftName)) {
                    giftName = giftAttachment.getGiftName() + "";
                }
                // Portuguese splits the two lines before the gift name; every other language
                // splits after it.
                if (isPortuguese) {
                    setBannerTextPt(R.string.lucky_gift_banner, arabicChar, name, giftName, times,
                            userCoin);
                } else {
                    setBannerText(R.string.lucky_gift_banner, arabicChar, name, giftName, times, userCoin);
                }
                animatorSet.start();
                if (this.getVisibility() != VISIBLE) {
                    this.setVisibility(VISIBLE);
                }
            } else if (banner instanceof BroadcastMultipleGiftVo) {
                rlWinLuckyGift.setBackgroundResource(R.drawable.bg_win_multiple_gift);
                ivBubble.setImageResource(R.drawable.multiple_gift_bubble);
                BroadcastMultipleGiftVo giftAttachment = (BroadcastMultipleGiftVo) banner;
                String userCoin = "" + (long) giftAttachment.getTotalGoldNum();
                // The multiplier in the text comes from getProportions(), while the big multiplier
                // uses getProportion() cast to long, so the two can show different values.
                String times = "" + giftAttachment.getProportions();
                roomUid = giftAttachment.getRoomUid();
                ImageLoader.loadCircleImage(giftAttachment.getAvatar(), ivAvatar, false,
                        60, 60);
                tvTimesAll.setText("" + (long) giftAttachment.getProportion());
                String name = giftAttachment.getNick() + "";
                String giftName = giftAttachment.getGiftNameI18n().getString(
                        RequestParams.language);
                if (TextUtils.isEmpty(giftName)) {
                    giftName = giftAttachment.getGiftName() + "";
                }
                if (isPortuguese) {
                    setBannerTextPt(R.string.multiple_gift_banner, arabicChar, name, giftName, times,
                            userCoin);
                } else {
                    setBannerText(R.string.multiple_gift_banner, arabicChar, name, giftName, times, userCoin);
                }
                animatorSet.start();
                if (this.getVisibility() != VISIBLE) {
                    this.setVisibility(VISIBLE);
                }
            }
        }
    }

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing before any banner has set a positive room id.
            if (roomUid > 0) {
                // If the banner's room id equals the current room's owner uid and that room is
                // minimized, the room screen is opened again. Otherwise a RoomEvent with event 21
                // and the banner's room id is posted on the default EventBus.
                if (roomUid == AvRoomDataManager.get().getRoomOwnerUid()) {
                    if (AvRoomDataManager.get().isMinimize() && AvRoomDataManager.get().getRoomInfo() != null &&
                            getContext() != null) {
                        LiveRoomActivity.enterRoom(getContext(), AvRoomDataManager.get().getRoomInfo());
                    }
                } else {
                    EventBus.getDefault().post(new RoomEvent().setEvent(21).setRoomUid(roomUid));
                }
            }
        }
    };

}
