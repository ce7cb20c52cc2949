/*
 * Runs the live audio room screen. It builds the room modules: top layout, top bar, mic seats,
 * bottom toolbar, gift bar and public chat. It lays their views out in a ConstraintLayout and
 * hosts a two-page ViewPager2 holding a NormalRoomFragment and a ChatRoomFragment. Room changes
 * arrive as EventBus events, mostly through onRoomEvent, which branches on an integer code and
 * calls the modules it looks up by class in the presenters map. The fragment also drives the room
 * background (static image, PAG animation or interactive-game image), the queued car, entrance and
 * treasure effects, and chat sending. initView must run first: it stores the activity, finds the
 * views and fills the module map through initRoomViews, and releaseResources tears all of it down
 * once.
 */
package com.minolin.live.room.avroom.fragment;

import player.MusicPlayerHelper;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.facebook.drawee.backends.pipeline.ImagePipeline;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.glide.GlideApp;
import com.netease.nim.uikit.utils.AntiSpamHitException;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.core.Constants;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomMemberComeInfo;
import com.minolin.core.freegift.event.FreeGiftEvent;
import com.minolin.core.gift.ILuckyGiftBannerVo;
import com.minolin.core.im.custom.bean.NewLuckyGiftAttachment;
import com.minolin.core.im.custom.bean.TreaSureOpenAttachment;
import com.minolin.core.im.event.IMLoginEvent;
import com.minolin.core.luckywheel.bean.LuckyWheelInfo;
import com.minolin.core.luckywheel.event.LuckyWheelEvent;
import com.minolin.core.luckywheel.model.LuckyWheelModel;
import com.minolin.core.ludo.event.LudoGameEvent;
import com.minolin.core.ludo.model.LudoModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.pk.bean.PKInviteInfo;
import com.minolin.core.pk.event.EventPKInvite;
import com.minolin.core.player.event.PlayerEvent;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.event.ApplyEvent;
import com.minolin.core.room.event.LuckyBagEvent;
import com.minolin.core.room.event.TreasureEvent;
import com.minolin.core.user.VersionsCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.audio.widget.MusicPlayerView;
import com.minolin.live.room.avroom.other.LiveRoomEnterHandle;
import com.minolin.live.room.avroom.view.ApplyUpMicView;
import com.minolin.live.room.avroom.widget.ComboButton;
import com.minolin.live.room.avroom.widget.InputMsgView;
import com.minolin.live.room.avroom.widget.dialog.RoomPKInviteDialog;
import com.minolin.live.room.luckywheel.activity.LuckyWheelCloseTipsActivity;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.widget.EffectView;
import com.minolin.live.utils.BottomCropTransform;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.JumpUtils;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.SvgaUtils;
import com.minolin.live.utils.TreasureResourceMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import publicchat.PublicChatModule;
import giftbar.GiftBarModule;
import topbar.TopBarModule;
import toolbar.BottomToolbarModule;
import toplayout.TopLayoutModule;
import com.minolin.libcommon.base.BasePresenter;
import app.util.DisplayUtils;
import scheduler.ThreadPoolManager;
import com.minolin.live.room.module.roomMicroModule.RoomMicroModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGComposition;
import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * Modules live in the presenters map from initRoomViews until releaseResources clears it. Before
 * or after that, getPresenter returns null, and the callers in this class check the result for
 * null before using it.
 */
public class BaseRoomFragment extends BaseFragment {
    /**
     * A HashMap keyed by module class, so the loops in onPause, onResume and releaseResources
     * visit modules in an unspecified order, not in creation order.
     */
    protected HashMap<Class, BasePresenter> presenters = new HashMap<>();
    private View bgChatZoomView;
    private FrameLayout topLayout;
    private InputMsgView inputMsgView;
    private EffectView effectView;
    private ConstraintLayout.LayoutParams effectLayoutParams;
    /**
     * Set in initView to the hosting LiveRoomActivity and read through casts of get(); the weak
     * reference lets the activity be collected while delayed work still holds this fragment.
     */
    private WeakReference activityRef;
    private ViewPager2 viewPager;
    private ViewGroup rootLayout;
    /**
     * Index 0 holds the NormalRoomFragment and index 1 the ChatRoomFragment; the pager adapter
     * serves these same instances, so the views wired into them in initView are the ones shown.
     */
    private List fragments;
    /**
     * Makes releaseResources run once even though both onPause (when finishing) and onDestroy call
     * it.
     */
    private boolean isDestroyed = false;
    private ApplyUpMicView applyUpMicView;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, recorded by the item touch listener on the
     * pager's RecyclerView; handleRoomSwipe measures drag offsets from them.
     */
    private float touchStartX = 0, touchStartY = 0;
    private boolean isPaused = false; // 页面不在前台
    private String bgAnimationUrl = "";
    /**
     * Either 1 or -1, set in initView from the Arabic-language check; multiplying horizontal
     * offsets by it makes a drag toward the panel's opening side count as positive in both layout
     * directions.
     */
    private int swipeDirection = 1; // 默认从左向右
    private boolean isRtlLayout;
    /**
     * Posted ten seconds after an IM login event while the chat room is not logged in; if the room
     * is still not logged in when it fires, it joins the current room again through
     * LiveRoomEnterHandle.
     */
    private final Runnable loginTimeoutRunnable = () -> {
        if (NIMNetEaseManager.get().nimRoomStatus != StatusCode.LOGINED) {
            LiveRoomEnterHandle.getInstance().joinRoom((Context) activityRef.get(), AvRoomDataManager.get().getRoomInfo());
        }
    };
    private View coverView;
    /**
     * Posted one second after room event 34 to start the next queued car effect; the event handler
     * removes it before posting again, so at most one copy is pending.
     */
    private Runnable carCheckRunnable = () -> {
        BaseRoomFragment.this.playMemberCarEffect();
    };
    /**
     * Posted 800 ms after a mic layout change when the public chat module reports needsRefresh;
     * releaseResources removes it so it cannot fire after teardown.
     */
    private final Runnable delayedCheckRunnable = this::notifyBannerRefresh;
    private PAGView roomBgPag;
    private ImageView ludoRoomBgImage;
    /**
     * Attached to the first entrance banner; when its animation ends, showMemberComeMsg fills the
     * freed slot from the entrance queue, so the banners keep cycling until the queue is empty.
     */
    private Animator.AnimatorListener comingMsgListener1 = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // 检查是否还在进房队列中
            BaseRoomFragment.this.showMemberComeMsg();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    /**
     * Same role for the second entrance banner slot; both listeners are nulled in
     * releaseResources.
     */
    private Animator.AnimatorListener comingMsgListener2 = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            BaseRoomFragment.this.showMemberComeMsg();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    /**
     * True while effectView plays a car effect; playMemberCarEffect starts nothing new while it is
     * set, and the effect-end callback clears it.
     */
    private boolean carEffectPlaying;
    private MusicPlayerView musicPlayerView;
    private ImageView roomBgImage;
    /**
     * Timestamp of the newest treasure update applied; starts at 0, and treasure updates (event
     * 1008) carrying an equal or older timestamp are dropped.
     */
    private long lastTreasureTimestamp;

    /**
     * Run by delayedCheckRunnable; calls release on the public chat module when that module
     * exists.
     */
    private void notifyBannerRefresh() {
        PublicChatModule publicChatModule = (PublicChatModule) BaseRoomFragment.this.getPresenter(PublicChatModule.class);
        if (publicChatModule != null) {
            publicChatModule.release();
        }
    }

    private MusicPlayerHelper musicPlayerHelper;


    public BaseRoomFragment() {
    }

    public static BaseRoomFragment newInstance() {
        return new BaseRoomFragment();
    }

    /**
     * Receives pool values from effectView's listener and hands them to the activity's gift pool
     * display; it does nothing once the activity has been collected.
     */
    private void updateLuckyGiftPool(long treasurePool, long timestamps) {
        if (activityRef.get() != null) {
            ((LiveRoomActivity) activityRef.get()).updateGiftPool(treasurePool, timestamps);
        }
    }

