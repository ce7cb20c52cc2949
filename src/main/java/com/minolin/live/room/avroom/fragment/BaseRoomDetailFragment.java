/*
 * Implements the shared screen logic for a live chat room, leaving the concrete views to
 * subclasses through abstract getters. Room events from the chat SDK arrive in onRoomEvent and are
 * dispatched to mic, message, gift and banner widgets. Gift sends go from the gift panel listener
 * to the presenter, and onGiftSendResult arms a combo button that resends using comboCount. Member
 * entry effects are drawn from a presenter queue one at a time, coordinated by the
 * carEffectPlaying and vipEffectPlaying flags. Pictures go through permission checks, TakePhoto,
 * upload and a custom chat message, while user taps open role-dependent action sheets for
 * blacklists, kicks, mutes and reports.
 */
package com.minolin.live.room.avroom.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.juxiao.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomMemberComeInfo;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.bean.UserExperienceUpdateInfo;
import com.minolin.core.file.IFileCore;
import com.minolin.core.file.IFileCoreClient;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftSendInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.im.custom.bean.ArbitrarilyInfo;
import com.minolin.core.im.custom.bean.NewLuckyGiftAttachment;
import com.minolin.core.im.custom.bean.PictureMsgAttachment;
import com.minolin.core.im.custom.bean.SendGiftDayAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.redpacket.bean.ActionDialogInfo;
import com.minolin.core.room.bean.BannerEvent;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.queue.bean.MicMemberInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ActivityUtil;
import com.minolin.framework.util.util.ClickUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.framework.util.util.file.FileUtil;
import com.minolin.framework.util.util.image.ImageSizeUtil;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.room.avroom.adapter.BannerPagerAdapter;
import com.minolin.live.room.avroom.other.BottomViewCommonListener;
import com.minolin.live.room.avroom.other.MicroItemClickListener;
import com.minolin.live.room.avroom.other.RoomBackgroundRes;
import com.minolin.live.room.avroom.widget.BaseBottomView;
import com.minolin.live.room.avroom.widget.BaseMicroView;
import com.minolin.live.room.avroom.widget.ComboButton;
import com.minolin.live.room.avroom.widget.ComingMsgView;
import com.minolin.live.room.avroom.widget.GiftEffectView;
import com.minolin.live.room.avroom.widget.GiftView;
import com.minolin.live.room.avroom.widget.InputMsgView;
import com.minolin.live.room.avroom.widget.LuckyBoxView;
import com.minolin.live.room.avroom.widget.LuckyGiftView;
import com.minolin.live.room.avroom.widget.MessageView;
import com.minolin.live.room.avroom.widget.UpperMic;
import com.minolin.live.room.face.DynamicFaceDialog;
import com.minolin.live.room.gift.GiftSelector;
import com.minolin.live.room.gift.LackOfCandyDialog;
import com.minolin.live.room.pigfight.PigFightDialog;
import com.minolin.live.room.presenter.RoomPresenter;
import com.minolin.live.room.presenter.RoomView;
import com.minolin.live.room.widget.dialog.YiYaUserInfoDialog;
import com.minolin.live.room.widget.dialog.giftrecorddialog.UserGiftRecordDialog;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.widget.dialog.listener.ConfirmListener;
import com.minolin.live.ui.home.adpater.BannerAdapter;
import com.minolin.live.ui.me.user.activity.ShowPhotoActivity;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;
import com.minolin.live.ui.widget.Banner;
import com.minolin.live.ui.widget.dialog.ShareDialog;
import com.minolin.live.utils.ImageLoader;

import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import actionsheet.ActionSheetItem;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract MVP base fragment that also serves as the TakePhoto result listener and permission
 * invoke listener, so camera and gallery results and their permission checks are routed back into
 * this class.
 */
