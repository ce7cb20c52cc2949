/*
 * Shows a one-at-a-time headline strip for broadcast events such as big gifts, lucky gifts, wheel
 * and lucky-bag wins, treasure chests, crazy eggs and gift upgrades. Items come from the
 * room-message stream through dispatchRoomEvent, from the event-bus subscribers at the end, and
 * from outside callers of enqueue or enqueueAll, and all of them land in pendingQueue.
 * showNextItem pops one item, slides every current child of container out, and builds a new child
 * view for the item's type, which animateIn slides in. animateIn sets animating and schedules
 * hideRunnable four seconds later; that runnable clears the flag and shows the next queued item,
 * so new arrivals only wait while a banner is on screen. Each banner view is tagged with its
 * creation time, and enqueueAll compares that tag with an incoming list to drop data that is not
 * newer.
 */
package com.minolin.live.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.crazyegg.bean.CrazyEggBannerVo;
import com.minolin.core.crazyegg.event.CrazyEggEvent;
import com.minolin.core.explore.bean.HeadLineInfo;
import com.minolin.core.gift.BroadcastMultipleGiftVo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.core.gift.event.GiftEvent;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.NewLuckyGiftAttachment;
import com.minolin.core.im.custom.bean.TreaSureOpenAttachment;
import com.minolin.core.luckywheel.bean.LuckyWheelMember;
import com.minolin.core.luckywheel.event.LuckyWheelEvent;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.plantbean.bean.PlantbeanBannerVo;
import com.minolin.core.plantbean.evt.PlantBeanEvent;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.room.event.LuckyBagEvent;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.TreasureResourceMapper;

import com.minolin.framework.util.util.ScreenUtils;

import params.RequestParams;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 跑马灯
 */
public class HeadLineView extends FrameLayout {
    private Context context;
    private TextView dateView;
    private TextView titleView;
    private FrameLayout container;
    /**
     * True when the app language matches Constants.LANG_AR; flips the slide directions and puts
     * the "x" multiplier after numbers instead of before them.
     */
    private boolean isRtl;
    /**
     * True when the app language matches Constants.LANG_PT; makes the lucky and multiple gift
     * banners use setGiftBannerTextAlt instead of setGiftBannerText.
     */
    private boolean isPortuguese;
    /**
     * Unicode right-to-left or left-to-right mark, prefixed to the formatted gift banner text so
     * the line keeps the layout direction.
     */
    private String directionMark;
    /**
     * Fallback view made visible only when showNextItem meets an item or banner type that no
     * builder handles; each new item hides it again first.
     */
    private View unknownTypeView;

    /**
     * Holds the room-event subscription; onDetachedFromWindow disposes it and sets it to null, and
     * that null is what tells onAttachedToWindow to subscribe again.
     */
    protected CompositeDisposable disposable;

    public HeadLineView(Context context) {
        this(context, null);
    }

    public HeadLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Subscribes to room messages and the event bus here. onDetachedFromWindow drops both and
     * onAttachedToWindow subscribes again, so an instance that is attached again receives new items.
     */
    public HeadLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates the shared frame (title, date and banner container) straight into this view, so
        // initViews can find those children on this instance.
        View.inflate(context, R.layout.headline_layout, this);
        setBackgroundResource(R.drawable.bg_headline);
        initViews();
        // 房间消息
        disposable = new CompositeDisposable();
        // Each room event goes through onRoomEvent, which drops nulls before dispatchRoomEvent
        // filters by event code.
        disposable.add(NIMNetEaseManager.get().getRoomEventFlowable().subscribe(roomEvent -> onRoomEvent(roomEvent)));
        // 统一事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // A queue to show only one item at the time
    private List pendingQueue = new ArrayList<>();
    /**
     * Set by animateIn and cleared only by hideRunnable; while it is true, enqueue and enqueueAll
     * leave items in the queue for hideRunnable to pick up instead of posting showNextRunnable.
     */
    private volatile boolean animating = false;
    /**
     * Set through setPause; when true, enqueue and enqueueAll drop incoming items, but the banner
     * on screen and items already queued keep cycling.
     */
    private boolean paused = false;

