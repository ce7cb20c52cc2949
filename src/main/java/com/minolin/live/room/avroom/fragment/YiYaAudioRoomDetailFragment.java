/*
 * Runs the voice-chat room screen: it binds the room's views, hands network and room actions to
 * AudioRoomDetailPresenter, and reads and writes the shared room state held by the
 * AvRoomDataManager singleton (room info, seat queue, box info, gift counters). Data comes in
 * through the core-client callbacks marked with CoreClientBinding and through onRoomEvent, which
 * switches on numeric event codes to refresh seats, charm values, online avatars and the treasure
 * box. User actions go out through the function dialog handled by handleFunctionClick, the seat
 * menus built by getMicroItemListener, and the click handlers wired in onViewClicked and
 * onSetListener. Most dialogs, the online adapter and the SVGA parser are created in initiate, so
 * callbacks that touch them rely on initiate having run first. onDestroy cancels timers and posted
 * work and dismisses those dialogs before the base teardown runs.
 */
package com.minolin.live.room.avroom.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import actionsheet.ActionSheetItem;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.UserPreferences;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RankingXCInfo;
import com.minolin.core.bean.RecommendWorldsInfo;
import com.minolin.core.bean.RoomBoxInfoBean;
import com.minolin.core.bean.RoomCharmInfo;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.bean.RoomRedPackageInfo;
import com.minolin.core.bean.SendRedPackageInfo;
import com.minolin.core.gift.GiftSendInfo;
import com.minolin.core.gift.IGiftCoreClient;
import com.minolin.core.im.avroom.IAVRoomCore;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.im.custom.bean.RoomCharmAttachment;
import com.minolin.core.im.custom.bean.RoomHtmlTextAttachment;
import com.minolin.core.im.custom.bean.TreaSureOpenAttachment;
import com.minolin.core.im.login.IIMLoginClient;
import com.minolin.core.im.message.IIMMessageCore;
import com.minolin.core.im.message.IIMMessageCoreClient;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.room.IRoomCoreClient;
import com.minolin.core.room.RoomTimeInfo;
import com.minolin.core.room.bean.BoxRewardInfo;
import com.minolin.core.room.bean.OnlineChatMember;
import com.minolin.core.room.bean.RoomFunctionBean;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.bean.TimeCountResult;
import com.minolin.core.room.face.IFaceCore;
import com.minolin.core.room.model.RoomBaseModel;
import com.minolin.core.user.IUserClient;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.im.InputStateCoreClient;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ClickUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.framework.util.util.SingleToast;
import mvp.RequiresPresenter;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.ChatApplication;
import com.minolin.live.R;
import com.minolin.live.config.AppUrls;
import com.minolin.live.room.audio.widget.YiYaMusicPlayerDialog;
import com.minolin.live.room.avroom.activity.RoomChatActivity;
import com.minolin.live.room.avroom.activity.RoomSettingActivity;
import com.minolin.live.room.avroom.activity.ShareToFansActivity;
import com.minolin.live.room.avroom.other.MicroItemClickListener;
import com.minolin.live.room.avroom.other.RoomMenuItems;
import com.minolin.live.room.avroom.widget.AudioBottomView;
import com.minolin.live.room.avroom.widget.BaseBottomView;
import com.minolin.live.room.avroom.widget.BaseMicroView;
import com.minolin.live.room.avroom.widget.ComingMsgView;
import com.minolin.live.room.avroom.widget.GiftView;
import com.minolin.live.room.avroom.widget.GradientProgressBar;
import com.minolin.live.room.avroom.widget.InputMsgView;
import com.minolin.live.room.avroom.widget.LuckyGiftView;
import com.minolin.live.room.avroom.widget.MessageView;
import com.minolin.live.room.avroom.widget.UpperMic;
import com.minolin.live.room.avroom.widget.YiYaAudioMicroView;
import com.minolin.live.room.avroom.widget.dialog.RoomTreasureResultDialog;
import com.minolin.live.room.avroom.widget.dialog.LaunchCPKDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomFunctionDialog;
import com.minolin.live.room.avroom.widget.dialog.GameListDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomMicroModeDialog;
import com.minolin.live.room.avroom.widget.dialog.TimeCountDownDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomTreaSureDialog;
import com.minolin.live.room.gift.GiftSelector;
import com.minolin.live.room.presenter.AudioRoomDetailPresenter;
import com.minolin.live.room.presenter.IAudioRoomDetailView;
import com.minolin.live.room.widget.dialog.GiftSendDialog;
import com.minolin.live.room.widget.dialog.ListDataDialog;
import com.minolin.live.room.widget.dialog.giftrecorddialog.RoomRecordDialog;
import com.minolin.live.ui.find.activity.SendRedPackageActivity;
import com.minolin.live.ui.find.view.PublicRedPackageDialog;
import com.minolin.live.ui.me.setting.activity.FeedbackActivity;
import com.minolin.live.ui.me.wallet.activity.ExchangeGoldActivity;
import com.minolin.live.ui.message.activity.BlackFriendActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.Banner;
import com.minolin.live.ui.widget.avatarStack.WhiteAvatarStackAdapter;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.NumberUtils;
import com.minolin.live.utils.TreasureUtils;
import com.minolin.live.utils.VipUtils;

import io.reactivex.functions.BiConsumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 语聊房间
 */