public abstract class BaseRoomDetailFragment<V extends RoomView, P extends RoomPresenter<V>>
        extends BaseMvpFragment<V, P>
        implements RoomView,
        TakePhoto.TakeResultListener,
        InvokeListener {

    /**
     * Built from the runtime class, so log lines carry the concrete subclass name rather than this
     * base name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * True while the VIP entry banner animation runs; cleared in onAnimationEnd, and
     * playComeEffectQueue will not start another entry while it is set.
     */
    private boolean vipEffectPlaying;
    /**
     * Stops updateArbitrarilyView from setting up the upper mic view again while it is already
     * visible; the UpperMic visibility listener keeps it in step with the view.
     */
    private boolean arbitrarilyShowing;

    private IMChatRoomMember currentMember;

    /**
     * True while a car entry effect plays; it is set before playback starts and later overwritten
     * with the state reported by the effect callback.
     */
    private boolean carEffectPlaying;
    /**
     * Holds the single live chat room event subscription, so a new subscribe can dispose the
     * previous one first.
     */
    private Disposable chatRoomEventDisposable;
    /**
     * Run once the camera permission is granted, so the capture flow starts only after
     * checkCameraPermission succeeds.
     */
    PermissionActivity.PermissionCallback takePhotoPermissionCallback = () -> launchCamera();
    /**
     * Multiplier for combo resends: each new send from the panel resets it to 1, and qualifying
     * send results add 1. For example, with giftCount 5, the first result raises it to 2 and the
     * next combo tap sends 10.
     */
    private long comboCount = 1;
    /**
     * Set by a double-hit send and consumed by the next onGiftSendResult, which installs the combo
     * listener once and then clears it.
     */
    private boolean doubleHitPending = false;

    /**
     * Created lazily by getTakePhoto as a permission-checking proxy; use the getter and never this
     * field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Call that TakePhoto postponed while waiting for permission; onRequestPermissionsResult hands
     * it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    /**
     * Default size of 100 applies until takeSuccess measures the compressed image; onUploadPhoto
     * copies both values into the picture attachment.
     */
    private int pictureWidth = 100;
    private int pictureHeight = 100;

    /**
     * Created on first emoticon tap and reused afterwards, so later taps show the same dialog
     * instance.
     */
    private DynamicFaceDialog dynamicFaceDialog = null;

    /**
     * Default no-op hook; refreshRoomInfo calls it with the room title.
     */
    public void updateRoomTitle(String roomTitle) {
    }

    /**
     * Default no-op hook; refreshRoomInfo passes the room's gift draw flag.
     */
    public void updateGiftDrawState(int status) {
    }

    /**
     * Called for room event 102 with the online count held by AvRoomDataManager.
     */
    protected abstract void updateOnlineNum(int onlineNum);

    /**
     * Called after sendGiftNum in AvRoomDataManager has been raised, and on every resume.
     */
    protected abstract void updateSendGiftDay();

    /**
     * Installed on the micro view in onSetListener, so seat taps are handled by the subclass.
     */
    public abstract MicroItemClickListener getMicroItemListener();

    @Override
    public void onMuteChanged(boolean mute) {
    }

    /**
     * Default no-op; the bottom view listener forwards mic selection here.
     */
    protected void onMicSelected() {

    }

    /**
     * Reached both from a room action view click and from the bottom view listener.
     */
    public abstract void onRoomInputClick();

    /**
     * 输入框
     */
    protected abstract InputMsgView getInputMsgView();

    /**
     * onSetListener attaches onViewClick to this view, which forwards to onRoomInputClick.
     */
    protected abstract View getRoomActionView();

    /**
     * 房间消息列表
     */
    protected abstract MessageView getMessageView();

    /**
     * 礼物list view
     */
    protected abstract GiftView getGiftView();

    /**
     * 麦克+座位list
     */
    protected abstract BaseMicroView getMicroView();

    protected abstract BaseBottomView getBottomView();

    protected abstract GiftSelector getGiftSelector();

    protected abstract LuckyGiftView getLuckyGiftView();

    protected abstract ImageView getBackgroundImage();

    /**
     * releaseViews stops its autoplay and any lucky box animations inside it.
     */
    protected abstract Banner getTopBanner();

    protected abstract Banner getBottomBanner();

    /**
     * Called from onResume after room info has been confirmed present.
     */
    protected abstract void refreshBannerState();

    /**
     * Only the first two entries are read; they are passed in order to the BannerAdapter
     * constructor of the bottom banner.
     */
    protected abstract int[] getBannerSize();

    protected abstract UpperMic getUpperMicView();

    protected abstract ComingMsgView getComingMsgView();

    /**
     * Forwarded from the bottom view listener's onMicHandleRequest.
     */
    protected abstract void onMicHandleRequest();

    public abstract boolean isGiftPanelShowing();

    /**
     * Reached from the user info dialog's onSelectHe callback with the chosen user's uid and
     * nickname.
     */
    public abstract void onUserDirectMessage(long targetUid, String nickname);

    /**
     * Reached from the user info dialog and from the bottom gift button, which passes the room
     * owner's uid.
     */
    public abstract void onUserGiftClick(long targetUid);

    /**
     * Opens the report reason sheet with report type 1 for this uid.
     */
    private void showReportOptions(long uid) {
        showReportDialog(1, uid);
    }

    /**
     * Releases every subclass-supplied widget in onDestroyView; the lucky gift view is optional,
     * hence the null check.
     */
    protected void releaseViews() {
        getMicroView().release();
        getMessageView().release();
        getGiftView().release();
        getComingMsgView().release();
        getUpperMicView().release();
        stopBannerAnimations();
        getBottomBanner().stopPlay();
        if (getLuckyGiftView() != null) {
            getLuckyGiftView().reset();
        }
        // After this, any later onSetListener call would pass null to the bottom view, because the
        // listener field is not rebuilt.
        bottomViewListener = null;
    }

    @Override
    public void refreshGiftSelector() {
        // Reloads gift data only while the panel is open, so background refreshes cost nothing
        // when it is hidden.
        if (getGiftSelector().isGiftPanelShowing()) {
            getGiftSelector().loadGiftData();
        }
    }

    /**
     * A server background URL is loaded with the default image as both placeholder and error
     * image; without one, the bundled default is decoded as ARGB_8888.
     */
    protected void loadRoomBackground(RoomInfo roomInfo) {
        if (!StringUtils.isEmpty(roomInfo.getDefBackpic())) {
            ImageLoader.loadImage(getContext(), roomInfo.getDefBackpic(), getBackgroundImage(), R.mipmap.bg_room_video_default, R.mipmap.bg_room_video_default);
        } else {
            int resId = RoomBackgroundRes.getDefaultBackground();
            RequestOptions requestOptions = new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888);
            ImageLoader.loadResImage(getContext(), resId, getBackgroundImage(), RoomBackgroundRes.getDefaultBackground(), requestOptions);
        }
    }

    /**
     * Shows the upper mic view for the presenter's pending info only when the room type is 3;
     * otherwise it leaves the flag false so a later call can try again.
     */
    protected void updateArbitrarilyView() {
        if (arbitrarilyShowing) {
            return;
        }
        ArbitrarilyInfo arbitrarilyInfo = getMvpPresenter().getArbitrarilyInfo();
        int roomType = getMvpPresenter().getCurrentRoomInfo().getType();
        if (arbitrarilyInfo != null && roomType == 3) {
            arbitrarilyShowing = true;
            getUpperMicView().setUpView(arbitrarilyInfo);
            getUpperMicView().setVisibility(View.VISIBLE);
            getUpperMicView().startWave();
        } else {
            arbitrarilyShowing = false;
        }
    }

    @Override
    public void initiate() {
        // Marks the presenter as foreground and subscribes to room events before requestRoomData,
        // so events emitted during the load reach onRoomEvent.
        getMvpPresenter().setInBackground(false);
        subscribeChatRoomEvents();
        onInitHook();
        getMvpPresenter().requestRoomData();
        // Uses the same -2 position that several room events pass to refresh the mic seat list.
        updateMicroPosition(-2);
        updateMicButtons();
        refreshRoomInfo();
        // Requests action dialog type 2; the reply arrives in onGetActionDialog or
        // onGetActionDialogError and fills the bottom banner.
        getMvpPresenter().getActionDialog(2);
        CoreManager.getCore(IGiftCore.class).requestGiftInfos();
    }

    public void showGiftRecordDialog() {
        UserGiftRecordDialog.newInstance().show(getChildFragmentManager(), null);
    }

    @Override
    public void showLackOfCandyDialog() {
        new LackOfCandyDialog().show(getChildFragmentManager(), null);
    }

    public void showPigFightDialog() {
        PigFightDialog.newInstance().show(getChildFragmentManager(), null);
    }

    @Override
    public void onGiftSentInfo(GiftSendInfo info) {
        // The send info is forwarded only while the panel is open.
        if (getGiftSelector().isGiftPanelShowing()) {
            getGiftSelector().onGiftSent(info);
        }
    }

    /**
     * 礼物面板回调
     */
    protected GiftSelector.OnGiftSendListener giftSelectorListener =
            new GiftSelector.OnGiftSendListener() {
                // Returns silently unless there is a gift, a current room and either a selected
                // member list or a non-zero userId. Double-hit gifts pass the current uid,
                // giftCount and comboCount as the last three arguments and arm doubleHitPending.
                // Gift type 11 goes to sendMoonBox and gift id 99999 to sendCustomGift, both with
                // only userId as target; all other gifts pass zeros.
                @Override
                public void sendSingleGift(GiftInfo giftInfo, boolean isBackPack, List<MicMemberInfo> selectedIndexList, long userId, int giftCount, String comboId, int luckyStatus) {
                    RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo();
                    if (giftInfo == null || roomInfo == null || (ListUtils.isEmpty(selectedIndexList) && userId == 0)) return;
                    List<Long> list = null;
                    // When the selection list is empty, list stays null and userId alone names the
                    // receiver.
                    if (!ListUtils.isEmpty(selectedIndexList)) {
                        list = new ArrayList<>();
                        // Only entries flagged isSelect are collected; unselected seats in the
                        // list are skipped.
                        for (int j = 0; j < selectedIndexList.size(); j++) { // 选中要赠送的人
                            if (selectedIndexList.get(j).isSelect()) {
                                list.add(selectedIndexList.get(j).getUid());
                            }
                        }
                    }
                    // Each panel send starts a fresh combo, so a combo left over from an earlier
                    // gift never multiplies this one.
                    comboCount = 1;

                    if (giftInfo.isDoubleHit()) {
                        doubleHitPending = true;
                        long currentUserId = CoreManager.getCore(IAuthCore.class).getCurrentUid();
                        getMvpPresenter().sendGift(isBackPack, giftInfo.getGiftId(), userId, list, giftCount, luckyStatus, currentUserId, giftCount, comboCount);
                    } else if (giftInfo.getGiftType() == 11) {
                        getMvpPresenter().sendMoonBox(String.valueOf(roomInfo.getRoomId()), String.valueOf(giftInfo.getMoonBoxType()), String.valueOf(userId));
                    } else if (giftInfo.getGiftId() == 99999) {
                        getMvpPresenter().sendCustomGift(String.valueOf(roomInfo.getRoomId()), comboId, String.valueOf(userId));
                    } else {
                        getMvpPresenter().sendGift(isBackPack, giftInfo.getGiftId(), userId, list, giftCount, luckyStatus, 0, 0, 0);
                    }
                }

                @Override
                public void onRecordClicked() {
                    showGiftRecordDialog();
                }

                // Same validation and receiver collection as sendSingleGift. Double-hit gifts take
                // the combo path, while others pass randomMin and randomMax as the last arguments
                // with comboCount, which is 1 at this point.
                @Override
                public void sendRandomGift(GiftInfo giftInfo, boolean isBackPack, List<MicMemberInfo> selectedIndexList, long userId, int giftCount, int luckyStatus, long randomMin, long randomMax, long minRandom) {
                    RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo();
                    if (giftInfo == null || roomInfo == null || (ListUtils.isEmpty(selectedIndexList) && userId == 0)) return;
                    List<Long> list = null;
                    if (!ListUtils.isEmpty(selectedIndexList)) {
                        list = new ArrayList<>();
                        for (int j = 0; j < selectedIndexList.size(); j++) { // 选中要赠送的人
                            if (selectedIndexList.get(j).isSelect()) {
                                list.add(selectedIndexList.get(j).getUid());
                            }
                        }
                    }
                    comboCount = 1;
                    if (giftInfo.isDoubleHit()) {
                        doubleHitPending = true;
                        long currentUserId = CoreManager.getCore(IAuthCore.class).getCurrentUid();
                        getMvpPresenter().sendGift(isBackPack, giftInfo.getGiftId(), userId, list, giftCount, luckyStatus, currentUserId, giftCount, comboCount);
                    } else {
                        getMvpPresenter().sendGift(isBackPack, giftInfo.getGiftId(), userId, list, giftCount, luckyStatus, randomMin, randomMax, comboCount);
                    }
                }
            };

    @Override
    public void onGiftSendResult(boolean isBackPack, int giftId, long targetUid, List<Long> uidList, int giftCount, int luckyStatus, long currentUserId) {
        // Hides the panel on every send result, including each combo resend.
        getGiftSelector().hidePanel();
        // comboCount grows only for backpack sends, sends without a uid list, or when the target
        // equals the first listed uid. Example: targetUid 7 with uidList [7, 9] increments; with
        // [9, 7] it does not.
        if (isBackPack || ListUtils.isEmpty(uidList) || targetUid == uidList.get(0)) {
            comboCount = comboCount + 1;
        }
        // Only the first result after a double-hit panel send installs a listener; later combo
        // results find the flag false and keep the same listener.
        if (doubleHitPending) {
            getGiftView().setComboListener(new ComboButton.OnComboListener() {
                @Override
                public void onCombo() {
                    // comboCount is read when the button is tapped, not when the listener is
                    // installed. With giftCount 3 and comboCount 2 the total sent is 6; if that
                    // result raises comboCount to 3, the next tap sends 9.
                    long currentCombo = comboCount * giftCount;
                    getMvpPresenter().sendGift(isBackPack, giftId, targetUid, uidList, giftCount, luckyStatus, currentUserId, currentCombo, comboCount);
                }
            });
            doubleHitPending = false;
        }
    }

    @Override
    public void showNoBalanceDialog() {
        // Any open dialog is dismissed first, so the balance prompt is not stacked behind it;
        // confirming opens the wallet screen.
        getDialogManager().dismissDialog();
        getDialogManager().showOkCancelDialog(getString(R.string.no_balance_please_fill_balance), true, new ConfirmListener() {
            @Override
            public void onConfirm() {
                mContext.startActivity(new Intent(mContext, MyWalleOriginActivity.class));
            }
        });
    }

    @Override
    public void showInviteOnMicTip() {
        getDialogManager().showOkDialog(getString(R.string.tip_tips), getString(R.string.embrace_on_mic), null);
    }

    @Override
    public void refreshGiftBalance() {
        // Wallet and gift fragments are refreshed only while the panel is visible.
        if (getGiftSelector().isGiftPanelShowing()) {
            getGiftSelector().refreshWalletInfo();
            getGiftSelector().refreshFragments();
        }
    }

    /**
     * Re-checks the entry effect queue after an effect for comeInfo changes state, or is skipped,
     * and continues only when the effects that entry uses are idle.
     */
    private void tryPlayComeEffect(RoomMemberComeInfo comeInfo) {
        if (comeInfo == null) {
            return;
        }
        boolean hasCar = !TextUtils.isEmpty(comeInfo.getCarImgUrl());
        boolean isVip = comeInfo.getVipLevel() > 0;
        // 对应的入场特效都不在播放时才继续播放队列
        boolean shouldPlay = hasCar && isVip ? (!carEffectPlaying && !vipEffectPlaying) : hasCar ? !carEffectPlaying : isVip && !vipEffectPlaying;
        // Even when this passes, playComeEffectQueue returns at once if any effect is still
        // running.
        if (shouldPlay && getMvpPresenter().getComeInfoCount() > 0) {
            playComeEffectQueue();
        }
    }

    // 进入特效队列
    protected void playComeEffectQueue() {
        // Plays one queued entry at a time and refuses to start while either flag is set;
        // completion callbacks call tryPlayComeEffect to continue.
        if (carEffectPlaying || vipEffectPlaying) {
            return;
        }
        RoomMemberComeInfo comeInfo = getMvpPresenter().pollComeInfo();
        // A null poll while the presenter still reports queued entries polls again, skipping that
        // slot.
        if (comeInfo == null && getMvpPresenter().getComeInfoCount() > 0) {
            playComeEffectQueue();
            return;
        }
        if (comeInfo != null) {
            try {
                // Both URLs are encoded before the emptiness test, and the car effect runs if
                // either one remains non-empty and the stored effect_car_open setting, true by
                // default, allows it.
                String carImgUrl = UrlUtils.encodeUrl(comeInfo.getCarImgUrl(), UrlUtils.DEFAULT_ENCODING);
                String carMp4Url = UrlUtils.encodeUrl(comeInfo.getCarMp4Url(), UrlUtils.DEFAULT_ENCODING);
                if (!TextUtils.isEmpty(carImgUrl) || !TextUtils.isEmpty(carMp4Url)) {
                    boolean openCarEffect = (Boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_car_open", Boolean.TRUE);
                    if (openCarEffect) {
                        carEffectPlaying = true;
                        // An mp4 effect needs a valid host activity; without one the flag is reset
                        // and the queue is re-checked for this entry instead of playing.
                        if (!TextUtils.isEmpty(carMp4Url) && !ActivityUtil.isActivityValid(getActivity())) {
                            carEffectPlaying = false;
                            tryPlayComeEffect(comeInfo);
                        } else {
                            // On each state change the callback stores the reported state in
                            // carEffectPlaying and re-checks the queue for this entry.
                            getGiftView().playGiftEffect(carImgUrl, carMp4Url, GiftEffectView.giftId, new ComingMsgView.OnAnimStateListener() {
                                @Override
                                public void onAnimStateChanged(boolean finished) {
                                    carEffectPlaying = finished;
                                    tryPlayComeEffect(comeInfo);
                                }
                            });
                        }
                    }
                }


                // The VIP banner runs alongside any car effect, so both flags can be true together
                // and the queue waits for the ones this entry uses.
                if (comeInfo.getVipLevel() > 0) {
                    vipEffectPlaying = true;
                    getComingMsgView().setupView(comeInfo);
                    getComingMsgView().show(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            getComingMsgView().setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            getComingMsgView().setVisibility(View.GONE);
                            // Returns the view to x 0 after its slide animation, so the next show
                            // starts from the same place.
                            getComingMsgView().setX(0);
                            vipEffectPlaying = false;
                            tryPlayComeEffect(comeInfo);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                }
            } catch (Exception e) {
                // An exception while encoding or setting up views is only printed; the polled
                // entry is not replayed.
                e.printStackTrace();
            }
        }
    }

    private void stopBannerAnimations() {
        // Stops autoplay first, then stops the animation of every lucky box page, which uses item
        // type 0, when the adapter is a BannerPagerAdapter.
        getTopBanner().stopPlay();

        PagerAdapter bannerAdapter = getTopBanner().getViewPager().getAdapter();
        if (bannerAdapter instanceof BannerPagerAdapter) {
            BannerPagerAdapter adapter = (BannerPagerAdapter) bannerAdapter;
            List<BannerEvent> bannerEvents = adapter.getBannerEvents();
            for (int i = 0; i < bannerEvents.size(); i++) {
                if (bannerEvents.get(i).getItemType() == 0) {
                    // lucky box view
                    LuckyBoxView view = (LuckyBoxView) adapter.getItemView(getTopBanner(), i);
                    view.stopAnim();
                }
            }
        }
    }

    private void onViewClick(View view) {
        // The clicked view is ignored, and every click is treated as a room input click.
        onRoomInputClick();
    }

    private void setInputMsgEnabled(boolean enable) {
        // Driven by room event 87 to follow the public chat switch.
        getBottomView().setInputMsgBtnEnable(enable);
    }

    private void requestPhotoPicker() {
        // The photo source sheet opens only after the media and camera permissions are granted.
        checkPhotoPermission(() -> showPhotoSourceDialog());
    }

    /**
     * 检查读取相册图片权限
     */
    private void checkPhotoPermission(PermissionActivity.PermissionCallback callback) {
        // On Android 13 and later, storage permissions are replaced by per-media read permissions,
        // so the list depends on the SDK level; the camera is requested in both cases.
        // showUserInfoWithPermission uses the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermission(callback, R.string.ask_again,
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.CAMERA");
        } else {
            checkPermission(callback, R.string.ask_again,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CAMERA");
        }
    }

    private void onInitHook() {
    }

    private void onRoomMessage(ChatRoomMessage message) {
    }

    private void onCustomRoomMessage(ChatRoomMessage message) {
    }

    public void refreshMicState() {
        // Shows or hides mic controls from the presenter's on-mic state, then syncs the mic button
        // and remote mute button with it.
        if (getMvpPresenter().isOnMic()) {
            getBottomView().showMicControls();
        } else {
            getBottomView().hideMicControls();
        }
        updateMicButtons();
        updateRemoteMuteState();
    }

    protected void refreshRoomInfo() {
        // Reads the shared room info from AvRoomDataManager, not the presenter, and does nothing
        // while none is stored.
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            updateRoomTitle(roomInfo.getTitle());
            refreshMicState();
            updateGiftDrawState(roomInfo.getGiftDrawEnable());
        }
    }

    public void updateMicButtons() {
        // Returns quietly when no presenter is attached.
        if (getMvpPresenter() == null) {
            return;
        }
        // Forbidden gives a disabled, closed button; closed gives an enabled, closed button;
        // otherwise the button is enabled and open. Forbidden is checked first and overrides the
        // closed state.
        if (getMvpPresenter().isMicForbidden()) {
            getBottomView().setMicBtnEnable(false);
            getBottomView().setMicBtnOpen(false);
        } else if (getMvpPresenter().isMicClosed()) {
            getBottomView().setMicBtnEnable(true);
            getBottomView().setMicBtnOpen(false);
        } else {
            getBottomView().setMicBtnEnable(true);
            getBottomView().setMicBtnOpen(true);
        }
    }

    public void updateMicroPosition(int position) {
        getMicroView().notifyMicroChanged(position);
    }

    public void updateRemoteMuteState() {
        // The button shows open when remote audio is not muted, which is the inverse of the
        // presenter flag.
        boolean open = !getMvpPresenter().isRemoteMute();
        getBottomView().setRemoteMuteOpen(open);
    }

    /**
     * File core callback for the upload started in takeSuccess. It sends a custom picture message
     * that uses the uploaded URL as both thumbnail and full image, sized with the dimensions
     * measured before upload.
     */
    @CoreClientBinding(coreClientClass = IFileCoreClient.class)
    @SuppressLint("CheckResult")
    public void onUploadPhoto(String url) {
        // When the activity is no longer valid the method returns here, before the progress dialog
        // dismissal at the end.
        if (!ActivityUtil.isActivityValid(getActivity())) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            PictureMsgAttachment attachment = new PictureMsgAttachment();
            attachment.thumbNail = url;
            attachment.url = url;
            attachment.width = pictureWidth;
            attachment.height = pictureHeight;
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), attachment);
            // The BiConsumer receives either the sent message or an error; only a successful send
            // is appended to the local message list, and an error is shown as a toast.
            NIMNetEaseManager.get()
                    .sendChatRoomMessage(message, false)
                    .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                        @Override
                        public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                            if (throwable != null) {
                                toast(throwable.getMessage());
                            } else {
                                NIMNetEaseManager.get().addMessages(chatRoomMessage);
                            }
                        }
                    });
        }

        // Closes the progress dialog that takeSuccess opened, whether or not a room was found.
        getDialogManager().dismissDialog();
    }

    @CoreClientBinding(coreClientClass = IFileCoreClient.class)
    public void onUploadPhotoFail() {
        // Failure path for the same upload; it also closes the progress dialog opened in
        // takeSuccess.
        toast(getString(R.string.file_upload_failure));
        getDialogManager().dismissDialog();
    }

    @Override
    public void takeCancel() {
        // A cancelled pick is only logged and sends nothing.
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
        toast(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        // The progress dialog stays open until onUploadPhoto or onUploadPhotoFail dismisses it.
        getDialogManager().showProgressDialog(mContext, getString(R.string.waiting_text));
        // The compressed file is measured, not the original, so the attachment size matches the
        // uploaded image.
        Rect rect = ImageSizeUtil.getImageSize(result.getImage().getCompressPath());
        pictureWidth = rect.width();
        pictureHeight = rect.height();
        // 上传图片
        CoreManager.getCore(IFileCore.class).uploadPhoto(null, new File(result.getImage().getCompressPath()), 4);
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        // Uses the stored callback, so a granted permission goes straight to launchCamera.
        checkPermission(takePhotoPermissionCallback, R.string.ask_camera, "android.permission.CAMERA");
    }

    /**
     * 拍照
     */
    private void launchCamera() {
        // The millisecond timestamp gives each capture its own file name; parent folders are
        // created if missing before the Uri is built.
        String fileName = "picture_" + System.currentTimeMillis() + ".jpg";
        File format = FileUtil.createFile(fileName);
        if (!format.getParentFile().exists()) {
            format.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(format);

        CompressConfig compressConfig = new CompressConfig.Builder().create();
        // Limits the compressed size to 512000 bytes, as the album path does; capture passes false
        // as the second flag, and album picks pass true.
        compressConfig.setMaxSize(512000);
        getTakePhoto().onEnableCompress(compressConfig, false);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    /**
     * 选择图片
     */
    public TakePhoto getTakePhoto() {
        // Wraps TakePhotoImpl in a proxy bound to this fragment, so every TakePhoto call first
        // passes through invoke for a permission check; image orientation correction is turned on.
        if (takePhoto == null) {
            TakePhotoImpl takePhotoImpl = new TakePhotoImpl(getActivity(), this);
            takePhotoImpl.setCorrectImage(true);
            takePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this).bind(takePhotoImpl);
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks permissions for the method the proxy is about to run; on WAIT the call is stored
        // so it can be resumed after the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant result and lets PermissionManager resume or drop the stored
        // invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first, so camera and gallery returns reach takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its state before the base class runs; creating it here needs the
        // fragment to be attached so getActivity is available.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's pending capture state alongside the fragment state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resubscribing disposes the earlier subscription, so repeated resumes never stack event
        // handlers.
        subscribeChatRoomEvents();
        onInitHook();
        if (getMvpPresenter().getCurrentRoomInfo() != null) {
            currentMember = getMvpPresenter().getCurrentMember();
            playComeEffectQueue();
            updateArbitrarilyView();
            refreshRoomInfo();
            refreshBannerState();
            if (getGiftView() != null) {
                // Barrage live state is set to 0 on resume and to 1 in onStop.
                getGiftView().getBarrageView().setLiveState(0);
            }
            // The stored gift day count only ever grows; for example, a room value of 12.6 rounds
            // to 13 and replaces a stored 10, while a stored 15 would stay.
            long sendGiftDay = Math.round(getMvpPresenter().getCurrentRoomInfo().getSendGiftDay());
            if (sendGiftDay > AvRoomDataManager.get().sendGiftNum) {
                AvRoomDataManager.get().sendGiftNum = sendGiftDay;
            }
            updateSendGiftDay();
        } else {
            LogUtil.i("BaseRoomDetailFragment ----> onResume ---> finish");
            // Without current room info in the presenter, the screen finishes rather than showing
            // an empty room.
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getGiftView() != null) {
            // Same barrage switch as in onResume, set to 1 when the fragment stops.
            getGiftView().getBarrageView().setLiveState(1);
        }
    }

    @Override
    public void onDestroyView() {
        if (AvRoomDataManager.get() != null) {
            // Clears the send room rule flag on the shared manager, then closes dialogs and
            // releases widgets before the base teardown.
            AvRoomDataManager.get().setSendRoomRule(false);
        }
        getDialogManager().dismissDialog();
        releaseViews();
        super.onDestroyView();
    }

    @Override
    public void onGetActionDialog(List<ActionDialogInfo> actionDialogInfoList) {
        // A null list leaves the bottom banner as it is, while an empty list ends up hidden by
        // showActionBanners. Each entry maps its name, skip type, skip URL and popup picture onto
        // a BannerInfo.
        if (actionDialogInfoList != null) {
            List<BannerInfo> bannerInfoList = new ArrayList<>();
            for (ActionDialogInfo actionDialogInfo : actionDialogInfoList) {
                BannerInfo bannerInfo = new BannerInfo();
                bannerInfo.setBannerName(actionDialogInfo.getActName());
                bannerInfo.setSkipType(actionDialogInfo.getSkipType());
                bannerInfo.setSkipUri(actionDialogInfo.getSkipUrl());
                bannerInfo.setBannerPic(actionDialogInfo.getAlertWinPic());
                bannerInfoList.add(bannerInfo);
            }
            showActionBanners(bannerInfoList);
        }
    }

    @Override
    public void onGetActionDialogError(String error) {
        // A failed request hides the bottom banner.
        showActionBanners(null);
    }

    protected void showUserInfoDialog(long uid) {
        // The dialog's more, gift and direct-message actions are routed through
        // userInfoDialogListener.
        YiYaUserInfoDialog.newInstance(uid).setListener(userInfoDialogListener).show(getChildFragmentManager(), null);
    }

    protected void showDialogFragment(DialogFragment dialog) {
        // The dialog's class simple name is used as its fragment tag.
        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Routes user card actions: more opens the self card or the action menu, gift calls
     * onUserGiftClick, and select calls onUserDirectMessage.
     */
    private YiYaUserInfoDialog.UserInfoDialogListener userInfoDialogListener = new YiYaUserInfoDialog.UserInfoDialogListener() {
        @Override
        public void onMore(UserInfo targetUserInfo, int state) {
            showUserInfoOrMenu(targetUserInfo);
        }

        @Override
        public void onSendGift(long uid) {
            onUserGiftClick(uid);
        }

        @Override
        public void onSelectHe(long uid, String nickname) {
            onUserDirectMessage(uid, nickname);
        }
    };

    private void showActionBanners(List<BannerInfo> bannerInfoList) {
        // Null or empty input hides the banner; otherwise a new adapter is sized from
        // getBannerSize, with autoplay every 3000 ms and the page indicator pulled 20 dp lower.
        if (bannerInfoList == null || bannerInfoList.size() == 0) {
            getBottomBanner().setVisibility(View.GONE);
        } else {
            BannerAdapter bannerAdapter = new BannerAdapter(bannerInfoList, mContext, getBannerSize()[0], getBannerSize()[1]);
            getBottomBanner().setAdapter(bannerAdapter);
            getBottomBanner().setVisibility(View.VISIBLE);
            getBottomBanner().setPlayDelay(3000);
            getBottomBanner().setHintPadding(0, 0, 0, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(-20));
        }
    }

    /**
     * 消息列表用户点击
     */
    private MessageView.RoomMessageListener messageViewListener = new MessageView.RoomMessageListener() {
        // A tapped image URL opens ShowPhotoActivity with a one-item photo list at position 0.
        @Override
        public void onTextEvent(String url) {
            ArrayList<UserPhoto> lookPhotoList = new ArrayList<>();
            UserPhoto photo = new UserPhoto();
            photo.setPhotoUrl(url);
            lookPhotoList.add(photo);
            Intent intent = new Intent(getActivity(), ShowPhotoActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("photoList", lookPhotoList);
            startActivity(intent);
        }

        @Override
        public void onIdEvent(long userId) {
            // A tapped user id opens the user card, but only after the media permission check.
            showUserInfoWithPermission(userId);
        }
    };

    public void showUserInfoOrMenu(UserInfo targetUserInfo) {
        // Your own card opens the info dialog directly; for other users the personal blacklist
        // state is fetched first, and room type 6 shows the blacklist menu while all other types
        // show the role-based action menu.
        if (getMvpPresenter().isMyself(String.valueOf(targetUserInfo.getUid()))) {
            showUserInfoWithPermission(targetUserInfo.getUid());
        } else {
            getMvpPresenter().checkUserBlacklist(targetUserInfo.getUid(), new RequestCallback2<SafeJsonObject>() {
                @Override
                public void onFailure(int code, String msg) {
                    toast(code + " " + msg);
                }

                @Override
                public void onSuccess(String data, SafeJsonObject jsonResult) {
                    // The inBlacklist flag decides whether menu entries offer adding to or
                    // removing from the blacklist.
                    boolean inBlacklist = jsonResult.readBoolean("inBlacklist");
                    if (AvRoomDataManager.get().getRoomInfo().getType() == 6) {
                        showBlacklistMenu(targetUserInfo.getUid(), inBlacklist);
                    } else {
                        showUserActionMenu(targetUserInfo, inBlacklist);
                    }
                }
            });
        }
    }

    /**
     * Manager path for the room blacklist. A VIP target whose preventRoomBlack is 1 only gets a
     * toast; otherwise, after confirmation, markBlackList is called with true as its last
     * argument's preceding flag and false as the last.
     */
    private void addUserToRoomBlacklistConfirm(UserInfo user, long uid) {
        // 判断是否vip
        if (user.getVipInfo() != null && user.getVipInfo().getExtraJson() != null && user.getVipInfo().getExtraJson().getPreventRoomBlack() == 1) {
            toast(getString(R.string.vip_add_room_blacklist_tips));
        } else {
            getDialogManager().showOkCancelDialog(getString(R.string.whether_join_room_blacklist), true, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    getMvpPresenter().markBlackList(uid, true, false);
                }
            });
        }

    }

    /**
     * 移除个人黑名单 拉黑用户
     */
    private void toggleUserBlacklist(boolean inBlacklist, long uid, UserInfo user) {
        // Removing from the personal blacklist happens immediately without confirmation; adding is
        // blocked for VIP targets whose preventRoomBlack is 1 and otherwise needs confirmation.
        if (inBlacklist) {
            getMvpPresenter().operateUserBlackList(false, uid);
        } else {
            // 判断是否vip
            if (user.getVipInfo() != null && user.getVipInfo().getExtraJson() != null && user.getVipInfo().getExtraJson().getPreventRoomBlack() == 1) {
                toast(getString(R.string.vip_add_blacklist_tips));
            } else {
                getDialogManager().showOkCancelDialog(getString(R.string.whether_join_personal_blacklist), true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getMvpPresenter().operateUserBlackList(true, uid);
                    }
                });
            }
        }
    }

    /**
     * 房间黑名单操作
     */
    private void setRoomBlacklistFromAdmin(boolean inBlacklist, long uid) {
        // Used in the room type 6 menu for managers; removal runs at once, while adding asks for
        // confirmation, both with true as the last markBlackList argument.
        if (inBlacklist) { // 从房间黑名单移除
            getMvpPresenter().markBlackList(uid, false, true);
        } else { // 添加到房间黑名单
            getDialogManager().showOkCancelDialog(getString(R.string.whether_join_room_blacklist), true, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    getMvpPresenter().markBlackList(uid, true, true);
                }
            });
        }
    }

    public void showUserInfoWithPermission(long uid) {
        // The user card is only shown after the same media and camera permission check used for
        // pictures.
        checkPhotoPermission(() -> showUserInfoDialog(uid));
    }

    /**
     * Owner path for the room blacklist: same VIP block and confirmation as the manager path, but
     * it passes true as the last markBlackList argument.
     */
    private void addUserToRoomBlacklist(UserInfo user, long uid) {
        // 判断是否vip
        if (user.getVipInfo() != null && user.getVipInfo().getExtraJson() != null && user.getVipInfo().getExtraJson().getPreventRoomBlack() == 1) {
            toast(getString(R.string.vip_add_room_blacklist_tips));
        } else {
            getDialogManager().showOkCancelDialog(getString(R.string.whether_join_room_blacklist), true, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    getMvpPresenter().markBlackList(uid, true, true);
                }
            });
        }
    }

    private void confirmAddPersonalBlacklist(boolean inBlacklist, long uid) {
        // Unlike toggleUserBlacklist, this room type 6 path has no VIP check before confirming the
        // add.
        if (inBlacklist) {
            getMvpPresenter().operateUserBlackList(false, uid);
        } else {
            getDialogManager().showOkCancelDialog("是否将该用户拉入个人黑名单？加入后他将无法与你私聊", true, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    getMvpPresenter().operateUserBlackList(true, uid);
                }
            });
        }
    }

    private void showBlacklistMenu(long uid, boolean inBlacklist) {
        // Non-owners get personal blacklist and report entries. The owner path returns early,
        // fills the same list asynchronously in queryBlacklistAndShowMenu, and never reaches the
        // showActionSheet call below.
        String text = inBlacklist ? "移除个人黑名单" : "加入个人黑名单";
        List<ActionSheetItem> items = new ArrayList<>();
        boolean isAdmin = getMvpPresenter().isRoomOwner();
        if (isAdmin) {
            queryBlacklistAndShowMenu(items, uid, inBlacklist);
            return;
        } else {
            items.add(new ActionSheetItem(text, () -> confirmAddPersonalBlacklist(inBlacklist, uid)));
            items.add(new ActionSheetItem("举报用户", () -> reportUserFromBlacklist(uid)));
        }
        getDialogManager().showActionSheet(items, "取消");
    }

    /**
     * 查询禁言状态后显示操作菜单
     */
    private void queryBlacklistAndShowMenu(List<ActionSheetItem> items, long uid, boolean inBlacklist) {
        // Fetches the member's mute state before building the owner or manager menu; request
        // errors are shown as toasts.
        getMvpPresenter().checkMemberMuted(uid, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                toast(e.toString());
            }

            @Override
            public void onResponse(SafeJsonObject jsonResult) {
                // A missing data array shows the response code as a toast; a non-empty array
                // counts as muted, so [] gives false and one entry gives true.
                Object[] data = jsonResult.getArray("data");
                if (data == null) {
                    toast(jsonResult.readString("code"));
                } else {
                    boolean isSilent = data.length > 0;
                    showUserOperationMenu(items, uid, inBlacklist, isSilent);
                }
            }
        });
    }

    /**
     * 用户操作菜单
     */
    private void showUserActionMenu(UserInfo user, boolean inBlacklist) {
        // The room owner gets manager toggle, kick and room blacklist entries, but no personal
        // blacklist entry. A manager gets room blacklist, personal blacklist, and kick only when
        // the target is neither a manager nor the owner. Everyone else gets the personal blacklist
        // toggle, and every role ends with report.
        long uid = user.getUid();
        String blacklistText = getString(inBlacklist ? R.string.remove_personal_blacklist : R.string.add_personal_blacklist);

        List<ActionSheetItem> items = new ArrayList<>();

        boolean isAdmin = getMvpPresenter().isManager(uid);
        boolean isOwner = getMvpPresenter().isOwner(uid);

        if (getMvpPresenter().isRoomOwner()) { // 房主
            boolean removeAdmin = getMvpPresenter().isManager(uid);

            // The flag is computed when the menu is built, so the entry reads remove or set
            // according to the target's current manager state.
            items.add(new ActionSheetItem(getString(removeAdmin ? R.string.remove_manager : R.string.set_manager), () -> setRoomManager(removeAdmin, uid)));
            items.add(new ActionSheetItem(getString(R.string.kick_out_room), () -> kickUserFromRoom(user, uid)));
            items.add(new ActionSheetItem(getString(R.string.add_room_black_list_title), () -> addUserToRoomBlacklist(user, uid)));
        } else if (getMvpPresenter().isRoomManager()) { // 管理员
            items.add(new ActionSheetItem(getString(R.string.add_room_black_list_title), () -> addUserToRoomBlacklistConfirm(user, uid)));
            if (!isAdmin && !isOwner) items.add(new ActionSheetItem(getString(R.string.kick_out_room), () -> kickUserWithVipCheck(user, uid)));
            items.add(new ActionSheetItem(blacklistText, () -> toggleUserBlacklist(inBlacklist, uid, user)));
        } else { // 普通用户
            items.add(new ActionSheetItem(blacklistText, () -> toggleBlacklistForGuest(inBlacklist, uid, user)));
        }
        items.add(new ActionSheetItem(getString(R.string.report), () -> showReportOptionsForUser(uid)));

        getDialogManager().showActionSheet(items, getString(R.string.cancel));
    }

    /**
     * VIP检查后踢出房间
     */
    private void kickUserWithVipCheck(UserInfo user, long uid) {
        // Manager kick path: VIP targets whose preventRoomBlack is 1 only get a toast; others are
        // kicked with no confirmation.
        if (user.getVipInfo() != null && user.getVipInfo().getExtraJson() != null && user.getVipInfo().getExtraJson().getPreventRoomBlack() == 1) {
            toast(getString(R.string.vip_kick_out_tips));
        } else {
            getMvpPresenter().kickMember(uid);
        }

    }

    private void showPhotoSourceDialog() {
        // Camera capture goes through the camera permission first, while the album entry enables
        // 512000-byte compression and opens the gallery. Results from both arrive in takeSuccess.
        ActionSheetItem photoItem = new ActionSheetItem(getString(R.string.takephoto), new ActionSheetItem.ClickAction() {
            @Override
            public void onClick() {
                checkCameraPermission();
            }
        });
        ActionSheetItem albumItem = new ActionSheetItem(getString(R.string.album), new ActionSheetItem.ClickAction() {
            @Override
            public void onClick() {
                CompressConfig compressConfig = new CompressConfig.Builder().create();
                compressConfig.setMaxSize(512000);
                getTakePhoto().onEnableCompress(compressConfig, true);
                getTakePhoto().onPickFromGallery();
            }
        });
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(photoItem);
        items.add(albumItem);
        getDialogManager().showActionSheetDialog(items, getString(R.string.cancel), false);
    }

    private void kickUser(long account) {
        // Owner kick from the room type 6 menu, with no VIP check.
        getMvpPresenter().kickMember(account);
    }

    private void setRoomManager(boolean removeRoomManager, long account) {
        // The flag is inverted, so a current manager is passed false, and a non-manager true, to
        // markManager.
        getMvpPresenter().markManager(!removeRoomManager, account);
    }

    private void setRoomBlacklist(boolean removeBlackList, long account) {
        // Removal from the room blacklist is immediate, while adding needs confirmation; both pass
        // true as the last markBlackList argument.
        if (removeBlackList) {
            getMvpPresenter().markBlackList(account, false, true);
        } else {
            getDialogManager().showOkCancelDialog(getString(R.string.whether_join_personal_blacklist), true, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    getMvpPresenter().markBlackList(account, true, true);
                }
            });
        }
    }

    private void setNoTalking(long account, boolean mute) {
        // Receives the current muted state, so a muted user gives 0 and an unmuted user gives 1;
        // the uid is sent as a string.
        getMvpPresenter().markChatMute(account + "", mute ? 0 : 1);
    }

    /**
     * 踢出房间
     */
    private void kickUserFromRoom(UserInfo userInfo, long account) {
        // 判断是否vip - 能否踢出
        if (userInfo.getVipInfo() != null && userInfo.getVipInfo().getExtraJson() != null && userInfo.getVipInfo().getExtraJson().getPreventRoomBlack() == 1) {
            // Owner kick path from the action menu: VIP targets whose preventRoomBlack is 1 cannot
            // be kicked, and everyone else is kicked without confirmation.
            toast(getString(R.string.vip_kick_out_tips));
        } else {
            getMvpPresenter().kickMember(account);
        }
    }

    private void showReportOptionsForUser(long uid) {
        // Report type 1 for the selected user.
        showReportDialog(1, uid);
    }

    private void toggleBlacklistForGuest(boolean inBlacklist, long uid, UserInfo userInfo) {
        // Regular member path for the personal blacklist, with the same immediate removal, VIP
        // block and confirmation as the manager variant.
        if (inBlacklist) {
            getMvpPresenter().operateUserBlackList(false, uid);
        } else {
            if (userInfo.getVipInfo() != null && userInfo.getVipInfo().getExtraJson() != null && userInfo.getVipInfo().getExtraJson().getPreventRoomBlack() == 1) {
                toast(getString(R.string.vip_add_blacklist_tips));
            } else {
                getDialogManager().showOkCancelDialog(getString(R.string.whether_join_personal_blacklist), true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getMvpPresenter().operateUserBlackList(true, uid);
                    }
                });
            }
        }
    }

    private void showUserOperationMenu(List<ActionSheetItem> items, long uid, boolean inBlacklist, boolean isSilent) {
        // Appends to the list passed in from queryBlacklistAndShowMenu. The owner gets kick, mute
        // toggle and room blacklist entries, a manager gets only the room blacklist entry, and
        // every role ends with report.
        String silentText = getString(isSilent ? R.string.unblock : R.string.no_talking);
        String blacklistText = getString(inBlacklist ? R.string.remove_personal_blacklist : R.string.add_personal_blacklist);

        if (getMvpPresenter().isRoomOwner()) {
            items.add(new ActionSheetItem(getString(R.string.kick_out_room), () -> kickUser(uid)));
            items.add(new ActionSheetItem(silentText, () -> setNoTalking(uid, isSilent)));
            getMvpPresenter().isManager(uid);
            items.add(new ActionSheetItem(blacklistText, () -> setRoomBlacklist(inBlacklist, uid)));
        } else if (getMvpPresenter().isRoomManager()) {
            items.add(new ActionSheetItem(blacklistText, () -> setRoomBlacklistFromAdmin(inBlacklist, uid)));
        }
        items.add(new ActionSheetItem(getString(R.string.report), () -> showReportOptions(uid)));

        getDialogManager().showActionSheet(items, getString(R.string.cancel));
    }

    public void showReportDialog(int type, long uid) {
        // The four reasons map in order to reason codes 1 to 4 passed to commitReport, together
        // with the given type and uid.
        List<ActionSheetItem> items = new ArrayList<>();
        ActionSheetItem item1 = new ActionSheetItem(getString(R.string.report_reason1), () -> submitReportReasonOne(type, uid));
        ActionSheetItem item2 = new ActionSheetItem(getString(R.string.report_reason2), () -> submitReportReasonTwo(type, uid));
        ActionSheetItem item3 = new ActionSheetItem(getString(R.string.report_reason3), () -> submitReportReasonThree(type, uid));
        ActionSheetItem item4 = new ActionSheetItem(getString(R.string.report_reason4), () -> submitReportReasonFour(type, uid));
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);

        getDialogManager().showActionSheet(items, getString(R.string.cancel));
    }

    private void submitReportReasonOne(int type, long targetUid) {
        getMvpPresenter().commitReport(type, targetUid, 1);
    }

    private void submitReportReasonTwo(int type, long targetUid) {
        getMvpPresenter().commitReport(type, targetUid, 2);
    }

    private void submitReportReasonThree(int type, long targetUid) {
        getMvpPresenter().commitReport(type, targetUid, 3);
    }

    private void submitReportReasonFour(int type, long targetUid) {
        getMvpPresenter().commitReport(type, targetUid, 4);
    }

    private void reportUserFromBlacklist(long uid) {
        showReportDialog(1, uid);
    }

    public void showProgressDialog() {
        // Opens a ShareDialog flagged for in-room use; the bottom view's progress button leads
        // here.
        ShareDialog dialog = new ShareDialog(getActivity(), true);
        dialog.setInRoom(true);
        dialog.show();
    }

    public void subscribeChatRoomEvents() {
        // Disposes any live subscription before making a new one, since both initiate and onResume
        // call this; the new one is also added to the base class disposables.
        if (chatRoomEventDisposable != null && !chatRoomEventDisposable.isDisposed()) {
            chatRoomEventDisposable.dispose();
        }
        chatRoomEventDisposable = NIMNetEaseManager.get().getChatRoomEventObservable().subscribe(this::onRoomEvent);
        addDisposable(chatRoomEventDisposable);
    }

    /**
     * 房间事件
     */
    public void onRoomEvent(RoomEvent roomEvent) {
        // Dispatches chat room events by numeric code and ignores null events and codes not
        // listed.
        if (roomEvent == null) {
            return;
        }
        switch (roomEvent.getEvent()) {
            case 4:
                toast(mContext.getResources().getString(R.string.kick_mic));
                break;
            case 5:
                toast(R.string.take_mic_toast1);
                break;
            // Both codes refresh mic state and seats, and rebuild the gift panel's member list
            // from the mic queue map while the panel is open.
            case 6:
            case 9:
                refreshMicState();
                updateMicroPosition(-2);
                if (getGiftSelector().isGiftPanelShowing()) {
                    getGiftSelector().buildMemberList(AvRoomDataManager.get().mMicQueueMemberMap, 0L, true);
                    getGiftSelector().refreshMemberList();
                }
                break;
            case 7:
                updateMicroPosition(roomEvent.getMicPosition());
                updateMicButtons();
                break;
            case 11:
            case 12:
                // The toast and mic refresh apply only when the event concerns the current user;
                // the seat list is refreshed for everyone.
                if (getMvpPresenter() != null && getMvpPresenter().isMyself(roomEvent.getAccount())) {
                    if (roomEvent.getEvent() == 11) {
                        toast(R.string.set_room_manager_toast1);
                    } else if (roomEvent.getEvent() == 12) {
                        toast(R.string.remove_room_manager_toast1);
                    }
                    refreshMicState();
                }
                updateMicroPosition(-2);
                break;
            case 20:
                // Leaves the room through the presenter before closing the screen.
                getMvpPresenter().exitRoom(null);
                finish();
                break;
            case 23:
                toast(getString(R.string.str_network_not_capable));
                break;
            case 32:
                toast(getString(R.string.microphone_might_be_busy));
                break;
            case 34:
                playComeEffectQueue();
                break;
            case 38:
                toast(getString(R.string.network_unstable));
                break;
            case 39:
                toast(getString(R.string.str_network_not_capable));
                break;
            // Refreshes seats and mic buttons, then intentionally falls through into case 10 to
            // store the new room info.
            case 41:
                updateMicroPosition(-2);
                updateMicButtons();
                // 继续更新房间信息
            case 10:
                // Stores the event's room info in the shared manager, raises sendGiftNum only when
                // the new rounded value is larger, and refreshes the room view even when no info
                // came with the event.
                RoomInfo info = roomEvent.getRoomInfo();
                if (info != null) {
                    AvRoomDataManager.get().setRoomInfo(info);
                    long sendGiftDay = Math.round(roomEvent.getRoomInfo().getSendGiftDay());
                    if (sendGiftDay > AvRoomDataManager.get().sendGiftNum) {
                        AvRoomDataManager.get().sendGiftNum = sendGiftDay;
                        updateSendGiftDay();
                    }
                }
                refreshRoomInfo();
                break;
            case 52:
                refreshGiftSelector();
                onRoomMessage(roomEvent.getChatRoomMessage());
                break;
            case 82:
                // Copies the new experience and charm levels onto the presenter's current member,
                // then asks the user core to reload the current user, which happens even without
                // update info.
                UserExperienceUpdateInfo info2 = roomEvent.getUserExperienceUpdateInfo();
                if (info2 != null) {
                    IMChatRoomMember imChatRoomMember = getMvpPresenter().getCurrentMember();
                    imChatRoomMember.setExperLevel(info2.getExperienceLevelSeq());
                    imChatRoomMember.setExperLevelUrl(info2.getExperienceLevelPic());
                    imChatRoomMember.setCharmLevel(info2.getCharmLevelSeq());
                    imChatRoomMember.setCharmLevelUrl(info2.getCharmLevelPic());
                    getMvpPresenter().updateCurrentMember(imChatRoomMember);
                }
                CoreManager.getCore(IUserCore.class).updateCurrentUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                break;
            case 87:
                // Input stays enabled only for switch value 0; value 1 also closes the input box
                // and clears the message list.
                setInputMsgEnabled(roomEvent.getPublicChatSwitch() == 0);
                if (roomEvent.getPublicChatSwitch() == 1) {
                    getInputMsgView().dismiss();
                    getMessageView().clearMessages();
                }
                break;
            case 91:
                onCustomRoomMessage(roomEvent.getChatRoomMessage());
                break;
            case 101:
                getMessageView().clearMessages();
                break;
            case 102:
                updateOnlineNum(AvRoomDataManager.get().getOnlineNum());
                break;
            case 1001:
                // Writes the new gift day count into the stored room info when present, and calls
                // updateSendGiftDay only when the shared count actually rises.
                SendGiftDayAttachment sendGiftDayAttachment = roomEvent.getSendGiftDayAttachment();
                if (sendGiftDayAttachment != null) {
                    if (AvRoomDataManager.get().getRoomInfo() != null) {
                        AvRoomDataManager.get().getRoomInfo().setSendGiftDay(sendGiftDayAttachment.sendGiftDay);
                    }
                    if (sendGiftDayAttachment.sendGiftDay > AvRoomDataManager.get().sendGiftNum) {
                        AvRoomDataManager.get().sendGiftNum = sendGiftDayAttachment.sendGiftDay;
                        updateSendGiftDay();
                    }
                }
                break;
            case 1002:
                if (getLuckyGiftView() != null) {
                    ChatRoomMessage message = roomEvent.getChatRoomMessage();
                    // The event's message is expected to carry a NewLuckyGiftAttachment, and it is
                    // cast without a type check.
                    NewLuckyGiftAttachment attachment = (NewLuckyGiftAttachment) message.getAttachment();
                    getLuckyGiftView().setupView(attachment);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetListener() {
        // Wires every subclass widget to this fragment's listeners; the bottom view gets
        // bottomViewListener, which releaseViews later sets to null.
        getMicroView().setOnMicroItemClickListener(getMicroItemListener());
        getInputMsgView().setOnInputClickListener(new InputMsgView.OnInputActionListener() {
            // Starts the picture-sending flow despite its name: no room info stops it, and a
            // server reply with code 200 leads to the permission check, source sheet, TakePhoto,
            // takeSuccess upload and onUploadPhoto message. Any other reply shows a toast.
            @Override
            public void onDismissed() {
                RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                if (roomInfo == null) {
                    return;
                }
                // Pictures are blocked while public chat is switched off, and also when the server
                // says this user cannot send pictures.
                if (roomInfo.getPublicChatSwitch() == 1) {
                    toast(getString(R.string.public_closed_and_prevents_speech));
                    return;
                }
                NIMNetEaseManager.get().checkRoomSendMsg(new RxNetClient.ResponseCallback<SafeJsonObject>() {
                    @Override
                    public void onResponse(SafeJsonObject response) {
                        if (response != null && response.readInt("code") == 200) {
                            requestPhotoPicker();
                        } else {
                            SingleToast.showShort(mContext.getString(R.string.vip_send_pictures_tips1));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        toast(e.toString());
                    }
                });
            }

            @Override
            public void onSend(boolean isPrivate, String message, JSONArray array) {
                // Public messages are sent as text with the JSON array; private ones go out as a
                // barrage. The input is cleared right away in both cases.
                if (!isPrivate) {
                    getMvpPresenter().sendTextMessage(message, array);
                    getInputMsgView().setInputText("");
                } else {
                    getMvpPresenter().sendBarrage(message);
                    getInputMsgView().setInputText("");
                }
            }
        });
        getBottomView().setBottomViewCommonListener(bottomViewListener);
        getRoomActionView().setOnClickListener(this::onViewClick);
        getMessageView().getAdapter().setListener(messageViewListener);
        getUpperMicView().setSvgaListener(new UpperMic.SvgaListener(){

            // Keeps arbitrarilyShowing in step with the view, and tries to show the next entry
            // when the presenter still holds some; updateArbitrarilyView bails out while the flag
            // is true.
            @Override
            public void onVisibilityChanged(boolean visible) {
                arbitrarilyShowing = visible;
                if (getMvpPresenter().getArbitrarilyCount() > 0) {
                    updateArbitrarilyView();
                }
            }
        });
    }

    @Override
    public void onBarrageResult(int resCode, String msg, int freeBarrage) {
        // Code 200 clears the input and shows the bubble state when free barrages remain; code
        // 100702 opens the low-balance prompt; any other code shows the server message.
        switch (resCode) {
            case 200:
                getInputMsgView().setInputText("");
                getInputMsgView().updateBubbleState(freeBarrage > 0);
                break;
            case 100702:
                showNoBalanceDialog();
                break;
            default:
                toast(msg);
        }
    }

    /**
     * Bridges bottom bar actions to this fragment; several entries just forward to overridable
     * methods of the outer class.
     */
    private BottomViewCommonListener bottomViewListener = new BottomViewCommonListener() {
        @Override
        public void onMicSelected() {
            BaseRoomDetailFragment.this.onMicSelected();
        }

        @Override
        public void onRoomInputClick() {
            BaseRoomDetailFragment.this.onRoomInputClick();
        }

        @Override
        public void onMicHandleRequest() {
            BaseRoomDetailFragment.this.onMicHandleRequest();
        }

        @Override
        public void onMicToggle() {
            // Returns without toggling when the user has no queue entry or mic info, when the
            // seat's mic is muted, or when the mic is forbidden; otherwise it toggles and syncs
            // the button.
            RoomQueueInfo mRoomQueueInfo = getMvpPresenter().getMyRoomQueueInfo();
            if (mRoomQueueInfo == null) {
                return;
            }
            RoomMicInfo mRoomMicInfo = mRoomQueueInfo.mRoomMicInfo;
            if (mRoomMicInfo == null) {
                return;
            }
            if (mRoomMicInfo.isMicMute()) {
                return;
            }

            if (getMvpPresenter().isMicForbidden()) {
                return;
            }
            getMvpPresenter().toggleMic();
            updateMicButtons();
        }

        @Override
        public void onRemoteMuteToggle() {
            // Flips remote audio muting on RtcEngineManager directly, then redraws the button from
            // the presenter's remote mute state.
            boolean isRemoteMute = RtcEngineManager.get().isRemoteMute();
            RtcEngineManager.get().setRemoteMute(!isRemoteMute);
            updateRemoteMuteState();
        }

        @Override
        public void onEmoticonClick() {
            // Emoticons are only offered to users on mic or the room owner; the dialog is shown
            // through the activity's fragment manager, not this fragment's child manager.
            long userId = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            boolean onMic = AvRoomDataManager.get().isOnMic(userId);
            if (onMic || AvRoomDataManager.get().isRoomOwner()) {
                if (dynamicFaceDialog == null) {
                    dynamicFaceDialog = new DynamicFaceDialog();
                }
                dynamicFaceDialog.show(getActivity().getSupportFragmentManager(), null);
            } else {
                toast(getString(R.string.no_send_emoticons_without_microphone));
            }
        }

        @Override
        public void onGiftClick() {
            // The bottom gift button targets the room owner's uid.
            BaseRoomDetailFragment.this.onUserGiftClick(getMvpPresenter().getRoomUid());
        }

        @Override
        public void onInputShow() {
            // Rapid repeat taps are ignored; otherwise the input view is shown, focused and the
            // keyboard opened after a delay.
            if (ClickUtils.isFastClick()){
                return;
            }
            getInputMsgView().setVisibility(View.VISIBLE);
            getInputMsgView().requestInputFocus();
            getInputMsgView().showKeyboardDelayed();
        }

        @Override
        public void onProgressClick() {
            // Forwards to showProgressDialog, which opens the in-room share dialog.
            showProgressDialog();
        }
    };
}
