/*
 * Hosts a live voice room screen. It reads the room uid, room type and view type from the
 * launching intent, and the view type decides whether the main room fragment and its dialogs are
 * built, a review fragment is shown, or the screen just finishes. Almost every user action (gifts,
 * member menus, admin roles, blacklists, reports, photo messages, the room function menu) reads
 * the current role and room from the room data singleton, then calls the networking manager, whose
 * callback toasts or refreshes UI. Most dialog fields are created in one setup method, so the show
 * methods guard against null. EventBus handlers on the main thread feed server events into these
 * dialogs and the fragment, and gift sending keeps a small combo state across the send callback,
 * its success path and a combo button listener.
 */
package com.minolin.live.room;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.lxj.xpopup.core.BasePopupView;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.cp.model.CpModel;
import com.minolin.core.explore.model.ExploreModel;
import com.minolin.core.file.FileEvent;
import com.minolin.core.file.IFileCore;
import com.minolin.core.gift.GiftCoreImpl;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.im.custom.bean.NewLuckyGiftAttachment;
import com.minolin.core.im.custom.bean.PictureMsgAttachment;
import com.minolin.core.im.custom.bean.RoomHtmlTextAttachment;
import com.minolin.core.im.event.IMLoginEvent;
import com.minolin.core.im.event.IMMessageEvent;
import com.minolin.core.luckywheel.bean.LuckyWheelInfo;
import com.minolin.core.luckywheel.model.LuckyWheelModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.room.bean.OnlineChatMember;
import com.minolin.core.room.bean.RoomFunctionBean;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.event.LuckyBagEvent;
import com.minolin.core.room.event.RoomMemberEvent;
import com.minolin.core.room.event.TreasureEvent;
import com.minolin.core.room.face.IFaceCore;
import com.minolin.core.room.model.RoomSettingModel;
import com.minolin.core.room.queue.bean.MicMemberInfo;
import com.minolin.core.special.model.SpecialModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.core.user.model.VipModel;
import com.minolin.core.utils.EffectController;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.ActivityUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.avroom.activity.RoomSettingActivity;
import com.minolin.live.room.avroom.fragment.BaseRoomFragment;
import com.minolin.live.room.avroom.fragment.OnlineUserFragment;
import com.minolin.live.room.avroom.fragment.ReviewFragment;
import com.minolin.live.room.avroom.other.LiveRoomEnterHandle;
import com.minolin.live.room.avroom.other.RoomMenuItems;
import com.minolin.live.room.avroom.widget.ComboButton;
import com.minolin.live.room.avroom.widget.dialog.GameListDialog;
import com.minolin.live.room.avroom.widget.dialog.LuckyBagCountdownDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomFunctionDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomGiftDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomLuckyBagDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomLuckyBagResultDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomLudoGameDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomMicControlDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomMicManageDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomPKDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomPasswordDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomThemeDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomTreaSureDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomTreasureResultDialog;
import com.minolin.live.room.avroom.widget.dialog.VoiceChangeDialog;
import com.minolin.live.room.crazyegg.dialog.CrazyEggDialog;
import com.minolin.live.room.face.DynamicFaceDialog;
import com.minolin.live.room.luckywheel.activity.LuckyWheelActivity;
import com.minolin.live.room.luckywheel.activity.LuckyWheelFeeActivity;
import com.minolin.live.room.model.RoomMicModel;
import com.minolin.live.room.plantbean.dialog.PlantbeanDialog;
import com.minolin.live.room.widget.dialog.FreeGiftDialog;
import com.minolin.live.room.widget.dialog.ListDataDialog;
import com.minolin.live.room.widget.dialog.RoomRecordDialog;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.me.user.activity.ShowServerWideEffectActivity;
import com.minolin.live.ui.me.user.dialog.RoomPinTopDialog;
import com.minolin.live.ui.me.user.dialog.StarMarkDialog;
import com.minolin.live.ui.me.user.dialog.StarMarkRuleDialog;
import com.minolin.live.ui.me.user.dialog.VipBannerSettingDialog;
import com.minolin.live.ui.me.wallet.activity.ExchangeGoldActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.me.wallet.model.GooglePayManager;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.dialog.ShareDialog;
import com.minolin.live.ui.widget.dialog.UserInfoDialog;
import com.minolin.live.ui.widget.dialog.WebViewDialog;
import com.minolin.live.utils.FocusMsgSwitchUtil;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotosSelectManager;

import app.urls.WebUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import callback.ResultCallback;
import publicchat.PublicChatModule;
import kotlin.Unit;
import giftbar.GiftBarModule;
import actionsheet.ActionSheetItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one live room at a time; onNewIntent swaps the content in place when another room is
 * opened while this instance exists.
 */
public class LiveRoomActivity extends BaseActivity {

    /**
     * Static, so the 500 ms debounce in openRoom covers every caller in the process, not one
     * instance.
     */
    private static long lastRoomOpenTime = 0;
    /**
     * Filled from the "ROOM_UID" extra in onCreate and again in onNewIntent; 0 when the extra is
     * absent.
     */
    protected long roomUid;
    /**
     * 当前房间type
     **/
    protected int roomType;
    /**
     * Picks the content in handleViewType: 1 builds the room fragment and dialogs, 2 closes the
     * screen, 6 shows the review fragment, and any other value leaves the container as it is.
     */
    private int roomViewType;

    /**
     * 房间主界面
     **/
    private BaseRoomFragment roomFragment;
    /**
     * Only set when the view type is 6; torn down in onDestroy alongside roomFragment.
     */
    private ReviewFragment reviewFragment;

    /**
     * Created once in initRoomFragments and kept on later calls, so the online-user listener
     * attached there stays in place; showOnlineUsers and inviteUpmic use it without a null check
     * and so need initRoomFragments to have run first.
     */
    private ListDataDialog listDataDialog;
    /**
     * This and the other dialog fields through shareDialog, except those noted below, are built in
     * initRoomFragments, which only runs for view type 1. In review mode they stay null, which is
     * why each show method and dismissAllDialogs checks for null first.
     */
    private GameListDialog micSettingDialog;
    private RoomTreaSureDialog treasureDialog;
    private DynamicFaceDialog dynamicFaceDialog;
    private RoomFunctionDialog roomFunctionDialog;
    /**
     * userInfoDialog, roomGiftDialog, roomLuckyBagDialog and voiceChangeDialog instead hold
     * whatever the last Companion show call returned, and are replaced each time they open.
     */
    private UserInfoDialog userInfoDialog;
    private RoomGiftDialog roomGiftDialog;
    private RoomTreasureResultDialog treasureBoxDialog;
    private RoomLuckyBagDialog roomLuckyBagDialog;
    private LuckyBagCountdownDialog luckyBagDialog;
    private RoomLuckyBagResultDialog luckyBagResultDialog;
    private PlantbeanDialog plantBeanDialog;
    private CrazyEggDialog crazyEggDialog;
    private WebViewDialog webViewDialog;
    private RoomRecordDialog roomRecordDialog;
    private FreeGiftDialog freeGiftDialog;
    private ShareDialog shareDialog;
    private VoiceChangeDialog voiceChangeDialog;

    /**
     * 上麦
     **/
    private boolean inviteUpmicMode = false;
    private int inviteMicPosition;


    /**
     * Size of the last picked photo, copied in uploadPickedPhotos and sent with the picture
     * message once the upload event arrives; 100×100 only until the first pick.
     */
    private int photoWidth = 100;
    private int photoHeight = 100;

    private View mainContainer;

    // 礼物连击
    private long giftComboCount = 1;
    /**
     * giftComboCount is reset to 1 by each new send from the gift panel and raised by one after
     * every successful combo send. giftComboPending means the next success must still close the
     * panel and wire the combo button; it is cleared as soon as that is done.
     */
    private boolean giftComboPending = false;
    private RoomMicModel roomModel = new RoomMicModel();


    /**
     * Only the first photo is uploaded, and an empty list does nothing, so no loading dialog is
     * opened. The loading dialog is closed later by onUploadPhoto, which also checks uploadId, or
     * by onUploadPhotoFail.
     */
    private void uploadPickedPhotos(List<PhotoBean> photos) {
        if (!photos.isEmpty()) {
            PhotoBean photoBean = photos.get(0);
            File file = photoBean.getFile();
            getDialog().showLoading(this, getString(R.string.waiting_text));
            // Saved before the asynchronous upload so onUploadPhoto can size the picture
            // attachment; a second pick before the first upload finishes overwrites them.
            photoWidth = photoBean.getWidth();
            photoHeight = photoBean.getHeight();
            IFileCore fileCore = CoreDispatcher.getCore(IFileCore.class);
            fileCore.uploadPhoto(uploadId, file, 4);
        }
    }

    /**
     * Android 13 (TIRAMISU, API 33) replaced broad storage access with media-specific permissions,
     * so the requested set depends on the SDK level; camera is requested in both cases. The
     * callback and the re-ask message go to requestPermissionsWithCallback.
     */
    private void requestMediaPermissions(PermissionActivity.PermissionCallback permissionCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsWithCallback(permissionCallback, R.string.ask_again,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA);
        } else {
            requestPermissionsWithCallback(permissionCallback, R.string.ask_again,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        }
    }

    /**
     * Both branches end in uploadPickedPhotos through onPhotoPicked or onAlbumPicked, so camera
     * and gallery pictures follow the same upload and message path.
     */
    private void openPhotoPicker(boolean openCamera) {
        if (openCamera) {
            PhotosSelectManager.INSTANCE.openCamera(this, true, -1, -1,
                    false, (photos, videos) -> {
                        return onPhotoPicked(photos, videos);
                    });
        } else {
            PhotosSelectManager.INSTANCE.openGallery(this,
                    true, 1, false,
                    true, -1, -1,
                    false, new ArrayList<>(),
                    (photos, videos) -> {
                        return onAlbumPicked(photos, videos);
                    });
        }
    }

    /**
     * Static accessor used by the combo listener built in handleGiftComboSent, so each tap reads
     * the live count at that moment instead of a value captured when the listener was made.
     */
    static long getComboCount(LiveRoomActivity activity) {
        return activity.giftComboCount;
    }