    /**
     * Touch listener on the pager's inner RecyclerView that drives the side panel of the first
     * page. Example in a left-to-right layout: a down at x=100 and a move to x=160 gives
     * offsetX=60; if the touch slop is smaller and the panel is closed, slideTo(60) runs and true
     * consumes the event. In a right-to-left layout, a move from 300 to 240 also gives offsetX=60,
     * and slideTo receives -60.
     */
    private boolean handleRoomSwipe(NormalRoomFragment roomFragment, View v, MotionEvent event) {
        float offsetX = (event.getRawX() - touchStartX) * swipeDirection;
        float offsetY = event.getRawY() - touchStartY;
        boolean horizontalMove = Math.abs(offsetX) > Math.abs(offsetY);

        int action = event.getAction();
        // Masking strips the pointer-index bits, so moves and ups are matched no matter which
        // finger produced them.
        int actionMask = action & MotionEvent.ACTION_MASK;

        switch (actionMask) {
            case MotionEvent.ACTION_MOVE:
                // A drag counts only when it is mostly horizontal, longer than the system touch
                // slop and made on the first page; anything else falls through and leaves the
                // event to the pager.
                if (horizontalMove && Math.abs(offsetX) > ViewConfiguration.get(context).getScaledTouchSlop() &&
                        viewPager.getCurrentItem() == 0) {

                    // An offset of exactly 0 means the panel is closed, and only a positive
                    // (opening) drag moves it; once it has moved, only a negative (closing) drag
                    // is handled here.
                    if (roomFragment.getSlideOffset() == 0F) {
                        // 面板收起时，向展开方向滑动
                        if (offsetX > 0) {
                            roomFragment.slideTo(offsetX * swipeDirection);
                            //拦截事件
                            viewPager.setCurrentItem(0, false);
                            return true;
                        }
                    } else if (offsetX < 0) {
                        // 面板展开时，向收起方向滑动
                        roomFragment.slideTo(offsetX * swipeDirection);
                        //拦截事件
                        viewPager.setCurrentItem(0, false);
                        return true;
                    }
                }
                break;
            // On release, a horizontal drag longer than the slop in the opening direction
            // completes the open: the panel animates to the full screen width times the direction
            // and roomMode becomes 2. Any other release, including a closing drag, calls
            // restorePanel, and roomMode becomes 0 if the first page is shown.
            case MotionEvent.ACTION_UP:
                if (horizontalMove && viewPager.getCurrentItem() == 0 &&
                        offsetX > ViewConfiguration.get(context).getScaledTouchSlop()) {

                    // The top layout is told about the open only when the panel's current offset
                    // lies on the opening side for this layout direction.
                    if (roomFragment.getSlideOffset() * swipeDirection > 0) {
                        TopLayoutModule topLayoutModule = (TopLayoutModule) getPresenter(TopLayoutModule.class);
                        if (topLayoutModule != null) {
                            topLayoutModule.onSlideOpen();
                        }
                    }
                    // 执行抽屉动画
                    roomFragment.animateTo(ScreenUtils.getScreenWidth() * swipeDirection);
                    roomFragment.expandPanel();
                    // roomMode lives in AvRoomDataManager and outlives this fragment: 0 means
                    // first page with the panel at offset 0, 1 means the chat page, and 2 means
                    // the first page with the panel moved. initView reads it to restore the page.
                    AvRoomDataManager.get().roomMode = 2;
                } else {
                    roomFragment.restorePanel();
                    if (viewPager.getCurrentItem() == 0) {
                        AvRoomDataManager.get().roomMode = 0;
                    }
                }
                break;
            default:
                break;
        }
        // The move branches return true to consume the event; every other path returns false so
        // the RecyclerView still receives it.
        return false; // 返回false让事件继续传递
    }