@RequiresPresenter(AudioRoomDetailPresenter.class)
public class YiYaAudioRoomDetailFragment extends BaseRoomDetailFragment<IAudioRoomDetailView, AudioRoomDetailPresenter>
        implements IAudioRoomDetailView {


    @BindView(R.id.room_bg_iv)
    ImageView roomBgIv;

    @BindView(R.id.banner_ply)
    Banner bannerEvent;

    @BindView(R.id.tv_online_num)
    TextView tv_online_num;
    @BindView(R.id.tv_room_uid)
    TextView tv_room_uid;
    @BindView(R.id.iv_room_owner)
    ImageView ivRoomOwner;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.iv_contribution_more)
    TextView ivContribution;
    @BindView(R.id.iv_game)
    ImageView gameIcon;

    @BindView(R.id.gift_view)
    GiftView giftView;
    @BindView(R.id.lucky_gift_view)
    LuckyGiftView lgLuckyView;
    @BindView(R.id.message_view)
    MessageView messageView;
    @BindView(R.id.cmv_msg_view)
    ComingMsgView cmvMsgView;

    @BindView(R.id.microphoneView)
    YiYaAudioMicroView microView;
    @BindView(R.id.upperMic)
    UpperMic upperMic;
    @BindView(R.id.bottom_view)
    AudioBottomView bottomView;
    @BindView(R.id.input_msg_view)
    InputMsgView inputMsgView;

    @BindView(R.id.icon_room_new_gift)
    Banner icon_room_new_gift;

    @BindView(R.id.iv_music)
    ImageView ivMusic;

    @BindView(R.id.iv_msg_more)
    ImageView moreOperateBtn;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.onlineListView)
    RecyclerView onlineListView;

    @BindView(R.id.cl_contributors)
    ConstraintLayout clContributors;
    /**
     * Shows the animation for the current box level; updateTreasure holds it on frame 1 while idle
     * and starts it once progress reaches 80.
     */
    @BindView(R.id.treasure_icon)
    SVGAImageView treasureIcon;
    /**
     * Filled by updateTreasure with a 0 to 100 value; its background and stroke colour follow the
     * current box level.
     */
    @BindView(R.id.treasure_progress)
    GradientProgressBar treasureProgressBar;
    @BindView(R.id.iv_timer_count)
    TextView ivTimeCount;

    private GameListDialog contributorDialog;
    private RoomTreaSureDialog treasureDialog;
    private RoomTreasureResultDialog boxRewardDialog;
    /**
     * Timestamp of the newest treasure update applied by event 1008; updates with an equal or
     * older timestamp are dropped, so out-of-order messages cannot move the bar backwards.
     */
    private long lastTreasureTimestamp;
    private OnlineUserAdapter onlineAdapter;
    private RoomFunctionDialog functionDialog;
    private RoomMicroModeDialog microModeDialog;
    private YiYaMusicPlayerDialog musicPlayerDialog;
    /**
     * Time of the last member request made by loadOnlineMembers, used to allow at most one request
     * per second.
     */
    private long lastOnlineRefreshTime;
    private TimeCountDownDialog countDownDialog;
    /**
     * Flipped each time a time is picked in the countdown dialog.
     */
    private boolean countDownOpen;

    /**
     * Set through setTimeCountResult and handed to the countdown dialog each time
     * showCountDownDialog opens it.
     */
    private TimeCountResult timeCountResult;
    //计时器
    private CountDownTimer roomTimer = null;
    /**
     * Cancelled and cleared in onDestroy if it was set.
     */
    private CountDownTimer countDownTimer;

    private List<Integer> micPositions = new ArrayList<>();

    /**
     * Inflated on first use by getGiftSelector from vsGiftSelector and kept, because a ViewStub
     * can inflate only once.
     */
    GiftSelector giftSelector;

    /**
     * Holds the one gift dialog on screen; showGiftDialog dismisses the previous one before making
     * a new one.
     */
    GiftSendDialog giftDialog;

    /**
     * Created once in onFindViews and reused for two jobs: plain online listing from
     * showOnlineUsers and seat invitation from takeMic, told apart by inviteMode.
     */
    private ListDataDialog onlineUserDialog;

    /**
     * Static, so all instances of this fragment share it; takeMic sets it true, showOnlineUsers
     * sets it false, and onlineUserListener reads it to decide what a member tap does.
     */
    public static boolean inviteMode;
    /**
     * Seat position that an invited member is sent to; written by takeMic before the dialog opens.
     */
    private int inviteMicPosition;
    /**
     * Last follow state given to setFollowState; the follow button calls unfollow when it is true
     * and follow when it is false.
     */
    private boolean followed;
    private SVGAParser svgaParser;

    /**
     * Gift messages taken from the presenter in initiate; replaced by an empty list when there are
     * none, and set to null in releaseViews.
     */
    private List<ChatRoomMessage> messageList;
    /**
     * Used for the charm value list and the member list requests.
     */
    private RoomBaseModel roomModel = new RoomBaseModel();

    @BindView(R.id.vs_gift_selector)
    ViewStub vsGiftSelector;

    @BindView(R.id.vg_root_layout)
    ViewGroup mViewGroup;

    /**
     * Posted 800 ms after the seat count changes, and only if the chat list was at the bottom, so
     * the list is scrolled back to the bottom once the seat grid has resized; onDestroy removes it
     * from the queue.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (getMessageView() != null) {
                getMessageView().scrollToBottom();
            }
        }
    };


    private OnlineUserFragment.OnlineUserListener onlineUserListener = new OnlineUserFragment.OnlineUserListener() {

        @Override
        public void onMemberAction(OnlineChatMember onlineChatMember) {
            // Both the wrapper and its chatRoomMember must be present before the user card is
            // opened.
            if (onlineChatMember != null && onlineChatMember.chatRoomMember != null) {
                getPresenter().openUserCard(Long.valueOf(onlineChatMember.chatRoomMember.getAccount()));
            }
        }

        @Override
        public void onMemberClick(OnlineChatMember onlineChatMember) {
            if (onlineChatMember == null) {
                return;
            }

            IMChatRoomMember chatRoomMember = onlineChatMember.chatRoomMember;
            if (chatRoomMember == null) {
                return;
            }

            // In invite mode the tapped member is invited to seat inviteMicPosition under the
            // current uid and the dialog closes; otherwise the dialog closes and the member's
            // profile opens through the permission-checked path.
            if (inviteMode) {
                NIMNetEaseManager.get().inviteMicroPhoneBySdk(Long.parseLong(chatRoomMember.getAccount()), inviteMicPosition, CoreManager.getCore(IAuthCore.class).getCurrentUid());
                if (onlineUserDialog != null) {
                    onlineUserDialog.onDismiss();
                }
            } else {
                if (onlineUserDialog != null) {
                    onlineUserDialog.onDismiss();
                }
                showUserInfoWithPermission(AccountUtils.toLong(chatRoomMember.getAccount()));
            }
        }
    };

    /**
     * Uses a weak reference to the fragment so queued messages do not keep a destroyed fragment
     * alive; onDestroy clears its queue and sets the field to null.
     */
    private GiftMessageHandler messageHandler = new GiftMessageHandler(this);

    /**
     * Handles only message code 1, which opens the gift-sent dialog; other codes are ignored, and
     * if the fragment has already been collected the message is dropped.
     */
    private static class GiftMessageHandler extends Handler {
        private WeakReference<YiYaAudioRoomDetailFragment> fragmentRef;

        GiftMessageHandler(YiYaAudioRoomDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    YiYaAudioRoomDetailFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.showGiftDialog(msg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * msg.obj must be a GiftSendInfo, or the cast throws. Dismissing the open dialog first keeps
     * at most one gift dialog on screen.
     */
    private void showGiftDialog(Message msg) {
        if (this.giftDialog != null && this.giftDialog.isShowing()) {
            this.giftDialog.dismiss();
        }
        GiftSendInfo info = (GiftSendInfo) msg.obj;
        this.giftDialog = new GiftSendDialog(getActivity(), info);
        this.giftDialog.show();
    }

    /**
     * Draws one avatar per online member in the top strip; the VIP badge appears only when vip
     * info exists with a level above 0, and otherwise the badge view is set to GONE.
     */
    private static class OnlineUserAdapter extends BaseQuickAdapter<IMChatRoomMember, BaseViewHolder> {
        public OnlineUserAdapter() {
            super(R.layout.item_online_user_avatar);
        }

        @Override
        protected void convert(BaseViewHolder helper, IMChatRoomMember item) {
            if (item == null) {
                return;
            }
            ImageView imageView = helper.getView(R.id.avatar);
            // An empty avatar URL skips the load, so the image view is left as it was.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                ImageLoader.loadSimple(item.getAvatar(), imageView);
            }
            ImageView iv_vip = helper.getView(R.id.iv_vip);
            if (item.getVipInfo() != null && item.getVipInfo().getVipLevel() > 0) {
                iv_vip.setImageResource(VipUtils.getVipBadge(item.getVipInfo().getVipLevel()));
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_room;
    }

    /**
     * Stores the room uid in the arguments under "ROOM_UID", so it survives re-creation of the
     * fragment.
     */
    public static YiYaAudioRoomDetailFragment newInstance(long uid) {
        final YiYaAudioRoomDetailFragment fragment = new YiYaAudioRoomDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putLong("ROOM_UID", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns at once without room info, so the online dialog and the countdown dialog are created
     * only when room info is present.
     */
    @Override
    public void onFindViews() {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        UserInfo cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(roomInfo.getUid());
        if (cacheUserInfoByUid != null) {
            // The title uses the owner's nick from the user cache; on a cache miss the title is
            // left unchanged until refreshRoomInfo sets it.
            updateRoomTitle(cacheUserInfoByUid.getNick());
        }
        if (onlineUserDialog == null) {
            onlineUserDialog = ListDataDialog.create(getActivity(), false);
        }
        // True when the viewer is not the owner and the per-user flag "GuideRoom_<uid>" is still
        // false; for example, user 42 entering another user's room for the first time gets true,
        // and the flag is then saved as true so later entries give false.
        boolean roomFirstIn = CoreManager.getCore(IAuthCore.class) != null && roomInfo.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()
                && !(Boolean) SpUtils.getSpValue(getContext(), "GuideRoom_" + CoreManager.getCore(IAuthCore.class).getCurrentUid(), Boolean.FALSE);
        if (roomFirstIn) {
            SpUtils.putSpValue(getContext(), "GuideRoom_" + CoreManager.getCore(IAuthCore.class).getCurrentUid(), Boolean.TRUE);
        }

        // Created once and reused; showCountDownDialog depends on this instance.
        if (countDownDialog == null) {
            countDownDialog = new TimeCountDownDialog(getContext());
        }

        ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().setMicNum(roomInfo.getMicNum());
        loadCharmValues();
    }

    @Override
    public void initiate() {
        super.initiate();
        // Assigns messageList and checks its first entry in a single step; any exception from
        // checkGiftMessage, such as a failed attachment cast, is swallowed.
        if (!ListUtils.isEmpty(messageList = getPresenter().getGiftMessageList())) {
            try {
                checkGiftMessage(messageList.get(0));
            } catch (Exception e) {
            }
        } else {
            messageList = new ArrayList<>();
        }
        updateMusicButton();
        // Owners do not see the follow button; for everyone else it stays disabled until
        // setFollowState enables it.
        if (AvRoomDataManager.get().isRoomOwner()) {
            ivFollow.setVisibility(View.GONE);
        }
        ivFollow.setEnabled(false);
        giftView.setSmallGift(true);
        updateUnreadStatus();
        // These dialogs are built here once and reused; onDestroy dismisses each one.
        contributorDialog = new GameListDialog(getContext());
        treasureDialog = new RoomTreaSureDialog(getContext());
        boxRewardDialog = new RoomTreasureResultDialog(getContext());
        functionDialog = new RoomFunctionDialog(context);
        microModeDialog = new RoomMicroModeDialog(context);
        onlineAdapter = new OnlineUserAdapter();
        if (onlineListView != null) {
            // A horizontal layout with reverseLayout set, so the first member is placed at the end
            // of the row.
            onlineListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
            onlineListView.setAdapter(onlineAdapter);
        }
        onlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IMChatRoomMember item = onlineAdapter.getItem(position);
                if (item != null) {
                    showUserInfoWithPermission(Long.parseLong(item.getAccount()));
                }
            }
        });
        // Subject to the one-second throttle in loadOnlineMembers.
        loadOnlineMembers();
        CoreManager.getCore(IFaceCore.class).onFaceSvgaFinished();
        List<String> colors = new ArrayList<>();
        colors.add("#FFED24");
        treasureProgressBar.setGradientColors(colors);
        // Checks whether the app language is Arabic; if so, the bar is turned 180 degrees on the Y
        // axis so it fills from the right.
        boolean isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()),
                Constants.LANG_AR);
        if (isArabic) {
            // mirror the progress bar for right-to-left layouts
            treasureProgressBar.setRotationY(isArabic ? 180f : 0f);
        }
        // Must exist before loadTreasureBoxInfo, because its callback reaches updateTreasure,
        // which uses this parser.
        svgaParser = new SVGAParser(getContext());
        loadTreasureBoxInfo();
        // Replays a box-open message that arrived earlier. elapsed is in milliseconds: a value
        // between 0 and 10000 is rounded to seconds (3400 gives 3), while a negative value or one
        // of 10000 or more gives 10, the same duration event 1007 uses.
        if (AvRoomDataManager.get().treaSureOpenAttachment != null) {
            long elapsed = BasicConfig.serverCurTime - AvRoomDataManager.get().treaSureOpenAttachment.getMessTime();
            int seconds = elapsed > 0 && elapsed < 10000 ? Math.round(elapsed * 0.001f) : 10;
            getGiftView().showTreasureOpen(AvRoomDataManager.get().treaSureOpenAttachment, seconds);
        }
    }

    /**
     * The attachment is cast first to IMCustomAttachment and then to GiftAttachment; a message of
     * another type throws here, and initiate catches it. Without receive info the method stops
     * early.
     */
    private void checkGiftMessage(ChatRoomMessage message) {
        ((IMCustomAttachment) message.getAttachment()).getFirst();
        if (((GiftAttachment) message.getAttachment()).getGiftRecieveInfo() == null) {
            return;
        }
        getPresenter().getCurrentRoomInfo().getType();
    }

    /**
     * Fetches each seat's charm value, merges the data into AvRoomDataManager, then redraws the
     * seats; a failed request is only printed, and the seats keep their old values.
     */
    private void loadCharmValues() {
        roomModel.getGiftValueList(new RxNetClient.ResponseCallback<ServiceResult<List<RoomCharmInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<List<RoomCharmInfo>> response) {
                if (response != null && response.getData() != null) {
                    AvRoomDataManager.get().addMicRoomCharmInfo(response.getData());
                    // The adapter may not exist yet, so the redraw is skipped until it does.
                    if (((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter() != null) {
                        ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Reads the room uid without a null check, so room info must already be set; it is checked in
     * onFindViews.
     */
    private void loadTreasureBoxInfo() {
        long uid = AvRoomDataManager.get().getRoomInfo().getUid();
        CoreManager.getCore(IRoomCore.class).queryRoomBoxInfo(uid, new RxNetClient.ResponseCallback<ServiceResult<RoomBoxInfoBean>>() {
            @Override
            public void onResponse(ServiceResult<RoomBoxInfoBean> response) {
                if (response.isSuccess() && response.getData() != null) {
                    // The box info is stored before updateTreasure runs, because updateTreasure
                    // returns early while mRoomBoxInfo is null.
                    AvRoomDataManager.get().mRoomBoxInfo = response.getData();
                    RoomBoxInfoBean boxInfo = response.getData();
                    long cur = boxInfo.getCurBoxValue();
                    long max = boxInfo.getCurBoxMaxValue();
                    // fade is true so the level animation always loads on first display, even when
                    // the level has not changed.
                    updateTreasure(boxInfo.getCurBoxLevel(), cur, max, true);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Sends each gift in the list to every IGiftCoreClient through onSendGiftInfo, in list order.
     */
    @CoreClientBinding(coreClientClass = IUserClient.class)
    public void onDialogRandomGift(List<GiftSendInfo> giftList) {
        for (GiftSendInfo info : giftList) {
            CoreManager.notifyClients(IGiftCoreClient.class, "onSendGiftInfo", info);
        }
    }

    /**
     * Runs only when the reward dialog is not already open; a reward list that arrives while it is
     * open is dropped.
     */
    @CoreClientBinding(coreClientClass = IRoomCoreClient.class)
    public void onBoxReward(List<BoxRewardInfo> boxRewardInfoList) {
        if (boxRewardInfoList == null) {
            return;
        }
        if (!boxRewardDialog.isShowing()) {
            // Posted to the view's queue, so showRewards runs after the show call below has
            // returned in this same pass.
            mViewGroup.post(() -> {
                showBoxReward(boxRewardInfoList);
            });
            boxRewardDialog.show();
        }
    }


    /**
     * After an IM re-login the room info is fetched again, so seat count, gift counter and members
     * catch up with changes made while disconnected.
     */
    @CoreClientBinding(coreClientClass = IIMLoginClient.class)
    public void onImLoginSuccess(LoginInfo loginInfo) {
        Log.d(TAG, "onImLoginSuccess: ");
        refreshRoomInfoFromServer();
    }

    @Override
    protected void onMicHandleRequest() {
        RoomChatActivity.start(getContext());
    }

    /**
     * The listener is set again each time the dialog opens. A chosen time is sent as the timer
     * value with the flag "0"; onTimeRoomCountDownCancelEnd sends an empty value with the flag
     * "1".
     */
    private void showCountDownDialog() {
        if (!countDownDialog.isShowing()) {
            countDownDialog.show();
        }
        if (timeCountResult != null) {
            countDownDialog.setTimeCount(timeCountResult);
        }
        countDownDialog.setSelectListener(new TimeCountDownDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(int time) {
                countDownOpen = !countDownOpen;
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    getPresenter().updateRoomTimer("" + CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                            "" + AvRoomDataManager.get().getRoomInfo().getRoomId(), time + "", "0");

                }
            }
        });
    }

    /**
     * OKCancelDialog is a shared instance, so nothing is shown if it is already on screen.
     * Confirming broadcasts onTimeRoomCountDownCancelEnd, which this fragment also handles.
     */
    private void showCountDownEndDialog() {
        if (!OKCancelDialog.getInstance().getShown()) {
            OKCancelDialog.getInstance().setIcon(R.mipmap.img_daojishi)
                    .setMessage("当前倒计时还未结束哦~")
                    .setConfirmText("确定")
                    .setListener(new OKCancelDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            CoreManager.notifyClients(IIMMessageCoreClient.class, "onTimeRoomCountDownCancelEnd");
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .show(getFragmentManager(), null);
        }
    }

    private void showBoxReward(List list) {
        boxRewardDialog.showRewards(list);
    }

    @CoreClientBinding(coreClientClass = IIMMessageCoreClient.class)
    public void onTimeRoomCountDownEnd() {
    }

    /**
     * Sets the local room timer to 1 before asking the server, then rebuilds the function list so
     * the countdown entry reflects the change.
     */
    @CoreClientBinding(coreClientClass = IIMMessageCoreClient.class)
    public void onTimeRoomCountDownCancelEnd() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            AvRoomDataManager.get().getRoomInfo().setRoomTimer(1);
            getPresenter().updateRoomTimer("" + CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                    "" + AvRoomDataManager.get().getRoomInfo().getRoomId(), "", "1");
        }
        if (functionDialog != null) {
            functionDialog.reloadFunctions();
        }
    }

    @CoreClientBinding(coreClientClass = IIMMessageCoreClient.class)
    public void onTimeRoomCountDownOpen(RoomTimeInfo info) {
    }

    @CoreClientBinding(coreClientClass = IIMMessageCoreClient.class)
    public void onTimeRoomCountDownClose(RoomTimeInfo info) {
    }

    @CoreClientBinding(coreClientClass = IIMMessageCoreClient.class)
    public void onReceiveRecentContactChanged(List<RecentContact> messages) {
        updateUnreadStatus();
    }

    /**
     * The unread count is read before the view check, so the query runs even when bottomView is
     * not bound.
     */
    private void updateUnreadStatus() {
        int unreaded = CoreManager.getCore(IIMMessageCore.class).queryUnreadMsg();
        if (bottomView == null)
            return;
        if (unreaded > 0) {
            bottomView.setMsgMarkVisible(true);
        } else {
            bottomView.setMsgMarkVisible(false);
        }
    }

    @CoreClientBinding(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        updateUnreadStatus();
    }

    /**
     * The music button shows only while the room owner is on a seat; event codes 6 and 9 call this
     * again.
     */
    private void updateMusicButton() {
        boolean ownerOnMic = AvRoomDataManager.get().isOwnerOnMic();
        ivMusic.setVisibility(ownerOnMic ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the player only when room info exists and the owner is in the user cache; otherwise
     * the tap does nothing.
     */
    private void openMusicPlayer() {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        UserInfo cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(roomInfo.getUid());
        if (cacheUserInfoByUid != null) {
            musicPlayerDialog = YiYaMusicPlayerDialog.newInstance();
            musicPlayerDialog.show(getChildFragmentManager(), null);
        }
    }

    /**
     * Picks the dialog's room type from the viewer's role: owner 1; admin on a seat 3 and off a
     * seat 4; any other member 5 on a seat and 6 off. With no current member the type from the
     * last call stays in place.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onRoomInputClick() {
        if (getPresenter().getCurrentMember() != null) {
            if (AvRoomDataManager.get().isRoomOwner()) {
                functionDialog.setRoomType(1);
            } else {
                if (AvRoomDataManager.get().isRoomAdmin()) {

                    if (getPresenter().isOnMic(CoreManager.getCore(IAuthCore.class).getCurrentUid())) {
                        functionDialog.setRoomType(3);
                    } else {
                        functionDialog.setRoomType(4);
                    }

                } else {
                    if (getPresenter().isOnMic(CoreManager.getCore(IAuthCore.class).getCurrentUid())) {
                        functionDialog.setRoomType(5);
                    } else {
                        functionDialog.setRoomType(6);
                    }
                }
            }
        }

        // The listener is set before show, so taps go to handleFunctionClick from the first frame.
        functionDialog.setListener(this::handleFunctionClick);

        functionDialog.show();

        if (AvRoomDataManager.get().getRoomInfo() != null) {

            // Collects the entries handed to updateFunctions. CPK is added unless charmEnable is
            // 2. PIG_FIGHT is added only when the type-2 game exists and is open. RED_PACKET is
            // added when the config flag is "1". Without room info the full list is refreshed
            // instead.
            List<RoomFunctionEnum> functionEnums = new ArrayList<>();

            if (AvRoomDataManager.get().getRoomInfo().getCharmEnable() != 2) {
                functionEnums.add(RoomFunctionEnum.ROOM_CPK);
            }

            RoomInfo.GameBean gameBean = getPresenter().getGameBean(2);
            if (gameBean != null && gameBean.getIsOpen() == 1) {
                functionEnums.add(RoomFunctionEnum.ROOM_PIG_FIGHT);
            }

            if (getPresenter().getRoomExtraInfo() != null) {
                if (getPresenter().getRoomExtraInfo().getLishi_flag().equals("1")) {
                    functionEnums.add(RoomFunctionEnum.ROOM_RED_PACKET);
                }
            }

            functionDialog.updateFunctions(functionEnums);

        } else {
            functionDialog.reloadFunctions();
        }
    }

    /**
     * Reuses the function dialog with type 9 and reloads its entries after show, so the list is
     * rebuilt for that type.
     */
    public void showEffectDialog() {
        functionDialog.setRoomType(9);
        functionDialog.show();
        functionDialog.reloadFunctions();
    }

    @Override
    public void setGameIconVisible(boolean visible) {
        gameIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A positive coin amount opens the result dialog with the info under the key
     * "sendRedPackageInfo"; zero or less shows a toast instead.
     */
    @Override
    public void showRedPackageResult(SendRedPackageInfo sendRedPackageInfo) {
        if (sendRedPackageInfo.getGetCoin() > 0) {
            PublicRedPackageDialog publicRedPackageDialog = new PublicRedPackageDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("sendRedPackageInfo", sendRedPackageInfo);
            publicRedPackageDialog.setArguments(bundle);
            publicRedPackageDialog.show(getChildFragmentManager(), "publicRedPackageDialog");
        } else {
            toast("红包已领完");
        }
    }

    /**
     * Shows nothing if the shared OKCancelDialog is already on screen; confirming opens the
     * blacklist page.
     */
    @Override
    public void showBlackListDialog() {
        if (!OKCancelDialog.getInstance().getShown()) {
            OKCancelDialog.getInstance().setMessage(getString(R.string.toast_add_black))
                    .setConfirmText(getString(R.string.remove_black))
                    .setIcon(0)
                    .setListener(new OKCancelDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            BlackFriendActivity.start(getActivity());
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .show(getFragmentManager(), null);
        }
    }

    /**
     * Runs for each tapped function entry and branches on its type; branches that toggle a setting
     * change the tapped bean's icon or title in place and then redraw the settings adapter so the
     * dialog shows the new state.
     */
    private void handleFunctionClick(RoomFunctionBean functionBean) {
        if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_REPORT) {//举报
            // Builds one action sheet item for each of the four report reasons; each item passes
            // its own reason number.
            List<ActionSheetItem> buttons = new ArrayList<>();
            ActionSheetItem reportItem1 = new ActionSheetItem(getString(R.string.report_reason1), () -> {
                reportRoomReason1();
            });
            ActionSheetItem reportItem2 = new ActionSheetItem(getString(R.string.report_reason2), () -> {
                reportRoomReason2();
            });
            ActionSheetItem reportItem3 = new ActionSheetItem(getString(R.string.report_reason3), () -> {
                reportRoomReason3();
            });
            ActionSheetItem reportItem4 = new ActionSheetItem(getString(R.string.report_reason4), () -> {
                reportRoomReason4();
            });
            buttons.add(reportItem1);
            buttons.add(reportItem2);
            buttons.add(reportItem3);
            buttons.add(reportItem4);
            getDialogManager().showCommonPopupDialog(buttons, getString(R.string.cancel), 0);
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_MINIMIZE) {//最小化
            // The minimize flag is set before the gift view is released and the activity is
            // finished.
            AvRoomDataManager.get().setMinimize(true);
            getGiftView().release();
            getActivity().finish();
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_SHARE) {

            showProgressDialog();

        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_PUBLIC_ENABLE) {
            IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
            if (authCore == null) {
                return;
            }

            // The input button follows the entry's title as it was before this tap: the "open"
            // title enables it and the "close" title disables it.
            if (functionBean.getTitle() != null &&
                    functionBean.getTitle().equals(getString(R.string.room_chat_zone_open))) {
                bottomView.setInputMsgBtnEnable(true);
            }
            if (functionBean.getTitle() != null &&
                    functionBean.getTitle().equals(getString(R.string.room_chat_zone_close))) {
                bottomView.setInputMsgBtnEnable(false);
            }

            String ticket = authCore.getTicket();
            long uid = authCore.getCurrentUid();
            RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
            if (roomInfo == null) {
                return;
            }
            // Flips the public chat setting from the room's current value: with switch 1 the entry
            // shows the "close" title and filter 0 is sent; with any other value it shows the
            // "open" title and filter 1 is sent.
            int publicChatSwitch = roomInfo.getPublicChatSwitch();
            if (publicChatSwitch == 1) {
                functionBean.setImgRes(R.drawable.icon_room_pub_off);
                functionBean.setTitle(getString(R.string.room_chat_zone_close));
                CoreManager.getCore(IAVRoomCore.class).changeRoomMsgFilter(roomInfo.getType(), AvRoomDataManager.get().isRoomOwner(), 0, ticket, uid);
            } else {
                functionBean.setImgRes(R.drawable.icon_room_pub_on);
                functionBean.setTitle(getString(R.string.room_chat_zone_open));
                CoreManager.getCore(IAVRoomCore.class).changeRoomMsgFilter(roomInfo.getType(), AvRoomDataManager.get().isRoomOwner(), 1, ticket, uid);
            }

            functionDialog.getSettingAdapter().notifyDataSetChanged();
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_FEEDBACK) {//意见反馈
            startActivity(new Intent(context, FeedbackActivity.class));
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_QUIT) {//退出房间
            AudioRoomDetailPresenter presenter = getPresenter();
            presenter.exitRoom(null);
            getActivity().finish();
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_SETTING) {//房间设置
            // Defaults to 2 when there is no room info; otherwise the room's isPermitRoom value is
            // handed to the settings page.
            int permit = 2;
            if (AvRoomDataManager.get().getRoomInfo() != null) {
                permit = AvRoomDataManager.get().getRoomInfo().getIsPermitRoom();
            }
            RoomSettingActivity.launch(getContext(), permit);
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_PLAY_MUSIC) {
            // The music player needs the owner on a seat; otherwise a toast is shown.
            if (AvRoomDataManager.get().isOwnerOnMic()) {
                openMusicPlayer();
            } else {
                toast(getString(R.string.over_mike));
            }
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_RED_PACKET) {
            SendRedPackageActivity.start(context, AvRoomDataManager.get().getRoomInfo().getRoomId());
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_CPK) {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                // Shown only when a fragment manager is available; the tag is the simple name of
                // InputPwdDialogFragment.
                new LaunchCPKDialog().show(fm, InputPwdDialogFragment.class.getSimpleName());
            }
        } else if (RoomFunctionEnum.ROOM_PLANT_BEAN == functionBean.getFunctionType()) {
            // Flips the saved flag, which is true by default. The icon follows the old value: open
            // true gives the disabled icon while the flag is saved as false.
            boolean open = (Boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "KEY_PLANT_BEAN_MSG", Boolean.TRUE);
            SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "KEY_PLANT_BEAN_MSG", !open);
            functionBean.setImgRes(open ? R.mipmap.ic_plant_bean_msg_setting_disable : R.mipmap.ic_plant_bean_msg_setting_enable);
            functionDialog.getSettingAdapter().notifyDataSetChanged();
        } else if (RoomFunctionEnum.ROOM_PIG_FIGHT == functionBean.getFunctionType()) {
            // nothing to do here
        } else if (RoomFunctionEnum.ROOM_REMOVE_CHARM == functionBean.getFunctionType()) {
            // Asks for confirmation first; on confirm the presenter clears charm for the room uid
            // with type "3" and the current uid. The next branch does the same through
            // removeAllCharm.
            if (!OKCancelDialog.getInstance().getShown()) {
                OKCancelDialog.getInstance().setMessage(getString(R.string.sure_cleared_magic_value))
                        .setConfirmText(getString(R.string.confirm))
                        .setIcon(R.mipmap.ic_meili)
                        .setListener(new OKCancelDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                getPresenter().removeCharm(String.valueOf(getPresenter().getCurrentRoomInfo().getUid()), "3", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .show(getFragmentManager(), null);
            }
        } else if (RoomFunctionEnum.ROOM_REMOVE_All_CHARM == functionBean.getFunctionType()) {
            if (!OKCancelDialog.getInstance().getShown()) {
                OKCancelDialog.getInstance().setMessage(getString(R.string.sure_cleared_magic_value))
                        .setConfirmText(getString(R.string.confirm))
                        .setIcon(R.mipmap.ic_meili)
                        .setListener(new OKCancelDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                getPresenter().removeAllCharm(String.valueOf(getPresenter().getCurrentRoomInfo().getUid()), "3", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .show(getFragmentManager(), null);
            }
        } else if (RoomFunctionEnum.ROOM_GIFT_DETAILED == functionBean.getFunctionType()) {
            RoomRecordDialog.newInstance().show(getChildFragmentManager(), null);
        } else if (RoomFunctionEnum.ROOM_COUNT_DOWN == functionBean.getFunctionType()) {
            // timerOpenOn 1 opens the time picker; any other value shows the dialog about the
            // countdown not having ended.
            if (AvRoomDataManager.get().getRoomInfo() != null) {
                if (AvRoomDataManager.get().getRoomInfo().getTimerOpenOn() == 1) {
                    showCountDownDialog();
                } else {
                    showCountDownEndDialog();
                }
            }
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_SOUND) {
            //远端静音
            RtcEngineManager.get().setRemoteMute(!RtcEngineManager.get().isRemoteMute());
            // Read after the toggle, so the icon shows the new mute state.
            if (RtcEngineManager.get().isRemoteMute()) {
                functionBean.setImgRes(R.drawable.icon_remote_mute_open);
            } else {
                functionBean.setImgRes(R.drawable.icon_remote_mute_close);
            }
            functionDialog.getSettingAdapter().notifyDataSetChanged();
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_TO_EXCHANGE) {
            startActivity(new Intent(context, ExchangeGoldActivity.class));
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_MICRO_MODE) {
            // Remembers whether the chat list was at the bottom before the seat count changes,
            // creates seat entries for the new count and redraws the grid. After one second it
            // scrolls back if needed and gives the dialog a snapshot of the new layout.
            microModeDialog.setModeListener(new RoomMicroModeDialog.ModeChangeListener() {
                @Override
                public void onModeSelected(int modeType) {
                    boolean atBottom = getMessageView().isAtBottom();
                    ensureMicQueue(modeType);
                    ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().setMicNum(modeType);
                    mViewGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (atBottom) {
                                getMessageView().scrollToBottom();
                            }
                            microModeDialog.setPreviewBitmap(captureMicView());
                        }
                    }, 1000);
                }

                // Cancelling puts back the seat count stored in room info, undoing any preview
                // count.
                @Override
                public void onCancel() {
                    RoomInfo info = AvRoomDataManager.get().getRoomInfo();
                    if (info != null) {
                        ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().setMicNum(info.getMicNum());
                    }
                }
            });
            microModeDialog.show();
        } else if (functionBean.getFunctionType() == RoomFunctionEnum.ROOM_MICRO_MODE) {
            microModeDialog.setModeListener(new RoomMicroModeDialog.ModeChangeListener() {
                @Override
                public void onModeSelected(int modeType) {
                    boolean atBottom = getMessageView().isAtBottom();
                    ensureMicQueue(modeType);
                    ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().setMicNum(modeType);
                    mViewGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (atBottom) {
                                getMessageView().scrollToBottom();
                            }
                            microModeDialog.setPreviewBitmap(captureMicView());
                        }
                    }, 1000);
                }

                @Override
                public void onCancel() {
                    RoomInfo info = AvRoomDataManager.get().getRoomInfo();
                    if (info != null) {
                        ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().setMicNum(info.getMicNum());
                    }
                }
            });
            microModeDialog.show();
        } else if (RoomFunctionEnum.ROOM_EFFECT == functionBean.getFunctionType()) {
            showEffectDialog();
        } else if (RoomFunctionEnum.ROOM_EFFECT_GIFT == functionBean.getFunctionType()) {
            // Flips the saved gift effect flag, which is true by default, and rebuilds the list;
            // the toast follows the old value, so open true shows the "off" message. The vehicle
            // branch below works the same way with "effect_car_open".
            boolean open = (Boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_gift_open", Boolean.TRUE);
            SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_gift_open", !open);
            functionDialog.reloadFunctions();
            SingleToast.showShort(getActivity().getString(open ? R.string.gift_effect_off_toast : R.string.gift_effect_on_toast));
        } else if (RoomFunctionEnum.ROOM_EFFECT_CAR == functionBean.getFunctionType()) {
            boolean open = (Boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_car_open", Boolean.TRUE);
            SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_car_open", !open);
            functionDialog.reloadFunctions();
            SingleToast.showShort(getActivity().getString(open ? R.string.vehicle_effect_off_toast : R.string.vehicle_effect_on_toast));
        } else if (RoomFunctionEnum.ROOM_CLEAN_PUBLIC == functionBean.getFunctionType()) {
            RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
            if (roomInfo != null) {
                // Asks the server for the current user's role in this room before clearing. The
                // role arrives as a Double and is converted with intValue; any other data type
                // skips the branch.
                NIMNetEaseManager.get().queryRoomRole(roomInfo.getRoomId(), CoreManager.getCore(IAuthCore.class).getCurrentUid(), new RxNetClient.ResponseCallback<ServiceResult>() {
                    @Override
                    public void onError(Exception e) {
                        toast("" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        if (response.isSuccess()) {
                            if (response.getData() instanceof Double) {
                                int role = ((Double) response.getData()).intValue();
                                // Role 3 only gets a toast; any other role sends a custom chat
                                // message with an empty html body.
                                if (role == 3) {
                                    toast("denied");
                                } else {
                                    RoomHtmlTextAttachment attachment = new RoomHtmlTextAttachment(10000, 100001);
                                    attachment.setHtml("");
                                    ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage("" + roomInfo.getRoomId(), attachment);
                                    NIMNetEaseManager.get().sendChatRoomMessage(roomMessage, false).subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                                        @Override
                                        public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                                            // Only after the send succeeds are the local messages
                                            // cleared and a local tip added; a failed send leaves
                                            // the list as it was.
                                            if (throwable == null) {
                                                NIMNetEaseManager.get().allCleanMessage();
                                                NIMNetEaseManager.get().addLocalTipMessage(BasicConfig.INSTANCE.getAppContext().getString(R.string.clear_chat_zone_tips));
                                            }
                                        }
                                    });

                                }
                            }
                        }

                    }
                });
            }

        }
    }

    /**
     * Runs the base refresh first, then applies room-specific views; without room info it stops
     * after the base work.
     */
    @Override
    protected void refreshRoomInfo() {
        super.refreshRoomInfo();

        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (null == roomInfo) return;

        loadRoomBackground(roomInfo);

        // Owners whose VIP extra data has id style 1 get a VIP icon, the plain display id and the
        // VIP text colour; everyone else gets "ID:" plus the id in a fixed light grey.
        if (AvRoomDataManager.get().ownerVipInfo != null && AvRoomDataManager.get().ownerVipInfo.getExtraJson() != null
                && AvRoomDataManager.get().ownerVipInfo.getExtraJson().getIdStyle() == 1) {
            getRoomUidView().setCompoundDrawablesRelativeWithIntrinsicBounds(VipUtils.getVipIcon(AvRoomDataManager.get().ownerVipInfo.getVipLevel()),
                    0, 0, 0);
            getRoomUidView().setText("" + AvRoomDataManager.get().roomOwnerDisplayId);
            getRoomUidView().setTextColor(VipUtils.getVipTextColor(AvRoomDataManager.get().ownerVipInfo.getVipLevel()));
        } else {
            getRoomUidView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            // Locale.ENGLISH keeps the digits in ASCII even when the app runs in a locale with
            // other numerals, such as Arabic.
            getRoomUidView().setText(String.format(Locale.ENGLISH, "ID:%d", AvRoomDataManager.get().roomOwnerDisplayId));
            getRoomUidView().setTextColor(Color.parseColor("#ECECEC"));
        }

        titleTv.setText(AvRoomDataManager.get().roomOwnerNick);
        if (ivRoomOwner != null) {
            ImageLoader.load(context, AvRoomDataManager.get().roomOwnerAvatar, ivRoomOwner);
        }
        // The adapter is marked private when isPermitRoom is 1 and public otherwise.
        if (((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter() != null) {

            ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().setPrivateRoom(roomInfo.getIsPermitRoom() == 1);
        }
    }

    protected TextView getRoomUidView() {
        return tv_room_uid;
    }

    @Override
    protected ImageView getBackgroundImage() {
        return roomBgIv;
    }

    @Override
    protected UpperMic getUpperMicView() {
        return upperMic;
    }

    @Override
    protected Banner getTopBanner() {
        return bannerEvent;
    }

    @Override
    protected Banner getBottomBanner() {
        return icon_room_new_gift;
    }

    @Override
    protected int[] getBannerSize() {
        // Both banners use a 50 dp square, converted to pixels for the current screen.
        int size = ScreenUtils.dip2px(ChatApplication.instance(), 50f);
        return new int[]{size, size};
    }

    @Override
    protected void refreshBannerState() {
        // Resets the icon to the followed look before the presenter's answer arrives and
        // setFollowState sets the real one.
        ivFollow.setImageResource(R.drawable.ic_room_follow_pre);

        // When the activity was opened with "KEY_USER_ONLINE" set, the follow state is checked for
        // "KEY_USER_ROOM_UID" from the intent, defaulting to 0; otherwise it uses the current
        // room's uid.
        if (!getActivity().getIntent().getBooleanExtra("KEY_USER_ONLINE", false)) {
            getPresenter().refreshFollowState(getPresenter().getCurrentRoomInfo().getUid());
        } else {
            getPresenter().refreshFollowState(getActivity().getIntent().getLongExtra("KEY_USER_ROOM_UID", 0L));
        }
    }

    @Override
    protected void updateOnlineNum(int online) {
        String onLineStr;
        // Counts under 1000 are shown as they are, with negatives clamped to 0; larger ones go
        // through formatCount, so 1500 is formatted while 999 shows as "999".
        if (online < 1000) {
            if (online < 0) online = 0;
            onLineStr = online + "";
        } else {
            onLineStr = NumberUtils.formatCount(online);
        }
        tv_online_num.setText(onLineStr);
        // An open online dialog gets the count in its title; the title uses the clamped raw
        // number, not the formatted one.
        if (onlineUserDialog.isShowing()) {
            onlineUserDialog.setTitle(getString(R.string.online_user_text)+"("+online+")");
        }
    }

    @Override
    public void setTimeCountResult(TimeCountResult timeCountResult) {
        this.timeCountResult = timeCountResult;
    }

    @Override
    protected void updateSendGiftDay() {
        // A count of 0 or less leaves the label as it is.
        if (ivContribution != null && AvRoomDataManager.get().sendGiftNum > 0) {
            String day = NumberUtils.formatCount(AvRoomDataManager.get().sendGiftNum);
            ivContribution.setText(day);
        }
    }

    @Override
    protected MessageView getMessageView() {
        return messageView;
    }

    @Override
    public void onRoomUserChanged(long uid) {
    }

    @Override
    protected InputMsgView getInputMsgView() {
        return inputMsgView;
    }

    @Override
    protected LuckyGiftView getLuckyGiftView() {
        return lgLuckyView;
    }

    @Override
    protected BaseBottomView getBottomView() {
        return bottomView;
    }

    @Override
    protected View getRoomActionView() {
        return moreOperateBtn;
    }

    @Override
    protected ComingMsgView getComingMsgView() {
        return cmvMsgView;
    }

    @Override
    protected GiftView getGiftView() {
        return giftView;
    }

    @Override
    protected BaseMicroView getMicroView() {
        return microView;
    }

    @Override
    protected GiftSelector getGiftSelector() {
        // First use inflates the stub and hides the selector; later calls return the same
        // instance.
        if (giftSelector == null) {
            giftSelector = (GiftSelector) vsGiftSelector.inflate();
            giftSelector.setVisibility(View.GONE);
        }
        return giftSelector;
    }

    @Override
    protected void releaseViews() {
        super.releaseViews();
        messageList = null;
    }

    /**
     * Acts as a back-press hook: while resumed with the gift panel open, it hides the panel and
     * returns true; otherwise it returns false and leaves the panel alone.
     */
    @Override
    public boolean isGiftPanelShowing() {
        if (this.isResumed()) {
            if (getGiftSelector().isGiftPanelShowing()) {
                getGiftSelector().hidePanel();
                return true;
            }
        }
        return false;
    }

    /**
     * Enabling the button here is what first makes it clickable, since initiate disables it.
     */
    @Override
    public void setFollowState(Boolean isFollowed) {
        followed = isFollowed;
        ivFollow.setImageResource(isFollowed ? R.drawable.ic_room_follow_pre : R.drawable.ic_room_follow);
        ivFollow.setEnabled(true);
    }

    @Override
    public void showServiceResult(ServiceResult<String> result) {
        if (result != null && !result.isSuccess()) {
            toast(result.getMessage());
        }
    }

    /**
     * The pager and its button listener are set up once, on the first open. A nonzero uid that is
     * not on a seat opens the panel for that user alone; uid 0 or a seated uid builds the list
     * from the seat queue with that uid selected.
     */
    @Override
    public void onUserGiftClick(long uid) {
        if (!getGiftSelector().tabsInitialized) {
            getGiftSelector().setupPager(this);
            getGiftSelector().setGiftSelectotBtnClickListener(giftSelectorListener);
        }
        if (!getPresenter().isOnMic(uid) && uid != 0L) {
            getGiftSelector().setupView(uid);
        } else {
            getGiftSelector().buildMemberList(AvRoomDataManager.get().mMicQueueMemberMap, uid, true);
        }
        getGiftSelector().showPanel();
        getGiftView().resetCombo();
    }

    /**
     * Adds a local tip only for seat counts 9, 10 and 15; any other count adds no tip.
     */
    private void showMicTip(int micNum) {
        if (micNum == 9) {
            NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.room_type_toast1));
        } else if (micNum == 10) {
            NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.room_type_toast3));
        } else if (micNum == 15) {
            NIMNetEaseManager.get().addLocalTipMessage(getString(R.string.room_type_toast5));
        }
    }

    /**
     * Makes sure the seat queue map has entries beyond the ninth seat: for micCount 15 the loop
     * runs 6 times and fills positions 8 through 13 with empty seats. Existing entries are kept,
     * and a count of 9 or less adds nothing.
     */
    private void ensureMicQueue(int micCount) {
        int size = micCount - 9;
        for (int i = 0; i < size; i++) {
            int position = i + 9 - 1;
            RoomQueueInfo micQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(position);
            if (micQueueInfo == null) {
                RoomMicInfo roomMicInfo = new RoomMicInfo();
                roomMicInfo.setPosition(position);
                RoomQueueInfo roomQueueInfo = new RoomQueueInfo(roomMicInfo, null);
                AvRoomDataManager.get().mMicQueueMemberMap.put(position, roomQueueInfo);
            }
        }
    }

    private void updateCharm(RoomCharmAttachment charmAttachment) {
        if (((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter() != null) {
            ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().updateCharm(charmAttachment);
        }
    }

    /**
     * Returns a new listener on every call; it reads room state through the presenter when a seat
     * is tapped, not when the listener is created.
     */
    @Override
    public MicroItemClickListener getMicroItemListener() {
        return new MicroItemClickListener() {
            private void muteMic(int position) {
                getPresenter().changeMicMute(position, true);
            }

            private void unmuteMic(int position) {
                getPresenter().changeMicMute(position, false);
            }

            private void giftMember(IMChatRoomMember chatRoomMember) {
                onUserGiftClick(Long.valueOf(chatRoomMember.getAccount()));
            }

            private void detailMember(IMChatRoomMember chatRoomMember) {
                showUserInfoWithPermission(Long.valueOf(chatRoomMember.getAccount()));
            }

            // A tap on position -1 with no member stands for the owner's seat, so the owner member
            // is used. The menu depends on the viewer's role and on whether the tapped member is
            // the viewer.
            @Override
            public void onMicClick(int position, IMChatRoomMember member) {
                RoomInfo roomInfo = getPresenter().getCurrentRoomInfo();
                if (roomInfo == null || getPresenter() == null) {
                    return;
                }
                RoomMicInfo mRoomMicInfo = getPresenter().getRoomQueueInfo(position).mRoomMicInfo;
                if (member == null && position == -1) {
                    member = getPresenter().getOwnerMember();
                }
                // Stops without a menu when there is still no member or the seat has no mic info.
                if (member == null || mRoomMicInfo == null) {
                    return;
                }
                final IMChatRoomMember selectedMember = member;
                boolean myself = Objects.equals(String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()), member.getAccount());
                boolean isRoomAdmin = getPresenter().isRoomAdmin(Long.valueOf(member.getAccount()));
                boolean isOwner = getPresenter().isRoomOwner(Long.valueOf(member.getAccount()));
                List<ActionSheetItem> buttons = new ArrayList<>();
                // An owner tapping their own seat gets details and leave-seat; on someone else's
                // seat they also get gift, move off seat, mute or unmute, kick, admin toggle and
                // blacklist.
                if (getPresenter().isCurrentUserOwner()) {
                    if (myself) {
                        buttons.add(new ActionSheetItem(getString(R.string.detail), () -> detailMember5(selectedMember)));
                        buttons.add(RoomMenuItems.createDownMicItem());
                        getDialogManager().showCommonPopupDialog(buttons, getString(R.string.cancel), 0);
                    } else {
                        buttons.add(new ActionSheetItem(getString(R.string.gift_action), () -> giftMember(selectedMember)));
                        buttons.add(new ActionSheetItem(getString(R.string.detail), () -> detailMember(selectedMember)));
                        buttons.add(RoomMenuItems.createEmbraceDownMicItem(member.getAccount()));
                        if (mRoomMicInfo.isMicMute()) {
                            buttons.add(RoomMenuItems.createMuteMicItem(position, () -> muteMic4(position)));
                        } else {
                            buttons.add(RoomMenuItems.createUnmuteMicItem(position, () -> unmuteMic4(position)));
                        }
                        buttons.add(RoomMenuItems.createKickOutItem(context, member, String.valueOf(roomInfo.getRoomId()), member.getAccount()));
                        // The last argument is true when the member is not yet an admin, so the
                        // item offers the opposite of the current admin state.
                        buttons.add(RoomMenuItems.createManagerItem(String.valueOf(roomInfo.getRoomId()), member.getAccount(), !isRoomAdmin));
                        buttons.add(RoomMenuItems.createBlackListItem(getFragmentManager(), member, false, null));

                        getDialogManager().showCommonPopupDialog(buttons, getString(R.string.cancel), 0);
                    }
                } else if (getPresenter().isCurrentUserAdmin()) {
                    if (myself) {
                        buttons.add(new ActionSheetItem(getString(R.string.detail), () -> detailMember3(selectedMember)));
                        buttons.add(RoomMenuItems.createDownMicItem());
                        if (mRoomMicInfo.isMicMute()) {
                            buttons.add(RoomMenuItems.createMuteMicItem(position, () -> muteMic2(position)));
                        } else {
                            buttons.add(RoomMenuItems.createUnmuteMicItem(position, () -> unmuteMic2(position)));
                        }
                    } else {
                        buttons.add(new ActionSheetItem(getString(R.string.gift_action), () -> giftMember2(selectedMember)));
                        buttons.add(new ActionSheetItem(getString(R.string.detail), () -> detailMember2(selectedMember)));
                        if (isRoomAdmin || isOwner) {
                            if (!mRoomMicInfo.isMicMute() && !isOwner) {
                                buttons.add(RoomMenuItems.createUnmuteMicItem(position, () -> unmuteMic3(position)));
                            }
                            if (!isOwner) {
                                buttons.add(RoomMenuItems.createEmbraceDownMicItem(member.getAccount()));
                            }
                            if (mRoomMicInfo.isMicMute()) {
                                buttons.add(RoomMenuItems.createMuteMicItem(position, () -> muteMic3(position)));
                            }
                        } else {
                            buttons.add(RoomMenuItems.createEmbraceDownMicItem(member.getAccount()));
                            if (mRoomMicInfo.isMicMute()) {
                                buttons.add(RoomMenuItems.createMuteMicItem(position, () -> muteMic(position)));
                            } else {
                                buttons.add(RoomMenuItems.createUnmuteMicItem(position, () -> unmuteMic(position)));
                            }
                            buttons.add(RoomMenuItems.createKickOutItem(context, member, String.valueOf(roomInfo.getRoomId()), member.getAccount()));
                            buttons.add(RoomMenuItems.createBlackListItem(getFragmentManager(), member, false, null));
                        }
                    }

                    getDialogManager().showCommonPopupDialog(buttons, getString(R.string.cancel), 0);
                } else {
                    if (myself) {
                        buttons.add(new ActionSheetItem(getString(R.string.detail), () -> detailMember4(selectedMember)));
                        buttons.add(RoomMenuItems.createDownMicItem());
                        getDialogManager().showCommonPopupDialog(buttons, getString(R.string.cancel), 0);
                    } else {
                        showUserInfoWithPermission(Long.valueOf(member.getAccount()));
                    }
                }
            }

            // Ordinary members who long-press a seat request that seat for themselves; owners and
            // admins get a four-item menu whose mute and lock labels follow the seat's current
            // state.
            @Override
            public void onMicLongPress(int position) {
                RoomQueueInfo action = getPresenter().getRoomQueueInfo(position);
                if (action == null || action.mRoomMicInfo == null || getPresenter() == null) {
                    return;
                }
                if (!getPresenter().isCurrentUserOwner() && !getPresenter().isCurrentUserAdmin()) {
                    getPresenter().upMicro(position, CoreManager.getCore(IAuthCore.class).getCurrentUid(), false);
                } else {
                    List<ActionSheetItem> buttons = new ArrayList<>(4);
                    buttons.add(new ActionSheetItem(getString(R.string.embrace_up_mic), () -> inviteToMic(position)));
                    buttons.add(new ActionSheetItem(getString(R.string.take_mic), () -> takeMic(position)));
                    buttons.add(new ActionSheetItem(action.mRoomMicInfo.isMicMute() ?
                            getString(R.string.unmute_mic) : getString(R.string.mute_mic), () -> toggleMicMute(position, action)));
                    buttons.add(new ActionSheetItem(action.mRoomMicInfo.isMicLock() ?
                            getString(R.string.unlock_mic) : getString(R.string.lock_mic), () -> toggleMicLock(position, action)));
                    getDialogManager().showCommonPopupDialog(buttons, getString(R.string.cancel), 0);
                }
            }

            private void giftMember2(IMChatRoomMember chatRoomMember) {
                onUserGiftClick(Long.valueOf(chatRoomMember.getAccount()));
            }

            private void detailMember2(IMChatRoomMember chatRoomMember) {
                showUserInfoWithPermission(Long.valueOf(chatRoomMember.getAccount()));
            }

            private void muteMic2(int position) {
                getPresenter().changeMicMute(position, true);
            }

            private void unmuteMic2(int position) {
                getPresenter().changeMicMute(position, false);
            }

            private void unmuteMic3(int position) {
                getPresenter().changeMicMute(position, false);
            }

            private void muteMic3(int position) {
                getPresenter().changeMicMute(position, true);
            }

            private void detailMember3(IMChatRoomMember chatRoomMember) {
                showUserInfoWithPermission(Long.valueOf(chatRoomMember.getAccount()));
            }

            private void muteMic4(int position) {
                getPresenter().changeMicMute(position, true);
            }

            private void unmuteMic4(int position) {
                getPresenter().changeMicMute(position, false);
            }

            private void detailMember4(IMChatRoomMember chatRoomMember) {
                showUserInfoWithPermission(Long.valueOf(chatRoomMember.getAccount()));
            }

            private void detailMember5(IMChatRoomMember chatRoomMember) {
                showUserInfoWithPermission(Long.valueOf(chatRoomMember.getAccount()));
            }

            @Override
            public void onMicUnlock(int position) {
                getPresenter().setMicLock(position, false);
            }

            private void inviteToMic(int position) {
                getPresenter().upMicro(position, CoreManager.getCore(IAuthCore.class).getCurrentUid(), false);
            }

            // Runs only while the online dialog is closed. The dialog fragment is removed first so
            // it can be shown again, then switched to invite mode for this seat, and the room type
            // and seat are saved in UserPreferences.
            private void takeMic(int position) {
                if (onlineUserDialog != null && !onlineUserDialog.isShowing()) {
                    getChildFragmentManager().beginTransaction()
                            .remove(onlineUserDialog)
                            .commitAllowingStateLoss();
                    onlineUserDialog.setListener(onlineUserListener);
                    inviteMode = true;
                    inviteMicPosition = position;
                    onlineUserDialog.setInviteMode(inviteMode);
                    showDialogFragment(onlineUserDialog);
                    UserPreferences.setRoomType("RoomType", "" + getPresenter().getCurrentRoomInfo().getIsPermitRoom());
                    UserPreferences.setMicPosition("Position", "" + position);
                }
            }

            private void toggleMicLock(int position, RoomQueueInfo action) {
                // Sends the opposite of the seat's current lock state.
                getPresenter().setMicLock(position, !action.mRoomMicInfo.isMicLock());
            }

            private void toggleMicMute(int position, RoomQueueInfo action) {
                getPresenter().changeMicMute(position, action.mRoomMicInfo.isMicMute());
            }

            // Ignores fast repeat taps and seats with no member. With the input open, "@nick " is
            // appended to the text ("hi" and member Ann give "hi@Ann "); otherwise the input is
            // opened with just the mention and the keyboard is shown.
            @Override
            public void onMicInput(int position) {
                if (ClickUtils.isFastClick() || getPresenter() == null || inputMsgView == null) {
                    return;
                }
                RoomQueueInfo action = getPresenter().getRoomQueueInfo(position);
                if (action == null) {
                    return;
                }
                IMChatRoomMember member = action.mChatRoomMember;
                if (member == null) {
                    return;
                }
                String pushString = "@" + member.getNick() + " ";
                if (inputMsgView.getVisibility() == View.VISIBLE) {
                    String inputString = "";
                    if (!TextUtils.isEmpty(inputMsgView.getInputText())) {
                        inputString = inputMsgView.getInputText() + pushString;
                    } else {
                        inputString = pushString;
                    }
                    inputMsgView.setInputText(inputString);
                } else {
                    inputMsgView.setVisibility(View.VISIBLE);
                    inputMsgView.setInputText(pushString);
                    inputMsgView.showKeyboard();
                }
            }
        };
    }

    /**
     * Returns at once if the last call was less than 1000 ms ago, so bursts of events make one
     * request.
     */
    private void loadOnlineMembers() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastOnlineRefreshTime < 1000) {
            return;
        }
        lastOnlineRefreshTime = curTime;
        roomModel.getMembers(0, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                List<IMChatRoomMember> memberList = new ArrayList<IMChatRoomMember>();
                SafeJsonObject data = response.getObjectOrEmpty("data");

                try {
                    // memberList comes as a JSON string and is parsed with Gson; only the first 6
                    // members are kept for the avatar strip.
                    List<IMChatRoomMember> list = new Gson().fromJson(data.readString("memberList"),
                            new TypeToken<List<IMChatRoomMember>>() {
                            }.getType());
                    if (list != null) {
                        if (list.size() > 6) {
                            memberList.addAll(list.subList(0, 6));
                        } else {
                            memberList.addAll(list);
                        }
                    }
                    // A count of 0 or less leaves both the stored online count and the label as
                    // they were.
                    int onlineNum = data.readInt("onlineNum");
                    if (onlineNum > 0) {
                        AvRoomDataManager.get().setOnlineNum(onlineNum);
                        String onLineStr;
                        if (onlineNum < 1000) {
                            onLineStr = onlineNum + "";
                        } else {
                            onLineStr = NumberUtils.formatCount(onlineNum);
                        }
                        tv_online_num.setText(onLineStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, so the strip then gets whatever was added before
                // the failure, possibly an empty list.
                onlineAdapter.setNewData(memberList);
            }
        });
    }

    @Override
    public void onRoomEvent(RoomEvent event) {
        // The base class handles the event first; this override adds the room-specific reactions
        // and ignores any other codes.
        super.onRoomEvent(event);
        if (event == null || getPresenter() == null) {
            return;
        }
        switch (event.getEvent()) {
            // Shows a toast, leaves the room through the presenter and finishes the screen.
            case 2:
                toast(getString(R.string.kick_out_room_toast1));
                getPresenter().exitRoom(null);
                finish();
                break;
            // Refreshes the music button, rebuilds the gift panel's seat list only if the panel is
            // open, and reloads the charm values.
            case 6:
            case 9:
                updateMusicButton();
                if (getGiftSelector().isGiftPanelShowing()) {
                    refreshMicQueue();
                }
                loadCharmValues();
                break;
            case 10:
                updateMicNum(event.getRoomInfo());
                break;
            // Asks again for the seat queue and room data, then reloads charm values and the
            // server room info.
            case 41:
                getPresenter().requestMicQueue();
                getPresenter().requestRoomData();
                loadCharmValues();
                refreshRoomInfoFromServer();
                break;
            // The daily gift counter only moves up: a value at or below the stored one is ignored.
            case 83:
                updateCharm(event.getRoomCharmAttachment());
                if (event.getRoomCharmAttachment() != null && event.getRoomCharmAttachment().memberList != null) {
                    List<IMChatRoomMember> memberList = event.getRoomCharmAttachment().memberList;
                    onlineAdapter.setNewData(memberList.size() > 6 ? memberList.subList(0, 6) : memberList);
                }
                if (event.getRoomCharmAttachment() != null) {
                    long sendGiftDay = event.getRoomCharmAttachment().getSendGiftDay();
                    if (sendGiftDay > AvRoomDataManager.get().sendGiftNum) {
                        AvRoomDataManager.get().sendGiftNum = sendGiftDay;
                        updateSendGiftDay();
                    }
                }
                break;
            // Creates the seat entries before changing the count, so the adapter finds an entry
            // for each new position.
            case 1004:
                if (((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter() != null) {
                    if (getMessageView().isAtBottom()) {
                        mViewGroup.postDelayed(refreshRunnable, 800);
                    }
                    ensureMicQueue(event.getMicNum());
                    ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().setMicNum(event.getMicNum());
                }
                break;
            // Returns instead of breaking when the attachment or its member list is missing;
            // either way nothing else runs after the switch.
            case 1006: {
                if (event.getRoomOnlineNumChangeMsgAttachment() == null || event.getRoomOnlineNumChangeMsgAttachment().memberList == null) {
                    return;
                }
                List<IMChatRoomMember> memberList = event.getRoomOnlineNumChangeMsgAttachment().memberList;
                onlineAdapter.setNewData(memberList.size() > 6 ? memberList.subList(0, 6) : memberList);
                break;
            }
            case 1007:
                // Plays the box-open display only for the current room, always for 10 seconds.
                if (event.getChatRoomMessage().getAttachment() instanceof TreaSureOpenAttachment) {
                    TreaSureOpenAttachment attachment = (TreaSureOpenAttachment) event.getChatRoomMessage().getAttachment();
                    if (attachment.getRoomId() == AvRoomDataManager.get().getCurRoomId()) {
                        getGiftView().showTreasureOpen(attachment, 10);
                    }
                }
                break;
            case 1008:
                if (event.getTreasureUpdateAttachment() == null) return;
                int level = event.getTreasureUpdateAttachment().getCurBoxLevel();
                long cur = event.getTreasureUpdateAttachment().getCurBoxValue();
                long max = event.getTreasureUpdateAttachment().getCurBoxMaxValue();
                long ts = event.getTreasureUpdateAttachment().getTimestamps();
                // For example, after an update with timestamp 5 an update with timestamp 3 is
                // ignored; an applied update is also passed on to IRoomCoreClient listeners as
                // onBoxUpdate.
                if (ts > lastTreasureTimestamp) {
                    lastTreasureTimestamp = ts;
                    updateTreasure(level, cur, max, false);
                    CoreManager.notifyClients(IRoomCoreClient.class, "onBoxUpdate", event.getTreasureUpdateAttachment());
                }
                break;
            default:
                break;
        }
    }

    private void refreshMicQueue() {
        // Uid 0 and false rebuild the seat list without picking a member.
        getGiftSelector().buildMemberList(AvRoomDataManager.get().mMicQueueMemberMap, 0L, false);
    }

    private void closeDialog(View view) {
        getDialogManager().dismissDialog();
    }

    /**
     * Closes the room option dialog before showing the four report reasons.
     */
    private void showReportDialog(View view) {
        getDialogManager().dismissDialog();
        List<ActionSheetItem> buttons = new ArrayList<>();
        ActionSheetItem reportItem1 = new ActionSheetItem(getString(R.string.report_reason1), () -> {
            reportUserReason1();
        });
        ActionSheetItem reportItem2 = new ActionSheetItem(getString(R.string.report_reason2), () -> {
            reportUserReason2();
        });
        ActionSheetItem reportItem3 = new ActionSheetItem(getString(R.string.report_reason3), () -> {
            reportUserReason3();
        });
        ActionSheetItem reportItem4 = new ActionSheetItem(getString(R.string.report_reason4), () -> {
            reportUserReason4();
        });
        buttons.add(reportItem1);
        buttons.add(reportItem2);
        buttons.add(reportItem3);
        buttons.add(reportItem4);
        getDialogManager().showCommonPopupDialog(buttons, getString(R.string.cancel), 0);
    }

    /**
     * Order: close the option dialog, leave the room, release the gift view, notify listeners
     * through onQuitRoom, then finish the activity.
     */
    private void quitRoom(View view) {
        getDialogManager().dismissDialog();
        AudioRoomDetailPresenter presenter = getPresenter();
        presenter.exitRoom(null);
        getGiftView().release();
        CoreManager.notifyClients(IRoomCoreClient.class, "onQuitRoom");
        getActivity().finish();
    }

    /**
     * Like quitRoom, but sets the minimize flag instead of leaving and notifies onMinimizeRoom.
     */
    private void minimizeRoom(View view) {
        getDialogManager().dismissDialog();
        AvRoomDataManager.get().setMinimize(true);
        getGiftView().release();
        CoreManager.notifyClients(IRoomCoreClient.class, "onMinimizeRoom");
        getActivity().finish();
    }

    /**
     * Each report helper passes 2, its reason number 1 to 4, and the room owner's uid; none runs
     * without room info.
     */
    private void reportUserReason1() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(context, 2, 1, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportUserReason2() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(context, 2, 2, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportUserReason3() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(context, 2, 3, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportUserReason4() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(context, 2, 4, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    /**
     * The room report helpers make the same calls as the user report helpers with the same reason
     * numbers.
     */
    private void reportRoomReason1() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(context, 2, 1, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportRoomReason2() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(context, 2, 2, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportRoomReason3() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(context, 2, 3, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportRoomReason4() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(context, 2, 4, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    /**
     * Fetches fresh room info for the owner uid; errors are ignored, so the old state stays.
     */
    private void refreshRoomInfoFromServer() {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        CoreManager.getCore(IRoomCore.class).getReconnectRoomInfo(roomInfo.getUid(), new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {
            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                if (response == null) {
                    return;
                }
                if (response.isSuccess() && response.getData() != null) {
                    // The daily gift value is rounded and kept only if it is larger than the
                    // stored one; the label is refreshed either way.
                    long sendGiftDay = Math.round(response.getData().getSendGiftDay());
                    if (sendGiftDay > AvRoomDataManager.get().sendGiftNum) {
                        AvRoomDataManager.get().sendGiftNum = sendGiftDay;
                    }
                    updateSendGiftDay();
                    // The stored room info is replaced before updateMicNum and loadOnlineMembers,
                    // which read it.
                    AvRoomDataManager.get().setRoomInfo(response.getData());
                    if (response.getData().getOwner() != null) {
                        AvRoomDataManager.get().ownerVipInfo = response.getData().getOwner().getVipInfo();
                    }
                    updateMicNum(response.getData());
                    loadOnlineMembers();
                } else if (response.getCode() == 13003) {
                    toast(getString(R.string.add_blacklist_toast3));
                    getPresenter().exitRoom(null);
                    finish();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Draws the whole root layout into a new ARGB_8888 bitmap of the same size; the view must
     * already be laid out, since Bitmap.createBitmap throws for a width or height of 0.
     */
    private Bitmap captureMicView() {
        mViewGroup.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mViewGroup.getWidth(), mViewGroup.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mViewGroup.draw(canvas);
        mViewGroup.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Ignores missing info, a seat count of 0 or less, and a count equal to the current one.
     * Otherwise it schedules the scroll, creates seat entries, adds the tip and resizes the grid,
     * in that order.
     */
    private void updateMicNum(RoomInfo info) {
        if (((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter() != null && info != null) {
            if (info.getMicNum() <= 0) {
                return;
            }
            if (((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().getMicNum() != info.getMicNum()) {
                if (getMessageView().isAtBottom()) {
                    mViewGroup.postDelayed(refreshRunnable, 800);
                }
                ensureMicQueue(info.getMicNum());
                showMicTip(info.getMicNum());
                ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().setMicNum(info.getMicNum());
            }
        }
    }

    private void showContributorDialog(View view) {
        if (!contributorDialog.isShowing()) {
            contributorDialog.show();
        }
    }

    private void showTreasureDialog(View view) {
        if (!treasureDialog.isShowing()) {
            treasureDialog.show();
        }
    }

    /**
     * Needs mRoomBoxInfo, and curLv is a 1-based index into its box list. A new animation is
     * loaded when fade is set or the level changed; the level is saved right away, while the
     * animation decodes later in its callback.
     */
    private void updateTreasure(int curLv, long cur, long max, boolean fade) {
        if (AvRoomDataManager.get().mRoomBoxInfo == null) {
            return;
        }

        if (fade || AvRoomDataManager.get().mRoomBoxInfo.getCurBoxLevel() != curLv) {
            svgaParser.decodeFromAssets(TreasureUtils.getBoxAnimName(curLv), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    try {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        treasureIcon.setImageDrawable(drawable);
                        treasureIcon.stepToFrame(1, false);

                        String bgColor = AvRoomDataManager.get().mRoomBoxInfo.getBoxList().get(curLv - 1).getProgressColor();
                        treasureProgressBar.setSingleGradientColor(bgColor);
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onError() {
                }
            }, null);
            AvRoomDataManager.get().mRoomBoxInfo.setCurBoxLevel(curLv);
        }
        if (max > 0) {
            // Progress is a rounded-up percentage: cur 37 and max 120 give 30.83, which becomes
            // 31. At 80 or above the icon animates; below that a running animation is held on
            // frame 1.
            int progress = ((Double) Math.ceil(cur * 100.0d / max)).intValue();
            treasureProgressBar.setProgress(progress);
            if (progress >= 80) {
                treasureIcon.startAnimation();
            } else if (treasureIcon.isAnimating()) {
                treasureIcon.stepToFrame(1, false);
            }
        } else {
            treasureProgressBar.setProgress(0);
            treasureIcon.stepToFrame(1, false);
        }
        String bgColor = AvRoomDataManager.get().mRoomBoxInfo.getBoxList().get(curLv - 1).getProgressColor();
        // With some progress the bar gets a rounded 3 dp background with a 0.5 dp stroke in the
        // level's progress colour; at zero it goes back to the default background.
        if (treasureProgressBar.getProgress() > 0) {//设置背景色
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(ScreenUtils.dip2px(getActivity(), 3f));
            drawable.setStroke(ScreenUtils.dip2px(getActivity(), 0.5f), Color.parseColor(bgColor));//边线
            drawable.setColors(new int[]{Color.parseColor("#cd281D14"), Color.parseColor("#cd281D14")});// 渐变色
            treasureProgressBar.setBackground(drawable);
        } else {
            treasureProgressBar.setBackgroundResource(R.drawable.room_treasure_progressbar_bg);
        }
    }

    /**
     * Parses members the same way as loadOnlineMembers but has no throttle, then opens the online
     * dialog in plain mode. Any earlier instance is removed from the child manager first, and the
     * title uses the label text.
     */
    private void showOnlineUsers(View view) {
        roomModel.getMembers(0, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                toast("" + e.getMessage());
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                List<IMChatRoomMember> memberList = new ArrayList<IMChatRoomMember>();
                SafeJsonObject data = response.getObjectOrEmpty("data");

                try {
                    List<IMChatRoomMember> list = new Gson().fromJson(data.readString("memberList"), new TypeToken<List<IMChatRoomMember>>() {
                    }.getType());
                    if (list != null) {
                        if (list.size() > 6) {
                            memberList.addAll(list.subList(0, 6));
                        } else {
                            memberList.addAll(list);
                        }
                    }
                    int onlineNum = data.readInt("onlineNum");
                    if (onlineNum > 0) {
                        AvRoomDataManager.get().setOnlineNum(onlineNum);
                        String onLineStr;
                        if (onlineNum < 1000) {
                            onLineStr = onlineNum + "";
                        } else {
                            onLineStr = NumberUtils.formatCount(onlineNum);
                        }
                        tv_online_num.setText(onLineStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                onlineAdapter.setNewData(memberList);
                if (!onlineUserDialog.isShowing()) {

                    if (onlineUserDialog.isAdded()) {
                        getChildFragmentManager().beginTransaction()
                                .remove(onlineUserDialog)
                                .commit();
                    }

                    onlineUserDialog.setListener(onlineUserListener);
                    inviteMode = false;
                    onlineUserDialog.setInviteMode(inviteMode);
                    if (!TextUtils.isEmpty(tv_online_num.getText())) {
                        onlineUserDialog.setTitle(getString(R.string.online_user_text)+"("+tv_online_num.getText() + ")");
                    }
                    showDialogFragment(onlineUserDialog);
                }
            }
        });
    }

    private void openOwnerProfile(View view) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (null != roomInfo) {
            showUserInfoWithPermission(roomInfo.getUid());
        }
    }

    /**
     * Handles the bound header buttons. The contribution link carries the room id, or 0 without
     * room info, and the close button builds a full-screen option dialog.
     */
    @OnClick({R.id.iv_close, R.id.iv_music, R.id.iv_follow, R.id.cl_contributors, R.id.iv_contribution_more, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_music:
                openMusicPlayer();
                break;
            case R.id.cl_contributors:
            case R.id.iv_contribution_more:
                long roomUid = AvRoomDataManager.get().getRoomInfo() == null ? 0
                        : AvRoomDataManager.get().getRoomInfo().getRoomId();
                CommonWebViewActivity.startWithTitleType(context, 3, AppUrls.CONTRIBUTION_RANK_URL + "?roomId=" + roomUid);
                break;
            case R.id.iv_share:
                context.startActivity(new Intent(context, ShareToFansActivity.class));
                break;
            case R.id.iv_close:
                getDialogManager().showCustomDialog(R.layout.dialog_room_option);
                Window window = getDialogManager().getDialog().getWindow();
                // Without a window or the option root the dialog is closed again, so a half-built
                // dialog is never left on screen.
                if (window == null) {
                    getDialogManager().dismissDialog();
                    return;
                }
                View root = window.findViewById(R.id.ll_room_option);
                if (root == null) {
                    getDialogManager().dismissDialog();
                    return;
                }
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
                // A tap on the backdrop closes the dialog; the spacer shows only for owners, and
                // the report button shows only for non-owners.
                root.setOnClickListener(this::closeDialog);
                window.findViewById(R.id.space).setVisibility(AvRoomDataManager.get().isRoomOwner() ?
                        View.VISIBLE : View.GONE);
                View report = window.findViewById(R.id.btn_report);
                report.setVisibility(AvRoomDataManager.get().isRoomOwner() ?
                        View.GONE : View.VISIBLE);
                report.setOnClickListener(this::showReportDialog);
                window.findViewById(R.id.btn_quit).setOnClickListener(this::quitRoom);
                window.findViewById(R.id.btn_minimize).setOnClickListener(this::minimizeRoom);
                break;
            case R.id.iv_follow:
                if (null != getPresenter().getCurrentRoomInfo()) {
                    // Chooses unfollow or follow from the last state received, not from the icon.
                    if (followed) {
                        getPresenter().unfollowRoom(getPresenter().getCurrentRoomInfo().getRoomId());
                    } else {
                        getPresenter().followRoom(getPresenter().getCurrentRoomInfo().getRoomId(), true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @CoreClientBinding(coreClientClass = IUserClient.class)
    public void onCharmOwner(int msgType) {
        // Only message type 1 redraws the seats; other types are ignored.
        if (msgType == 1) {
            ((YiYaAudioMicroView) getMicroView()).getMicroViewAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onUserDirectMessage(long uid, String name) {
        JSONObject extension = new JSONObject();
        extension.put("userId", uid);
        extension.put("nickName", name);
        String pushString = "@" + name + " ";
        if (inputMsgView.getVisibility() == View.VISIBLE) {
            String inputString = "";
            if (!TextUtils.isEmpty(inputMsgView.getInputText())) {
                inputString = inputMsgView.getInputText() + pushString;
            } else {
                inputString = pushString;
            }
            inputMsgView.setInputTextWithExtra(inputString, extension);
        } else {
            inputMsgView.setVisibility(View.VISIBLE);
            inputMsgView.setInputTextWithExtra(pushString, extension);
            inputMsgView.showKeyboard();
        }
    }

    @Override
    public void showRankingAvatars(List<RankingXCInfo.ListBean> rankings) {
        WhiteAvatarStackAdapter stackAdapter = new WhiteAvatarStackAdapter();
        if (ListUtils.isEmpty(rankings)) {
            List dataList = new ArrayList<>();
            dataList.add("");
        } else {
            addDisposable(io.reactivex.Observable.fromIterable(rankings)
                    .take(1L)
                    .map(RankingXCInfo.ListBean::getAvatar)
                    .toList()
                    .subscribe((avatars, throwable) -> {

                    }));
        }
    }

    @Override
    public void onRankings(List<RankingXCInfo.ListBean> listBeans) {
    }

    @Override
    public void onRecommendWorlds(RecommendWorldsInfo recommendWorlds) {
    }

    @Override
    public void onRedPackets(LinkedList<RoomRedPackageInfo> roomRedPackageInfos) {
    }

    /**
     * Stops the timers and the handler and removes the pending scroll before dismissing the
     * dialogs, so no queued work reaches dismissed views; the base class teardown runs last.
     */
    @Override
    public void onDestroy() {
        if (roomTimer != null) {
            roomTimer.cancel();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mViewGroup != null) {
            mViewGroup.removeCallbacks(refreshRunnable);
        }

        getDialogManager().dismissDialog();

        if (contributorDialog != null) {
            contributorDialog.dismiss();
        }

        if (treasureDialog != null) {
            treasureDialog.dismiss();
        }
        if (boxRewardDialog != null) {
            boxRewardDialog.dismiss();
        }
        if (functionDialog != null) {
            functionDialog.dismiss();
        }
        if (microModeDialog != null) {
            microModeDialog.dismiss();
        }
        if (boxRewardDialog != null) {
            boxRewardDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Lets an open music player catch up with its playback state, then requests room data,
     * rankings and games again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (musicPlayerDialog != null) {
            musicPlayerDialog.onMusicStateChange();
        }
        getPresenter().requestRoomData();
        getPresenter().requestRoomRankings();
        getPresenter().requestRoomGames();
    }

    /**
     * Wires the click listeners that ButterKnife's OnClick list does not cover: online count,
     * owner avatar, game icon and treasure icon.
     */
    @Override
    public void onSetListener() {
        super.onSetListener();
        tv_online_num.setOnClickListener(this::showOnlineUsers);
        ivRoomOwner.setOnClickListener(this::openOwnerProfile);

        gameIcon.setOnClickListener(this::showContributorDialog);
        treasureIcon.setOnClickListener(this::showTreasureDialog);
    }

    /**
     * Enables or disables the message input button from the input-state broadcast.
     */
    @CoreClientBinding(coreClientClass = InputStateCoreClient.class)
    public void onInputStateEnable(boolean enable) {
        bottomView.setInputMsgBtnEnable(enable);
    }
}