    /**
     * Sends a role change for targetUid in the owner's room, with the current user as the acting
     * manager; nothing is sent while the owner uid is unknown (0 or less). A response toasts the
     * server message and closes the shared dialog, such as the admin picker from showAdminDialog;
     * errors are only printed.
     */
    private void updateRoomManagerRole(final long targetUid, final int roleId) {
        long owner = AvRoomDataManager.get().getRoomOwnerUid();
        if (owner <= 0) {
            return;
        }
        long manageruid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        NIMNetEaseManager.get().updateRoomManager(manageruid, roleId, owner, targetUid, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                toast(response.readString("message"));
                getDialog().dismiss();
            }
        });

    }

    /**
     * Called by the gift panel. It stops when there is no gift, or when there is no user list, no
     * single target and the send type is not 4. Only mic members marked selected go into the uid
     * list, so a list with nothing selected yields an empty list rather than null.
     */
    protected RoomGiftDialog.GiftSendListener giftCallback = (gift, allMic, userList, targetUid, giftNum, sendType, giftAniType) -> {
        if (gift == null || (ListUtils.isEmpty(userList) && targetUid == 0 && sendType != 4)) {
            return;
        }
        List<Long> targets = null;
        if (!ListUtils.isEmpty(userList)) {
            targets = new ArrayList<>();
            for (int i = 0; i < userList.size(); i++) {
                if (((MicMemberInfo) userList.get(i)).isSelect()) {
                    targets.add(((MicMemberInfo) userList.get(i)).getUid());
                }
            }
        }
        // Every send from the panel starts a fresh combo, so the count from an earlier combo never
        // carries into this one.
        giftComboCount = 1;
        // 礼物连击
        if (gift.isDoubleHit()) {
            giftComboPending = true;
            sendGift(sendType, allMic, gift, targetUid, targets, giftNum, giftAniType
                    , CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), giftNum, giftComboCount);
            return;
        }
        sendGift(sendType, allMic, gift, targetUid, targets, giftNum, giftAniType
                , 0, 0, 0);
    };

    /**
     * Needs roomFunctionDialog from initRoomFragments and returns if it is already showing. The
     * role number from queryRoleAndShowFunctionMenu maps to a menu type: 1→0, 2→1, 4→2, everything
     * else→3; the effect submenu later switches to 4. The listener is set again on each open so it
     * captures this call's adminType.
     */
    private  void showRoomFunctions(int adminType) {
        if(!isNetworkAvailable()){
            return;
        }
        if(roomFunctionDialog == null || roomFunctionDialog.isShowing()){
            return;
        }
        switch (adminType) {
            case 1:
                roomFunctionDialog.setRoomType(0);
                break;
            case 2:
                roomFunctionDialog.setRoomType(1);
                break;
            case 4:
                roomFunctionDialog.setRoomType(2);
                break;
            default:
                roomFunctionDialog.setRoomType(3);
                break;
        }
        // 设置点击事件
        roomFunctionDialog.setListener(new RoomFunctionDialog.OnFunctionSelectListener() {
            @Override
            public void onFunctionClick(RoomFunctionBean menuBean) {

                // Five report reasons share one sheet. Each calls RoomMenuItems.reportUser with
                // type 2, its reason number 1–5 and the room owner uid, unlike showReportDialog,
                // which uses type 1 for a single user.
                if (menuBean.getFunctionType() == RoomFunctionEnum.ROOM_REPORT){
                    List<ActionSheetItem> items = new ArrayList<>();
                    ActionSheetItem action1 = new ActionSheetItem(getString(R.string.report_reason1), this::reportReason1);
                    ActionSheetItem action2 = new ActionSheetItem(getString(R.string.report_reason2), this::reportReason2);
                    ActionSheetItem action3 = new ActionSheetItem(getString(R.string.report_reason3), this::reportReason3);
                    ActionSheetItem action4 = new ActionSheetItem(getString(R.string.report_reason4), this::reportReason4);
                    ActionSheetItem action5 = new ActionSheetItem(getString(R.string.report_reason5), this::reportReason5);
                    items.add(action1);
                    items.add(action2);
                    items.add(action3);
                    items.add(action4);
                    items.add(action5);
                    getDialog().showActionSheetAt(items, getString(R.string.cancel),0);
                }
                else if (menuBean.getFunctionType() == RoomFunctionEnum.ROOM_SETTING) {
                    // Falls back to 2 when no room info is cached.
                    int mode = AvRoomDataManager.get().getRoomInfo() != null ? AvRoomDataManager.get().getRoomInfo().getIsPermitRoom() : 2;
                    RoomSettingActivity.launch(LiveRoomActivity.this, mode);
                }
                else if (menuBean.getFunctionType() == RoomFunctionEnum.ROOM_SOUND) {
                    // Remote mute is only toggled while the chat room status is LOGINED; otherwise
                    // the tap is ignored without feedback.
                    if (NIMNetEaseManager.get().nimRoomStatus != StatusCode.LOGINED) {
                        return;
                    }
                    // The icon is chosen from the state read back after the toggle, then the
                    // adapter is notified so the menu redraws that item.
                    RtcEngineManager.get().setRemoteMute(!RtcEngineManager.get().isRemoteMute());
                    if (RtcEngineManager.get().isRemoteMute()) {
                        menuBean.setImgRes(R.drawable.icon_remote_mute_open);
                    } else {
                        menuBean.setImgRes(R.drawable.icon_remote_mute_close);
                    }
                    if (getRoomFunctionDialog() != null) {
                        if (getRoomFunctionDialog().getSettingAdapter() != null) {
                            getRoomFunctionDialog().getSettingAdapter().notifyDataSetChanged();
                        }
                    }
                } else if (menuBean.getFunctionType() == RoomFunctionEnum.ROOM_TO_EXCHANGE) {
                    Intent intent = new Intent(LiveRoomActivity.this, ExchangeGoldActivity.class);
                    startActivity(intent);
                } else if (menuBean.getFunctionType() == RoomFunctionEnum.ROOM_MICRO_MODE) {
                    final RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                    // Theme and mic-mode changes are refused while an interactive game runs in the
                    // room.
                    if (roomInfo != null && roomInfo.isHasInteractiveGame()) {
                        toast(getString(R.string.feature_currently_unavailable));
                        return;
                    }
                    RoomThemeDialog.Companion.show(LiveRoomActivity.this);
                } else if (RoomFunctionEnum.ROOM_EFFECT == menuBean.getFunctionType()) {
                    // Reuses the same dialog instance: switching to type 4 and reloading swaps in
                    // the effect settings list.
                    getRoomFunctionDialog().setRoomType(4);
                    getRoomFunctionDialog().reloadFunctions();
                    getRoomFunctionDialog().show();
                } else if (RoomFunctionEnum.ROOM_EFFECT_GIFT == menuBean.getFunctionType()) {
                    // Each effect toggle flips a stored boolean and reloads the menu so the item
                    // shows the new value. Defaults: gift and vehicle effects on, fast mode off.
                    // The toast follows the old value, e.g. stored true → false is written → "off"
                    // toast.
                    boolean giftState = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_gift_open", true);
                    SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_gift_open", !giftState);
                    getRoomFunctionDialog().reloadFunctions();
                    SingleToast.showShort(getString(giftState ? R.string.gift_effect_off_toast : R.string.gift_effect_on_toast));
                } else if (RoomFunctionEnum.ROOM_EFFECT_CAR == menuBean.getFunctionType()) {
                    boolean giftState = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_car_open", true);
                    SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_car_open", !giftState);
                    getRoomFunctionDialog().reloadFunctions();
                    SingleToast.showShort(getString(giftState ? R.string.vehicle_effect_off_toast : R.string.vehicle_effect_on_toast));
                } else if (RoomFunctionEnum.ROOM_EFFECT_FAST == menuBean.getFunctionType()) {
                    boolean giftState = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_fast_open", false);
                    SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_fast_open", !giftState);
                    // Fast mode also sets the static EffectController flag and tells the room
                    // fragment, so the change applies without reopening the room.
                    EffectController.isFastMode = !giftState;
                    getRoomFunctionDialog().reloadFunctions();
                    getRoomFragmentOf(LiveRoomActivity.this).setMicModeActive(!giftState);
                    SingleToast.showShort(getString(giftState ? R.string.fast_mode_off : R.string.fast_mode_on));
                } else if (RoomFunctionEnum.ROOM_PUBLIC_ENABLE == menuBean.getFunctionType()) {
                    final RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                    if (roomInfo != null) {
                        // 要修改成的状态
                        final int publicStatus = roomInfo.getPublicChatSwitch() == 1 ? 0 : 1;
                            RoomSettingModel.getInstance().updateMuteMode(publicStatus, new RequestCallback2<SafeJsonObject>() {
                                @Override
                                public void onSuccess(String message, SafeJsonObject data) {
                                    if (roomInfo.getPublicChatSwitch() == 1) {
                                        SingleToast.showShortRes(R.string.room_chat_zone_open);
                                    } else {
                                        SingleToast.showShortRes(R.string.room_chat_zone_close);
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String message) {
                                    SingleToast.showLong(message);
                                }
                            });
                        }
                } else if (RoomFunctionEnum.ROOM_CLEAN_PUBLIC == menuBean.getFunctionType()) {
                    // Clearing the chat needs owner or admin rights. A custom message with empty
                    // html is sent to the current room first; only if that send succeeds is the
                    // local list cleared and a tip added, and a failed send is dropped without
                    // feedback.
                    boolean isRoomAdmin = AvRoomDataManager.get().isRoomOwnerOrAdmin(adminType);
                    if (isRoomAdmin) {
                        RoomHtmlTextAttachment attachment = new RoomHtmlTextAttachment(10000, 100001);
                        attachment.setHtml("");
                        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(AvRoomDataManager.get().getCurRoomId() + "", attachment);
                        NIMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe((message1, throwable) -> {
                            if (throwable != null) {
                                return;
                            }
                            NIMNetEaseManager.get().allCleanMessage();
                            NIMNetEaseManager.get().addLocalTipMessage(BasicConfig.INSTANCE.getAppContext().getString(R.string.clear_chat_zone_tips));
                        });
                    } else {
                        toast("denied");
                    }
                } else if (RoomFunctionEnum.ROOM_REWARD == menuBean.getFunctionType()) {
                    CommonWebViewActivity.startWithTitleType(LiveRoomActivity.this, 3, WebUrls.ROOM_REWARD);
                } else if (RoomFunctionEnum.ROOM_CLEAN_CHARM == menuBean.getFunctionType()) {
                    // Charm reset, recording and mic management check isRoomOwner, while mic
                    // control and password accept owner or admin.
                    if (AvRoomDataManager.get().isRoomOwner(adminType)) {
                        doClearAllMicCharm(LiveRoomActivity.this);

                    } else {
                        toast("denied");
                    }
                } else if (RoomFunctionEnum.ROOM_RECORD == menuBean.getFunctionType()) {
                    if (AvRoomDataManager.get().isRoomOwner(adminType)) {
                        showRecordDialog();
                    } else {
                        toast("denied");
                    }
                } else if (RoomFunctionEnum.ROOM_MIC_CONTROL == menuBean.getFunctionType()) {
                    if (AvRoomDataManager.get().isRoomOwnerOrAdmin(adminType)) {
                        RoomMicControlDialog.Companion.show(LiveRoomActivity.this);
                    } else {
                        toast("denied");
                    }
                } else if (RoomFunctionEnum.ROOM_PASSWORD == menuBean.getFunctionType()) {
                    if (AvRoomDataManager.get().isRoomOwnerOrAdmin(adminType)) {
                        RoomPasswordDialog.companion.show(LiveRoomActivity.this);
                    } else {
                        toast("denied");
                    }
                } else if (RoomFunctionEnum.WIN_SOUND == menuBean.getFunctionType()){
                    // 未保存时视为开启
                    Object soundValue = SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "win_sound_open", true);
                    boolean getSoundOpen = soundValue == null || (boolean) soundValue;
                    boolean changeSoundState = !(getSoundOpen);
                    SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "win_sound_open", changeSoundState);

                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        changeSoundState = !changeSoundState;
                    }
                    SingleToast.showShort(getString(changeSoundState ? R.string.lucky_sound_open : R.string.lucky_sound_closed));
                } else if(RoomFunctionEnum.FACE_SOUND == menuBean.getFunctionType()) {
                    // Same flip as the other sound switches, treating a missing value as on; the
                    // toast follows the state before the flip.
                    Object openValue = SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "face_sound_open", true);
                    boolean openState = openValue == null || (boolean) openValue;
                    boolean changeSoundState = !(openState);
                    SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "face_sound_open", changeSoundState);
                    SingleToast.showShort(getString(openState ? R.string.face_sound_effect_close : R.string.face_sound_effect_open));
                    return;
                } else if (RoomFunctionEnum.MIC_RELATION == menuBean.getFunctionType()) {
                    // The stored flag is flipped, defaulting to on, and the new value goes
                    // straight to the room fragment's setMicMute.
                    Object relationValue = SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "mic_relation_open", true);
                    boolean getSoundOpen = relationValue == null || (boolean) relationValue;
                    boolean changeSoundState = !(getSoundOpen);
                    SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "mic_relation_open", changeSoundState);
                    getRoomFragmentOf(LiveRoomActivity.this).setMicMute(changeSoundState);
                    SingleToast.showShort(getString(changeSoundState ? R.string.mic_relations_open : R.string.mic_relations_close));
                } else if (RoomFunctionEnum.ROOM_MIC_MANAGE == menuBean.getFunctionType()) {
                    //麦位管理
                    if (AvRoomDataManager.get().isRoomOwner(adminType)) {
                        RoomMicManageDialog.Companion.show(LiveRoomActivity.this);
                    } else {
                        toast("denied");
                    }
                } else if (RoomFunctionEnum.BANNER_SETTING == menuBean.getFunctionType()){
                    UserInfo cacheLoginUserInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
                    // Banner settings need a cached VIP level of at least 6; a missing user or VIP
                    // info counts as not qualified.
                    if(cacheLoginUserInfo != null && cacheLoginUserInfo.getVipInfo() != null && cacheLoginUserInfo.getVipInfo().getVipLevel() >= 6){
                        VipBannerSettingDialog.Companion.show(LiveRoomActivity.this);
                    }else{
                        SingleToast.showShort(StringResUtil.getFormattedString(R.string.require_vip_level, String.valueOf(6)));
                    }
                } else if (RoomFunctionEnum.SPECIAL_MIC == menuBean.getFunctionType()){
                    UserInfo cacheLoginUserInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
                    // Needs the VIP extra data to grant the up-mic animation (value 1). Then
                    // loadUpMicAnimation(true) fetches the server state and writes back the
                    // opposite.
                    if(cacheLoginUserInfo != null &&
                            cacheLoginUserInfo.getVipInfo() != null &&
                            cacheLoginUserInfo.getVipInfo().getExtraJson() !=null &&
                            cacheLoginUserInfo.getVipInfo().getExtraJson().getUpMicAnimation() == 1){

                        loadUpMicAnimation(true);

                    }else{
                        SingleToast.showShort(StringResUtil.getFormattedString(R.string.require_vip_level, String.valueOf(8)));
                    }
                } else if(RoomFunctionEnum.ROOM_PIN_TOP == menuBean.getFunctionType()){
                    UserInfo cacheLoginUserInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
                    // Pin-to-top needs a positive roomRecommend value in the VIP extra data.
                    if(cacheLoginUserInfo != null &&
                            cacheLoginUserInfo.getVipInfo() != null &&
                            cacheLoginUserInfo.getVipInfo().getExtraJson() !=null &&
                            cacheLoginUserInfo.getVipInfo().getExtraJson().getRoomRecommend() > 0){
                        RoomPinTopDialog.Companion.show(LiveRoomActivity.this);
                    }else{
                        SingleToast.showShort(StringResUtil.getFormattedString(R.string.require_vip_level, String.valueOf(9)));
                    }
                }
            }

            @Override
            public void onGameClick(RoomFunctionBean menuBean) {
                // Room info is read once for the branches below; when it is null the
                // interactive-game checks pass.
                final RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                if (RoomFunctionEnum.ROOM_EVENT == menuBean.getFunctionType()) {
                    // A positive event id from the server opens that event's detail page with
                    // from=2, and 0 or less opens the subscription page. A non-200 code toasts the
                    // server message; a null response does nothing.
                    ExploreModel.getInstance().findRoomEventId(new RxNetClient.ResponseCallback<SafeJsonObject>() {
                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();

                        }

                        @Override
                        public void onResponse(SafeJsonObject response) {
                            if (response != null) {
                                if (response.readInt("code") == 200) {
                                    long eventId = response.readLong("data");
                                    if (eventId > 0) {
                                        CommonWebViewActivity.startWithTitleType(LiveRoomActivity.this,3,WebUrls.ROOM_EVENT_DETAIL+"?eventId="+eventId+"&from="+2);
                                    } else {
                                        CommonWebViewActivity.startWithTitleType(LiveRoomActivity.this,3,WebUrls.ROOM_EVENT_SUBSCRIPTION);
                                    }
                                } else {
                                    toast(response.readString("message"));
                                }
                            }
                        }
                    });

                }

                else if(RoomFunctionEnum.ROOM_LUCKY_BAG == menuBean.getFunctionType()){
                    showLuckyBagDialog();
                }

                else if (RoomFunctionEnum.ROOM_LUCKY_WHEEL == menuBean.getFunctionType()){
                    // The lucky wheel cannot start during PK or an interactive game. The tip
                    // string is filled with the blocking activity first, then the one being
                    // started.
                    if(AvRoomDataManager.get().isInPK()){
                        toast(String.format(StringResUtil.getPrintfString(R.string.in_progress_cannot_start_tips), "PK", getString(R.string.lucky_wheel)));
                        return;
                    }
                    if (roomInfo != null && roomInfo.isHasInteractiveGame()) {
                        toast(String.format(StringResUtil.getPrintfString(R.string.in_progress_cannot_start_tips), StringResUtil.getPrintfString(R.string.interactive_games), getString(R.string.lucky_wheel)));
                        return;
                    }
                    LuckyWheelFeeActivity.start(LiveRoomActivity.this);
                }


                else if (RoomFunctionEnum.ROOM_TEAM_PK == menuBean.getFunctionType()){
                    //团队PK
                    if(AvRoomDataManager.get().isRoomOwnerOrSeniorAdmin()){
                        // Game status 0, 1 or 2 of the cached wheel counts as running. These
                        // checks apply only to owners and senior admins; other roles reach the PK
                        // dialog directly, which opens in team mode (false) here and cross-room
                        // mode (true) below.
                        if(LuckyWheelModel.getInstance().curLuckyWheelInfo != null &&
                                (LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 0 ||
                                        LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 1 ||
                                        LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 2)){
                            toast(String.format(StringResUtil.getPrintfString(R.string.in_progress_cannot_start_tips), getString(R.string.lucky_wheel),"PK"));
                            return;
                        } else if (roomInfo != null && roomInfo.isHasInteractiveGame()) {
                            toast(String.format(StringResUtil.getPrintfString(R.string.in_progress_cannot_start_tips), StringResUtil.getPrintfString(R.string.interactive_games),"PK"));
                            return;
                        }
                    }
                    RoomPKDialog.Companion.show(LiveRoomActivity.this, false);

                }

                else if (RoomFunctionEnum.ROOM_CROSS_PK == menuBean.getFunctionType()){
                    //跨房PK
                    if(AvRoomDataManager.get().isRoomOwnerOrSeniorAdmin()){
                        // Same guard as team PK, checked against the cached wheel info and room
                        // info.
                        if(LuckyWheelModel.getInstance().curLuckyWheelInfo != null &&
                                (LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 0 ||
                                        LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 1 ||
                                        LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 2)){
                            toast(String.format(StringResUtil.getPrintfString(R.string.in_progress_cannot_start_tips), getString(R.string.lucky_wheel),"PK"));
                            return;
                        } else if (roomInfo != null && roomInfo.isHasInteractiveGame()) {
                            toast(String.format(StringResUtil.getPrintfString(R.string.in_progress_cannot_start_tips), StringResUtil.getPrintfString(R.string.interactive_games),"PK"));
                            return;
                        }
                    }
                    RoomPKDialog.Companion.show(LiveRoomActivity.this, true);

                }
                else if (RoomFunctionEnum.ROOM_LUDO == menuBean.getFunctionType()){
                    //ludo
                    if(AvRoomDataManager.get().isRoomOwner()){
                        // Ludo runs the wheel and PK checks only for the owner; the dialog gets
                        // the game info carried by the menu bean.
                        if(LuckyWheelModel.getInstance().curLuckyWheelInfo != null &&
                                (LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 0 ||
                                        LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 1 ||
                                        LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 2)){
                            toast(String.format(StringResUtil.getPrintfString(R.string.in_progress_cannot_start_tips), getString(R.string.lucky_wheel),StringResUtil.getPrintfString(R.string.interactive_games)));
                            return;
                        } else if (AvRoomDataManager.get().isInPK()) {
                            toast(String.format(StringResUtil.getPrintfString(R.string.in_progress_cannot_start_tips), "PK",StringResUtil.getPrintfString(R.string.interactive_games)));
                            return;
                        }
                    }
                    RoomLudoGameDialog.Companion.show(LiveRoomActivity.this,menuBean.getGameInfo());

                }
            }

            // Used as method references by the report sheet above; the five methods differ only in
            // the reason number.
            private void reportReason1(){
                RoomMenuItems.reportUser(LiveRoomActivity.this,2,1,AvRoomDataManager.get().getRoomOwnerUid());
            }

            private void reportReason2(){
                RoomMenuItems.reportUser(LiveRoomActivity.this,2,2,AvRoomDataManager.get().getRoomOwnerUid());
            }

            private void reportReason3(){
                RoomMenuItems.reportUser(LiveRoomActivity.this,2,3,AvRoomDataManager.get().getRoomOwnerUid());
            }

            private void reportReason4(){
                RoomMenuItems.reportUser(LiveRoomActivity.this,2,4,AvRoomDataManager.get().getRoomOwnerUid());
            }

            private void reportReason5(){
                RoomMenuItems.reportUser(LiveRoomActivity.this,2,5,AvRoomDataManager.get().getRoomOwnerUid());
            }

        });
        // Reload before show so the list matches the room type and listener just set.
        roomFunctionDialog.reloadFunctions();
        roomFunctionDialog.show();
    }

    private  RoomFunctionDialog getRoomFunctionDialog() {
        return roomFunctionDialog;
    }

    /**
     * The Kotlin callback type returns Unit; Java returns null for it.
     */
    private Unit onAlbumPicked(List<PhotoBean> photos, List videos) {
        uploadPickedPhotos(photos);
        return null;
    }

    /**
     * Needs a cached VIP level of 6 or more; otherwise only the rule dialog appears. Mark type 2
     * passes through and any other value becomes 0, and 1 marks the target as already followed;
     * all three are set on the shared companion before show so the dialog can read them.
     */
    private void openStarMark(int starType, long targetUid){
        UserInfo cacheLoginUserInfo =  CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
        if(cacheLoginUserInfo == null || cacheLoginUserInfo.getVipInfo() == null || cacheLoginUserInfo.getVipInfo().getVipLevel() < 6){
            StarMarkRuleDialog.Companion.show(LiveRoomActivity.this,getString(R.string.vip6_and_above_can_follow));
            return;
        }

        StarMarkDialog.Companion companion = StarMarkDialog.Companion;
        companion.setMarkType(starType == 2 ? 2: 0);
        companion.setTargetUid(targetUid);
        companion.setAlreadyFollowing(starType == 1);
        companion.show(LiveRoomActivity.this);
    }

    /**
     * The role number passed is the target's current admin type; showAdminDialog uses it to choose
     * between removing the role and showing the role picker.
     */
    private void setRoomManager(long targetUid, int roleId ){
        showAdminDialog(targetUid, roleId);
    }

    private void kickOutMember(long targetUid){
        kickMemberFromRoom(targetUid);
    }

    /**
     * Asks for confirmation, then adds the target to the room blacklist; cancel does nothing.
     */
    private void askAddRoomBlacklist(long targetUid) {
        getDialog().showConfirmAction(getString(R.string.whether_join_room_blacklist), true,
                new CommonDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        updateRoomBlacklist(targetUid, true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Admin path, with the same confirmation and the same updateRoomBlacklist call as the owner
     * path.
     */
    private void askAddRoomBlacklistByAdmin(long targetUid){
        getDialog().showConfirmAction(getString(R.string.whether_join_room_blacklist), true,
                new CommonDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        updateRoomBlacklist(targetUid, true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void kickOutByAdmin(long targetUid){
        kickMemberFromRoom(targetUid);
    }

    /**
     * A target already on the personal blacklist is removed at once without asking; adding needs
     * confirmation first.
     */
    private void confirmPersonalBlacklistByAdmin(boolean inBlackList, long targetUid){

        if(inBlackList){
            updatePersonalBlacklist(false, targetUid);
        }else {
            getDialog().showConfirmAction(getString(R.string.whether_join_personal_blacklist), true,
                    new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            updatePersonalBlacklist(true, targetUid);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * Regular-user path, same behaviour as the admin variant.
     */
    private void confirmPersonalBlacklistAsUser(boolean inBlackList, long targetUid){
        if(inBlackList){
            updatePersonalBlacklist(false, targetUid);
        }else {
            getDialog().showConfirmAction(getString(R.string.whether_join_personal_blacklist), true,
                    new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            updatePersonalBlacklist(true, targetUid);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * A single-user report uses report type 1.
     */
    private void reportUser(long targetUid){
        showReportDialog(1, targetUid);
    }

    /**
     * Called from onCreate and onNewIntent after the view-type extra is read; type 2 finishes the
     * activity.
     */
    private void handleViewType(){
        switch (roomViewType) {
            case 1:
                initRoomFragments();
                break;
            case 2:
                closeRoom();
                break;
            case 6:
                showReviewFragment();
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        openPhotoPicker(true);
    }

    private void openAlbum() {
        openPhotoPicker(false);
    }

    /**
     * Shown after media permissions are requested; each item opens the picker in the matching
     * mode.
     */
    private void showPhotoSourceDialog(){
        ActionSheetItem item1 = new ActionSheetItem(getString(R.string.takephoto), this::openCamera);
        ActionSheetItem item2 = new ActionSheetItem(getString(R.string.album), this::openAlbum);
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        getDialog().showSelectSheet(items, getString(R.string.cancel), false);
    }

    /**
     * Drops an open within 500 ms of the last accepted one, and dropped calls do not move the
     * timestamp. Example: accepted at 1000 ms, a call at 1300 ms is dropped, one at 1600 ms goes
     * through. LiveRoomEnterHandle then fetches the room info and decides how to enter.
     */
    public static void openRoom(Context context, long roomUid) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRoomOpenTime < 500) {
            // 上次打开房间的时间差小于500毫秒，忽略本次操作
            return;
        }
        lastRoomOpenTime = currentTime;
        LiveRoomEnterHandle.getInstance().fetchRoomInfo(context, roomUid, "", null);
    }

    private Unit onPhotoPicked(List<PhotoBean> photos, List videos){
        uploadPickedPhotos(photos);
        return null;
    }

    /**
     * Keeps the returned dialog so dismissAllDialogs can close it; the shared callback handles its
     * buttons.
     */
    private void showUserInfo(long uid, int actionBackup){
        userInfoDialog = UserInfoDialog.Companion.show(this, uid, actionBackup, userInfoCallback);
    }

    /**
     * Profile dialog actions. Gift first checks the send-to-self settings before opening the
     * panel. "More" checks the blacklist, then shows the member action sheet. Selecting a user
     * inserts an @-mention into the room input and posts RoomMemberEvent 2.
     */
    private final UserInfoDialog.UserInfoListener userInfoCallback = new UserInfoDialog.UserInfoListener(){
        @Override
        public void onSendGift(long targetUid) {
            checkGiftToSelf(targetUid);
        }

        @Override
        public void onMoreAction(UserInfo userInfo, int actionBackup) {
            checkBlacklistAndShowUser(userInfo, actionBackup);
        }

        @Override
        public void onSelectHe(long uid, String nick) {
            if (getRoomFragmentOf(LiveRoomActivity.this) != null){
                getRoomFragmentOf(LiveRoomActivity.this).insertAtMention(uid,nick);
            }
            EventBus.getDefault().post(new RoomMemberEvent().setEvent(2));
        }
    };

    /**
     * Static accessor used from listeners in this class. It returns null until initRoomFragments
     * runs and after onDestroy or onNewIntent clear the field.
     */
    private static BaseRoomFragment getRoomFragmentOf(LiveRoomActivity activity) {
        return activity.roomFragment;
    }

    /**
     * NEW_TASK lets a non-activity Context start it; the three extras are the ones read in
     * onCreate and onNewIntent.
     */
    public static void startRoomActivity(Context context, long roomUid, int roomType, int roomViewType) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("ROOM_UID", roomUid);
        intent.putExtra("ROOM_TYPE", roomType);
        intent.putExtra("ROOM_VIEW_TYPE", roomViewType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A first entry, or a switch to another room, goes through LiveRoomEnterHandle. Re-entering
     * the current room reopens this activity directly with view type 6 for reviewer accounts and 1
     * otherwise. Null room info is ignored.
     */
    public static void enterRoom(Context context, RoomInfo roomInfo) {
        if (roomInfo == null) return;
        boolean firstEnter = AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomInfo.getUid(), roomInfo.getType());
        if (firstEnter) {
            LiveRoomEnterHandle.enterRoom(context, roomInfo);
        } else {
            startRoomActivity(context, roomInfo.getUid(), roomInfo.getType(), UserCoreImpl.isReviewer ? 6 : 1);
        }
    }

    /**
     * Reads the current user's up-mic animation switch and caches it in VipModel. With openNow the
     * opposite is written back (stored 1 becomes 0, anything else becomes 1), so the menu tap acts
     * as a toggle; onCreate passes false to refresh the cache only. Errors toast the message, with
     * "" appended so a null message still prints.
     */
    private void loadUpMicAnimation(boolean openNow){
        FocusMsgSwitchUtil.queryFocusMsgSwitch(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(),
                new RxNetClient.ResponseCallback<SafeJsonObject>() {
                    @Override
                    public void onError(Exception e) {
                        SingleToast.showLong(e.getMessage()+"");
                    }

                    @Override
                    public void onResponse(SafeJsonObject response) {
                        if (response != null && response.readInt("code") == 200) {
                            SafeJsonObject j = response.getObjectOrNull("data");
                            if (j != null) {
                                int mAnim = j.readInt("upMicAnimation");
                                VipModel.upMicAnimation = mAnim;
                                if(openNow)FocusMsgSwitchUtil.setUpMicAnimation(mAnim == 1 ? 0 : 1);
                            }
                        }
                    }
                });
    }

    /**
     * Skips if the panel is already up. Target uid and send listener are set on the shared
     * companion before show, since the panel reads them from there; opening it also clears the
     * room fragment's effects.
     */
    private void showGiftDialog(long uid) {
        if (roomGiftDialog != null && roomGiftDialog.isShow()) {
            return;
        }
        RoomGiftDialog.companion.setTargetUid(uid);
        RoomGiftDialog.companion.setGiftSendListener(giftCallback);
        roomGiftDialog = RoomGiftDialog.companion.show(LiveRoomActivity.this);
        if (roomFragment != null) {
            roomFragment.clearEffects();
        }
    }

    /**
     * For the user's own profile, the blacklist lookup and action sheet are skipped and the
     * profile opens again. For others, the server's inBlacklist flag sets the personal-blacklist
     * label in the sheet; failures toast the code and message.
     */
    public void checkBlacklistAndShowUser(UserInfo userInfo, int actionBackup) {
        if (!isNetworkAvailable() || userInfo == null) {
            return;
        }
        long currentUid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        long targetUid = userInfo.getUid();
        if (currentUid == targetUid) {
            showUserInfoById(userInfo.getUid());
            return;
        }
        NIMNetEaseManager.get().checkUserBlacklist(userInfo.getUid(), new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onFailure(int code, String msg) {
                toast(code + " " + msg);
            }

            @Override
            public void onSuccess(String s, SafeJsonObject siMap) {
                boolean inBlackList = siMap.readBoolean("inBlacklist");
                showUserActionDialog(userInfo, inBlackList,actionBackup);
            }
        });
    }

    /**
     * Builds the member sheet in order: star mark first, then role-dependent items, then report
     * last.
     */
    private void showUserActionDialog(UserInfo userInfo, boolean inBlackList, int starActionBackup){
        if (!isNetworkAvailable() || userInfo == null) {
            return;
        }
        long targetUid = userInfo.getUid();

        final String blackListTitle = getString(inBlackList ? R.string.remove_personal_blacklist : R.string.add_personal_blacklist);
        List<ActionSheetItem> items = new ArrayList<>();
        int myUserType = AvRoomDataManager.get().getAdminType(String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        int targetUserType = AvRoomDataManager.get().getAdminType(String.valueOf(targetUid));
        boolean targetRoomAdmin = AvRoomDataManager.get().isRoomAdmin(targetUserType);
        boolean targetRoomOwner = AvRoomDataManager.get().isRoomOwner(targetUid);
        String starTitle = getString(starActionBackup == 2? R.string.remove_star_mark : R.string.star_mark);
        ActionSheetItem star = new ActionSheetItem(starTitle, () -> openStarMark(starActionBackup, targetUid));
        star.iconRes = starActionBackup == 2 ? R.drawable.ic_star_gold : R.drawable.ic_star_black;
        items.add(star);
        // Owners always get role change, kick and room blacklist.
        if (AvRoomDataManager.get().isRoomOwner()) {
            //房主
            ActionSheetItem manager = new ActionSheetItem(targetRoomAdmin ? getString(R.string.remove_manager) : getString(R.string.set_manager), () -> setRoomManager(targetUid, targetUserType));
            items.add(manager);
            ActionSheetItem kickOut = new ActionSheetItem(getString(R.string.kick_out_room), () -> kickOutMember(targetUid));
            items.add(kickOut);
            ActionSheetItem joinBlackList = new ActionSheetItem(getString(R.string.add_room_black_list_title), () -> askAddRoomBlacklist(targetUid));
            items.add(joinBlackList);
        } else if(AvRoomDataManager.get().isRoomAdmin(myUserType)){
            // junior_admin_right is true when the target is an admin or the owner, or when the
            // current user is not a senior admin; in each case kick and room blacklist are left
            // out. Example: a senior admin looking at an ordinary member gets both, a regular
            // admin never does. Every admin keeps the personal blacklist item.
            boolean junior_admin_right = targetRoomAdmin || targetRoomOwner || !AvRoomDataManager.get().isRoomSeniorAdmin(myUserType);
            if (!junior_admin_right){
                ActionSheetItem joinBlackList = new ActionSheetItem(getString(R.string.add_room_black_list_title), () -> askAddRoomBlacklistByAdmin(targetUid));
                items.add(joinBlackList);
                ActionSheetItem kickOut = new ActionSheetItem(getString(R.string.kick_out_room), () -> kickOutByAdmin(targetUid));
                items.add(kickOut);
            }
            ActionSheetItem personalBlackList = new ActionSheetItem(blackListTitle, () -> confirmPersonalBlacklistByAdmin(inBlackList, targetUid));
            items.add(personalBlackList);
        } else {
            ActionSheetItem personalBlackList = new ActionSheetItem(blackListTitle, () -> confirmPersonalBlacklistAsUser(inBlackList, targetUid));
            items.add(personalBlackList);
        }
        ActionSheetItem report = new ActionSheetItem(getString(R.string.report), () -> reportUser(targetUid));
        items.add(report);
        getDialog().showActionSheet(items, getString(R.string.cancel));
    }

    public void dismissFunctionDialog(){
        if(roomFunctionDialog != null && roomFunctionDialog.isShowing()){
            roomFunctionDialog.dismiss();
        }
    }

    /**
     * Each field is null-checked because most are created only in initRoomFragments or on first
     * show; the shared dialog from getDialog is closed last. onDestroy calls this before the
     * fragments are torn down.
     */
    public void dismissAllDialogs() {
        dismissListDialog();
        if (micSettingDialog != null) {
            micSettingDialog.dismiss();
        }
        if (treasureDialog != null) {
            treasureDialog.dismiss();
        }
        if (dynamicFaceDialog != null && dynamicFaceDialog.getShown()) {
            dynamicFaceDialog.dismiss();
        }
        if (roomFunctionDialog != null) {
            roomFunctionDialog.dismiss();
        }
        if(userInfoDialog != null){
            userInfoDialog.m();
        }
        if(roomGiftDialog != null){
            roomGiftDialog.m();
        }
        if(treasureBoxDialog != null){
            treasureBoxDialog.dismiss();
        }
        if(roomLuckyBagDialog != null){
            roomLuckyBagDialog.m();
        }
        if(luckyBagDialog != null){
            luckyBagDialog.dismiss();
        }
        if(luckyBagResultDialog != null){
            luckyBagResultDialog.dismiss();
        }
        if(plantBeanDialog != null){
            plantBeanDialog.dismiss();
        }
        if(crazyEggDialog != null){
            crazyEggDialog.dismiss();
        }
        if(webViewDialog != null && webViewDialog.getShown()){
            webViewDialog.dismiss();
        }
        if(roomRecordDialog != null){
            roomRecordDialog.dismiss();
        }
        if(freeGiftDialog != null){
            freeGiftDialog.dismiss();
        }
        if(shareDialog != null){
            shareDialog.dismiss();
        }
        if(voiceChangeDialog != null){
            voiceChangeDialog.m();
        }

        getDialog().dismiss();
    }

    public void insertAtMention(long uid, String nick) {
        if (roomFragment != null) {
            roomFragment.insertAtMention(uid, nick);
        }
    }

    /**
     * While blockLuckyGift (set by checkGiftToSelf) is on, gift types 20 and 27 are refused before
     * any request. The three combo values arrive as the caller gives them: zeros for an ordinary
     * send, or the combo id and counts for combo sends.
     */
    public void sendGift(int type, boolean isAllMic, GiftInfo giftInfo, long targetUid, List<Long>
            targetUids, int giftNum, int giftAniType, long comboId, long giftComboCount, long giftComboTotalCount) {

        if(AvRoomDataManager.get().blockLuckyGift && (giftInfo.getGiftType() == 20 || giftInfo.getGiftType() == 27)){
            toast(getString(R.string.feature_unavailable));
            return;
        }
        CoreDispatcher.getCore(IGiftCore.class).sendLiveGift(isAllMic, giftAniType, giftInfo, giftNum, targetUid, targetUids, type, comboId, giftComboCount, giftComboTotalCount, new ResultCallback<GiftCoreImpl.GiftSendCallbackData>() {
            @Override
            public void onSuccess(GiftCoreImpl.GiftSendCallbackData backupData) {
                List<SimpleUserInfo> targetUsers = null;
                boolean hasSelf = false;
                // The result may say the sender should leave the recipient list. That is recorded
                // on the companion; then either the whole pool view refreshes when needRefresh is
                // set, or, if the panel is open, only its mic selection.
                if (backupData != null) {
                    if (backupData.removeMyself) {
                        RoomGiftDialog.companion.setShowOwner(false);
                    }
                    if (backupData.needRefresh) {
                        refreshGiftPool();
                    } else if (backupData.removeMyself && getRoomGiftDialog() != null && getRoomGiftDialog().isShow()) {
                        getRoomGiftDialog().refreshMicSelection();
                    }
                    targetUsers = backupData.targetUsers;
                    hasSelf = backupData.hasSelf;
                }
                // Only combo sends (comboId > 0) advance the count, and only on success, so a
                // failed send never raises it.
                if (comboId > 0) {
                    handleGiftComboSent(type, isAllMic, giftInfo, targetUid, targetUids, targetUsers, hasSelf, giftNum, giftAniType, comboId);
                }
            }

            @Override
            public void onFail(int code, String desc) {
                switch (code) {
                    // Code 8013 hides the sender in the open panel, clears room effects and shows
                    // the server text; 8018 shows nothing.
                    case 8013:
                        // 隐藏自己
                        if (getRoomGiftDialog() != null && getRoomGiftDialog().isShow()) {
                            RoomGiftDialog.companion.setShowOwner(false);
                            getRoomGiftDialog().refreshMicSelection();
                        }
                        if (getRoomFragmentOf(LiveRoomActivity.this) != null) {
                            getRoomFragmentOf(LiveRoomActivity.this).clearEffects();
                        }
                        toast(desc);
                        break;
                    case 8018:

                        break;
                    case 2103:
                        // Recharge amount is price × count × recipients, with one recipient when
                        // no uid list was given. Example: price 50, giftNum 3, two uids → 300.
                        int size = (targetUids != null) ? targetUids.size() : 1;
                        double neededMoney = giftInfo.getGoldPrice() * giftNum * size;
                        navigateToRecharge(neededMoney);
                        break;
                    default:
                        toast(desc);
                        break;
                }
            }
        });
    }

    /**
     * Forwards to the room fragment; does nothing before initRoomFragments, in review mode, or
     * after teardown.
     */
    public void setRoomFragmentAllowed(boolean allowed) {
        if (roomFragment != null) {
            roomFragment.setEffectMute(allowed);
        }
    }

    /**
     * Recharge only opens while this activity is on top, so a late failure callback does not push
     * it over another screen.
     */
    public void navigateToRecharge(double neededAmount) {
        if (ActivityUtils.isActivityTopmost(LiveRoomActivity.this)) {
            NewRechargeActivity.start(LiveRoomActivity.this,"dark_theme",neededAmount);
        }
    }

    /**
     * May return null; see getRoomFragmentOf.
     */
    public BaseRoomFragment getRoomFragment(){
        return roomFragment;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    protected int getWindowBackgroundRes() {
        // On SDK level 36 and above the window background is black; below that 0 goes back to the
        // base class.
        if (Build.VERSION.SDK_INT >= 36) {
            return R.color.color_black;
        }
        return 0;
    }

    @Override
    protected void onChatRoomMessage(ChatRoomMessage message) {
        // The message attachment is read as a lucky gift attachment, and its pool gold and
        // timestamp go to the gift panel, which applies them only while open.
        NewLuckyGiftAttachment attachment = (NewLuckyGiftAttachment) message.getAttachment();
        updateGiftPool(attachment.getPoolGold(), attachment.getTimestamp());
    }

    /**
     * Does nothing here; padding for the main container comes from the listener set in onCreate.
     */
    @Override
    protected void applyWindowInsets(View root) {
    }

    /**
     * The show methods in this group share one pattern: return when offline, when the dialog was
     * never built (not view type 1), or when it is already visible, and otherwise show it.
     */
    public void showRecordDialog() {
        if(!isNetworkAvailable()){
            return;
        }
        if(roomRecordDialog == null || roomRecordDialog.isShowing()){
            return;
        }
        roomRecordDialog.show();
    }

    public void showSettingDialog() {
        if(!isNetworkAvailable()){
            return;
        }
        if(micSettingDialog == null || micSettingDialog.isShowing()){
            return;
        }
        micSettingDialog.show();
    }

    public void showPlantBeanDialog() {
        if(!isNetworkAvailable()){
            return;
        }
        if(plantBeanDialog == null || plantBeanDialog.isShowing()){
            return;
        }
        plantBeanDialog.show();
    }

    /**
     * Same null-guarded forwarding to the room fragment as setRoomFragmentAllowed.
     */
    public void setRoomFragmentOption(boolean visible) {
        if (roomFragment != null) {
            roomFragment.setEffectVisible(visible);
        }
    }

    public void showShareDialog(){
        if(!isNetworkAvailable()){
            return;
        }
        if(shareDialog == null || shareDialog.isShowing()){
            return;
        }
        shareDialog.show();
    }
    public void showTreasureDialog() {
        if(!isNetworkAvailable()){
            return;
        }
        if(treasureDialog == null || treasureDialog.isShowing()){
            return;
        }
        treasureDialog.show();
    }

    public void showCrazyEggDialog() {
        if(!isNetworkAvailable()){
            return;
        }
        if(crazyEggDialog == null || crazyEggDialog.isShowing()){
            return;
        }
        crazyEggDialog.show();
    }

    /**
     * Media permissions are requested first; the camera/album sheet only appears through the
     * callback.
     */
    public void pickPhotoWithPermission() {
        if (!isNetworkAvailable()) {
            return;
        }
        requestMediaPermissions(this::showPhotoSourceDialog);
    }

    /**
     * commitAllowingStateLoss lets the swap run even after state was saved, for example from
     * onNewIntent while stopped; the room is also marked as not minimized.
     */
    private void showReviewFragment() {
        reviewFragment = ReviewFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.main_container, reviewFragment)
                .commitAllowingStateLoss();
        AvRoomDataManager.get().setMinimize(false);
    }

    /**
     * Replaces the container with a new room fragment, marks the room as not minimized and loads
     * room managers. The list dialog is kept if it exists, but the other dialogs are rebuilt on
     * each call, so a room opened through onNewIntent gets fresh instances.
     */
    public void initRoomFragments() {
        roomFragment = BaseRoomFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.main_container, roomFragment)
                .commitAllowingStateLoss();
        AvRoomDataManager.get().setMinimize(false);
        LiveRoomEnterHandle.getInstance().loadRoomManagers();
        if (listDataDialog == null) {
            listDataDialog = ListDataDialog.newInstance(false);
            listDataDialog.setListener(this.onlineUserCallback);
        }
        micSettingDialog = new GameListDialog(this);
        treasureDialog = new RoomTreaSureDialog(this);
        roomFunctionDialog = new RoomFunctionDialog(LiveRoomActivity.this);
        treasureBoxDialog = new RoomTreasureResultDialog(this);
        luckyBagDialog = new LuckyBagCountdownDialog(this);
        luckyBagResultDialog = new RoomLuckyBagResultDialog(this);
        plantBeanDialog = new PlantbeanDialog(this);
        crazyEggDialog = new CrazyEggDialog(this);
        webViewDialog = new WebViewDialog();
        roomRecordDialog = new RoomRecordDialog(this);
        freeGiftDialog = new FreeGiftDialog(this);
        shareDialog = new ShareDialog(this);

    }

    public void setRoomFragmentVisible(boolean visible) {
        if (roomFragment != null) {
            roomFragment.setChatZoomVisible(visible);
        }
    }

    public void refreshRoomContent() {
        if (roomFragment != null) {
            roomFragment.showMusicPlayer();
        }
    }


    public void showOnlineUsers() {
        if(!isNetworkAvailable()){
            return;
        }
        // Resets the mode so member taps open profiles. A dialog still added but not showing is
        // removed first so showSafely can add it again; the title carries the online count, e.g.
        // "(42)".
        inviteUpmicMode = false;
        if (listDataDialog.getShown()) {
            return;
        }
        if (listDataDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(listDataDialog).commitAllowingStateLoss();
        }
        listDataDialog.setTitle(getString(R.string.online_user_text) + "(" + AvRoomDataManager.get().getOnlineNum() + ")");
        listDataDialog.showSafely(getSupportFragmentManager(), "onlineListDialog");
    }

    /**
     * Same flow as showOnlineUsers, but member taps invite to the given mic position.
     */
    public void inviteUpmic(int position) {
        if(!isNetworkAvailable()){
            return;
        }
        inviteUpmicMode = true;
        inviteMicPosition = position;
        if (listDataDialog.getShown()) {
            return;
        }
        if (listDataDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(listDataDialog).commitAllowingStateLoss();
        }
        listDataDialog.showSafely(getSupportFragmentManager(), "inviteUpmicDialog");
    }

    /**
     * Same remove-then-show pattern; the url is set before each show.
     */
    public void showWebViewDialog(String url) {
        if(!isNetworkAvailable()){
            return;
        }
        if (webViewDialog == null || webViewDialog.getShown()) {
            return;
        }
        if (webViewDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(webViewDialog).commitAllowingStateLoss();
        }
        webViewDialog.setUrl(url);
        webViewDialog.showSafely(getSupportFragmentManager(), "roomWebviewDialog");
    }

    private final OnlineUserFragment.OnlineUserListener onlineUserCallback = new OnlineUserFragment.OnlineUserListener() {
        @Override
        public void onMemberClick(OnlineChatMember onlineChatMember) {
            // Members without chat room data are ignored. In invite mode the member is invited to
            // the stored position with the current uid as inviter; otherwise the profile opens.
            // The list closes in both cases.
            if (onlineChatMember == null || onlineChatMember.chatRoomMember == null) {
                return;
            }
            IMChatRoomMember curMember = onlineChatMember.chatRoomMember;
            if (inviteUpmicMode) {
                NIMNetEaseManager.get().inviteMicroPhoneBySdk(Long.parseLong(curMember.getAccount()), inviteMicPosition, CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
                if (listDataDialog != null) {
                    listDataDialog.onDismiss();
                }
            } else {
                if (listDataDialog != null) {
                    listDataDialog.onDismiss();
                }
                showUserInfoById(AccountUtils.toLong(curMember.getAccount()));
            }
        }

        @Override
        public void onMemberAction(OnlineChatMember onlineChatMember) {
            if (onlineChatMember == null || onlineChatMember.chatRoomMember == null) {
                return;
            }
            IMChatRoomMember curMember = onlineChatMember.chatRoomMember;
            inviteToFreeMic(AccountUtils.toLong(curMember.getAccount()));
        }
    };

    /**
     * Opens the profile in the dialog's default mode.
     */
    public void showUserInfoById(long uid){
        showUserInfoWithPermission(uid,UserInfoDialog.Companion.getModeDefault());
    }

    /**
     * Opening a profile also goes through requestMediaPermissions before the dialog appears.
     */
    public void showUserInfoWithPermission(long uid, int actionBackup){
        if(!isNetworkAvailable()){
            return;
        }
        requestMediaPermissions(() -> showUserInfo(uid,actionBackup));
    }

    private void dismissListDialog() {
        if (listDataDialog != null && listDataDialog.getShown()) {
            listDataDialog.dismiss();
        }
    }

    /**
     * Checks the last popup returned; a closed or never-opened one is replaced with a new one.
     */
    public void showVoiceChangeDialog() {
        BasePopupView commonPop = voiceChangeDialog;
        if (commonPop != null && commonPop.isShow()) {
            return;
        }
        voiceChangeDialog = VoiceChangeDialog.Companion.show(LiveRoomActivity.this);
    }

    public void showFreeGiftDialog() {
        if(!isNetworkAvailable()){
            return;
        }
        if(freeGiftDialog == null || freeGiftDialog.isShowing()){
            return;
        }
        freeGiftDialog.show();
    }

    /**
     * Created on first use. A fragment still added but not showing is removed with a plain commit
     * before being shown again.
     */
    public void showDynamicFaceDialog() {
        if(!isNetworkAvailable()){
            return;
        }
        if ( dynamicFaceDialog == null){
            dynamicFaceDialog = new DynamicFaceDialog();
        }
        if(dynamicFaceDialog.getShown()){
            return;
        }
        if (dynamicFaceDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(dynamicFaceDialog).commit();
        }
        dynamicFaceDialog.showSafely(getSupportFragmentManager(), "dynamicFaceDialog");
    }
    /**
     * If the target's current type is an admin type, role 3 is sent directly. Otherwise, with a
     * known room id, the server's current and maximum counts for both admin kinds label two radio
     * buttons, e.g. "(2/5)". OK sends 2 when the first button is checked, else 4. A missing window
     * or layout view closes the dialog.
     */
    public void showAdminDialog(final long uid, final int type) {
        if (AvRoomDataManager.get().isRoomAdmin(type)) {
            updateRoomManagerRole(uid, 3);
        } else {
            if (AvRoomDataManager.get().getCurRoomId() <= 0) {
                return;
            }
            NIMNetEaseManager.get().getMemberRoleCount(AvRoomDataManager.get().getCurRoomId(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(SafeJsonObject response) {
                    if (response.readInt("code") == 200) {
                        SafeJsonObject data = response.getObjectOrNull("data");
                        int superManagerCount = data.readInt("curSuperManagerNum");
                        int maxSuperManagerCount = data.readInt("maxSuperManagerNum");
                        int managerCount = data.readInt("curNormalManagerNum");
                        int maxManagerCount = data.readInt("maxNormalManagerNum");
                        getDialog().showCustomLayout(R.layout.layout_set_admin_dialog);
                        Dialog dialog = getDialog().getCurrentDialog();
                        Window window = dialog.getWindow();
                        if (window == null) {
                            getDialog().dismiss();
                            return;
                        }
                        final View modify = window.findViewById(R.id.admin_dialog);
                        if (modify == null) {
                            getDialog().dismiss();
                            return;
                        }
                        final RadioButton modifyAdd = modify.findViewById(R.id.rb_1);
                        modifyAdd.setText((getString(R.string.senior_admin) + " (" + superManagerCount + "/" + maxSuperManagerCount + ")"));
                        final RadioButton modifyDel = modify.findViewById(R.id.rb_2);
                        modifyDel.setText(getString(R.string.ordinary_admin)  + " (" + managerCount + "/" + maxManagerCount + ")");
                        if (AvRoomDataManager.get().isRoomSeniorAdmin(type)) {
                            // 已经是超管，默认选中超管
                            modifyAdd.setChecked(true);
                        } else if (AvRoomDataManager.get().isRoomRegularAdmin(type)) {
                            // 已经是普管，默认选中普管
                            modifyDel.setChecked(true);
                        }
                        modify.findViewById(R.id.btn_ok).setOnClickListener(v -> {
                            int op = modifyAdd.isChecked() ? 2 : 4;
                            updateRoomManagerRole(uid, op);
                        });

                    }
                }
            });

        }

    }

    /**
     * Only a response that reports failure is toasted; success stays silent.
     */
    public void kickMemberFromRoom(long uid) {
        NIMNetEaseManager.get().kickMember(uid + "", AvRoomDataManager.get().getCurRoomId() + "", new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception error) {
                toast(error.getMessage());
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response != null && !response.isSuccess()) {
                    toast(response.getMessage());
                }
            }
        });
    }

    /**
     * Needs a known owner uid. Code 200 toasts success, with different text for adding and
     * removing; 201419 shows the blacklist-full alert; other codes toast the server message.
     */
    public void updateRoomBlacklist(long targetUid, boolean addBlack) {
        long ownerUid = AvRoomDataManager.get().getRoomOwnerUid();
        if(ownerUid <= 0){
            return;
        }
        NIMNetEaseManager.get().updateRoomBlack(addBlack, CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), ownerUid, targetUid, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception error) {
                toast(error.getMessage());
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response.readInt("code") == 200) {
                    if(addBlack){
                        toast(BasicConfig.INSTANCE.getAppContext().getString(R.string.add_room_blacklist));
                    }else {
                        toast(BasicConfig.INSTANCE.getAppContext().getString(R.string.success));
                    }
                } else  if(response.readInt("code") == 201419){
                    getDialog().showAlert(getString(R.string.blacklist_is_full),getString(R.string.blacklist_is_full_tips),null);
                } else {
                    toast(response.readString("message"));
                }
            }
        });
    }

    /**
     * For adding, a failed result toasts its message, and success toasts and re-queries star-like
     * uids through the praise core.
     */
    public void updatePersonalBlacklist(boolean pullBlack, long targetUid) {
        if (pullBlack) {
            NIMNetEaseManager.get().addUserBlackList(String.valueOf(targetUid), new RxNetClient.ResponseCallback<ServiceResult>() {
                @Override
                public void onError(Exception error) {
                    toast(error.getMessage());
                }

                @Override
                public void onResponse(ServiceResult response) {
                    if (!response.isSuccess()) {
                        toast(response.getMessage());
                        return;
                    }
                    toast(BasicConfig.INSTANCE.getAppContext().getString(R.string.add_personal_blacklist_toast1));
                    CoreDispatcher.getCore(IPraiseCore.class).queryStarLikeUids();
                }
            });
        } else {//移出黑名单
            NIMNetEaseManager.get().removeUserBlackList(targetUid, new RxNetClient.ResponseCallback<ServiceResult>() {
                @Override
                public void onError(Exception error) {
                    toast(error.getMessage());
                }

                @Override
                public void onResponse(ServiceResult response) {
                }
            });
        }
    }

    /**
     * The sheet's five items pass reasons 1–5 to reportRoom with the given type and target;
     * offline, nothing is shown.
     */
    private void showReportDialog(int type, long targetUid) {
        if(!isNetworkAvailable()){
            return;
        }
        List<ActionSheetItem> items = new ArrayList<>();
        ActionSheetItem action1 = new ActionSheetItem(getString(R.string.report_reason1), () -> {
            LiveRoomEnterHandle.getInstance().reportRoom(type, targetUid, 1);
        });
        ActionSheetItem action2 = new ActionSheetItem(getString(R.string.report_reason2), () -> {
            LiveRoomEnterHandle.getInstance().reportRoom(type, targetUid, 2);
        });
        ActionSheetItem action3 = new ActionSheetItem(getString(R.string.report_reason3), () -> {
            LiveRoomEnterHandle.getInstance().reportRoom(type, targetUid, 3);
        });
        ActionSheetItem action4 = new ActionSheetItem(getString(R.string.report_reason4), () -> {
            LiveRoomEnterHandle.getInstance().reportRoom(type, targetUid, 4);
        });
        ActionSheetItem action5 = new ActionSheetItem(getString(R.string.report_reason5), () -> {
            LiveRoomEnterHandle.getInstance().reportRoom(type, targetUid, 5);
        });
        items.add(action1);
        items.add(action2);
        items.add(action3);
        items.add(action4);
        items.add(action5);
        getDialog().showActionSheet(items, getString(R.string.cancel));
    }

    /**
     * findFreePosition returns Integer.MIN_VALUE when no mic is free; that shows the no-empty-mic
     * toast instead of sending an invite.
     */
    public void inviteToFreeMic(long targetUid) {
        int position = AvRoomDataManager.get().findFreePosition();
        if (position == Integer.MIN_VALUE) {
            SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.no_empty_mic));
            return;
        }
        NIMNetEaseManager.get().inviteMicroPhoneBySdk(targetUid, position, CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
    }


    /**
     * Returns the last popup opened, which may already be closed, or null.
     */
    public RoomGiftDialog getRoomGiftDialog(){
        return roomGiftDialog;
    }


    /**
     * Starts the banner switch fetch, then asks for the current user's role in the room. Only a
     * successful Double payload opens the menu, using its integer part as adminType, e.g. 2.0 → 2
     * → menu type 1; any other payload shows nothing.
     */
    public void queryRoleAndShowFunctionMenu() {
        CoreDispatcher.getCore(IUserCore.class).getBannerSwitchByUidAndType();

        NIMNetEaseManager.get().queryRoomRole(AvRoomDataManager.get().getCurRoomId(), CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception error) {
                toast(error.getMessage() + "");
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response.isSuccess()) {
                    if (response.getData() instanceof Double) {
                        Double d = (Double) response.getData();
                        int adminType = d.intValue();
                        doApplyFunctionMode(LiveRoomActivity.this,adminType);

                    }
                }
            }
        });
    }

    /**
     * Static wrapper called from the anonymous response callback.
     */
    private static void doApplyFunctionMode(LiveRoomActivity activity, int adminType) {
        activity.showRoomFunctions(adminType);
    }

    /**
     * A new popup is made when the last one is missing or not showing; if one is open, nothing
     * happens.
     */
    public void showLuckyBagDialog() {
        if(!isNetworkAvailable()){
            return;
        }
        if(roomLuckyBagDialog == null || !roomLuckyBagDialog.isShow()){
            roomLuckyBagDialog = RoomLuckyBagDialog.Companion.show(LiveRoomActivity.this);
        }
    }

    /**
     * Asks first; on yes the server clears all mic charm values. Code 200 toasts success, other
     * codes toast the message, and null responses or errors show nothing.
     */
    private void clearAllMicCharm(){
        getDialog().showConfirm(getString(R.string.clear_all_mic_charm),getString(R.string.clear_all_mic_charm_tips),getString(R.string.yes),getString(R.string.no), new CommonDialog.DialogListener() {
            @Override
            public void onConfirm() {
                NIMNetEaseManager.get().clearAllMicGiftValue(new RxNetClient.ResponseCallback<SafeJsonObject>() {
                    @Override
                    public void onError(Exception error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onResponse(SafeJsonObject response) {
                        if (response != null) {
                            if(response.readInt("code") == 200){
                                toast(getString(R.string.success));
                            }else {
                                toast(response.readString("message"));
                            }

                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private static void doClearAllMicCharm(LiveRoomActivity activity) {
        activity.clearAllMicCharm();
    }

    /**
     * Caches the room owner's wheel info in LuckyWheelModel, where the PK and Ludo checks read it.
     * Status 0 or 1 opens the wheel screen; any other status toasts that the game has closed and
     * hands the info to the room fragment.
     */
    public void fetchLuckyWheel(){
        LuckyWheelModel.getInstance().getLuckyWheelDetail(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<ServiceResult<LuckyWheelInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    if (serviceResult.isSuccess()) {
                        LuckyWheelInfo luckyWheelInfo = (LuckyWheelInfo) serviceResult.getData();
                        LuckyWheelModel.getInstance().curLuckyWheelInfo = luckyWheelInfo;
                        if (luckyWheelInfo.getGameStatus() == 0 || luckyWheelInfo.getGameStatus() == 1) {
                            LuckyWheelActivity.start(LiveRoomActivity.this);
                        } else {
                            toast(getString(R.string.GAME_HAS_CLOSED));
                            if (getRoomFragmentOf(LiveRoomActivity.this) != null) {
                                getRoomFragmentOf(LiveRoomActivity.this).updateLuckyWheel(luckyWheelInfo);
                            }
                        }
                    } else {
                        toast(serviceResult.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Shows the countdown dialog, not the result dialog, with the bag info and id; skipped when
     * offline, not built, or already visible.
     */
    public void showLuckyBagResult(LuckyBagInfo luckyBagInfo, long luckyBagId){
        if(!isNetworkAvailable()){
            return;
        }
        if(luckyBagDialog == null || luckyBagDialog.isShowing()){
            return;
        }
        luckyBagDialog.setLuckyBagInfo(luckyBagInfo,luckyBagId);
        luckyBagDialog.show();
    }

    /**
     * The gift panel opens on every outcome: error, null, non-200 or 200. Only a 200 also updates
     * whether senders may pick themselves and whether lucky gifts are blocked, which sendGift then
     * reads.
     */
    public void checkGiftToSelf(long uid) {
        CoreDispatcher.getCore(IGiftCore.class).checkSendGiftToSelf(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                //出错了无论如何都要显示
                showGiftDialog(uid);
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null) {
                    if(response.readInt("code") == 200){
                        SafeJsonObject jsonObject = response.getObjectOrNull("data");
                        RoomGiftDialog.companion.setShowOwner(jsonObject.readBoolean("sendSelf"));
                        AvRoomDataManager.get().blockLuckyGift = jsonObject.readBoolean("blockLuckyGift");
                        showGiftDialog(uid);
                    }else {
                        toast(response.readString("message"));
                        showGiftDialog(uid);
                    }
                }else {
                    showGiftDialog(uid);
                }
            }
        });
    }

    /**
     * Event 2 with a reward list shows the result dialog unless it is visible or the device is
     * offline; treasureBoxDialog must exist, which holds only for view type 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxReward(TreasureEvent treasureEvent) {
        if (2 == treasureEvent.getEvent() && treasureEvent.getRewardInfoList() != null) {
            if (treasureBoxDialog.isShowing()) {
                return;
            }
            if(!isNetworkAvailable()){
                return;
            }
            treasureBoxDialog.show();
            treasureBoxDialog.showRewards(treasureEvent.getRewardInfoList());
        }
    }

    /**
     * Keeps the screen on, then pads the main container for system bars on the left, right and
     * bottom only; top padding stays 0, so content reaches under the status bar. The extras are
     * read and handleViewType picks the content. After that, purchases are queried, gift info is
     * requested if empty, the up-mic animation cache is refreshed, and a running server-wide
     * effect is launched again over the room.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        mainContainer = findViewById(R.id.main_container);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.main_container),
                (v, insets) -> {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
                    return insets;
                }
        );
        roomUid = this.getIntent().getLongExtra("ROOM_UID", 0);
        roomType = this.getIntent().getIntExtra("ROOM_TYPE", 0);
        roomViewType = this.getIntent().getIntExtra("ROOM_VIEW_TYPE", 0);
        handleViewType();

        GooglePayManager.getInstance().queryPurchases();

        CoreDispatcher.getCore(IFaceCore.class).onFaceSvgaFinished();
        CoreDispatcher.getCore(IGiftCore.class).requestGiftInfosIfEmpty();
        loadUpMicAnimation(false);
        if(ShowServerWideEffectActivity.isShowing){
            ShowServerWideEffectActivity.launch(this, ShowServerWideEffectActivity.templateId, ShowServerWideEffectActivity.countDownSeconds);
        }
    }

    /**
     * When the current user's info changes, the public chat module of the room fragment is
     * refreshed if both exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_CURRENT_USERINFO_UPDATE) {
            if (roomFragment != null) {
                PublicChatModule chatPresenter = (PublicChatModule) roomFragment.getPresenter(PublicChatModule.class);
                if (chatPresenter != null) {
                    chatPresenter.refresh();
                }
            }
        }
    }

    /**
     * Closes dialogs, then resets shared static state so the next room starts clean: gift listener
     * cleared, gift count 1, page 0, both cp ids 0. Fragments get onDestroy and their references
     * are dropped before super runs.
     */
    @Override
    protected void onDestroy() {
        dismissAllDialogs();
        giftCallback = null;
        RoomGiftDialog.companion.setGiftSendListener(null);
        RoomGiftDialog.companion.setGiftCount(1);
        RoomGiftDialog.companion.setGiftPage(0);
        CpModel.curCpId = 0;
        SpecialModel.curCpId = 0;
        if (roomFragment != null) {
            roomFragment.onDestroy();
            roomFragment = null;
        }
        if (reviewFragment != null){
            reviewFragment.onDestroy();
            reviewFragment = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMMessageEvent(IMMessageEvent event) {
        // Only IM events 2 and 3 refresh the chat.
        if (event.getEvent() != 2 &&
                event.getEvent() != 3) {
            return;
        }
        // 更新页面
        if (roomFragment != null) {
            PublicChatModule chatPresenter = (PublicChatModule) roomFragment.getPresenter(PublicChatModule.class);
            if (chatPresenter != null) {
                chatPresenter.refresh();
            }
        }
    }

    /**
     * On event 2 the user is told, logged out, and the code is logged; onLogout then finishes the
     * screen on EVENT_LOGOUT.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOut(IMLoginEvent imLoginEvent) {
        if (imLoginEvent.getEvent() == 2) {
            toast(getString(R.string.log_out));
            CoreDispatcher.getCore(IAuthCore.class).logout();
            LogUtil2.logInfo("LiveRoomActivity", "onKickedOut code=" + imLoginEvent.getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AuthEvent event) {
        if (event.getEvent() == AuthEvent.EVENT_LOGOUT) {
            finish();  // 关闭当前Activity
        }
    }

    /**
     * When the room fragment disables floating, Back is swallowed. Otherwise the activity closes,
     * the room is marked minimized and RoomEvent 19 is posted, both after super so they follow the
     * close.
     */
    @Override
    public void onBackPressed() {
        if (roomFragment != null) {
            BaseRoomFragment baseRoomFragment = roomFragment;
            if (baseRoomFragment.isFloatingDisabled()) {
                return;
            }
        }
        super.onBackPressed();
        AvRoomDataManager.get().setMinimize(true);
        EventBus.getDefault().post(new RoomEvent().setEvent(19));
    }

    /**
     * Another room opened into this instance. The intent is replaced so getIntent matches, the old
     * fragment is removed and dropped, extras are read again, and handleViewType rebuilds. Missing
     * extras fall back to 0, which leaves the container empty.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (roomFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .remove(roomFragment)
                    .commitAllowingStateLoss();
            roomFragment = null;
        }
        roomUid = intent.getLongExtra("ROOM_UID", 0);
        roomType = intent.getIntExtra("ROOM_TYPE", 0);
        roomViewType = intent.getIntExtra("ROOM_VIEW_TYPE", 0);
        handleViewType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseFaith(PraiseEvent praiseEvent) {
        if (praiseEvent.getEvent() == PraiseEvent.EVENT_PRAISE_FAITH) {
            SingleToast.showShort(praiseEvent.getMessage());
        }
    }


    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only event 3 shows the result dialog, which must exist (view type 1); the fragment's bag bar
     * is then updated when bag info is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLuckyBagResult(LuckyBagEvent luckyBagEvent) {
        if(!isNetworkAvailable()){
            return;
        }
        if (3 == luckyBagEvent.getEvent()) {
            luckyBagResultDialog.setResultData(luckyBagEvent.getResultCode(), luckyBagEvent.getLuckyBagResult());
            luckyBagResultDialog.show();
            if (roomFragment != null) {
                GiftBarModule luckyBagPresenter = (GiftBarModule) roomFragment.getPresenter(GiftBarModule.class);
                if (luckyBagPresenter != null && luckyBagEvent.getLuckyBagInfo() != null) {
                    luckyBagPresenter.updateLuckyBag(luckyBagEvent.getLuckyBagInfo());
                }
            }
        }
    }

    /**
     * Handles only this activity's own upload: the event type, this screen being on top, and a
     * matching uploadId must all hold. A picture message with the url as both thumbnail and image,
     * plus the saved size, goes to the room only when the public chat switch is 0; any other value
     * toasts that chat is closed. The loading dialog closes either way.
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhoto(FileEvent event) {
        if (event.getEvent() != FileEvent.EVENT_UPLOAD_PHOTO || !ActivityUtils.isActivityTopmost(this)
                || !Objects.equals(uploadId, event.getUploadId())) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();


        if (roomInfo != null && roomInfo.getPublicChatSwitch() == 0) {
            PictureMsgAttachment attachment = new PictureMsgAttachment();
            attachment.thumbNail = event.getUrl();
            attachment.url = event.getUrl();
            attachment.width = photoWidth;
            attachment.height = photoHeight;
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                    String.valueOf(roomInfo.getRoomId()), attachment);
            NIMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe(this::onMessageSent);
        }else {
            toast(getString(R.string.public_closed_and_prevents_speech));
        }
        getDialog().dismiss();
    }

    /**
     * A sent message is added to the local list; an error toasts its message.
     */
    private void onMessageSent(ChatRoomMessage message, Throwable throwable) {
        if (throwable != null) {
            toast(throwable.getMessage());
        } else {
            NIMNetEaseManager.get().addMessages(message);
        }
    }

    /**
     * Any photo upload failure closes the loading dialog; unlike the success handler, uploadId is
     * not compared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhotoFail(FileEvent event) {
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO_FAIL) {
            getDialog().dismiss();
        }
    }

    private void closeRoom() {
        finish();
    }

    /**
     * Closes only the dynamic face dialog, and only while it is showing.
     */
    public void dismissUserDialog(){
        if(dynamicFaceDialog != null && dynamicFaceDialog.getShown()){
            dynamicFaceDialog.dismiss();
        }
    }

    public void refreshRoomFragment(){
        if(roomFragment != null){
            roomFragment.showInputMsg();
        }
    }

    /**
     * Runs after every successful combo send and adds one to the count. Only the first call, while
     * pending is set, closes the gift panel and installs the combo button listener. Example with
     * giftNum 10: first send → count 2; two taps send 10×2 and 10×3 and raise it to 4; stopping
     * reports 10×(4−1)=30 in total.
     */
    public void handleGiftComboSent(int type, boolean sendAllMic, GiftInfo giftInfo,
                                    long uid, List<Long> uids, List<SimpleUserInfo> targetUids, boolean sendSelf, int giftNum, int giftAniType, long curComboId) {
        giftComboCount = giftComboCount + 1;
        if (giftComboPending && roomFragment != null) {
            // step 1. 关闭礼物面板
            if (roomGiftDialog != null && roomGiftDialog.isShow()) {
                roomGiftDialog.m();
            }
            // step 2. 显示连击
            roomFragment.setComboCallback(new ComboButton.ComboListener() {
                @Override
                public void onComboSend() {
                    // Read at tap time. A tap before the previous send succeeds reuses the same
                    // number, because the count only rises in this success path.
                    long curComboCount = getComboCount(LiveRoomActivity.this);
                    sendGift(type, sendAllMic, giftInfo, uid, uids, giftNum, giftAniType,
                            curComboId, giftNum * curComboCount, curComboCount);
                }

                @Override
                public void onComboStop() {
                    // Since the count starts at 1 and rises once per successful send, count − 1 is
                    // the number of sends made.
                    long comboTotalCount = giftNum * (getComboCount(LiveRoomActivity.this) - 1);
                    CoreDispatcher.getCore(IGiftCore.class)
                            .sendComboGiftMsg(sendAllMic, giftInfo, targetUids, sendSelf,
                                    comboTotalCount, getComboCount(LiveRoomActivity.this));
                }
            });
            // Cleared so later successes in this combo only raise the count and do not install the
            // listener again.
            giftComboPending = false;
        }
    }

    /**
     * Refreshes the panel's mic selection only while it is open.
     */
    public void updateGiftDialog(){
        if (roomGiftDialog != null && roomGiftDialog.isShow()) {
            roomGiftDialog.refreshMicSelection();
        }
    }
    /**
     * Pool updates are applied only while the gift panel is open; otherwise they are dropped.
     */
    public void updateGiftPool(long goldPool, long upDateTime){
        if (roomGiftDialog != null && roomGiftDialog.isShow()) {
            roomGiftDialog.updatePoolGold(goldPool,upDateTime);
        }
    }

    /**
     * Called from sendGift when the server asks for a refresh; it only acts while the panel is
     * open.
     */
    public void refreshGiftPool(){
        if (roomGiftDialog != null && roomGiftDialog.isShow()){
            roomGiftDialog.syncGiftSelection();
        }
    }
}
