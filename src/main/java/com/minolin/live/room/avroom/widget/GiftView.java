/*
 * Plays a room's gift visuals. init registers the view with CoreManager so the @CoreClientBinding
 * methods receive gift events, and each event becomes a combo banner, flying gift icons and, for
 * large gifts, a full-screen effect. handleGiftEffect moves a pooled ImageView from the sender's
 * mic point to each target's point. When the total price or the gift's assets call for it,
 * handleGiftEffect posts a delayed message that GiftViewHandler turns into a playNextGift call.
 * playNextGift starts the effect on GiftEffectView or appends it to receiveQueue, and onEffectEnd
 * drains that queue one item at a time. Treasure-box openings keep their own queue, advanced from
 * each opening's end callback. release unregisters the view, clears the gift queue and drops
 * pending effect messages.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.juxiao.library_utils.log.LogUtil;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.gift.GiftSendInfo;
import com.minolin.core.gift.IGiftCoreClient;
import com.minolin.core.im.custom.bean.TreaSureOpenAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.util.DensityUtil;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.TreasureBoxUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GiftView extends RelativeLayout implements GiftEffectView.EffectListener {

    /**
     * Tag that marks a pooled ImageView as busy; animateGift sets it, and the end listener clears
     * it so the view can be picked again.
     */
    private static final String USED = "used";

    private Context context;
    /**
     * Holds the view through a WeakReference, so a queued message does not stop the view from
     * being garbage-collected. Only messages with what == 0 are handled; they carry a
     * GiftReceiveInfo for playNextGift.
     */
    private static class GiftViewHandler extends Handler {
        public WeakReference<GiftView> viewRef;

        public GiftViewHandler(GiftView view) {
            viewRef = new WeakReference<GiftView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                GiftView giftView = viewRef.get();
                if (giftView != null) {
                    // The context is cast to Activity, so the view must be built with an Activity
                    // context; messages that arrive after the activity is destroyed are dropped.
                    Activity activity = (Activity) giftView.context;
                    if (activity != null && !activity.isDestroyed()) {
                        GiftReceiveInfo info = (GiftReceiveInfo) msg.obj;
                        if (info != null) {
                            giftView.playNextGift(info);
                        }
                    }
                }
            }
        }
    }

    private GiftViewHandler msgHandler;
    private boolean smallGift = false;

    private ComboGiftView comboGiftView;
    private RelativeLayout effectLayout;     //Xml定义的礼物动画Layout
    /**
     * init fills it with 30 views; handleGiftEffect appends one more whenever none is free, and no
     * entry is ever removed.
     */
    private List<ImageView> giftImageViews = new ArrayList<>();         //做礼物动画的ImageView池

    public GiftEffectView giftEffectView;
    private ComboButton comboButton;
    private BarrageView barrageView;

    /**
     * Icon size in pixels, both derived from iconSize (50dp), so icons are square.
     */
    private int giftWidth;
    private int giftHeight;

    private int screenWidth;

    /**
     * Full-screen effects waiting while GiftEffectView is busy; index 0 is played next.
     */
    private List<GiftReceiveInfo> receiveQueue;
    private List<GiftSendInfo> sendQueue;

    /**
     * Treasure openings waiting behind the one currently playing; the end callback in
     * showTreasureOpen takes them from index 0.
     */
    public List<TreaSureOpenAttachment> treasureOpenQueue = new ArrayList<>();
    /**
     * Set by playGiftEffect and told false each time an effect ends in onEffectEnd.
     */
    private ComingMsgView.OnAnimStateListener comingMsgListener;
    private float iconSize = 50;

    public GiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Registration makes the @CoreClientBinding methods below receive gift events; release
        // removes it again.
        CoreManager.addClient(this);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_v2_view, this, true);
        //屏幕宽度
        screenWidth = ScreenUtils.getScreenWidth(getContext());

        giftWidth = DensityUtil.dip2px(context, (int) iconSize);
        giftHeight = DensityUtil.dip2px(context, (int) iconSize);

        //实例化礼物队列
        receiveQueue = new ArrayList<>();
        sendQueue = new ArrayList<>();

        giftEffectView = (GiftEffectView) findViewById(R.id.gift_effect_view);
        effectLayout = findViewById(R.id.fl_gift_send);
        comboGiftView = findViewById(R.id.combo_view);
        giftEffectView.setGiftEffectListener(this);
        barrageView = findViewById(R.id.barrage_view);
        msgHandler = new GiftViewHandler(this);

        comboButton = findViewById(R.id.btn_combo);

        for (int i = 0; i < 30; i++) {
            ImageView imageView = new ImageView(context);
            giftImageViews.add(imageView);
        }
    }

    /**
     * 显示礼物效果
     *
     * @param info 送礼消息
     */
    private void handleGiftEffect(GiftReceiveInfo info) {
        // User setting that defaults to on; when it is off, a received gift starts neither flying
        // icons nor a full-screen effect.
        boolean isGiftButtonChecked = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_gift_open", true);
        if (!isGiftButtonChecked) {
            return;
        }

        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            int price = 0;
            // One pass per target user. Each pass animates its own icon and adds gold price × gift
            // count to the total. For example, a 200-gold gift sent two at a time to three targets
            // gives 3 × 200 × 2 = 1200.
            for (int i = 0; i < info.getTargetUsers().size(); i++) {
                GiftInfo singGift = info.getGift();
                if (singGift != null) {
                    // Icons fly only when the room's gift effect switch is not 1, but the price is
                    // added either way.
                    if (roomInfo.getGiftEffectSwitch() != 1) {
                        int index = AvRoomDataManager.get().getMicPosition(info.getUid());
                        int targetIndex = AvRoomDataManager.get().getMicPosition(info.getTargetUsers().get(i).getUid());
                        SparseArray<Point> pointSparseArray = AvRoomDataManager.get().getMicPoint();

                        // A mic position missing from the map yields null. A null start makes
                        // animateGift begin near the top centre, and a null end is replaced by the
                        // point (120dp, 50dp).
                        Point point = pointSparseArray.get(index);
                        Point point1 = pointSparseArray.get(targetIndex);

                        // If every pooled view is tagged USED, a new one is added to the pool.
                        ImageView giftImageView = null;
                        for (int j = 0; j < giftImageViews.size(); j++) {
                            // 选用一个没有在做动画的ImageView
                            if (!USED.equals(giftImageViews.get(j).getTag())) {
                                giftImageView = giftImageViews.get(j);
                                break;
                            }
                        }
                        if (giftImageView == null) {
                            giftImageView = new ImageView(context);
                            giftImageViews.add(giftImageView);
                        }

                        if (point1 != null) {
                            animateGift(giftImageView, point, point1, singGift, index, targetIndex);
                        } else {
                            animateGift(giftImageView, point, new Point(DensityUtil.dip2px(context, 120), DensityUtil.dip2px(context, 50)), singGift, index, targetIndex);
                        }
                    }
                    price += singGift.getGoldPrice() * info.getGiftNum();
                }
            }
            // A full-screen effect follows when the total reaches 1000 (the 1200 example
            // qualifies) or the gift has an effect, MP4 or VGG asset. It goes through the handler
            // 200 ms later, with personCount set to the number of targets.
            if (price >= 1000 || (info.getGift() != null && (info.getGift().isHasEffect() || info.getGift().isHasMp4Pic()  || info.getGift().isHasVggPic()))) {
                Message msg = Message.obtain();
                msg.what = 0;
                info.setPersonCount(info.getTargetUsers().size());
                msg.obj = info;
                msgHandler.sendMessageDelayed(msg, 200L);
            }
        }

    }

    /**
     * 宫格礼物赠送消息
     */
    private void queueSendGift(GiftSendInfo giftSendInfo) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = giftSendInfo;
        msgHandler.sendMessageDelayed(msg, 200L);
    }


    /**
     * 执行下一个
     * 将当前的任务加载队列中
     */
    private void playNextGift(GiftReceiveInfo info) {
        // Every gift is queued first. If the effect view is idle, the gift is shown at once and
        // the queue head is removed; otherwise it waits for onEffectEnd.
        receiveQueue.add(info);
        // 赠送之前没有在执行，立即执行当前任务
        if (!giftEffectView.isPlaying()) {
            giftEffectView.showGift(info);
            receiveQueue.remove(0);
        }
    }

    /**
     * 使用关键帧属性动画控制礼物动画效果
     */
    private void animateGift(ImageView myGiftIV, final Point startPoint, Point endPoint, GiftInfo singGift, int index, int targetIndex) {
        Point midPoint;
        RelativeLayout.LayoutParams layoutParams;
        Point tempStartPoint = startPoint;
        midPoint = new Point();
        midPoint.x = ScreenUtils.getScreenWidth(context) / 2;
        midPoint.y = ScreenUtils.getScreenHeight(context) / 2;

        if (startPoint == null) {
            // With no sender point, the start is 10dp below the top, a third of an icon width left
            // of the horizontal centre.
            tempStartPoint = new Point(ScreenUtils.getScreenWidth(context) / 2 - giftWidth / 3, DensityUtil.dip2px(context, 10));
            if (targetIndex == -1) {
                layoutParams = new RelativeLayout.LayoutParams(giftWidth, giftWidth);
                layoutParams.leftMargin = screenWidth / 2 - giftWidth / 5;
                layoutParams.topMargin = DensityUtil.dip2px(context, 20);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(giftWidth, giftWidth);
                layoutParams.leftMargin = screenWidth / 2 - giftWidth / 5;
            }
        } else {
            // The icon is placed 10dp right of the start point, and 20dp below it when targetIndex
            // is -1 but 10dp above it otherwise.
            if (targetIndex == -1) {
                layoutParams = new RelativeLayout.LayoutParams(giftWidth, giftWidth);
                layoutParams.leftMargin = startPoint.x + DensityUtil.dip2px(context, 10);
                layoutParams.topMargin = startPoint.y + DensityUtil.dip2px(context, 20);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(giftWidth, giftWidth);
                layoutParams.leftMargin = startPoint.x + DensityUtil.dip2px(context, 10);
                layoutParams.topMargin = startPoint.y - DensityUtil.dip2px(context, 10);
            }
        }

        myGiftIV.setLayoutParams(layoutParams);
        myGiftIV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Marking the view before it is added keeps the pool scan in handleGiftEffect from handing
        // it out again until the animation ends.
        myGiftIV.setTag(USED);
        effectLayout.addView(myGiftIV);
        ImageLoader.loadImage(context, singGift.getGiftUrl(), myGiftIV);
        // 关键帧
        // X方向
        Keyframe xKF0 = Keyframe.ofFloat(0f, 0f);
        // Between fractions 0.2 and 0.8 the icon holds at the centre. On a 1080px-wide screen with
        // start x 100 and a 150px icon, the held offset is 540 − 100 − 75 = 365.
        Keyframe xKF1 = Keyframe.ofFloat(.2f, midPoint.x - tempStartPoint.x - giftWidth / 2);
        Keyframe xKF2 = Keyframe.ofFloat(.4f, midPoint.x - tempStartPoint.x - giftWidth / 2);
        Keyframe xKF3 = Keyframe.ofFloat(.8f, midPoint.x - tempStartPoint.x - giftWidth / 2);
        Keyframe xKF4 = Keyframe.ofFloat(1f, endPoint.x - tempStartPoint.x);
        // Y方向
        Keyframe yKF0 = Keyframe.ofFloat(0f, 0f);
        Keyframe yKF1 = Keyframe.ofFloat(.2f, midPoint.y - tempStartPoint.y - giftHeight / 2);
        Keyframe yKF2 = Keyframe.ofFloat(.4f, midPoint.y - tempStartPoint.y - giftHeight / 2);
        Keyframe scaleYKF3 = Keyframe.ofFloat(.8f, midPoint.y - tempStartPoint.y - giftHeight / 2);
        Keyframe yKF5 = Keyframe.ofFloat(1f, endPoint.y - tempStartPoint.y);

        //大小
        Keyframe scaleKF0 = Keyframe.ofFloat(0f, .2f);
        // Scale grows from 0.2 to 2 by fraction 0.6, stays at 2 until 0.8, then drops back to 0.2
        // on arrival.
        Keyframe scaleKF1 = Keyframe.ofFloat(.2f, 1f);
        Keyframe scaleKF2 = Keyframe.ofFloat(.4f, 1.5f);
        Keyframe scaleKF3 = Keyframe.ofFloat(.6f, 2f);
        Keyframe scaleKF4 = Keyframe.ofFloat(.8f, 2f);
        Keyframe scaleKF5 = Keyframe.ofFloat(1f, .2f);


        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(
                "scaleX", scaleKF0, scaleKF1, scaleKF2, scaleKF3, scaleKF4, scaleKF5);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(
                "scaleY", scaleKF0, scaleKF1, scaleKF2, scaleKF3, scaleKF4, scaleKF5);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(
                "translationY", yKF0, yKF1, yKF2, scaleYKF3, yKF5);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(
                "translationX", xKF0, xKF1, xKF2, xKF3, xKF4);
        ObjectAnimator giftAnimator = ObjectAnimator.ofPropertyValuesHolder(myGiftIV, pvhScaleX, pvhScaleY, pvhY, pvhX);
        giftAnimator.setDuration(2300);
        giftAnimator.start();
        giftAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the tag returns the view to the pool. Removing it from its parent is
                // also needed: reusing it calls addView again, which throws if the view still has
                // a parent.
                myGiftIV.setTag(null);
                ViewGroup parentView = (ViewGroup) myGiftIV.getParent();
                parentView.removeView(myGiftIV);
            }
        });
    }

    /**
     * GiftEffectView calls this when an effect finishes: it starts the oldest queued gift, if
     * there is one, and then tells the coming-message listener false.
     */
    @Override
    public void onEffectEnd() {
        // 播放完成之后，加载队列中的图片动画
        if (receiveQueue != null && receiveQueue.size() > 0) {
            giftEffectView.showGift(receiveQueue.get(0));
            receiveQueue.remove(0);
        }
        if (comingMsgListener != null) {
            comingMsgListener.onAnimStateChanged(false);
        }
    }

    /**
     * 播放进场效果
     *
     * @param giftEffect
     * @param giftEffectSvga
     * @param duration
     * @param listener
     */
    public void playGiftEffect(String giftEffect, String giftEffectSvga, int duration,
                               ComingMsgView.OnAnimStateListener listener) throws Exception {
        // Stores the listener for onEffectEnd. A non-empty giftEffectSvga goes to playAnim;
        // otherwise giftEffect goes to playSvga.
        comingMsgListener = listener;
        if (!TextUtils.isEmpty(giftEffectSvga)) {
            giftEffectView.playAnim(giftEffectSvga, duration);
        } else {
            giftEffectView.playSvga(giftEffect, duration);
        }
    }

    public BarrageView getBarrageView() {
        return barrageView;
    }

    public void showTreasureOpen(final TreaSureOpenAttachment treasure,int delaySecond) {
        if (treasure == null){
            return;
        }

        // An opening is skipped when TreasureBoxUtil has no URL for its box level. While one
        // plays, others wait in treasureOpenQueue. Each end callback refreshes the box reward,
        // clears the room's pending attachment and plays the next queued opening with a delay
        // argument of 10.
        String url = TreasureBoxUtil.getEffectUrl(treasure.getBoxLevel());
        String nickAvatar = treasure.getLastStrawUidAvatar();
        if (!TextUtils.isEmpty(url)){
            if (giftEffectView.isTreasurePlaying()) {
                treasureOpenQueue.add(treasure);
            } else {
                giftEffectView.showTreasure(url, nickAvatar,delaySecond, new GiftEffectView.TreasureListener() {
                    @Override
                    public void onTreasureEnd() {
                        //刷新打宝箱的信息
                        CoreManager.getCore(IRoomCore.class).queryBoxReward(treasure.getRoomUid(), treasure.getBoxLevel(),treasure.getBoxDate());
                        AvRoomDataManager.get().treaSureOpenAttachment = null;
                        if (treasureOpenQueue.size() > 0) {
                            showTreasureOpen(treasureOpenQueue.remove(0),10);
                        }
                    }
                });
            }
        }
    }

    public void resetCombo() {
        if (comboButton != null) {
            comboButton.reset();
        }
    }

    public void release() {
        CoreManager.removeClient(this);
        receiveQueue.clear();
        giftEffectView.stopEffects();
        comboGiftView.stopAndHide();
        comboButton.reset();
        LogUtil.log("clear gift");
        // Removes pending what == 0 messages, so effects scheduled earlier never reach
        // playNextGift after release.
        msgHandler.removeMessages(0);
    }

    public void setComboListener(ComboButton.OnComboListener listener) {
        if (comboButton != null) {
            comboButton.setOnComboListener(listener);
        }
    }

    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onDrawGiftMsg(GiftReceiveInfo info) {
        if (info != null) {
            info.setRoomId(0);
            AvRoomDataManager.get().getRoomInfo();
        }

    }

    /**
     * 收到礼物消息通知界面做礼物动画
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onRecieveGiftMsg(GiftReceiveInfo info) {

        if (info == null)
            return;

        // The sender's uid becomes the comboId. The combo banner shows only for double-hit gifts
        // with a positive comboId while room info exists; the icon and effect path runs in every
        // case.
        info.setRoomId(0);
        if (info.getSendUser() != null) {
            info.setComboId(info.getSendUser().getUid());
        }

        RoomInfo currentRoomInfo = AvRoomDataManager.get().getRoomInfo();
        GiftInfo gift = info.getGift();
        if (currentRoomInfo != null && gift != null && gift.isDoubleHit() && info.getComboId() > 0) {
            comboGiftView.showGift(info, false, false);
        }

        handleGiftEffect(info);
    }

    /**
     * 全麦上麦的礼物消息
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onRecieveMultiGiftMsg(GiftReceiveInfo info) {
        if (info == null)
            return;

        // Gifts sent to all mics are ignored while the room is minimized or full playback has not
        // started.
        if (AvRoomDataManager.get().isMinimize() || !AvRoomDataManager.get().isStartPlayFull())
            return;

        GiftInfo giftInfo = info.getGift();
        if (giftInfo != null && giftInfo.isDoubleHit() && info.getComboId() > 0) {
            comboGiftView.showGift(info, true, false);
        }

        handleGiftEffect(info);
    }

    /**
     * 礼物宫格发出的消息
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onSendGiftInfo(GiftSendInfo giftSendInfo) {
        if (giftSendInfo != null)
            queueSendGift(giftSendInfo);
    }

    /**
     * 大礼物
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onStartTravelGiftMsg(GiftReceiveInfo info) {
        if (info == null)
            return;

        // handleGiftEffect is bypassed: a full-screen effect for one person is always posted after
        // 200 ms, whatever the price or the effect setting.
        info.setRoomId(0);
        Message msg = Message.obtain();
        msg.what = 0;
        info.setPersonCount(1);
        msg.obj = info;
        msgHandler.sendMessageDelayed(msg, 200L);
    }

    /**
     * 全服礼物
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onSuperGiftMsg(GiftReceiveInfo info) {
        LogUtil.logTag("IGiftCoreClient", "onSuperGiftMsg");

        // info must be non-null here. It is posted after 100 ms, with personCount set to the
        // number of targets.
        Message msg = Message.obtain();
        msg.what = 0;
        info.setPersonCount(info.getTargetUsers().size());
        msg.obj = info;
        msgHandler.sendMessageDelayed(msg, 100L);

    }

    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onMoonBoxGiftMsg(GiftReceiveInfo info) {
    }

    public void setSmallGift(boolean smallGift) {
        this.smallGift = smallGift;
    }
}