    /**
     * Main-thread handler used only for showNextRunnable; hideRunnable goes through this view's
     * own post queue, so onDetachedFromWindow cancels each one on its own queue.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Ends the current banner's slot: clearing animating before showNextItem lets an empty queue
     * leave the strip idle, so the next enqueue posts immediately.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animating = false;
            showNextItem(); // 移除当前并显示下一条
        }
    };
    /**
     * Kept as a single shared instance so that onDetachedFromWindow can cancel a pending post with
     * removeCallbacks.
     */
    private Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            showNextItem();
        }
    };

    /**
     * Reads the app language once at construction, so a language change later only affects
     * instances created after it.
     */
    private void initViews() {
        isRtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR);
        isPortuguese = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_PT);
        directionMark = isRtl ? "\u200F" : "\u200E";
        titleView = findViewById(R.id.tv_type_name);
        dateView = findViewById(R.id.tv_date);
        unknownTypeView = findViewById(R.id.fl_unknown_type);
        container = findViewById(R.id.container);
    }

    /**
     * getDimension returns pixels as a float and the cast drops the fraction, so 50.75 px becomes
     * 50.
     */
    private int dimenToPx(int dimen) {
        return (int) getResources().getDimension(dimen);
    }

    private void onRoomEvent(RoomEvent event) {
        if (event == null) return;
        dispatchRoomEvent(event);
    }

    /**
     * Removing any pending hide first keeps only one hide in flight, so each new banner gets the
     * full 4000 ms from the start of its 500 ms slide-in.
     */
    private void scheduleHide() {
        // schedule removal of current view
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 4000);
    }

    /**
     * Splits one formatted line over two TextViews and colours the name, the gift name and both
     * values. textView1 gets everything up to and including the gift name; textView2 gets the rest
     * with the direction mark added again at its start, so the second line also starts in the
     * right direction.
     */
    private void setGiftBannerText(int id, String mark, String name, String giftName, String value1, String value2, TextView textView1, TextView textView2) {
        // Long texts are cut before formatting: a 13-character name becomes its first 10
        // characters plus "...", 13 in all, and an 8-character gift name becomes 6 characters plus
        // "...", 9 in all.
        if (name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        if (giftName.length() > 6) {
            giftName = giftName.substring(0, 6) + "...";
        }
        // The mark is put in front of the format string itself, so the formatted line starts with
        // it; the arguments go in the order name, gift name, value1, value2.
        String headline = String.format(mark + StringResUtil.getPrintfString(id), name, giftName, value1, value2);
        // The cut point is the first occurrence of the shortened gift name in the whole line;
        // part1 runs through the end of that occurrence.
        int giftNameStart = headline.indexOf(giftName);
        String part1 = headline.substring(0, giftNameStart + giftName.length());
        String part2 = mark + headline.substring(giftNameStart + giftName.length());
        // Value positions are searched in part2 only, each at its first occurrence there, so the
        // spans below colour whichever match comes first.
        int value1Start = part2.indexOf(value1);
        int value2Start = part2.indexOf(value2);
        SpannableString text1 = new SpannableString(part1);
        // Colours the first mark-plus-name characters of part1, for example 1 + 13 = 14 characters
        // for a shortened name, and is skipped when part1 is no longer than the name.
        if (name.length() < part1.length()) {
            text1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFE467)), 0, String.valueOf(mark + name).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        text1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFE467)), giftNameStart, giftNameStart + giftName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView1.setText(text1);
        SpannableString text2 = new SpannableString(part2);
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFE467)), value1Start, value1Start + value1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFE467)), value2Start, value2Start + value2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView2.setText(text2);
    }

    /**
     * Same truncation and formatting as setGiftBannerText, but the cut falls just before the gift
     * name, so part2 starts with it and no mark is added to part2; this variant serves the
     * Portuguese layout.
     */
    private void setGiftBannerTextAlt(int id, String mark, String name, String giftName, String value1, String value2, TextView textView1, TextView textView2) {
        if (name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        if (giftName.length() > 6) {
            giftName = giftName.substring(0, 6) + "...";
        }
        String headline = String.format(mark + StringResUtil.getPrintfString(id), name, giftName, value1, value2);
        int giftNameStart = headline.indexOf(giftName);
        // part1 here excludes the gift name, so it only gets the name colour below.
        String part1 = headline.substring(0, giftNameStart);
        String part2 = headline.substring(giftNameStart);
        int value1Start = part2.indexOf(value1);
        int value2Start = part2.indexOf(value2);
        SpannableString text1 = new SpannableString(part1);
        if (name.length() < part1.length()) {
            text1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFE467)), 0, String.valueOf(mark + name).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView1.setText(text1);
        SpannableString text2 = new SpannableString(part2);
        // Because part2 starts with the gift name, its colour span runs from 0 to the shortened
        // gift name's length.
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFE467)), 0, giftName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFE467)), value1Start, value1Start + value1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFE467)), value2Start, value2Start + value2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView2.setText(text2);
    }

    /**
     * Each add*Banner builder follows the same steps: inflate an item layout without a parent,
     * clear its background, tag it with its time, add it to container at full width, fill its
     * fields, call animateIn, then write the shared title and date. Returns without adding
     * anything when info is null.
     */
    private void addCrazyEggBanner(CrazyEggBannerVo info, long createTime) {
        if (info == null) return;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_crazy_egg, null);
        view.setBackgroundResource(0);
        // The long time is boxed to a Long tag, which is the type enqueueAll checks before
        // comparing times.
        view.setTag(createTime);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(view, layoutParams);
        ImageView ivAvatar = view.findViewById(R.id.benefactor_avatar);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        ImageView ivPrize = view.findViewById(R.id.iv_prize);
        TextView tvCoin = view.findViewById(R.id.tv_coin);
        ImageView ivSilverEgg = view.findViewById(R.id.iv_silver_egg);
        ImageView ivGoldenEgg = view.findViewById(R.id.iv_golden_egg);

        // 头像
        ImageLoader.loadImageNoCache(info.getAvatar(), ivAvatar);
        // 昵称
        tvNick.setText(info.getNick() + "");
        // 礼品图片
        ImageLoader.loadImageNoCache(info.getPrizeImgUrl(), ivPrize);
        // 礼品金币
        if (isRtl) tvCoin.setText(info.getGiftGold() + "x");
        else tvCoin.setText("x" + info.getGiftGold());
        // Type 1 shows only the silver egg and type 2 only the golden one; any other value leaves
        // both at their layout defaults.
        if (info.getType() == 1) {
            ivSilverEgg.setVisibility(VISIBLE);
            ivGoldenEgg.setVisibility(GONE);
        } else if (info.getType() == 2) {
            ivSilverEgg.setVisibility(GONE);
            ivGoldenEgg.setVisibility(VISIBLE);
        }
        // headline动画
        animateIn(view);
        // headline文字
        titleView.setText(context.getString(R.string.games));
        // Formats the banner time as year/month/day and 24-hour time, for example "2020/01/31
        // 18:05:09".
        dateView.setText(DateUtils.formatDate(createTime, "yyyy/MM/dd HH:mm:ss"));
    }

    // 大礼物跑马灯
    private void addBigGiftBanner(GiftReceiveInfo attachment, long createTime) {
        if (attachment == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_big_gift, null);
        view.setBackgroundResource(0);
        view.setTag(createTime);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(view, layoutParams);
        ImageView imgBg = view.findViewById(R.id.img_bg);
        ImageView vip5Avatar = view.findViewById(R.id.vip5_avatar);
        View testContainer = view.findViewById(R.id.benefactor_container);
        ImageView ivCpLight = view.findViewById(R.id.benefactor_avatar_cp);
        ImageView ivLight = view.findViewById(R.id.benefactor_avatar);
        ImageView ivHeart = view.findViewById(R.id.iv_heart);
        ImageView increaseImage = view.findViewById(R.id.gift_img);
        TextView senderName = view.findViewById(R.id.benefactor_nick);
        ImageView avatarView = view.findViewById(R.id.iv_level);
        ImageView tagVip5 = view.findViewById(R.id.tag_vip5);
        TextView giftNumber = view.findViewById(R.id.gift_number);
        TextView receiverName = view.findViewById(R.id.receiver_nick);
        ImageView lightBg = view.findViewById(R.id.gift_light_bg);

        // isLabel shows the receiver's avatar next to the sender's, and isRelation also shows the
        // heart between them; only the CP-flag case sets both.
        boolean isLabel = false;
        boolean isRelation = false;

        // Senders at VIP level 5 or above get the large VIP avatar, the relation styling is
        // hidden, and the nick and level block is moved to 50 dp start and 38 dp top.
        if (attachment.getSendUser() != null
                && attachment.getSendUser().getVipInfo() != null
                && attachment.getSendUser().getVipInfo().getVipLevel() >= 5) {
            ImageLoader.loadImageNoCache(attachment.getAvatar(), vip5Avatar);
            vip5Avatar.setVisibility(VISIBLE);
            ivLight.setVisibility(INVISIBLE);
            // The cast needs benefactor_container to sit inside a RelativeLayout in
            // item_headline_big_gift, or it throws ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) testContainer.getLayoutParams();
            lp.setMarginStart(dimenToPx(R.dimen.dp_50));
            lp.topMargin = dimenToPx(R.dimen.dp_38);
            testContainer.setLayoutParams(lp);
            // 背景
            if (attachment.getSendUser().getVipInfo().getVipLevel() == 5) {
                imgBg.setImageResource(R.drawable.bg_vip5_gift_banner);
                tagVip5.setImageResource(R.drawable.tag_vip5);
            } else if (attachment.getSendUser().getVipInfo().getVipLevel() == 6) {
                imgBg.setImageResource(R.drawable.bg_vip6_gift_banner);
                tagVip5.setImageResource(R.drawable.tag_vip6);
            } else if (attachment.getSendUser().getVipInfo().getVipLevel() == 7) {
                imgBg.setImageResource(R.drawable.bg_vip7_gift_banner);
                tagVip5.setImageResource(R.drawable.tag_vip7);
            } else if (attachment.getSendUser().getVipInfo().getVipLevel() == 8) {
                imgBg.setImageResource(R.drawable.bg_vip8_gift_banner);
                tagVip5.setImageResource(R.drawable.tag_vip8);
            } else {
                imgBg.setImageResource(R.drawable.bg_vip9_gift_banner);
                tagVip5.setImageResource(R.drawable.tag_vip9);
            }
            tagVip5.setVisibility(VISIBLE);
            ivCpLight.setVisibility(GONE);
            ivHeart.setVisibility(GONE);
        } else {
            // Relation backgrounds apply only when there is exactly one receiver; with none or
            // several, isLabel stays false and the common background is set below.
            if (attachment.getTargetUsers() != null && attachment.getTargetUsers().size() == 1) {
                // The CP flag takes priority over relationType and is the only case that also
                // shows the heart.
                if (attachment.getTargetUsers().get(0).isCpFlag()) {
                    imgBg.setImageResource(R.drawable.bg_cp_gift_banner);
                    isLabel = true;
                    isRelation = true;
                } else {
                    int relationType = attachment.getTargetUsers().get(0).getRelationType();
                    // relationType 1 to 4 each pick a relation background and show the receiver
                    // avatar; 0 and any other value use the common background without a label.
                    switch (relationType) {
                        case 4:
                            imgBg.setImageResource(R.drawable.bg_buddy_gift_banner);
                            isLabel = true;
                            break;
                        case 3:
                            imgBg.setImageResource(R.drawable.bg_bestie_gift_banner);
                            isLabel = true;
                            break;
                        case 2:
                            imgBg.setImageResource(R.drawable.bg_bff_gift_banner);
                            isLabel = true;
                            break;
                        case 1:
                            imgBg.setImageResource(R.drawable.bg_soulmate_gift_banner);
                            isLabel = true;
                            break;
                        case 0:
                        default:
                            isLabel = false;
                            imgBg.setImageResource(R.drawable.bg_common_gift_banner);
                            break;
                    }
                }
            }
            vip5Avatar.setVisibility(GONE);
            ImageLoader.loadImageNoCache(attachment.getAvatar(), ivLight);
            ivLight.setVisibility(VISIBLE);
            tagVip5.setVisibility(GONE);
            // The receiver avatar is loaded from the first target user whenever one exists; with
            // isLabel set there is exactly one.
            if (isLabel) {
                if (attachment.getTargetUsers() != null && attachment.getTargetUsers().size() > 0) {
                    SimpleUserInfo userInfo = attachment.getTargetUsers().get(0);
                    ImageLoader.loadImageNoCache(userInfo.getAvatar(), ivCpLight);
                }
                ivCpLight.setVisibility(VISIBLE);
                ivHeart.setVisibility(isRelation ? VISIBLE : GONE);
            } else {
                ivCpLight.setVisibility(GONE);
                ivHeart.setVisibility(GONE);
                // Re-applies the common background so the several-receivers case, which skipped
                // the switch above, also gets it.
                imgBg.setImageResource(R.drawable.bg_common_gift_banner);
            }
        }

        // 礼物图片
        ImageLoader.loadImageNoCache(attachment.getGift().getGiftUrl(), increaseImage);
        // 赠送者昵称
        senderName.setMaxWidth(dimenToPx(R.dimen.dp_60));
        senderName.setText(attachment.getNick());
        // 赠送者等级
        if (attachment.getSendUser() != null
                && !TextUtils.isEmpty(attachment.getSendUser().getExperLevelPic())) {
            // The hidden-level picture is shown when the sender has hideLevelSwitch set to 1,
            // unless the sender is the current user, who always sees the real level.
            if (attachment.getSendUser().getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()
                    && attachment.getSendUser().getHideLevelSwitch() == 1) {
                ImageLoader.loadImageNoCache(attachment.getSendUser().getExperLevelHidePic(), avatarView);
            } else {
                ImageLoader.loadImageNoCache(attachment.getSendUser().getExperLevelPic(), avatarView);
            }
            avatarView.setVisibility(VISIBLE);
        } else {
            avatarView.setVisibility(GONE);
        }
        // 礼物数量
        if (isRtl) {
            // RTL puts "x" after the count and the padding space before it, for example " 5x"
            // against "x5 ".
            giftNumber.setText(" " + attachment.getGiftNum() + "x");
        } else {
            giftNumber.setText("x" + attachment.getGiftNum() + " ");
        }
        // 接收者昵称
        if (attachment.isAllInRoom()) {
            receiverName.setText(context.getString(R.string.all_in_room));
        } else if (attachment.getTargetUsers() != null && attachment.getTargetUsers().size() != 0) {
            if (StringUtil.isEmpty(attachment.getTargetAvatar())
                    || StringUtil.isEmpty(attachment.getTargetNick())) {
                receiverName.setText(context.getString(R.string.all_mic));
            } else {
                receiverName.setText(attachment.getTargetNick());
            }
        }
        // 昵称字体颜色
        receiverName.setTextColor(Color.parseColor("#FFE467"));
        // 礼物光圈
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.light_bg_rotate_anim);
        operatingAnim.setInterpolator(new LinearInterpolator());
        lightBg.setAnimation(operatingAnim);

        animateIn(view);
        titleView.setText(context.getString(R.string.big_gifts));
        dateView.setText(DateUtils.formatDate(createTime, "yyyy/MM/dd HH:mm:ss"));
    }

    // 福袋跑马灯
    private void addLuckyBagBanner(LuckyBagInfo attachment, long createTime) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_lucky_bag, null);
        view.setBackgroundResource(0);
        view.setTag(createTime);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(view, layoutParams);

        CircleImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        ImageView levelView = view.findViewById(R.id.iv_level);
        TextView tvBlessing = view.findViewById(R.id.tv_blessing);
        TextView tvCoin = view.findViewById(R.id.tv_coin);
        ImageView ivGift = view.findViewById(R.id.iv_gift);
        TextView tvGiftNum = view.findViewById(R.id.tv_gift_num);

        // 头像
        ImageLoader.loadImageNoCache(attachment.getAvatar(), ivAvatar);
        // 昵称
        tvNick.setText(attachment.getNick() + "");
        // 赠送者等级
        if (!TextUtils.isEmpty(attachment.getExperLevelPic())) {
            if (attachment.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()
                    && attachment.getHideLevelSwitch() == 1) {
                ImageLoader.loadImageNoCache(attachment.getExperLevelHidePic(), levelView);
            } else {
                ImageLoader.loadImageNoCache(attachment.getExperLevelPic(), levelView);
            }
            levelView.setVisibility(VISIBLE);
        } else {
            levelView.setVisibility(GONE);
        }
        // 礼品num
        if (attachment.getType() == 2) {
            tvCoin.setVisibility(GONE);
            ivGift.setVisibility(VISIBLE);
            tvGiftNum.setVisibility(VISIBLE);
            ImageLoader.loadImageSized(attachment.getGiftUrl(), ivGift, 80, 80);
            if (isRtl) tvGiftNum.setText(attachment.getGiftNum() + "x");
            else tvGiftNum.setText("x" + attachment.getGiftNum());
            tvBlessing.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.sent_gift_lucky_bag));
        } else {
            // 礼品总价
            tvCoin.setText(attachment.getAmount() + "");
            tvCoin.setVisibility(VISIBLE);
            ivGift.setVisibility(GONE);
            tvGiftNum.setVisibility(GONE);
            tvBlessing.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.sent_coins_lucky_bag));
        }

        animateIn(view);
        titleView.setText(context.getString(R.string.games));
        dateView.setText(DateUtils.formatDate(createTime, "yyyy/MM/dd HH:mm:ss"));
    }

    // 幸运礼物跑马灯
    private void addLuckyGiftBanner(NewLuckyGiftAttachment attachment, long createTime) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_lucky_gift, null);
        view.setBackgroundResource(0);
        view.setTag(createTime);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(view, layoutParams);

        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView timesAll = view.findViewById(R.id.tv_times_all);
        TextView timesAllSmall1 = view.findViewById(R.id.tv_times_all_small1);
        TextView timesAllSmall2 = view.findViewById(R.id.tv_times_all_small2);

        // Both values are cast to int before being turned into text, so fractions are dropped, for
        // example 12.9 becomes "12".
        String timesSmall1 = ((int) attachment.getOutputGold()) + "";
        String timesSmall2 = ((int) attachment.getProportion()) + "";

        // 头像
        ImageLoader.loadImageNoCache(attachment.getAvatar(), ivAvatar);
        // 中奖倍数总计
        timesAll.setText(timesSmall2 + "");
        // 昵称+礼物+中奖金币+倍数
        String nick = attachment.getNick() + "";
        // Uses the gift name for the current request language and falls back to the plain gift
        // name when that entry is empty.
        String gift = attachment.getGiftNameI18n().getString(RequestParams.language);
        if (TextUtils.isEmpty(gift)) {
            gift = attachment.getGiftName() + "";
        }
        // value1 is the multiple and value2 is the coin total, matching the argument order of the
        // lucky_gift_banner format.
        if (isPortuguese) {
            setGiftBannerTextAlt(R.string.lucky_gift_banner, directionMark, nick, gift, timesSmall2, timesSmall1, timesAllSmall1, timesAllSmall2);
        } else {
            setGiftBannerText(R.string.lucky_gift_banner, directionMark, nick, gift, timesSmall2, timesSmall1, timesAllSmall1, timesAllSmall2);
        }

        animateIn(view);
        titleView.setText(context.getString(R.string.lucky));
        dateView.setText(DateUtils.formatDate(createTime, "yyyy/MM/dd HH:mm:ss"));
    }

    // 幸运转盘跑马灯
    private void addLuckyWheelBanner(LuckyWheelMember attachment, long createTime) {
        if (attachment == null) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_lucky_wheel, null);
        view.setBackgroundResource(0);
        view.setTag(createTime);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(view, layoutParams);

        ImageView ivAvatar = view.findViewById(R.id.benefactor_avatar);
        TextView tvContent1 = view.findViewById(R.id.tv_content1);
        TextView tvContent2 = view.findViewById(R.id.tv_content2);


        // 头像
        ImageLoader.loadImageNoCache(attachment.getAvatar(), ivAvatar);
        String content = String.format(StringResUtil.getPrintfString(R.string.win_coins_in_the_turnable), "" + attachment.getWinGold());
        // The split point is one character past the end of the first occurrence of the amount:
        // with winGold 500 found at index 8, the cut falls at 8 + 3 + 1 = 12.
        int index = content.indexOf("" + attachment.getWinGold());
        String content1 = content.substring(0, index + ("" + attachment.getWinGold()).length() + 1);
        String content2 = content.substring(index + ("" + attachment.getWinGold()).length() + 1);
        String nick = attachment.getNick() + "";
        // Nicks over 15 characters keep their first 15 plus "...".
        if (nick.length() > 15) {
            nick = nick.substring(0, 15) + "...";
        }
        // 昵称+中奖金额
        tvContent1.setText(nick + " " + content1);
        tvContent2.setText(content2);

        animateIn(view);
        titleView.setText(context.getString(R.string.games));
        dateView.setText(DateUtils.formatDate(createTime, "yyyy/MM/dd HH:mm:ss"));
    }

    // 多重爆击礼物跑马灯
    private void addMultipleGiftBanner(BroadcastMultipleGiftVo attachment, long createTime) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_multiple_gift, null);
        view.setBackgroundResource(0);
        view.setTag(createTime);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(view, layoutParams);

        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView timesAll = view.findViewById(R.id.tv_times_all);
        TextView timesAllSmall1 = view.findViewById(R.id.tv_times_all_small1);
        TextView timesAllSmall2 = view.findViewById(R.id.tv_times_all_small2);

        String timesSmall1 = ((int) attachment.getTotalGoldNum()) + "";
        String timesSmall2 = attachment.getProportions() + "";

        // 头像
        ImageLoader.loadImageNoCache(attachment.getAvatar(), ivAvatar);
        // 中奖倍数总计
        timesAll.setText(((long) attachment.getProportion()) + "");
        // 昵称+礼物+中奖金币+倍数
        String nick = attachment.getNick() + "";
        String gift = attachment.getGiftNameI18n().getString(RequestParams.language);
        if (TextUtils.isEmpty(gift)) {
            gift = attachment.getGiftName() + "";
        }
        if (isPortuguese) {
            setGiftBannerTextAlt(R.string.multiple_gift_banner, directionMark, nick, gift, timesSmall2, timesSmall1, timesAllSmall1, timesAllSmall2);
        } else {
            setGiftBannerText(R.string.multiple_gift_banner, directionMark, nick, gift, timesSmall2, timesSmall1, timesAllSmall1, timesAllSmall2);
        }

        animateIn(view);
        titleView.setText(context.getString(R.string.multiple));
        dateView.setText(DateUtils.formatDate(createTime, "yyyy/MM/dd HH:mm:ss"));
    }

    // 植物跑马灯
    private void addPlantBeanBanner(PlantbeanBannerVo info, long createTime) {
        if (info == null) return;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_plant_bean, null);
        view.setBackgroundResource(0);
        view.setTag(createTime);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(view, layoutParams);
        ImageView ivAvatar = view.findViewById(R.id.benefactor_avatar);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        ImageView ivPrize = view.findViewById(R.id.iv_prize);
        TextView tvCoin = view.findViewById(R.id.tv_coin);

        // 头像
        ImageLoader.loadImageNoCache(info.getAvatar(), ivAvatar);
        // 昵称
        tvNick.setText(info.getNick() + "");
        // 礼品图片
        ImageLoader.loadImageNoCache(info.getPrizeImgUrl(), ivPrize);
        // 礼品金币
        if (isRtl) tvCoin.setText(info.getGiftGold() + "x");
        else tvCoin.setText("x" + info.getGiftGold());

        animateIn(view);
        titleView.setText(context.getString(R.string.games));
        dateView.setText(DateUtils.formatDate(createTime, "yyyy/MM/dd HH:mm:ss"));
    }

    // 宝箱跑马灯
    private void addTreasureBanner(String avatar, int boxLevel, long createTime) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_treasure, null);
        view.setBackgroundResource(0);
        view.setTag(createTime);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(view, layoutParams);
        ImageView imgBg = view.findViewById(R.id.img_bg);
        ImageView ivAvatar = view.findViewById(R.id.benefactor_avatar);

        imgBg.setImageResource(TreasureResourceMapper.getBoxBackgroundRes(boxLevel));
        ImageLoader.loadImageNoCache(avatar, ivAvatar);

        animateIn(view);
        titleView.setText(context.getString(R.string.treasure_chest));
        dateView.setText(DateUtils.formatDate(createTime, "yyyy/MM/dd HH:mm:ss"));
    }

    // 升级礼物跑马灯
    private void addUpgradeGiftBanner(UpgradeGiftInfo attachment) {
        // The level info is required because both the "LV." text and the level picture are read
        // from it.
        if (attachment == null || attachment.getGiftLevelInfo() == null) return;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_upgrade_gift, null);
        view.setBackgroundResource(0);
        view.setTag(attachment.getMessageTime());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(view, layoutParams);

        ImageView ivAvatar = view.findViewById(R.id.benefactor_avatar);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        ImageView levelView = view.findViewById(R.id.iv_level);
        TextView tvLevel = view.findViewById(R.id.tv_lv);
        TextView tvGift = view.findViewById(R.id.tv_gift_name);
        ImageView ivGift = view.findViewById(R.id.iv_gift);

        // 头像
        ImageLoader.loadImageNoCache(attachment.getAvatar(), ivAvatar);
        // 昵称
        tvNick.setText(attachment.getNick() + "");
        // 赠送者等级
        if (TextUtils.isEmpty(attachment.getExperLevelPic())) {
            levelView.setVisibility(GONE);
        } else {
            if (attachment.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()
                    && attachment.getHideLevelSwitch() == 1) {
                ImageLoader.loadImageNoCache(attachment.getExperLevelHidePic(), levelView);
            } else {
                ImageLoader.loadImageNoCache(attachment.getExperLevelPic(), levelView);
            }
            levelView.setVisibility(VISIBLE);
        }
        // 达成等级
        tvLevel.setText("LV." + attachment.getGiftLevelInfo().getLevel());
        // 礼物名称
        String gift = attachment.getGiftNameI18n().getString(RequestParams.language);
        if (TextUtils.isEmpty(gift)) gift = attachment.getGiftName() + "";
        tvGift.setText(gift);
        // 达成礼物图片
        ImageLoader.loadImageNoCache(attachment.getGiftLevelInfo().getPicUrl(), ivGift);

        animateIn(view);
        titleView.setText(context.getString(R.string.gamify));
        dateView.setText(DateUtils.formatDate(attachment.getMessageTime(), "yyyy/MM/dd HH:mm:ss"));
    }

    /**
     * Entry point for single items; only the newest waiting item is kept, and it is shown at once
     * when the strip is idle or by hideRunnable when the current banner's slot ends.
     */
    public void enqueue(Object item) {
        if (paused) return;
        // clear queue and enqueue current item
        pendingQueue.clear();
        pendingQueue.add(item);
        // animation busy? do not post another drawing
        if (animating) return;
        // Posting instead of calling showNextItem directly defers the view work to the main
        // looper.
        mainHandler.post(showNextRunnable);
    }

    /**
     * Loads a list of HeadLineInfo items in place of the whole queue, unless the list is not newer
     * than what is on screen.
     */
    public void enqueueAll(List items) {
        if (paused) return;
        // skip the list when it is not newer than the item on screen
        if (container.getChildCount() > 0 && container.getChildAt(0).getTag() instanceof Long) {
            long lastInView = (long) container.getChildAt(0).getTag();
            // Expects a non-empty list whose first element is a HeadLineInfo. With the tag on
            // screen at 1000, a list starting at 1000 is skipped and one starting at 1001 replaces
            // the queue.
            long lastIncoming = ((HeadLineInfo) items.get(0)).getCreateTime();
            if (lastIncoming <= lastInView) return;
        }
        pendingQueue.clear();
        pendingQueue.addAll(items);
        if (animating) return;
        mainHandler.post(showNextRunnable);
    }

    /**
     * Pops the front item, slides out whatever is on screen, and builds the banner for the item's
     * type; returns early with nothing changed when the queue is empty.
     */
    private void showNextItem() {
        if (pendingQueue.size() == 0) return;
        // pop first
        Object item = pendingQueue.remove(0);
        // animateOut removes children only in its end callback, so the child count stays the same
        // during this loop.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            animateOut(child);
        }
        unknownTypeView.setVisibility(GONE);

        // HeadLineInfo items carry a banner type code and a data object; each type converts that
        // data into its bean and calls the matching builder, and types with null data add nothing.
        if (item instanceof HeadLineInfo) {
            try {
                HeadLineInfo info = (HeadLineInfo) item;
                switch (info.getBannerType()) {
                    case 1:
                        if (info.getData() != null) {
                            // Serialising the data to JSON and parsing it back with Gson turns the
                            // generic data object into the typed bean.
                            GiftReceiveInfo giftInfo = GsonFactory.getSingletonGson().fromJson(
                                    GsonFactory.getSingletonGson().toJson(info.getData()), GiftReceiveInfo.class);
                            // Type 1 takes its time from the gift's send time instead of the
                            // HeadLineInfo create time.
                            addBigGiftBanner(giftInfo, giftInfo.getGiftSendTime());
                        }
                        break;
                    case 2:
                        if (info.getData() != null) {
                            // This bean is filled by its own fromJson instead of the Gson round
                            // trip used by the other types.
                            NewLuckyGiftAttachment attachment = new NewLuckyGiftAttachment(45, 452);
                            attachment.fromJson(info.getData());
                            addLuckyGiftBanner(attachment, info.getCreateTime());
                        }
                        break;
                    case 3:
                        if (info.getData() != null) {
                            LuckyWheelMember luckyWheelMember = GsonFactory.getSingletonGson().fromJson(
                                    GsonFactory.getSingletonGson().toJson(info.getData()), LuckyWheelMember.class);
                            addLuckyWheelBanner(luckyWheelMember, info.getCreateTime());
                        }
                        break;
                    case 4:
                        if (info.getData() != null) {
                            LuckyBagInfo bagInfo = GsonFactory.getSingletonGson().fromJson(
                                    GsonFactory.getSingletonGson().toJson(info.getData()), LuckyBagInfo.class);
                            addLuckyBagBanner(bagInfo, info.getCreateTime());
                        }
                        break;
                    case 5:
                        if (info.getData() != null) {
                            PlantbeanBannerVo plantbeanBannerVo = GsonFactory.getSingletonGson().fromJson(
                                    GsonFactory.getSingletonGson().toJson(info.getData()), PlantbeanBannerVo.class);
                            addPlantBeanBanner(plantbeanBannerVo, info.getCreateTime());
                        }
                        break;
                    case 6:
                        if (info.getData() != null) {
                            // Type 6 reads the avatar and box level straight from the data by key
                            // instead of through a bean.
                            addTreasureBanner(info.getData().getString("lastStrawUidAvatar"), info.getData().getIntValue("boxLevel"), info.getCreateTime());
                        }
                        break;
                    case 7:
                        if (info.getData() != null) {
                            CrazyEggBannerVo crazyEggBannerVo = GsonFactory.getSingletonGson().fromJson(
                                    GsonFactory.getSingletonGson().toJson(info.getData()), CrazyEggBannerVo.class);
                            addCrazyEggBanner(crazyEggBannerVo, info.getCreateTime());
                        }
                        break;
                    case 8:
                        if (info.getData() != null) {
                            BroadcastMultipleGiftVo multipleGift = GsonFactory.getSingletonGson().fromJson(
                                    GsonFactory.getSingletonGson().toJson(info.getData()), BroadcastMultipleGiftVo.class);
                            addMultipleGiftBanner(multipleGift, info.getCreateTime());
                        }
                        break;
                    case 9:
                        if (info.getData() != null) {
                            UpgradeGiftInfo upgradeGift = GsonFactory.getSingletonGson().fromJson(
                                    GsonFactory.getSingletonGson().toJson(info.getData()), UpgradeGiftInfo.class);
                            addUpgradeGiftBanner(upgradeGift);
                        }
                        break;
                    default:
                        // Unknown type codes show the fallback view; no banner is added, so
                        // animating stays false.
                        unknownTypeView.setVisibility(VISIBLE);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item instanceof GiftAttachment) {
            GiftAttachment giftAttachment = (GiftAttachment) item;
            GiftReceiveInfo attachment = giftAttachment.getGiftRecieveInfo();
            addBigGiftBanner(attachment, attachment.getGiftSendTime());
        } else if (item instanceof NewLuckyGiftAttachment) {
            NewLuckyGiftAttachment attachment = (NewLuckyGiftAttachment) item;
            addLuckyGiftBanner(attachment, BasicConfig.serverCurTime);
        } else if (item instanceof LuckyWheelMember) {
            LuckyWheelMember attachment = (LuckyWheelMember) item;
            addLuckyWheelBanner(attachment, BasicConfig.serverCurTime);
        } else if (item instanceof LuckyBagInfo) {
            LuckyBagInfo attachment = (LuckyBagInfo) item;
            addLuckyBagBanner(attachment, attachment.getStartTime());
        } else if (item instanceof PlantbeanBannerVo) {
            PlantbeanBannerVo attachment = (PlantbeanBannerVo) item;
            addPlantBeanBanner(attachment, BasicConfig.serverCurTime);
        } else if (item instanceof TreaSureOpenAttachment) {
            TreaSureOpenAttachment attachment = (TreaSureOpenAttachment) item;
            addTreasureBanner(attachment.getLastStrawUidAvatar(), attachment.getBoxLevel(), attachment.getMessTime());
        } else if (item instanceof CrazyEggBannerVo) {
            CrazyEggBannerVo attachment = (CrazyEggBannerVo) item;
            addCrazyEggBanner(attachment, BasicConfig.serverCurTime);
        } else if (item instanceof BroadcastMultipleGiftVo) {
            BroadcastMultipleGiftVo attachment = (BroadcastMultipleGiftVo) item;
            addMultipleGiftBanner(attachment, attachment.getTime());
        } else if (item instanceof UpgradeGiftInfo) {
            UpgradeGiftInfo attachment = (UpgradeGiftInfo) item;
            addUpgradeGiftBanner(attachment);
        } else {
            // Any other object, including a room attachment of another class, shows the fallback
            // view.
            unknownTypeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Marks the strip busy, slides the view in from one screen width off to its resting place over
     * 500 ms, and starts the four-second hide timer.
     */
    private void animateIn(View view) {
        animating = true;
        // LTR starts off the right edge (positive width) and RTL off the left, so banners always
        // enter from the end side.
        float startX = isRtl ? -ScreenUtils.getScreenWidth(getContext()) : ScreenUtils.getScreenWidth(getContext());
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", startX, 0).setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        scheduleHide();
    }

    /**
     * Slides a view out towards the start side, opposite to animateIn, over 500 ms, and detaches
     * it from its parent when the animation ends.
     */
    private void animateOut(View view) {
        int translationX = isRtl ? ScreenUtils.getScreenWidth(getContext()) : -ScreenUtils.getScreenWidth(getContext());
        // Starts from view.getX(), which includes any translation left over from a slide-in that
        // is still running.
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(view, "translationX", view.getX(), translationX);
        outAnim.setDuration(500);
        outAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        outAnim.start();
        outAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                // The parent check and the try block let this callback run after the view was
                // already removed without failing.
                if (view.getParent() != null) {
                    try {
                        ((ViewGroup) view.getParent()).removeView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Queues the attachment of the handled room events
     */
    protected void dispatchRoomEvent(RoomEvent roomEvent) {
        switch (roomEvent.getEvent()) {
            case 1003:
            case 1005:
            case 1007:
                enqueue(roomEvent.getChatRoomMessage().getAttachment());
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (disposable == null) {
            disposable = new CompositeDisposable();
            disposable.add(NIMNetEaseManager.get().getRoomEventFlowable().subscribe(roomEvent -> onRoomEvent(roomEvent)));
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mainHandler.removeCallbacks(showNextRunnable);
        removeCallbacks(hideRunnable);
        pendingQueue.clear();
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastPlantBean(PlantBeanEvent message) {
        if (message.getEvent() == 3) {
            if (message.getBannerVo() != null) {
                enqueue(message.getBannerVo());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyBagMessage(LuckyBagEvent message) {
        if (message.getEvent() == LuckyBagEvent.EVENT_LUCKY_BAG_MESSAGE) {
            if (message.getLuckyBagInfo() != null) {
                enqueue(message.getLuckyBagInfo());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyWheelAllServer(LuckyWheelEvent message) {
        if (message.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_ALL_SERVER) {
            if (message.getLuckyWheelMember() != null) {
                enqueue(message.getLuckyWheelMember());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeGiftBroadcast(GiftEvent event) {
        if (event.getEvent() == GiftEvent.EVENT_ON_UPGRADE_GIFT_BROADCAST) {
            if (event.getUpgradeGiftInfo() != null) {
                enqueue(event.getUpgradeGiftInfo());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastCrazyEgg(CrazyEggEvent event) {
        if (event.getEvent() == CrazyEggEvent.EVENT_CRAZY_EGG_MESSAGE) {
            if (event.getCrazyEggBannerVo() != null) {
                enqueue(event.getCrazyEggBannerVo());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastMultipleGift(GiftEvent event) {
        if (event.getEvent() == GiftEvent.EVENT_ON_BROADCAST_MULTIPLE_GIFT) {
            if (event.getMultipleGiftVo() != null) {
                enqueue(event.getMultipleGiftVo());
            }
        }
    }

    /**
     * Only gates new items in enqueue and enqueueAll; it neither hides the current banner nor
     * empties the queue.
     */
    public void setPause(boolean pause) {
        this.paused = pause;
    }
}