    /**
     * Result handler for sendTextMsg. On failure it shows the anti-spam text for
     * AntiSpamHitException and the exception message otherwise. On success it clears the input,
     * adds the message to the local list and, for public messages, posts RoomEvent 1012, which
     * onRoomEvent turns into a barrage on effectView.
     */
    private void onSendMessageResult(boolean broadcast, ChatRoomMessage message, Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof AntiSpamHitException) {
                toast(getString(R.string.antispam_tips));
            } else {
                toast(throwable.getMessage());
            }
        } else {
            inputMsgView.setInputText("");
            NIMNetEaseManager.get().addMessages(message);
            if (broadcast) {
                EventBus.getDefault().post(new RoomEvent()
                        .setEvent(1012)
                        .setChatRoomMessage(message));
            }
        }
    }

    /**
     * Runs 500 ms after playback is set up; setBackgroundVideoVisible(true) then hides the static
     * image another 500 ms later, so the image stays under the animation for about a second.
     */
    private void showBackgroundVideo() {
        setBackgroundVideoVisible(true);
    }

    /**
     * A null file, as LoadAsync can deliver, falls back to the static background. When the room
     * has an interactive game and ludoMode is not 2, the animation is set up but paused, and the
     * game background and cover are shown instead.
     */
    private void playBackgroundAnimation(PAGFile pagFile, RoomInfo roomInfo) {
        if (pagFile == null) {
            showStaticBackground(roomInfo);
            return;
        }
        roomBgPag.setRepeatCount(-1);
        roomBgPag.setComposition(pagFile);
        // Scaling happens before play so the first rendered frame already fills the background
        // area.
        scaleBackground(roomBgPag, pagFile);
        if (roomInfo.isHasInteractiveGame()&&LudoModel.getInstance().ludoMode!=2) {
            roomBgPag.pause();
            ImageLoader.loadCenterCropBitmap(
                    BasicConfig.INSTANCE.getAppContext(),
                    roomInfo.getInteractiveGameBgUrl(),
                    ludoRoomBgImage,
                    0
            );
            ludoRoomBgImage.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
        } else {
            roomBgPag.play();
            ludoRoomBgImage.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
        }
        // The PAG view is made visible in both branches, including the paused-for-game one.
        roomBgPag.postDelayed(this::showBackgroundVideo, 500);
    }

    /**
     * Posting to roomBgImage runs playback on the main thread, where view calls belong, and after
     * pending layout, so scaleBackground can read the measured image size.
     */
    private void loadBackgroundAnimation(RoomInfo roomInfo, PAGFile pagFile) {
        roomBgImage.post(() -> {
            playBackgroundAnimation(pagFile, roomInfo);
        });
    }

    /**
     * Runs from a 500 ms delayed post, so it checks for the view again instead of assuming it is
     * still there.
     */
    private void hideDefaultBackground() {
        if (roomBgImage != null) {
            roomBgImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the static background when there is no usable animation, and also underneath one while
     * it loads. A room picture is used when set: with a themeId above 1 it is bottom-cropped and
     * the cover hidden, otherwise it is center-cropped and the cover shown. Without a picture, the
     * default drawable is shown with the cover. The interactive-game image is then loaded and
     * shown under the same game-and-ludoMode rule as playBackgroundAnimation.
     */
    private void showStaticBackground(RoomInfo roomInfo) {
        if (getContext() == null || roomBgImage == null) {
            return;
        }
        if (StringUtils.isNotEmpty(roomInfo.getDefBackpic())) {
            // Pauses any playing animation and swaps the PAG view for the image view before the
            // new picture loads.
            setBackgroundVideoVisible(false);
            if (roomInfo.getThemeId() > 1) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setVisibility(View.VISIBLE);
            }
            GlideApp.with(requireContext())
                    .asBitmap()
                    .load(roomInfo.getDefBackpic())
                    .placeholder(R.drawable.bg_room_audio_default)
                    .error(R.drawable.bg_room_audio_default)
                    .transform(roomInfo.getThemeId() > 1 ? new BottomCropTransform() : new CenterCrop())
                    .into(roomBgImage);
        } else {
            setBackgroundVideoVisible(false);
            coverView.setVisibility(View.VISIBLE);
            GlideApp.with(requireContext())
                    .asBitmap()
                    .load(R.drawable.bg_room_audio_default)
                    .transform(new CenterCrop())
                    .into(roomBgImage);
        }
        if (roomInfo.isHasInteractiveGame()) {
            ImageLoader.loadCenterCropBitmap(
                    BasicConfig.INSTANCE.getAppContext(),
                    roomInfo.getInteractiveGameBgUrl(),
                    ludoRoomBgImage,
                    0
            );
        }
        ludoRoomBgImage.setVisibility(roomInfo.isHasInteractiveGame()&&LudoModel.getInstance().ludoMode!=2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the apply-for-mic button and moves the gift view to fit it: 110 dp of bottom
     * margin with the button, 70 dp without, the same values initRoomViews picks. The button is
     * shown when takeMic is 3 and the user is owner or admin or the owner is not on a mic. Margins
     * change only on a visibility change, so repeated calls in the same state leave the layout
     * alone.
     */
    private void updateMicButtonMargin(int takeMic) {
        if (applyUpMicView != null) {
            //更新上麦按钮和礼物按钮的位置
            GiftBarModule presenter = (GiftBarModule) getPresenter(GiftBarModule.class);
            // 检查上麦模式
            if (takeMic == 3 && (AvRoomDataManager.get().isRoomOwnerOrAdmin() || !AvRoomDataManager.get().isOwnerOnMic())) {
                // Here the margin is raised before updateState shows the button, so the gift view
                // makes room in the same layout pass.
                if (applyUpMicView.getVisibility() != View.VISIBLE&& presenter!=null) {
                    // 当前处于隐藏状态，需要调整布局参数为显示状态使用
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) presenter.getGiftView().getLayoutParams();
                    layoutParams.bottomMargin = DisplayUtils.dimenResToPx(R.dimen.dp_110);
                    presenter.getGiftView().setLayoutParams(layoutParams);
                }
                applyUpMicView.updateState(true);
            } else {
                if (applyUpMicView.getVisibility() == View.VISIBLE) {
                    applyUpMicView.updateState(false);
                    if (presenter !=null) {
                        // 当前为显示状态，需要调整布局参数为隐藏状态
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) presenter.getGiftView().getLayoutParams();
                        layoutParams.bottomMargin = DisplayUtils.dimenResToPx(R.dimen.dp_70);
                        presenter.getGiftView().setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Compares four mic-module values with the room info: getMicCount with micNum, getMicUid with
     * themeId, getMicUserCount with pkStatus, and getEmptyMicCount with pkTeamSize. Any difference
     * triggers a refresh. Example: the module holds micUid 1 and the info has themeId 2, so
     * addPkStatusTip adds the music-switch tip and updateRoomMics stores the new values.
     */
    private void refreshMicRoomState(RoomInfo info) {
        RoomMicroModule micPresenter = (RoomMicroModule) getPresenter(RoomMicroModule.class);
        PublicChatModule publicChatPresenter = (PublicChatModule) getPresenter(PublicChatModule.class);
        if (micPresenter == null || publicChatPresenter == null) {
            return;
        }
        // Missing info or a mic count of zero or less leaves the current mic layout untouched.
        if (info == null || info.getMicNum() <= 0) {
            return;
        }

        boolean needRefresh = micPresenter.getMicCount() != info.getMicNum()
                || micPresenter.getMicUid() != info.getThemeId()
                || micPresenter.getMicUserCount() != info.getPkStatus()
                || micPresenter.getEmptyMicCount() != info.getPkTeamSize();
        if (needRefresh) {
            if (publicChatPresenter.needsRefresh()) {
                rootLayout.postDelayed(delayedCheckRunnable, 800);
            }
            // Must run before updateRoomMics, because it compares the incoming values against the
            // module's current ones, which the update overwrites.
            addPkStatusTip(info.getThemeId(), info.getPkStatus(),
                    micPresenter.getMicUid(), micPresenter.getMicUserCount());
            // Captured before the update so the pkStatus comparison below still sees the previous
            // value and can decide whether the gift dialog needs updating.
            int oldMicUserCount = micPresenter.getMicUserCount();
            micPresenter.updateRoomMics(info.getThemeId(), info.getMicNum(),
                    info.getPkStatus(), info.getPkTeamSize());
            publicChatPresenter.refresh();
            if (oldMicUserCount != info.getPkStatus()) {
                if (activityRef.get() != null) {
                    ((LiveRoomActivity) activityRef.get()).updateGiftDialog();
                }
            }
            micPresenter.refresh();
        }
    }

    /**
     * True shows the PAG view at once and hides the static image 500 ms later; false pauses a
     * playing animation, hides the PAG view and shows the static image immediately. It does
     * nothing before initView has found the PAG view.
     */
    private void setBackgroundVideoVisible(boolean isVideo) {
        if (roomBgPag == null) {
            return;
        }
        if (isVideo) {
            roomBgPag.setVisibility(View.VISIBLE);
            roomBgImage.postDelayed(this::hideDefaultBackground, 500);
        } else {
            if (roomBgPag.isPlaying()) {
                roomBgPag.pause();
            }
            roomBgPag.setVisibility(View.GONE);
            roomBgImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first two arguments come from the incoming RoomInfo (themeId and pkStatus), the last two
     * from the mic module's current values; a local tip is added for each pair that differs. Theme
     * values 1 to 6 each have a switch tip and others add none. pkStatus 0 gives the "PK ended"
     * tip with getModeName of the theme, and 1 and 2 give the team and room PK tips. Example: (5,
     * 0, 5, 1) adds only the ended tip naming the cp mode.
     */
    private void addPkStatusTip(long oldThemeId, int oldPkStatus, long micUid, int mircount) {
        if (micUid != oldThemeId) {
            switch ((int) oldThemeId) {
                case 1:
                    NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.switched_to_chat));
                    break;
                case 2:
                    NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.switched_to_music));
                    break;
                case 3:
                    NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.switched_to_birthday));
                    break;
                case 4:
                    NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.switched_to_poetry));
                    break;
                case 5:
                    NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.switched_to_cp));
                    break;
                case 6:
                    NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.switched_to_boss));
                    break;
                default:
                    break;
            }
        }
        if (oldPkStatus != mircount) {
            switch (oldPkStatus) {
                case 0:
                    NIMNetEaseManager.get().addLocalTipMessage(StringResUtil
                            .getFormattedString(R.string.this_pk_has_ended, getModeName((int) oldThemeId)));
                    break;
                case 1:
                    NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.the_room_has_switched_to_team_pk_mode));
                    break;
                case 2:
                    NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.the_room_has_switched_to_room_pk_mode));
                    break;
                default:
                    break;
            }
        }
    }

    // 根据容器尺寸调整动画缩放
    private void scaleBackground(PAGView pagView, PAGComposition composition) {
        // Uses the larger of the two ratios so the animation covers the whole area and the
        // overflow is cropped. Example: a 1080x2340 view and a 750x1334 composition give 1.44 and
        // about 1.754, so the scale is 1.754 and the width reaches about 1316 px. An unmeasured
        // view (size 0) falls back to the app screen size.
        if (getContext() == null) {
            return;
        }
        if (roomBgImage == null) {
            return;
        }
        int viewWidth = roomBgImage.getWidth() != 0 ? roomBgImage.getWidth() : ScreenUtils.getAppScreenWidth();
        int viewHeight = roomBgImage.getHeight() != 0 ? roomBgImage.getHeight() : ScreenUtils.getAppScreenHeight();
        // 计算缩放比例
        float scale = Math.max((float) viewWidth / composition.width(),
                (float) viewHeight / composition.height());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        pagView.setMatrix(matrix);
    }


    /**
     * Started when the input view reports onDismissed. The server reply decides the path: a code
     * other than 200 shows a dialog with the server message whose confirm button opens the VIP
     * page route, while 200 asks the activity to pick a photo with permission. A null reply does
     * nothing, and a network error is only printed.
     */
    private void checkVipSendMsg() {
        NIMNetEaseManager.get().checkRoomSendMsg(new RxNetClient.ResponseCallback<SafeJsonObject>() {

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null) {
                    int code = response.readInt("code");
                    if (code != 200) {
                        String message = response.readString("message");
                        getDialog().showConfirmDialog(
                                getString(R.string.tips),
                                message,
                                getString(R.string.activate_vip),
                                getString(R.string.cancel),
                                new CommonDialog.DialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        JumpUtils.jumpByUrl(context, "user/vipHome?defaultIndex=3");
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        return;
                    }
                    if (getActivity() instanceof LiveRoomActivity) {
                        ((LiveRoomActivity) getActivity()).pickPhotoWithPermission();
                        return;
                    }
                } else {
                    return;
                }
            }

            @Override
            public void onError(Exception error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Single teardown path, called when the activity is finishing (from onPause) and from
     * onDestroy; the flag makes the second call return at once. EventBus is unregistered before
     * the modules are destroyed, so no event reaches a destroyed module. After presenters.clear()
     * every getPresenter call returns null. Pending runnables are removed so none fire later.
     */
    private void releaseResources() {
        if (isDestroyed) {
            return;
        }
        if (dialog != null) {
            getDialog().dismiss();
        }
        carEffectPlaying = false;
        EventBus.getDefault().unregister(this);
        this.comingMsgListener1 = null;
        this.comingMsgListener2 = null;
        effectView.release();
        for (Map.Entry<Class, BasePresenter> entry : presenters.entrySet()) {
            BasePresenter presenter = entry.getValue();
            presenter.onDestroy();
        }
        presenters.clear();
        if (inputMsgView != null) {
            inputMsgView.setOnInputClickListener(null);
        }
        if (rootView != null) {
            rootView.removeCallbacks(carCheckRunnable);
        }
        if (rootLayout != null) {
            rootLayout.removeCallbacks(delayedCheckRunnable);
            rootLayout.removeCallbacks(loginTimeoutRunnable);
        }
        // The image pipeline cache clear, the shared thread pool shutdown and the SVGA cache
        // release are app-wide; an exception from any of them is printed and stops the rest of the
        // block, but not the rest of the teardown.
        try {
            ImagePipeline.getInstance().clearCaches();
            ThreadPoolManager.getInstance().shutdown();
            SvgaUtils.INSTANCE.releaseCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        musicPlayerView = null;
        musicPlayerHelper = null;

        isDestroyed = true; // 标记已释放
    }

    /**
     * Maps a theme value to its display name for the PK-ended tip: 2 to 6 have their own strings,
     * and 1 or any other value gives the chat name.
     */
    private String getModeName(int mode) {
        String modeName;
        switch (mode) {
            case 2:
                modeName = getString(R.string.music);
                break;
            case 3:
                modeName = getString(R.string.birthday);
                break;
            case 4:
                modeName = getString(R.string.poetry);
                break;
            case 5:
                modeName = getString(R.string.cp);
                break;
            case 6:
                modeName = getString(R.string.boss);
                break;
            case 1:
            default:
                modeName = getString(R.string.chat);
                break;
        }
        return modeName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_live_room_fragment;
    }

    /**
     * Does nothing unless hosted by LiveRoomActivity. The order matters: the views must be found
     * before initRoomViews places module views, and the modules must exist before the pager pages
     * receive their views. The isRegistered check keeps EventBus from throwing if initView runs
     * again for the same instance.
     */
    @Override
    public void initView() {
        if (!(getActivity() instanceof LiveRoomActivity)) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activityRef = new WeakReference<LiveRoomActivity>((LiveRoomActivity) getActivity());
        java.util.Locale currentLanguage = MultiLanguages.getAppLanguage(getContext());
        // Right-to-left handling is keyed only to the Arabic app language; every other language
        // swipes left to right.
        isRtlLayout = MultiLanguages.equalsLanguage(currentLanguage, Constants.LANG_AR);
        swipeDirection = isRtlLayout ? -1 : 1; // RTL模式下方向相反
        rootLayout = rootView.findViewById(R.id.rl_group);

        roomBgImage = rootView.findViewById(R.id.iv_room_bg);
        roomBgPag = rootView.findViewById(R.id.pag_bg);
        ludoRoomBgImage = rootView.findViewById(R.id.iv_ludo_room_bg);
        viewPager = rootView.findViewById(R.id.vp);
        topLayout = rootView.findViewById(R.id.top_layout);
        coverView = rootView.findViewById(R.id.view_cover);
        applyUpMicView = rootView.findViewById(R.id.btn_apply);
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            // Shows the apply button up front when the room's takeMic is 3; initRoomViews reads
            // this visibility to pick the gift view margin, so this must come first.
            applyUpMicView.updateState(AvRoomDataManager.get().getRoomInfo().getTakeMic() == 3);
        }
        ConstraintLayout.LayoutParams topLayoutParams = (ConstraintLayout.LayoutParams) topLayout.getLayoutParams();
        topLayout.setLayoutParams(topLayoutParams);
        initRoomViews();

        effectLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        effectLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        effectLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        ConstraintLayout.LayoutParams effectViewParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        // The effect layer is added after the module views, so it comes later in rootLayout's
        // child order; the input view is added after it.
        effectView = new EffectView((Context) activityRef.get());
        effectView.setLayoutParams(effectViewParam);
        rootLayout.addView(effectView);
        effectView.setUpdateLuckyGiftPoolListener((treasurePool, timestamps) -> {
            this.updateLuckyGiftPool(treasurePool, timestamps);
        });
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        inputMsgView = new InputMsgView(getContext());
        inputMsgView.setLayoutParams(params);
        inputMsgView.setVisibility(View.GONE);
        rootLayout.addView(inputMsgView);
        // Any exception during pager setup is printed, and the rest of the setup, including the
        // panel wiring and mode restore, is skipped.
        try {
            fragments = new ArrayList<>();
            NormalRoomFragment normalRoomFragment = NormalRoomFragment.newInstance();
            ChatRoomFragment chatRoomFragment = ChatRoomFragment.newInstance();
            fragments.add(normalRoomFragment);
            fragments.add(chatRoomFragment);
            // An offscreen limit equal to the page count (2) keeps both pages alive, so neither is
            // destroyed and rebuilt while the other is shown.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(new FragmentStateAdapter(this) {
                // The adapter holds this fragment weakly; once it is gone the count drops to 0,
                // and a fresh NormalRoomFragment is returned for an out-of-range position rather
                // than null.
                private final WeakReference<BaseRoomFragment> fragmentRef = new WeakReference<>(BaseRoomFragment.this);

                @Override
                public Fragment createFragment(int position) {
                    BaseRoomFragment roomFragment = fragmentRef.get();
                    if (roomFragment != null && position < roomFragment.fragments.size()) {
                        return (Fragment) roomFragment.fragments.get(position);
                    }
                    return NormalRoomFragment.newInstance(); // 返回默认fragment防止空指针
                }

                @Override
                public int getItemCount() {
                    BaseRoomFragment roomFragment = fragmentRef.get();
                    return roomFragment == null ? 0 : roomFragment.fragments.size();
                }
            });
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // Keeps roomMode in step with the page: page 0 gives 0 or 2 depending on the panel
                // offset, page 1 gives 1. Page 1 switches effectView to pure mode, in which the
                // car and entrance effects clear their queues instead of playing, and makes the
                // public chat scrollable but hidden. On page 1 the first page's panel is also
                // expanded.
                @Override
                public void onPageSelected(int position) {
                    viewPager.setCurrentItem(position);
                    effectView.setPureMode(position == 1);
                    PublicChatModule publicChatModule = (PublicChatModule) getPresenter(PublicChatModule.class);
                    if (position == 0) {
                        if(normalRoomFragment.getSlideOffset() == 0){
                            AvRoomDataManager.get().roomMode = 0;
                        } else {
                            AvRoomDataManager.get().roomMode = 2;
                        }
                        if (publicChatModule != null) {
                            publicChatModule.setScrollEnabled(false);
                            publicChatModule.setVisible(true);
                        }
                    } else if (position == 1) {
                        AvRoomDataManager.get().roomMode = 1;
                        normalRoomFragment.expandPanel();
                        if (publicChatModule != null) {
                            publicChatModule.setScrollEnabled(true);
                            publicChatModule.setVisible(false);
                        }
                    }
                }
            });
            // The touch hooks need the RecyclerView that ViewPager2 uses as its first child; if it
            // is not there, no swipe handling is installed.
            if (viewPager.getChildCount() > 0 && viewPager.getChildAt(0) instanceof RecyclerView) {
                ((RecyclerView) viewPager.getChildAt(0)).addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        int actionMasked = e.getAction() & MotionEvent.ACTION_MASK;
                        if (actionMasked == MotionEvent.ACTION_DOWN) {
                            touchStartX = e.getRawX();
                            touchStartY = e.getRawY();
                        }
                        return false;
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });
                // 根据方向监听事件
                viewPager.getChildAt(0).setOnTouchListener((v, event) ->
                        handleRoomSwipe(normalRoomFragment, v, event));
            }
            // Hands module views to the pages: mic seats to the first page's top, the gift view to
            // its setPublicChatView, and the gift bag to the chat page's top.
            RoomMicroModule micPresenter = (RoomMicroModule) getPresenter(RoomMicroModule.class);
            if (micPresenter != null) {
                normalRoomFragment.setTopView(micPresenter.getMicView());
            }
            GiftBarModule giftBarPresenter = (GiftBarModule) getPresenter(GiftBarModule.class);
            if (giftBarPresenter != null) {
                normalRoomFragment.setPublicChatView(giftBarPresenter.getGiftView());
                chatRoomFragment.setTopView(giftBarPresenter.getGiftBagView());
            }
            // The chat zoom strip and public chat list go to the first page, and the chat input
            // view becomes the chat page's background view.
            PublicChatModule publicChatModule = (PublicChatModule) getPresenter(PublicChatModule.class);
            if (publicChatModule != null) {
                normalRoomFragment.setChatZoomView(bgChatZoomView);
                normalRoomFragment.setBackgroundView(publicChatModule.getChatView());
                chatRoomFragment.setBackgroundView(publicChatModule.getInputView());
            }
            // Restores the last mode kept in AvRoomDataManager: 2 reopens the panel across the
            // full screen width, 1 jumps straight to the chat page without animation, and 0 leaves
            // the default first page.
            if (AvRoomDataManager.get().roomMode == 2) {
                normalRoomFragment.animateTo(ScreenUtils.getScreenWidth() * swipeDirection);
            } else if (AvRoomDataManager.get().roomMode == 1) {
                viewPager.setCurrentItem(1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the flag to the mic module's setMicsHidden; nothing happens before the module
     * exists.
     */
    public void setMicMute(boolean mute) {
        RoomMicroModule micPresenter = (RoomMicroModule) getPresenter(RoomMicroModule.class);
        if (micPresenter != null) {
            micPresenter.setMicsHidden(mute);
        }
    }

    public boolean isFloatingDisabled() {
        return false;
    }

    /**
     * Refreshes the background, then calls refreshMicAt(-2) on the mic module, the same call that
     * room events 41, 6/9 and 11/12 make.
     */
    public void setMicModeActive(boolean modeEnabled) {
        refreshRoomBackground();
        RoomMicroModule micPresenter = (RoomMicroModule) getPresenter(RoomMicroModule.class);
        if (micPresenter != null) {
            micPresenter.refreshMicAt(-2);
        }
    }

    /**
     * Does nothing until initRoomViews has created the zoom strip.
     */
    public void setChatZoomVisible(boolean visible) {
        if (bgChatZoomView == null) {
            return;
        }
        if (visible) {
            bgChatZoomView.setVisibility(View.VISIBLE);
        } else {
            bgChatZoomView.setVisibility(View.GONE);
        }
    }

    public void insertAtMention(long userId, String userName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("nickName", userName);
        String text = "@" + userName + " ";
        if (inputMsgView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(inputMsgView.getInputText())) {
                text = inputMsgView.getInputText() + text;
            }
            inputMsgView.setInputTextWithExtra(text, jsonObject);
        } else {
            inputMsgView.setVisibility(View.VISIBLE);
            inputMsgView.setInputTextWithExtra(text, jsonObject);
            inputMsgView.showKeyboardDelayed();
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops: missing room or empty
     * text, public chat switched off (value 1), the length limit, then the sensitive-word pattern.
     * Only then is the message sent, and the result goes to onSendMessageResult.
     */
    public void sendChatText(String content, JSONArray atArray, boolean isPublic) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null || TextUtils.isEmpty(content)) {
            return;
        }

        if (roomInfo.getPublicChatSwitch() == 1) {
            toast(StringResUtil.getRawString(R.string.public_closed_and_prevents_speech));
            return;
        }

        // 根据不同类型的消息设置不同的长度限制
        int maxLength = isPublic ? 30 : 200;

        // Length counts UTF-16 code units, so a character outside the basic plane, such as many
        // emoji, uses two of the 30 or 200 allowed. Example: a 31-unit public message is refused
        // and the toast shows 30.
        if (content.length() > maxLength) {
            toast(StringResUtil.getFormattedString(R.string.toast_send_limit, String.valueOf(maxLength)));
            return;
        }

        VersionsCore versionsCore = CoreManager.getCore(VersionsCore.class);
        String sensitiveWordData = versionsCore.getSensitiveWordData();
        if (!TextUtils.isEmpty(sensitiveWordData)) {
            // String.matches needs the whole message to match the stored pattern, so the pattern
            // decides whether a word embedded in longer text is caught.
            if (content.matches(sensitiveWordData)) {
                toast(R.string.antispam_tips);
                return;
            }
        }

        NIMNetEaseManager.get().sendTextMsg(roomInfo.getRoomId(), content, atArray, isPublic).subscribe((message, throwable) ->
                onSendMessageResult(isPublic, message, throwable));
    }

    /**
     * onDismissed repeats the room and public-chat checks before checkVipSendMsg; onSend reorders
     * the arguments into sendChatText's (content, at-list, isPublic) order.
     */
    @Override
    public void initListeners() {
        if (inputMsgView != null) {
            inputMsgView.setOnInputClickListener(new InputMsgView.OnInputActionListener() {
                @Override
                public void onDismissed() {
                    RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                    if (roomInfo == null) {
                        return;
                    }
                    if (roomInfo.getPublicChatSwitch() == 1) {
                        toast(getString(R.string.public_closed_and_prevents_speech));
                        return;
                    }
                    checkVipSendMsg();
                }

                @Override
                public void onSend(boolean isPublic, String message, JSONArray atArray) {
                    sendChatText(message, atArray, isPublic);
                }
            });
        }
    }

    public void setEffectMute(boolean muted) {
        if (effectView != null) {
            effectView.setEffectMute(muted);
        }
    }

    /**
     * With no animation URL, or with the effect_fast_open preference on, it clears the remembered
     * URL and shows the static background, so a later switch back reloads the animation. The same
     * URL as last time returns at once, which stops frequent room updates from reloading it.
     * Otherwise the static image is shown while the file loads.
     */
    protected void refreshRoomBackground() {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        boolean isFastOpen = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(),
                "effect_fast_open", false);
        if (!StringUtils.isNotEmpty(roomInfo.getBgAnimationUrl()) || isFastOpen) {
            bgAnimationUrl = "";
            showStaticBackground(roomInfo);
            return;
        }
        if (Objects.equals(bgAnimationUrl, roomInfo.getBgAnimationUrl())) {
            return;
        }
        showStaticBackground(roomInfo);
        // The URL is stored before loading finishes, so a second call during the load sees a match
        // and starts no duplicate load.
        bgAnimationUrl = roomInfo.getBgAnimationUrl();
        PAGFile.LoadAsync(bgAnimationUrl, (data) -> {
            loadBackgroundAnimation(roomInfo, data);
        });
    }

    /**
     * Needs initView to have created effectView.
     */
    public void setComboCallback(ComboButton.ComboListener listener) {
        effectView.setComboListener(listener);
    }

    public void setEffectVisible(boolean visible) {
        if (effectView != null) {
            effectView.setMaskVisible(visible);
        }
    }

    /**
     * Shows the input view, focuses it and raises the keyboard after a delay; does nothing before
     * initView.
     */
    public void showInputMsg() {
        if (inputMsgView == null) {
            return;
        }
        inputMsgView.setVisibility(View.VISIBLE);
        inputMsgView.requestInputFocus();
        inputMsgView.showKeyboardDelayed();
    }

    public void showLuckyGiftBanner(ILuckyGiftBannerVo vo) {
        effectView.showLuckyWin(vo);
    }

    @Override
    public void onRefreshData() {

    }

    /**
     * Creates each module by reflection, initialises it with the activity and sets its layout
     * constraints. The top bar sits under top_layout, the toolbar at the bottom, and the public
     * chat list below the mic view with height constrained between the mic view and a 70 dp bottom
     * gap. The gift view's top is tied to the chat list's id, so both are configured here. If the
     * public chat module cannot be created, the method returns before any chat view is set up.
     */
    protected void initRoomViews() {
        if (activityRef.get() == null) {
            return;
        }

        TopLayoutModule topPresenter = (TopLayoutModule) createPresenter(TopLayoutModule.class);
        if (topPresenter != null) {
            topPresenter.initModule((LiveRoomActivity) activityRef.get());
            View topView = topPresenter.getView();
            topLayout.addView(topView);
        }

        TopBarModule topBarPresenter = (TopBarModule) createPresenter(TopBarModule.class);
        if (topBarPresenter != null) {
            topBarPresenter.initModule((LiveRoomActivity) activityRef.get());
            View topBarView = topBarPresenter.getView();
            ConstraintLayout.LayoutParams topBarParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            topBarParams.topToBottom = R.id.top_layout;
            topBarView.setLayoutParams(topBarParams);
            rootLayout.addView(topBarView);
        }

        // Stays null when the mic module cannot be created, and then the public chat list gets no
        // layout params below.
        View micRoomView = null;
        RoomMicroModule micPresenter = (RoomMicroModule) createPresenter(RoomMicroModule.class);
        if (micPresenter != null) {
            micPresenter.initModule((LiveRoomActivity) activityRef.get());
            micRoomView = micPresenter.getMicView();
            ConstraintLayout.LayoutParams micParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            micParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            // The mic view gets its position and the room_micro_view id here; the public chat list
            // below is constrained to that id.
            micParams.topMargin = (int) getResources().getDimension(R.dimen.dp_112);
            micRoomView.setLayoutParams(micParams);
            micRoomView.setId(R.id.room_micro_view);
        }

        // The zoom strip is as tall as the navigation bar and is bottom-aligned; it starts hidden,
        // and setChatZoomVisible toggles it.
        ConstraintLayout.LayoutParams chatZoomParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, com.minolin.framework.util.util.ScreenUtils.getNavigationBarHeight(requireContext()));
        chatZoomParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        bgChatZoomView = new View(requireContext());
        bgChatZoomView.setVisibility(View.GONE);
        bgChatZoomView.setId(R.id.bg_chat_zoom_in);
        bgChatZoomView.setBackgroundResource(R.drawable.shape_e5000000_top_r_20);
        bgChatZoomView.setLayoutParams(chatZoomParams);

        BottomToolbarModule toolbarPresenter = (BottomToolbarModule) createPresenter(BottomToolbarModule.class);
        if (toolbarPresenter != null) {
            toolbarPresenter.initModule((LiveRoomActivity) activityRef.get());
            View toolbarView = toolbarPresenter.getView();
            ConstraintLayout.LayoutParams toolbarParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(50.0F));
            toolbarParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // API level 36 and above gets a 10 dp bottom margin and older levels 25 dp.
            toolbarParams.bottomMargin = (int) getResources().getDimension(Build.VERSION.SDK_INT >= 36 ? R.dimen.dp_10 : R.dimen.dp_25);
            toolbarView.setLayoutParams(toolbarParams);
            toolbarView.setId(View.generateViewId());
            rootLayout.addView(toolbarView);
        }

        GiftBarModule giftPresenter = (GiftBarModule) createPresenter(GiftBarModule.class);
        if (giftPresenter != null) {
            giftPresenter.initModule((LiveRoomActivity) activityRef.get());
            View giftView = giftPresenter.getGiftView();
            if (giftView != null) {
                // A height of 0 lets the constraints size the gift view, from the top of the
                // public chat list down to the bottom margin picked from the apply button's
                // visibility.
                ConstraintLayout.LayoutParams giftParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        0);
                giftParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                giftParams.topToTop = R.id.room_public_chat_view;
                giftParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                giftParams.bottomMargin = DisplayUtils.dimenResToPx(
                        (applyUpMicView.getVisibility() == View.VISIBLE) ? R.dimen.dp_110 : R.dimen.dp_70
                );
                giftView.setLayoutParams(giftParams);
            }

            View giftBagView = giftPresenter.getGiftBagView();
            if (giftBagView != null) {
                ConstraintLayout.LayoutParams giftBagParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                giftBagParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                giftBagParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                giftBagParams.topMargin = (int) getResources().getDimension(R.dimen.dp_120);
                giftBagParams.bottomMargin = DisplayUtils.dimenResToPx(R.dimen.dp_65);
                giftBagView.setLayoutParams(giftBagParams);
            }
        }

        PublicChatModule publicChatPresenter = (PublicChatModule) createPresenter(PublicChatModule.class);
        if (publicChatPresenter == null) {
            return;
        }
        publicChatPresenter.initModule((LiveRoomActivity) activityRef.get());
        View publicChatView = publicChatPresenter.getChatView();
        if (publicChatView != null && micRoomView != null) {
            ConstraintLayout.LayoutParams publicChatParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    0);
            publicChatParams.topToBottom = micRoomView.getId();
            publicChatParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            publicChatParams.bottomMargin = DisplayUtils.dimenResToPx(R.dimen.dp_70);
            // constrainedHeight with a top bias of 0 lets the list wrap its content but never grow
            // past its constraints, with any spare room left below it.
            publicChatParams.constrainedHeight = true;
            publicChatParams.verticalBias = 0;
            publicChatView.setId(R.id.room_public_chat_view);
            publicChatView.setLayoutParams(publicChatParams);
            publicChatPresenter.refresh();
        }

        View chatInputView = publicChatPresenter.getInputView();
        if (chatInputView == null) {
            return;
        }
        ConstraintLayout.LayoutParams chatInputParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0);
        chatInputParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        chatInputParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        chatInputParams.topMargin = (int) getResources().getDimension(R.dimen.dp_120);
        chatInputParams.bottomMargin = DisplayUtils.dimenResToPx(R.dimen.dp_65);
        chatInputParams.constrainedHeight = true;
        chatInputParams.verticalBias = 0;
        chatInputView.setLayoutParams(chatInputParams);
    }

    /**
     * The player view and its helper are created on first use and added to rootLayout; later calls
     * only show the view and refresh its state. After releaseResources nulls them, the next call
     * builds them again.
     */
    public void showMusicPlayer() {
        if (musicPlayerView == null) {
            musicPlayerView = new MusicPlayerView(context);
            musicPlayerHelper = new MusicPlayerHelper(musicPlayerView);
            rootLayout.addView(musicPlayerView, musicPlayerHelper.getLayoutParams());
            musicPlayerHelper.init();
        }
        musicPlayerView.setVisibility(View.VISIBLE);
        musicPlayerView.refreshPlayerState();
    }

    /**
     * Posting to rootLayout runs the gift bar update on the main thread after current work
     * finishes; the module is looked up when the call is made.
     */
    public void updateLuckyWheel(LuckyWheelInfo info) {
        GiftBarModule giftPresenter = (GiftBarModule) getPresenter(GiftBarModule.class);
        if (giftPresenter == null) return;
        rootLayout.post(() -> giftPresenter.updateLuckyWheel(info));
    }

    /**
     * Modules pause before the base class does. isPaused makes playMemberCarEffect skip video car
     * entries while in the background. When the activity is finishing, teardown starts here
     * instead of waiting for onDestroy.
     */
    @Override
    public void onPause() {
        for (Map.Entry<Class, BasePresenter> entry : presenters.entrySet()) {
            BasePresenter presenter = entry.getValue();
            presenter.onPause();
        }
        super.onPause();
        isPaused = true;
        if (effectView != null) {
            effectView.suspendEffects();
        }
        if (activityRef.get() != null && ((LiveRoomActivity) activityRef.get()).isFinishing()) {
            releaseResources();
        }
    }

    /**
     * Without room info, the room is reopened if a positive curRoomUid is remembered; otherwise
     * the room is exited and the screen finished, and the module resume is skipped. With room
     * info, modules and effects resume. The car and entrance queues that filled while paused are
     * then drained, and the background and apply button are brought up to date.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.info("host_config", "curVersion=" + UriProvider.getDomainVersion()
                + " curDomain=" + UriProvider.getUserDomain());
        isPaused = false;
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            if (AvRoomDataManager.curRoomUid > 0) {
                LiveRoomActivity.openRoom((Context) activityRef.get(), AvRoomDataManager.curRoomUid);
            } else {
                LiveRoomEnterHandle.getInstance().exitRoom();
                finish();
            }
            return;
        }
        for (Map.Entry<Class, BasePresenter> entry : presenters.entrySet()) {
            BasePresenter presenter = entry.getValue();
            presenter.onResume();
        }
        if (effectView != null) {
            effectView.resumeEffects();
        }
        refreshRoomBackground();
        playMemberCarEffect();
        showMemberComeMsg();
        updateMicButtonMargin(roomInfo.getTakeMic());
        LogUtil2.info("hsj", "micnum = " + roomInfo.getMicNum()
                + ", micListSize = " + AvRoomDataManager.get().getRoomQueueSize());
    }

    /**
     * releaseResources may already have run from onPause, in which case this call does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Only the music state-change event matters here; it refreshes the top layout module.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStateChange(PlayerEvent event) {
        if (event.getEvent() == PlayerEvent.EVENT_ON_MUSIC_STATE_CHANGE) {
            TopLayoutModule periodPresenter = (TopLayoutModule) getPresenter(TopLayoutModule.class);
            if (periodPresenter != null) {
                periodPresenter.refreshState();
            }
        }
    }

    /**
     * Opening, maximizing or starting the game pauses the animation, shows the game background and
     * cover, and moves to the first page; on start, the game's own background image is loaded.
     * Minimizing or ending resumes the animation only when one is in use (URL present and
     * fast-open off), then hides the game image. The gift bar is told whether the game is still
     * running in minimized form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLudoGameEvent(LudoGameEvent event) {
        if (ludoRoomBgImage == null) {
            return;
        }
        if (event.getEvent() == LudoGameEvent.EVENT_OPEN ||
                event.getEvent() == LudoGameEvent.EVENT_MAXIMIZE ||
                event.getEvent() == LudoGameEvent.EVENT_START) {
            roomBgPag.pause();
            if (event.getEvent() == LudoGameEvent.EVENT_START && event.getGameInfo() != null) {
                ImageLoader.loadCenterCropBitmap(
                        BasicConfig.INSTANCE.getAppContext(),
                        event.getGameInfo().getGameBackgroundUrl(),
                        ludoRoomBgImage,
                        0
                );
            }
            ludoRoomBgImage.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            // 切换到第一个页面
            if (viewPager != null && viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            }
        } else if (event.getEvent() == LudoGameEvent.EVENT_MINIMIZE || event.getEvent() == LudoGameEvent.EVENT_END) {
            RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
            boolean isFastOpen = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(),
                    "effect_fast_open", false);
            if (roomInfo != null && StringUtils.isNotEmpty(roomInfo.getBgAnimationUrl()) && !isFastOpen) {
                roomBgPag.play();
                coverView.setVisibility(View.GONE);
            }
            ludoRoomBgImage.setVisibility(View.GONE);
            GiftBarModule giftPresenter = (GiftBarModule) getPresenter(GiftBarModule.class);
            if (giftPresenter != null) {
                giftPresenter.setInteractiveGame(event.getEvent() == LudoGameEvent.EVENT_MINIMIZE);
            }
        }
    }

    /**
     * Event 1 while in a room whose chat room is not logged in restarts the ten-second rejoin
     * timer; removing it first means repeated events leave only one pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImLoginSuccess(IMLoginEvent event) {
        LogUtil2.info("BaseRoomFragment", "onImLoginSuccess");
        if (event.getEvent() == 1 && AvRoomDataManager.get().getRoomInfo() != null &&
                NIMNetEaseManager.get().nimRoomStatus != StatusCode.LOGINED) {
            if (rootLayout != null) {
                rootLayout.removeCallbacks(loginTimeoutRunnable);
                rootLayout.postDelayed(loginTimeoutRunnable, 10000);
            }
        }
    }

    /**
     * Only up-mic applications that carry apply info reach the apply button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyEvent(ApplyEvent event) {
        if (event.getEvent() != ApplyEvent.EVENT_APPLY_UPMIC) {
            return;
        }
        if (event.getApplyInfo() == null) {
            return;
        }
        if (applyUpMicView != null) {
            applyUpMicView.onApplyInfoChanged(event.getApplyInfo());
        }
    }

    /**
     * Play, join, run and reconnect pass the wheel info through unchanged. Over, expire and close
     * set the game status to -1 on the event's own info object before updating the gift bar. On
     * expire, a joined user without a minimized wheel sees the close-tips screen; on close, the
     * same applies only to a user who is not the creator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyWheelEvent(LuckyWheelEvent event) {
        if (event.getLuckyWheelInfo() == null) {
            return;
        }
        if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_PLAY
                || event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_JOIN
                || event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_RUN
                || event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_RECONNECT) {
            updateLuckyWheel(event.getLuckyWheelInfo());
        } else if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_OVER) {
            event.getLuckyWheelInfo().setGameStatus(-1);
            updateLuckyWheel(event.getLuckyWheelInfo());
        } else if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_EXPIRE) {
            event.getLuckyWheelInfo().setGameStatus(-1);
            updateLuckyWheel(event.getLuckyWheelInfo());
            // 如果当前用户是参与者，则显示提示页面
            if (LuckyWheelModel.getInstance().hasJoin() && !LuckyWheelModel.getInstance().isMinimize) {
                LuckyWheelCloseTipsActivity.start(context);
            }
        } else if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_CLOSE) {
            event.getLuckyWheelInfo().setGameStatus(-1);
            updateLuckyWheel(event.getLuckyWheelInfo());
            if (!LuckyWheelModel.getInstance().isCreator() && LuckyWheelModel.getInstance().hasJoin() && !LuckyWheelModel.getInstance().isMinimize) {
                LuckyWheelCloseTipsActivity.start(context);
            }
        }
    }

    /**
     * This handler and onLuckyBagExpire both receive every LuckyBagEvent; each keeps its own code
     * and ignores bags from rooms other than the current owner's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyBagMessage(LuckyBagEvent event) {
        if (event.getEvent() != LuckyBagEvent.EVENT_LUCKY_BAG_MESSAGE||event.getLuckyBagInfo() == null) {
            return;
        }
        if (event.getLuckyBagInfo().getRoomUid() != AvRoomDataManager.get().getRoomOwnerUid()) {
            return;
        }
        GiftBarModule periodPresenter = (GiftBarModule) getPresenter(GiftBarModule.class);
        if (periodPresenter != null) {
            periodPresenter.showLuckyBag(event.getLuckyBagInfo());
        }
    }

    /**
     * The removal counterpart of onLuckyBagMessage, with the same owner-uid filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyBagExpire(LuckyBagEvent event) {
        if (event.getEvent() != LuckyBagEvent.EVENT_LUCKY_BAG_EXPIRE|| event.getLuckyBagInfo() == null) {
            return;
        }
        if (event.getLuckyBagInfo().getRoomUid() != AvRoomDataManager.get().getRoomOwnerUid()) {
            return;
        }
        GiftBarModule periodPresenter = (GiftBarModule) getPresenter(GiftBarModule.class);
        if (periodPresenter != null) {
            periodPresenter.removeLuckyBag(event.getLuckyBagInfo());
        }
    }

    /**
     * Passes the mission data and red-dot flag to the gift bar; events without the update
     * attachment are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreeGiftEvent(FreeGiftEvent event) {
        if (event.getFreeGiftUpdateAttachment() == null) {
            return;
        }
        GiftBarModule giftBarPresenter = (GiftBarModule) getPresenter(GiftBarModule.class);
        if (giftBarPresenter != null) {
            giftBarPresenter.updateFreeGift(event.getFreeGiftUpdateAttachment().freeGiftMission, event.isShowRedDot());
        }
    }

    /**
     * Only "send_invite" operations open the dialog, only for the room owner or a senior admin,
     * and only while the fragment has a context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPKInvite(EventPKInvite event) {
        PKInviteInfo pkInviteInfo = event.getPkInviteInfo();
        if (pkInviteInfo == null) {
            return;
        }
        if(getContext() == null){
            return;
        }
        if (!Objects.equals(pkInviteInfo.getOptType(), "send_invite")) {
            return;
        }
        if (!AvRoomDataManager.get().isRoomOwnerOrSeniorAdmin()) {
            return;
        }
        RoomPKInviteDialog.Companion.show(requireContext(), pkInviteInfo);
    }

    /**
     * Central handler for room events. Every module is looked up once at the start, and each
     * branch null-checks what it uses. Event 1012 is posted by onSendMessageResult, and event 10
     * by the 1018/1022 branch below; EventBus calls MAIN-mode subscribers at once when the post
     * comes from the main thread, so that nested event runs before the outer branch returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEvent(RoomEvent roomEvent) {
        if (roomEvent == null) {
            return;
        }
        TopLayoutModule topLayoutPresenter = (TopLayoutModule) getPresenter(TopLayoutModule.class);
        TopBarModule topBarPresenter = (TopBarModule) getPresenter(TopBarModule.class);
        GiftBarModule giftBarPresenter = (GiftBarModule) getPresenter(GiftBarModule.class);
        RoomMicroModule micPresenter = (RoomMicroModule) getPresenter(RoomMicroModule.class);
        PublicChatModule publicChatPresenter = (PublicChatModule) getPresenter(PublicChatModule.class);
        BottomToolbarModule toolbarPresenter = (BottomToolbarModule) getPresenter(BottomToolbarModule.class);

        int event = roomEvent.getEvent();
        // Both codes release the room entry handler and close the screen.
        if (event == 2 || event == 20) {
            LiveRoomEnterHandle.getInstance().release();
            finish();
        } else if (event == 34) {
            rootView.removeCallbacks(carCheckRunnable);
            rootView.postDelayed(carCheckRunnable, 1000);
            showMemberComeMsg();
        } else if (event == 36) {
            if (topBarPresenter != null) {
                topBarPresenter.updateNetworkState(roomEvent.getNetworkDelay(),roomEvent.getNetWorkQuality());
            }
        } else if (event == 41) {
            // Full refresh: mics, PK info, toolbar, top bar, mic layout state, gift bar, top
            // layout, room managers, apply button and background, in that order; it returns early
            // without room info.
            RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
            if (roomInfo == null) {
                return;
            }
            if (micPresenter != null) {
                micPresenter.refreshMicAt(-2);
                micPresenter.reloadMics();
                micPresenter.setPkInfo(AvRoomDataManager.get().getPkInfo());
                micPresenter.refresh();
                micPresenter.notifyMicsChanged();
            }
            AvRoomDataManager.get().setPkInfo(AvRoomDataManager.get().getPkInfo());
            if (toolbarPresenter != null) {
                toolbarPresenter.refresh();
            }
            if (topBarPresenter != null) {
                topBarPresenter.refreshRoomInfo();
                topBarPresenter.refreshRoomState();
            }
            refreshMicRoomState(roomInfo);
            if (giftBarPresenter != null) {
                giftBarPresenter.refreshView();
                giftBarPresenter.refreshEntries();
                giftBarPresenter.setInteractiveGame(roomInfo.isHasInteractiveGame());
            }
            if (topLayoutPresenter != null) {
                topLayoutPresenter.refreshState();
            }
            LiveRoomEnterHandle.getInstance().loadRoomManagers();
            updateMicButtonMargin(roomInfo.getTakeMic());
            refreshRoomBackground();
        } else if (event == 65 || event == 1001) {
            if (topBarPresenter != null) {
                topBarPresenter.refreshRoomInfo();
            }
        } else if (event == 1004) {
            // Needs both the mic and chat modules; it schedules the delayed chat release when the
            // chat module asks for it, then rebuilds the mics from the event's theme and mic
            // count.
            if (micPresenter != null && publicChatPresenter != null) {
                if (publicChatPresenter.needsRefresh()) {
                    rootLayout.postDelayed(delayedCheckRunnable, 800);
                }
                micPresenter.refreshMicsFromRoom(roomEvent.getThemeId(), roomEvent.getMicNum());
            }
        } else if (event == 1006) {
            if (topBarPresenter == null) {
                return;
            }
            if (roomEvent.getRoomOnlineNumChangeMsgAttachment() != null && roomEvent.getRoomOnlineNumChangeMsgAttachment().memberList != null) {
                List<IMChatRoomMember> roomMembers = roomEvent.getRoomOnlineNumChangeMsgAttachment().memberList;
                long memberCount = roomMembers.size();
                // Only the first six members are passed on; subList returns a view of the original
                // list, so the event's list is not copied. Example: ten members become indices 0
                // to 5.
                if (memberCount > 6) {
                    roomMembers = roomMembers.subList(0, 6);
                }
                topBarPresenter.setOnlineMembers(roomMembers);
            }
            topBarPresenter.refreshOnlineCount();
        } else if (event == 4) {
            toast(getString(R.string.kick_mic));
        } else if (event == 5) {
            // Accepting the invite calls updateMicState with the invited position, the current
            // user, the inviting operator and true; ignoring it does nothing.
            getDialog().showConfirmDialog(
                    getString(R.string.tips),
                    getString(R.string.Invite_to_mic_pop_ups),
                    getString(R.string.chat),
                    getString(R.string.ignore),
                    new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            if (micPresenter != null) {
                                micPresenter.updateMicState(roomEvent.getMicPosition(),
                                        CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                                        roomEvent.getOperatorUid(),
                                        true);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else if (event == 6 || event == 9) {
            // During a PK, the mic list is not reloaded before the slot at the event position is
            // removed.
            if (micPresenter != null) {
                micPresenter.refreshMicAt(-2);
                if (!AvRoomDataManager.get().isInPK()) {
                    micPresenter.reloadMics();
                }
                micPresenter.removeMicAt(roomEvent.getMicPosition());
            }
            if (toolbarPresenter != null) {
                toolbarPresenter.refresh();
            }
            if (topLayoutPresenter != null) {
                topLayoutPresenter.refreshState();
            }
            if (activityRef.get() != null) {
                ((LiveRoomActivity) activityRef.get()).updateGiftDialog();
                // Only code 6 can dismiss the user dialog, when the owner is not on a mic, and
                // hide the music player.
                if (event == 6) {
                    if (!AvRoomDataManager.get().isOwnerOnMic()) {
                        ((LiveRoomActivity) activityRef.get()).dismissUserDialog();
                    }
                    if (musicPlayerView != null) {
                        musicPlayerView.setVisibility(View.GONE);
                    }
                }
            }
            // The apply button is recomputed only when the event's account is the current user.
            if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == AccountUtils.toLong(roomEvent.getAccount())) {
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    updateMicButtonMargin(AvRoomDataManager.get().getRoomInfo().getTakeMic());
                }
            }
        } else if (event == 7) {
            if (micPresenter != null) {
                micPresenter.refreshMicAt(roomEvent.getMicPosition());
                micPresenter.removeMicAt(roomEvent.getMicPosition());
            }
            if (toolbarPresenter != null) {
                toolbarPresenter.refreshMicState();
            }
        } else if (event == 38) {
            toast(getString(R.string.network_unstable));
        } else if (event == 39) {
            LogUtil2.error("hsj","RTC_ENGINE_NETWORK_CLOSE");
            if (topBarPresenter != null) {
                topBarPresenter.updateNetworkState(roomEvent.getNetworkDelay(),roomEvent.getNetWorkQuality());
            }
        } else if (event == 1002) {
            // The cast assumes event 1002 always carries a NewLuckyGiftAttachment. The banner
            // shows only for the current user's own win, but any positive pool value updates the
            // pool display.
            NewLuckyGiftAttachment attachment = (NewLuckyGiftAttachment) roomEvent.getChatRoomMessage().getAttachment();
            if (attachment.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                showLuckyGiftBanner(attachment);
            }
            if (activityRef.get()!=null && attachment.getPoolGold() > 0) {
                ((LiveRoomActivity) activityRef.get()).updateGiftPool(attachment.getPoolGold(),attachment.getTimestamp());
            }
        } else if (event == 1021) {
            if (micPresenter != null) {
                micPresenter.clearMics();
            }
        } else if (event == 1022 || event == 1018) {
            if (micPresenter != null) {
                if (roomEvent.getPkInfo() == null) {
                    return;
                }
                micPresenter.setPkInfo(roomEvent.getPkInfo());
                // Mics are cleared when the PK round carries smog prop info.
                if (roomEvent.getPkInfo().getRoundInfoDTO() != null && roomEvent.getPkInfo().getRoundInfoDTO().getSmogPropInfo() != null) {
                    micPresenter.clearMics();
                }
                // A type-1 PK found while cross-room matching is in progress marks the room as
                // status 2 with the PK's team size, then posts event 10, which refreshes the room
                // from that state.
                if (roomEvent.getPkInfo().getPkType() == 1 && RoomPKCrossCreateFragment.Companion.isMatching()) {
                    RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                    if (roomInfo != null) {
                        roomInfo.setPkStatus(2);
                        roomInfo.setPkTeamSize(roomEvent.getPkInfo().getTeamSize());
                        EventBus.getDefault().post(new RoomEvent().setEvent(10));
                    }
                }
            }
        } else if (event == 10) {
            if (roomEvent.getRoomInfo() != null) {
                // The rounded daily gift count only ever raises the stored value. Example: with 12
                // stored, 12.6 rounds to 13, so it is stored and the top bar refreshed, while 11.8
                // rounds to 12 and changes nothing.
                long sendGiftDay = Math.round(roomEvent.getRoomInfo().getSendGiftDay());
                if (sendGiftDay > AvRoomDataManager.get().sendGiftNum) {
                    AvRoomDataManager.get().sendGiftNum = sendGiftDay;
                    if (topBarPresenter != null) {
                        topBarPresenter.refreshRoomInfo();
                    }
                }
                updateMicButtonMargin(roomEvent.getRoomInfo().getTakeMic());
            }
            refreshRoomBackground();
            if (topLayoutPresenter != null) {
                topLayoutPresenter.updateRoomInfo();
            }
            if (toolbarPresenter != null) {
                toolbarPresenter.refresh();
            }
            // Called even when the event has no room info; refreshMicRoomState returns early on
            // null.
            refreshMicRoomState(roomEvent.getRoomInfo());
            if (micPresenter != null) {
                micPresenter.setPkInfo(AvRoomDataManager.get().getPkInfo());
            }
        } else if (event == 11 || event == 12) {
            // Only the affected user sees the toast, toolbar refresh, dialog dismissal and
            // apply-button update; refreshMicAt(-2) runs for everyone.
            if (Objects.equals(String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()), roomEvent.getAccount())) {
                if (event == 11) {
                    toast(R.string.set_room_manager_toast1);
                } else if (event == 12) {
                    toast(R.string.remove_room_manager_toast1);
                }
                if (toolbarPresenter != null) {
                    toolbarPresenter.refresh();
                }
                if (activityRef.get() != null) {
                    ((LiveRoomActivity) activityRef.get()).dismissFunctionDialog();
                }
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    updateMicButtonMargin(AvRoomDataManager.get().getRoomInfo().getTakeMic());
                }
            }
            if (micPresenter != null) {
                micPresenter.refreshMicAt(-2);
            }
        } else if (event == 83) {
            if (publicChatPresenter != null) {
                publicChatPresenter.refreshMessages();
            }
        } else if (event == 84) {
            if (topBarPresenter != null) {
                topBarPresenter.refreshOnlineCount();
            }
        } else if (event == 85) {
            if (toolbarPresenter != null) {
                toolbarPresenter.refreshMicState();
            }
        } else if (event == 1008) {
            if (roomEvent.getTreasureUpdateAttachment() != null) {
                int boxStatus = roomEvent.getTreasureUpdateAttachment().getBoxStatus();
                int curBoxLevel = roomEvent.getTreasureUpdateAttachment().getCurBoxLevel();
                long curBoxValue = roomEvent.getTreasureUpdateAttachment().getCurBoxValue();
                long curBoxMaxValue = roomEvent.getTreasureUpdateAttachment().getCurBoxMaxValue();
                long timestamps = roomEvent.getTreasureUpdateAttachment().getTimestamps();
                // Out-of-order updates are dropped. Example: after timestamp 1000 has been
                // applied, an update stamped 990 is ignored and 1005 is applied and forwarded as a
                // TreasureEvent.
                if (timestamps > lastTreasureTimestamp) {
                    lastTreasureTimestamp = timestamps;
                    if (giftBarPresenter != null) {
                        giftBarPresenter.updateTreasureBox(boxStatus, curBoxLevel, curBoxValue, curBoxMaxValue, false);
                    }
                    EventBus.getDefault().post(new TreasureEvent(TreasureEvent.EVENT_TREASURE_UPDATE).setUpdateAttachment(roomEvent.getTreasureUpdateAttachment()));
                }
            }
        } else if (event == 1009) {
            // Shows the head of the treasure-open queue without removing it; showTreasureOpen's
            // finish callback removes it and starts the next.
            if (AvRoomDataManager.get().treasureOpenList.size() > 0) {
                TreaSureOpenAttachment treaSureOpenAttachment = AvRoomDataManager.get().treasureOpenList.get(0);
                showTreasureOpen(treaSureOpenAttachment);
            }
        } else if (event == 1010) {
            showLuckyGiftBanner(roomEvent.getRoomMultipleGiftVo());
        } else if (event == 1011) {
            if (toolbarPresenter != null) {
                toolbarPresenter.refresh();
            }
            if (topLayoutPresenter != null) {
                topLayoutPresenter.refreshState();
            }
        } else if (event == 1012) {
            // The barrage here comes from this user's own public messages, which
            // onSendMessageResult posts.
            effectView.showBarrage(roomEvent.getChatRoomMessage());
        } else if (event == 1016) {
            if (inputMsgView != null) {
                inputMsgView.updateBubbleState(AvRoomDataManager.get().hasFlyContent());
            }
        } else if (event == 1017) {
            if (activityRef.get() != null) {
                // The account string is converted to a number, and only a positive uid opens the
                // user info view.
                long uid = AccountUtils.toLong(roomEvent.getAccount());
                if (uid > 0) {
                    ((LiveRoomActivity) activityRef.get()).showUserInfoById(uid);
                }
            }
        }
    }

    /**
     * Creates the module with its no-argument constructor and stores it under its class, replacing
     * any earlier instance of that class. Any failure is printed and null returned, so that module
     * is simply absent.
     */
    protected BasePresenter createPresenter(Class presenterClass) {
        if (presenterClass == null) {
            return null;
        }
        try {
            BasePresenter basePresenter = (BasePresenter) presenterClass.newInstance();
            presenters.put(presenterClass, basePresenter);
            return basePresenter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the module registered under the class, or null when none is registered or the class
     * is null.
     */
    public BasePresenter getPresenter(Class presenterClass) {
        if (presenterClass == null) {
            return null;
        }
        BasePresenter basePresenter = presenters.get(presenterClass);
        if (basePresenter != null) {
            return basePresenter;
        }
        return null;
    }

    /**
     * Needs initView to have created effectView; resets the combo button.
     */
    public void clearEffects() {
        effectView.resetComboButton();
    }


    /**
     * Plays one car effect at a time from the queue in AvRoomDataManager. In pure mode the queue
     * is cleared instead. A null head while the queue reports entries leads to another attempt. An
     * entry needs an image or video URL and the effect_car_open preference (default on), or it is
     * dropped. A video entry while paused is skipped and the chain moves on. Otherwise the end
     * callback clears the flag and tryPlayCarEffect starts the next.
     */
    public void playMemberCarEffect() {
        if (effectView.isPureMode()) {
            AvRoomDataManager.get().clearMemberCarInfo();
            return;
        }
        if (!carEffectPlaying) {
            RoomMemberComeInfo info = AvRoomDataManager.get().getAndRemoveFirstMemberCarInfo();
            if (info == null) {
                if (AvRoomDataManager.get().getMemberCarSize() > 0) {
                    playMemberCarEffect();
                    return;
                }
            }
            if (info != null) {
                try {
                    String imgUrl = UrlUtils.encodeUrl(info.getCarImgUrl(), UrlUtils.DEFAULT_ENCODING);
                    String mp4Url = UrlUtils.encodeUrl(info.getCarMp4Url(), UrlUtils.DEFAULT_ENCODING);
                    if (!TextUtils.isEmpty(imgUrl) || !TextUtils.isEmpty(mp4Url)) {
                        // With the preference off, the entry has already been removed and nothing
                        // is chained, so the next car waits for the next trigger (event 34 or
                        // onResume).
                        if ((boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_car_open", true)) {
                            carEffectPlaying = true;
                            if (!TextUtils.isEmpty(mp4Url)) {
                                if (isPaused) {
                                    carEffectPlaying = false;
                                    tryPlayCarEffect(info);
                                    return;
                                }
                            }
                            effectView.playCar(imgUrl, mp4Url, new EffectView.EffectEndCallback() {
                                @Override
                                public void onEffectEnd(boolean success) {
                                    carEffectPlaying = false;
                                    tryPlayCarEffect(info);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 座驾特效结束后，继续播放队列中的下一个
    private void tryPlayCarEffect(RoomMemberComeInfo info) {
        // Chains to the next car only when the finished entry had an image url, nothing is marked
        // as playing, and the car queue is not empty.
        if (info != null && !TextUtils.isEmpty(info.getCarImgUrl()) && !carEffectPlaying
                && AvRoomDataManager.get().getMemberCarSize() > 0) {
            playMemberCarEffect();
        }
    }

    /**
     * Fills each idle entrance banner slot from the queue, so one call can start two banners.
     * Example: three queued entries and both slots idle start the first two; the third waits until
     * either animation ends and that slot's listener calls back here.
     */
    public void showMemberComeMsg() {
        if (effectView.isPureMode()) {
            AvRoomDataManager.get().clearMemberComeInfo();
            return;
        }
        if (!effectView.getComingMsgView1().isPlaying()) {
            if (AvRoomDataManager.get().getMemberComeSize() > 0) {
                effectView.getComingMsgView1().setupView(AvRoomDataManager.get().getAndRemoveFirstMemberComeInfo());
                effectView.getComingMsgView1().show(comingMsgListener1);
            }
        }
        if (!effectView.getComingMsgView2().isPlaying()) {
            if (AvRoomDataManager.get().getMemberComeSize() > 0) {
                effectView.getComingMsgView2().setupView(AvRoomDataManager.get().getAndRemoveFirstMemberComeInfo());
                effectView.getComingMsgView2().show(comingMsgListener2);
            }
        }
    }


    /**
     * Shows the open effect only for the current room owner's boxes, and only when the level has a
     * name and no other effect is playing. Otherwise the entry stays queued for a later event
     * 1009. The countdown runs only for a user who is neither the last-straw user nor in the
     * energy list. When it finishes, the entry is removed, and the next one gets its count and
     * duration set to 10 and is shown.
     */
    public void showTreasureOpen(TreaSureOpenAttachment attachment) {
        if (attachment == null) {
            return;
        }
        if (attachment.getRoomUid() != AvRoomDataManager.get().getRoomOwnerUid()) {
            return;
        }
        String treasureName = TreasureResourceMapper.getTreasureOpenName(attachment.getBoxLevel());
        String uidAvatar = attachment.getLastStrawUidAvatar();
        if (!TextUtils.isEmpty(treasureName)) {
            if (effectView.isEffectPlaying()) {
                return;
            }
            long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            long countTime = 0;
            if (currentUid != attachment.getLastStrawUid() &&
                    !attachment.getEnergyUids().contains(Long.valueOf(currentUid))) {
                countTime = attachment.getOpenDuration(); //当前用户没有开过该宝箱
            }
            effectView.showTreasure(true, treasureName, uidAvatar, attachment.getCountTime(), countTime, new EffectView.TreasureCallback() {
                @Override
                public void onReceive() {
                    CoreManager.getCore(IRoomCore.class).queryBoxReward(attachment.getRoomUid(), attachment.getBoxLevel(), attachment.getBoxDate());
                }

                @Override
                public void onFinish(boolean hasGet) {
                    if (hasGet) {
                        // A finished effect queries the reward only when hasGet is true; onReceive
                        // queries it when the user takes the reward during the effect.
                        CoreManager.getCore(IRoomCore.class).queryBoxReward(attachment.getRoomUid(), attachment.getBoxLevel(), attachment.getBoxDate());
                    }
                    AvRoomDataManager.get().treasureOpenList.remove(attachment);
                    if (effectView != null) {
                        if (AvRoomDataManager.get().treasureOpenList.size() > 0) {
                            AvRoomDataManager.get().treasureOpenList.get(0).setCountTime(10);
                            AvRoomDataManager.get().treasureOpenList.get(0).setOpenDuration(10L);
                            showTreasureOpen(AvRoomDataManager.get().treasureOpenList.get(0));
                        }
                    }
                }
            });
        }
    }


}
