/*
 * Runs the audio chat room screen: it binds the room's views, hands them to BaseRoomDetailFragment
 * through its getter overrides, and turns presenter callbacks and numbered room events into view
 * updates. Room state is read from two places, the presenter's current RoomInfo and the shared
 * AvRoomDataManager singleton, which also carries the minimize, new-hand-message and charm flags
 * across screens. Taps on seats, the close button and the function dialog build ActionSheetItem
 * lists by role and run their choices through the presenter. initiate must run initData before
 * reading gift messages. The single CPK countdown timer and the lazily inflated music player are
 * the only state the fragment keeps between calls.
 */
package com.minolin.live.room.avroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import actionsheet.ActionSheetItem;

import com.juxiao.library_utils.log.Logger;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RankingXCInfo;
import com.minolin.core.bean.RecommendWorldsInfo;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.bean.RoomRedPackageInfo;
import com.minolin.core.bean.SendRedPackageInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.im.avroom.IAVRoomCore;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.im.custom.bean.RoomCharmAttachment;
import com.minolin.core.im.message.IIMMessageCore;
import com.minolin.core.im.message.IIMMessageCoreClient;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.CPKInviteBean;
import com.minolin.core.room.bean.CPKMsgBean;
import com.minolin.core.room.bean.CPKResultBean;
import com.minolin.core.room.bean.OnlineChatMember;
import com.minolin.core.room.bean.PigFightBean;
import com.minolin.core.room.bean.RoomFunctionBean;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.bean.TimeCountResult;
import com.minolin.core.user.IUserClient;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.framework.util.util.FastClickUtils;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.framework.util.util.SingleToast;
import mvp.RequiresPresenter;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.ChatApplication;
import com.minolin.live.R;
import com.minolin.live.room.audio.widget.MusicPlayerView;
import com.minolin.live.room.avroom.activity.RoomChatActivity;
import com.minolin.live.room.avroom.activity.RoomInviteActivity;
import com.minolin.live.room.avroom.activity.RoomSettingActivity;
import com.minolin.live.room.avroom.activity.RoomTopicActivity;
import com.minolin.live.room.avroom.other.RoomMenuItems;
import com.minolin.live.room.avroom.other.MicroItemClickListener;
import com.minolin.live.room.avroom.widget.AudioBottomView;
import com.minolin.live.room.avroom.widget.YiYaAudioMicroView;
import com.minolin.live.room.avroom.widget.BaseBottomView;
import com.minolin.live.room.avroom.widget.BaseMicroView;
import com.minolin.live.room.avroom.widget.ComingMsgView;
import com.minolin.live.room.avroom.widget.GiftMsgView;
import com.minolin.live.room.avroom.widget.GiftView;
import com.minolin.live.room.avroom.widget.HeadLineStarNoticeView;
import com.minolin.live.room.avroom.widget.InputMsgView;
import com.minolin.live.room.avroom.widget.LuckyGiftView;
import com.minolin.live.room.avroom.widget.MessageGuideView;
import com.minolin.live.room.avroom.widget.MessageView;
import com.minolin.live.room.avroom.widget.ScreenNoticeView;
import com.minolin.live.room.avroom.widget.UpperMic;
import com.minolin.live.room.avroom.widget.dialog.CPKResultDialog;
import com.minolin.live.room.avroom.widget.dialog.LaunchCPKDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomFunctionDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomTopicDialog;
import com.minolin.live.room.mvp.AudioRoomDetailPresenter;
import com.minolin.live.room.mvp.IAudioRoomDetailView;
import com.minolin.live.room.gift.GiftSelector;
import com.minolin.live.room.widget.dialog.ListDataDialog;
import com.minolin.live.ui.common.widget.dialog.ConfirmDialog;
import com.minolin.live.ui.find.activity.SendRedPackageActivity;
import com.minolin.live.ui.find.view.PublicRedPackageDialog;
import com.minolin.live.ui.me.setting.activity.FeedbackActivity;
import com.minolin.live.ui.rank.activity.RankingChatListActivity;
import com.minolin.live.ui.widget.Banner;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * The annotation names AudioRoomDetailPresenter as the presenter class; every getMvpPresenter call
 * in this class reaches an instance of it.
 */
@RequiresPresenter(AudioRoomDetailPresenter.class)
public class AudioRoomDetailFragment extends BaseRoomDetailFragment<IAudioRoomDetailView, AudioRoomDetailPresenter<IAudioRoomDetailView>>
        implements IAudioRoomDetailView {
    /**
     * Served to the base class as the bottom banner through getBottomBanner.
     */
    @BindView(R.id.icon_room_new_gift)
    Banner icon_room_new_gift;
    /**
     * Served to the base class as the top banner through getTopBanner.
     */
    @BindView(R.id.banner_event)
    Banner bannerEvent;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_online_num)
    TextView tv_online_num;

    @BindView(R.id.tv_room_uid)
    TextView tv_room_uid;

    @BindView(R.id.tv_room_desc)
    TextView tv_room_desc;

    @BindView(R.id.civ_rank_left)
    ImageView civ_rank_left;

    @BindView(R.id.civ_rank_right)
    ImageView civ_rank_right;

    @BindView(R.id.iv_room_lock)
    ImageView ivRoomLock;

    @BindView(R.id.ll_MessageGuide)
    LinearLayout ll_MessageGuide;
    @BindView(R.id.messageGuideView)
    MessageGuideView messageGuideView;
    @BindView(R.id.fl_mgClose)
    FrameLayout flMgClose;

    @BindView(R.id.cmv_msg_view)
    ComingMsgView cmvMsgView;
    /**
     * Shows the remaining CPK time written by startCpkCountDown, and is hidden again when the
     * timer finishes.
     */
    @BindView(R.id.iv_room_time_count)
    TextView ivTimeCount;
    @BindView(R.id.bottomView)
    AudioBottomView bottomView;
    @BindView(R.id.giftSelector)
    GiftSelector giftSelector;
    @BindView(R.id.moreOperateBtn)
    ImageView moreOperateBtn;

    // 房间功能
    @BindView(R.id.fl_finish)
    FrameLayout fl_finish;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.fl_share)
    FrameLayout fl_share;
    @BindView(R.id.iv_close)
    FrameLayout iv_close;
    @BindView(R.id.rl_contribute)
    RelativeLayout rl_contribute;

    /**
     * Visible only while onRedPackageListChanged has a non-empty list; a tap asks the presenter to
     * claim a packet.
     */
    @BindView(R.id.rlt_rp_btn)
    RelativeLayout receiveRedPackageBtn;
    @BindView(R.id.tv_rp_send_nick)
    TextView tv_rp_send_nick;
    @BindView(R.id.svga_player)
    SVGAImageView svgaLuckyTips;
    @BindView(R.id.svga_lucky_box_activate)
    SVGAImageView svgaLuckyBoxActivate;
    @BindView(R.id.iv_room_lock_box)
    ImageView icon_room_lottery_box;
    @BindView(R.id.iv_room_bg)
    ImageView roomBgIv;
    /**
     * Its visibility is set only by refreshPigFightIcon.
     */
    @BindView(R.id.iv_room_pig_fight)
    ImageView ivRoomPigFight;

    @BindView(R.id.gm_msg_view)
    GiftMsgView giftMsgView;

    /**
     * 需要和麦上的人进行互动
     */
    @BindView(R.id.inputMsgView)
    InputMsgView inputMsgView;
    @BindView(R.id.giftView)
    GiftView giftView;
    @BindView(R.id.messageView)
    MessageView messageView;
    @BindView(R.id.microView)
    YiYaAudioMicroView microView;
    @BindView(R.id.lgLuckyView)
    LuckyGiftView lgLuckyView;
    @BindView(R.id.svga_lucky_gift_notice)
    ScreenNoticeView svgaLuckyGiftNotice;
    @BindView(R.id.svga_headline_star_notice)
    HeadLineStarNoticeView svgaHeadLineStartLimitNotice;
    @BindView(R.id.svga_add_coin_notice)
    ScreenNoticeView svgaAddCoinNotice;
    /**
     * Inflated at most once, on the first need, by updateMusicPlayer or by the ROOM_PLAY_MUSIC
     * function.
     */
    @BindView(R.id.vs_music_player)
    ViewStub mVsMusicPlayer;

    /**
     * Null until mVsMusicPlayer is inflated; every use first checks for null.
     */
    MusicPlayerView musicPlayerView;

    /**
     * Gift messages taken from the presenter in initiate; it holds an empty list when the
     * presenter had none, and releaseViews clears it.
     */
    private List<ChatRoomMessage> messageList;

    /**
     * The one CPK countdown; a new countdown cancels the previous timer, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Fills the room header after the base refresh; nothing here runs when the presenter has no
     * current room.
     */
    @Override
    protected void refreshRoomInfo() {
        super.refreshRoomInfo();
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo();
        if (roomInfo == null) return;

        loadRoomBackground(roomInfo);
        // The display uid is formatted as a decimal, so a display uid of 10086 shows as
        // "ID:10086".
        getRoomUidView().setText(String.format("ID:%d", roomInfo.getDisplayUid()));
        tv_room_desc.setText(TextUtils.isEmpty(roomInfo.getRoomDesc()) ? "房间玩法" : roomInfo.getRoomDesc());
        // The lock icon shows only when the room has a non-empty password; a null or empty
        // password hides it.
        ivRoomLock.setVisibility(TextUtils.isEmpty(roomInfo.getRoomPwd()) ? View.GONE : View.VISIBLE);

        refreshPigFightIcon();
    }

    @Override
    protected ImageView getBackgroundImage() {
        return roomBgIv;
    }

    /**
     * Drops the gift click listener and the message list, and releases the music player; the
     * musicPlayerView field itself keeps its reference.
     */
    @Override
    protected void releaseViews() {
        super.releaseViews();
        giftMsgClickListener = null;
        messageList = null;
        if (musicPlayerView != null) {
            musicPlayerView.release();
        }
    }

    @Override
    protected void refreshBannerState() {
        // onFollowClick reads this selected flag to choose between unfollow and follow. A tap
        // before setFollowState updates it therefore follows.
        tv_follow.setSelected(false);
        getMvpPresenter().refreshFollowState(getMvpPresenter().getCurrentRoomInfo().getRoomId());
    }

    /**
     * Left empty, so nothing on this screen reacts to this base hook.
     */
    @Override
    protected void updateSendGiftDay() {
    }

    /**
     * The online count passed in is ignored here.
     */
    @Override
    protected void updateOnlineNum(int onlineNum) {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_room_detail;
    }

    @Override
    public void onFindViews() {

    }

    /**
     * Order matters: initData runs before getGiftMessageList is read, and loadExtraData runs last,
     * after the views are prepared.
     */
    @Override
    public void initiate() {
        super.initiate();
        getMvpPresenter().initData();

        messageList = getMvpPresenter().getGiftMessageList();
        // When the presenter already holds gift messages, only the first one is shown now;
        // otherwise the field gets a fresh empty list, so later code never sees null before
        // releaseViews.
        if (!ListUtils.isEmpty(messageList)) {
            showGiftMessage(messageList.get(0));
        } else {
            messageList = new ArrayList<>();
        }

        updateMusicPlayer();
        // The room owner never sees the follow button, since an owner would be following their own
        // room.
        if (AvRoomDataManager.get().isRoomOwner()) {
            tv_follow.setVisibility(View.GONE);
        }

        // The unread mark is computed once here; after that it changes only through the two
        // core-client callbacks below.
        giftView.setSmallGift(true);
        // 初始化是否显示未读消息的标志
        updateUnreadMsgMark();
        getMvpPresenter().loadExtraData();
    }

    /**
     * The base listeners are set first, then each view here is wired to its private handler
     * through a method reference.
     */
    @Override
    public void onSetListener() {
        super.onSetListener();
        fl_finish.setOnClickListener(this::onFinishClick);
        tv_room_desc.setOnClickListener(this::onRoomDescClick);
        fl_share.setOnClickListener(this::onShareClick);

        iv_close.setOnClickListener(this::onCloseClick);
        tv_online_num.setOnClickListener(this::onOnlineNumClick);
        tv_follow.setOnClickListener(this::onFollowClick);
        rl_contribute.setOnClickListener(this::onContributeClick);
        receiveRedPackageBtn.setOnClickListener(this::onReceiveRedPacketClick);
        ivRoomPigFight.setOnClickListener(this::onPigFightClick);
        messageGuideView.setMGuideClickListener(this::onMessageGuideClick);
        flMgClose.setOnClickListener(this::onMessageGuideCloseClick);

    }


    @Override
    protected Banner getTopBanner() {
        return bannerEvent;
    }

    @Override
    protected Banner getBottomBanner() {
        return icon_room_new_gift;
    }


    /**
     * The dimension is 56 dp, converted to pixels by ScreenUtils.dip2px, and used for both the
     * width and the height of the banner.
     */
    @Override
    protected int[] getBannerSize() {
        int size = ScreenUtils.dip2px(ChatApplication.instance(), 56.0F);
        return new int[]{size, size};
    }

    @Override
    protected BaseBottomView getBottomView() {
        return bottomView;
    }

    @Override
    protected ComingMsgView getComingMsgView() {
        return cmvMsgView;
    }

    protected GiftMsgView getGiftMsgView() {
        return giftMsgView;
    }

    @Override
    protected GiftSelector getGiftSelector() {
        return giftSelector;
    }

    protected TextView getRoomUidView() {
        return tv_room_uid;
    }

    @Override
    protected View getRoomActionView() {
        return moreOperateBtn;
    }

    @Override
    protected GiftView getGiftView() {
        return giftView;
    }

    /**
     * This selected flag is what onFollowClick reads to choose between unfollow and follow.
     */
    @Override
    public void setFollowState(Boolean isFoucesd) {
        tv_follow.setSelected(isFoucesd);
    }

    @Override
    protected InputMsgView getInputMsgView() {
        return inputMsgView;
    }

    /**
     * This screen supplies no UpperMic view and returns null.
     */
    @Override
    protected UpperMic getUpperMicView() {
        return null;
    }

    @Override
    protected LuckyGiftView getLuckyGiftView() {
        return lgLuckyView;
    }

    @Override
    protected MessageView getMessageView() {
        return messageView;
    }

    @Override
    protected BaseMicroView getMicroView() {
        return microView;
    }

    /**
     * Returns true only after it has hidden a panel that was open while the fragment was resumed;
     * in every other case it changes nothing and returns false.
     */
    @Override
    public boolean isGiftPanelShowing() {
        if (isResumed()) {
            if (getGiftSelector().isGiftPanelShowing()) {
                getGiftSelector().hidePanel();
                return true;
            }
        }
        return false;
    }



    /**
     * A new anonymous listener is built on each call; its callbacks read the presenter at click
     * time, not when the listener is created.
     */
    @Override
    public MicroItemClickListener getMicroItemListener() {
        return new MicroItemClickListener() {
            // Builds a seat menu that depends on two things: the current user's role (owner, admin
            // or neither) and whether the tapped member is the current user.
            @Override
            public void onAvatarClick(int position,
                                IMChatRoomMember roomMember) {
                RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo();
                if (roomInfo == null) {
                    return;
                }
                if (getMvpPresenter() == null) return;
                RoomMicInfo roomMicInfo = getMvpPresenter()
                        .getRoomQueueInfo(position).mRoomMicInfo;
                // 房主麦位
                if (roomMember == null && position == -1) {
                    roomMember = getMvpPresenter().getOwnerMember();
                }
                if (roomMember == null || roomMicInfo == null) return;
                final IMChatRoomMember targetMember = roomMember;
                // Compares the current uid, as a decimal string, with the member's account string.
                // Both isAdmin and isOwner parse that same account with Long.valueOf, so the
                // account must be a decimal number.
                boolean isMine =
                        Objects.equals(String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()),
                                targetMember.getAccount());

                // 是否是管理员
                boolean isAdmin = getMvpPresenter().isRoomAdmin(Long.valueOf(targetMember.getAccount()));

                // 是否是房主
                boolean isOwner = getMvpPresenter().isRoomOwner(Long.valueOf(targetMember.getAccount()));

                // The list is filled by one of the role branches below and then shown, except
                // where a branch opens a screen directly.
                List<ActionSheetItem> buttonItems = new ArrayList<>();
                if (getMvpPresenter().isCurrentUserOwner()) {
                    // When the owner taps someone else, the menu offers gift, detail, private
                    // chat, mute toggle, report, admin toggle and kick out. A tap on their own
                    // seat opens their info with no menu at all.
                    if (!isMine) {
                        // 送礼
                        ActionSheetItem giftItem = new ActionSheetItem(
                                "أرسل هدايا",
                                () -> onUserGiftClick(Long.valueOf(targetMember.getAccount()))
                        );
                        buttonItems.add(giftItem);

                        // 详情
                        ActionSheetItem memberInfoItem =
                                new ActionSheetItem(getString(R.string.detail),
                                        () -> showUserInfoWithPermission(Long.valueOf(targetMember.getAccount())));
                        buttonItems.add(memberInfoItem);
                        // 私信
                        buttonItems.add(RoomMenuItems.createPrivateChatItem(targetMember.getAccount()));
                        // 禁麦
                        ActionSheetItem muteItem = roomMicInfo.isMicMute() ? RoomMenuItems.createUnmuteMicItem(position
                                , () -> getMvpPresenter().changeMicMute(position, true))
                                : RoomMenuItems.createMuteMicItem(position,
                                () -> getMvpPresenter().changeMicMute(position, false));
                        // The mute item's action passes the seat's current muted state to
                        // changeMicMute. A muted seat gets the unmute item, which calls
                        // changeMicMute(position, true).
                        buttonItems.add(muteItem);
                        // 举报
                        buttonItems.add(
                                new ActionSheetItem(getString(R.string.report),
                                        () -> showReportDialog(1, AccountUtils.toLong(targetMember.getAccount()))));
                        // 管理员
                        buttonItems.add(RoomMenuItems.createManagerItem(
                                String.valueOf(roomInfo.getRoomId()),
                                targetMember.getAccount(), !isAdmin));

                        // 踢出房间
                        buttonItems.add(RoomMenuItems.createKickOutItem(mContext, targetMember, String.valueOf(roomInfo.getRoomId()), targetMember.getAccount()));

                        // The owner's menu is shown only in the branch that tapped someone else.
                        getDialogManager().showActionDialog(buttonItems, getString(R.string.cancel));
                    } else {
                        // 自己
                        showUserInfoWithPermission(AccountUtils.toLong(targetMember.getAccount()));
                    }
                } else if (getMvpPresenter().isCurrentUserAdmin()) {
                    // When an admin taps their own seat, the menu holds detail, leave-mic and a
                    // mute toggle for that seat.
                    if (isMine) {
                        // 点击的是自己
                        ActionSheetItem memberInfoItem =
                                new ActionSheetItem(getString(R.string.detail),
                                        () -> showOwnInfoDetail(targetMember));
                        buttonItems.add(memberInfoItem);
                        buttonItems.add(RoomMenuItems.createDownMicItem());
                        // 禁麦
                        ActionSheetItem muteItem = roomMicInfo.isMicMute() ? RoomMenuItems.createUnmuteMicItem(position
                                , () -> getMvpPresenter().changeMicMute(position, true))
                                : RoomMenuItems.createMuteMicItem(position,
                                () -> getMvpPresenter().changeMicMute(position, false));
                        buttonItems.add(muteItem);
                    } else {
                        // 送礼
                        ActionSheetItem giftItem = new ActionSheetItem(
                                "أرسل هدايا",
                                () -> giftOnlineMember(targetMember)
                        );
                        buttonItems.add(giftItem);
                        // 详情
                        ActionSheetItem memberInfoItem =
                                new ActionSheetItem(getString(R.string.detail),
                                        () -> showOnlineMemberInfo(targetMember));
                        buttonItems.add(memberInfoItem);
                        // A target who is neither admin nor owner gets the full set of moderation
                        // items, including kick and blacklist. An admin or owner target gets only
                        // the restricted set in the else branch.
                        if (!isAdmin && !isOwner) {
                            // 私信
                            buttonItems.add(RoomMenuItems.createPrivateChatItem(targetMember.getAccount()));
                            // 禁麦
                            ActionSheetItem muteItem = roomMicInfo.isMicMute() ?
                                    RoomMenuItems.createUnmuteMicItem(position,
                                            () -> getMvpPresenter().changeMicMute(position, true))
                                    : RoomMenuItems.createMuteMicItem(position,
                                    () -> getMvpPresenter().changeMicMute(position, false));
                            buttonItems.add(muteItem);
                            // 举报
                            buttonItems.add(
                                    new ActionSheetItem(getString(R.string.report),
                                            () -> showReportDialog(1, AccountUtils.toLong(targetMember.getAccount()))));
                            // 踢出房间
                            buttonItems.add(RoomMenuItems.createKickOutItem(mContext, targetMember,
                                    String.valueOf(roomInfo.getRoomId()), targetMember.getAccount()));
                            // 拉黑房间
                            buttonItems.add(RoomMenuItems.createBlackListItem(getFragmentManager(), targetMember,
                                    false, null));
                        } else {
                            // For an admin or owner target, mute is offered only to a non-owner
                            // whose seat is not muted, while unmute is offered whenever the seat
                            // is muted, even the owner's. For example, a muted owner seat yields
                            // gift, detail and unmute.
                            if (!roomMicInfo.isMicMute() && !isOwner) {
                                // 禁麦
                                ActionSheetItem muteItem =
                                        RoomMenuItems.createMuteMicItem(position,
                                                () -> getMvpPresenter().changeMicMute(position, false));
                                buttonItems.add(muteItem);
                            }
                            if (!isOwner) {
                                // 私信
                                buttonItems.add(RoomMenuItems.createPrivateChatItem(targetMember.getAccount()));
                            }
                            if (roomMicInfo.isMicMute()) {
                                // 解麦
                                ActionSheetItem unMuteItem =
                                        RoomMenuItems.createUnmuteMicItem(position,
                                                () -> getMvpPresenter().changeMicMute(position, true));
                                buttonItems.add(unMuteItem);
                            }
                        }
                    }

                    // A single dialog call covers both admin sub-branches.
                    getDialogManager().showActionDialog(buttonItems, getString(R.string.cancel));
                } else {
                    // A user who is neither owner nor admin gets a small menu for their own seat,
                    // and for any other seat goes straight to the gift panel with no menu.
                    if (isMine) {
                        // 详情
                        ActionSheetItem memberInfoItem =
                                new ActionSheetItem(getString(R.string.detail),
                                        () -> showSelfInfo(targetMember));
                        buttonItems.add(memberInfoItem);
                        buttonItems.add(RoomMenuItems.createDownMicItem());
                        getDialogManager().showActionDialog(buttonItems, getString(R.string.cancel));
                    } else {
                        onUserGiftClick(Long.valueOf(targetMember.getAccount()));
                    }

                }
            }

            @Override
            public void onMentionMember(int position) {
                // Taps that FastClickUtils reports as too quick are ignored, so one mention is not
                // inserted twice.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (getMvpPresenter() == null || inputMsgView == null) return;
                RoomQueueInfo roomQueueInfo = getMvpPresenter().getRoomQueueInfo(position);
                if (roomQueueInfo == null) return;
                IMChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
                if (chatRoomMember == null) return;
                // The mention is appended to any text already typed. For existing input "hi" and
                // the nick "Bob", the result is "hi@Bob ".
                String name = "@" + chatRoomMember.getNick() + " ";
                // A hidden input bar is opened with the mention and the keyboard; a visible bar
                // only has its text replaced.
                if (inputMsgView.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(inputMsgView.getInputText())) {
                        name = inputMsgView.getInputText() + name;
                    }
                    inputMsgView.setInputText(name);
                } else {
                    inputMsgView.setVisibility(View.VISIBLE);
                    inputMsgView.setInputText(name);
                    inputMsgView.showKeyboard();
                }
            }

            @Override
            public void onLockSeatClick(int position) {
                // Always passes false, so tapping a locked seat always asks the presenter to
                // unlock it.
                getMvpPresenter().setMicLock(position,
                        false);
            }

            @Override
            public void onEmptySeatClick(int position) {
                RoomQueueInfo roomQueueInfo = getMvpPresenter().getRoomQueueInfo(position);
                if (roomQueueInfo == null || roomQueueInfo.mRoomMicInfo == null)
                    return;
                if (getMvpPresenter() == null) return;
                // Only an owner or an admin acts on an empty seat; for anyone else the tap does
                // nothing.
                if (getMvpPresenter().isCurrentUserOwner()
                        || getMvpPresenter().isCurrentUserAdmin()) {
                    // The three items built here are invite, mute toggle and lock toggle; each
                    // label follows the seat's current state.
                    List<ActionSheetItem> items = new ArrayList<>(4);

                    ActionSheetItem item = new ActionSheetItem(
                            getString(R.string.embrace_up_mic),
                            () -> inviteToMic(position)
                    );
                    items.add(item);

                    // 解麦/禁麦
                    item = new ActionSheetItem(
                            roomQueueInfo.mRoomMicInfo.isMicMute() ?
                                    getString(R.string.unmute_mic)
                                    : getString(R.string.mute_mic),
                            () -> toggleMicMute(position, roomQueueInfo)
                    );
                    items.add(item);

                    // 锁麦/解锁
                    item = new ActionSheetItem(
                            roomQueueInfo.mRoomMicInfo.isMicLock() ?
                                    getString(R.string.unlock_mic)
                                    : getString(R.string.lock_mic),
                            () -> toggleMicLock(position, roomQueueInfo)

                    );
                    items.add(item);

                    // Admins also get a move-to-seat item and see the menu. The owner skips the
                    // menu: the items are built but the owner is seated directly.
                    if (!getMvpPresenter().isCurrentUserOwner()) {
                        item = new ActionSheetItem(
                                "移到此座位",
                                () -> moveToSeat(position)
                        );
                        items.add(item);
                        getDialogManager().showActionDialog(items,
                                getString(R.string.cancel));
                    } else {
                        // Puts the current user onto this seat through the presenter's upMic,
                        // passing false as the last argument.
                        getMvpPresenter().upMic(position,
                                CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                                false);
                    }
                }
            }
        };
    }

    /**
     * A listener for the online-user list opened by onOnlineNumClick. Both callbacks do nothing
     * when the member or its chat room member is null.
     */
    private OnlineUserFragment.OnlineUserListener onlineUserListener = new OnlineUserFragment.OnlineUserListener() {
        @Override
        public void onMemberAction(OnlineChatMember onlineChatMember) {
            if (onlineChatMember != null
                    && onlineChatMember.chatRoomMember != null) {
                // This path parses the account with Long.valueOf and hands it to the presenter's
                // user card.
                getMvpPresenter().openUserCard(Long.valueOf(onlineChatMember.chatRoomMember.getAccount()));
            }

        }

        @Override
        public void onMemberClick(OnlineChatMember onlineChatMember) {
            if (onlineChatMember != null) {
                if (onlineChatMember.chatRoomMember != null) {
                    showUserInfoWithPermission(AccountUtils.toLong(onlineChatMember.chatRoomMember.getAccount()));
                }
            }
        }
    };

    @Override
    protected void onMicHandleRequest() {
        // The base class's mic handling request opens RoomChatActivity here.
        RoomChatActivity.start(getContext());
    }


    /**
     * Attached to the gift message view the first time showGiftMessage makes it visible; only user
     * clicks do anything.
     */
    private GiftMsgView.GiftMsgClickListener giftMsgClickListener = new GiftMsgView.GiftMsgClickListener() {

        @Override
        public void onUserClick(long uid) {
            showUserInfoWithPermission(uid);
        }

        @Override
        public void onViewClick() {
        }
    };

    /**
     * Runs when IUserClient reports a change to the current user, and refreshes the unread mark.
     */
    @CoreClientBinding(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // 当前用户信息修改代理回调
        updateUnreadMsgMark();
    }


    /**
     * Runs when IIMMessageCoreClient reports changed recent contacts, and recomputes the unread
     * mark from the message core.
     */
    @CoreClientBinding(coreClientClass = IIMMessageCoreClient.class)
    public void onReceiveRecentContactChanged(List<RecentContact> recentContactList) {
        updateUnreadMsgMark();
    }

    // 展示个人信息详情
    private void showOwnInfoDetail(IMChatRoomMember chatRoomMember) {
        // Parses the account with Long.valueOf, the same as the other info helpers below.
        showUserInfoWithPermission(Long.valueOf(chatRoomMember.getAccount()));
    }

    // 展示其他人信息详情
    private void showOnlineMemberInfo(IMChatRoomMember chatRoomMember) {
        showUserInfoWithPermission(Long.valueOf(chatRoomMember.getAccount()));
    }

    // 其他人送礼
    private void giftOnlineMember(IMChatRoomMember member) {
        onUserGiftClick(Long.valueOf(member.getAccount()));
    }

    // 锁麦/解锁
    private void toggleMicLock(int position, RoomQueueInfo roomQueueInfo) {
        // Passes the inverse of the current lock state, so a locked seat becomes unlocked and an
        // unlocked seat becomes locked.
        getMvpPresenter().setMicLock(position, !roomQueueInfo.mRoomMicInfo.isMicLock());
    }

    // 禁麦/解麦
    private void toggleMicMute(int position, RoomQueueInfo roomQueueInfo) {
        // Passes the current muted state, as the avatar menu does: true, for a muted seat, asks to
        // unmute.
        getMvpPresenter().changeMicMute(position, roomQueueInfo.mRoomMicInfo.isMicMute());
    }

    // 邀请
    private void inviteToMic(int position) {
        // Opens the invite screen with the seat position, so the chosen user can be placed on that
        // seat.
        RoomInviteActivity.start(getActivity(), position);
    }

    // 移到此处
    private void moveToSeat(int position) {
        // Uses the same upMic call the owner gets directly in onEmptySeatClick, but it is reached
        // here from the admin's menu item.
        getMvpPresenter().upMic(position, CoreManager.getCore(IAuthCore.class).getCurrentUid(), false);
    }

    // 展示个人信息
    private void showSelfInfo(IMChatRoomMember chatRoomMember) {
        showUserInfoWithPermission(Long.valueOf(chatRoomMember.getAccount()));
    }


    /**
     * setupPager runs first, then the member selection, then the click listener; the panel is
     * shown last, after everything is set up.
     */
    @Override
    public void onUserGiftClick(long uid) {
        getGiftSelector().setupPager(this);

        // A target who is neither owner nor on mic gets a single-target panel. An owner or on-mic
        // target gets a list built from the mic queue map, with the uid and true passed along.
        if (!getMvpPresenter().isRoomOwner(uid)
                && !getMvpPresenter().isOnMic(uid)) {
            getGiftSelector().setupView(uid);
        } else {
            getGiftSelector().buildMemberList(AvRoomDataManager.get().mMicQueueMemberMap,
                    uid, true);
        }
        getGiftSelector().setGiftSelectotBtnClickListener(giftSelectorListener);
        getGiftSelector().showPanel();
    }

    @Override
    public void onUserDirectMessage(long uid, String name) {

    }

    /**
     * The message's attachment is cast to both IMCustomAttachment and GiftAttachment, so it must
     * be a GiftAttachment or a ClassCastException is thrown.
     */
    private void showGiftMessage(ChatRoomMessage message) {
        boolean isSpecialGift = ((IMCustomAttachment) message.getAttachment()).getFirst() == 12;
        GiftReceiveInfo giftReceiveInfo = ((GiftAttachment) message.getAttachment()).getGiftRecieveInfo();
        if (giftReceiveInfo == null) {
            return;
        }
        // The message is shown only when the current room's type is 3; for other types it is
        // dropped, with no message.
        if (getMvpPresenter().getCurrentRoomInfo().getType() == 3) {
            GiftMsgView msgView = getGiftMsgView();
            // The view is made visible and given its listener only once; later messages just call
            // showGiftMsg.
            if (msgView.getVisibility() != View.VISIBLE) {
                msgView.setVisibility(View.VISIBLE);
                msgView.setOnViewClickListener(giftMsgClickListener);
            }
            msgView.showGiftMsg(isSpecialGift, giftReceiveInfo);
        }
    }

    // 更新未读消息标志
    private void updateUnreadMsgMark() {
        // Any count above zero shows the mark on the bottom view; zero or less hides it.
        int count = CoreManager.getCore(IIMMessageCore.class).queryUnreadMsg();
        if (count > 0) {
            bottomView.setMsgMarkVisible(true);
        } else {
            bottomView.setMsgMarkVisible(false);
        }
    }

    @Override
    public void onRecommendWorldsLoaded(RecommendWorldsInfo recommendWorldsInfo) {
        LogUtil.d(TAG, "Thread Name:    " + Thread.currentThread().getName());

        // The guide shows only when recommendations exist and no new-hand message has been sent
        // yet. onMessageGuideClick sets that flag, so later loads keep the guide hidden.
        if (recommendWorldsInfo != null && ListUtils.isNotEmpty(recommendWorldsInfo.getRecommendWorlds()) && !AvRoomDataManager.get().isSendNewHandMsg()) {
            messageGuideView.setData(recommendWorldsInfo.getRecommendWorlds());
            ll_MessageGuide.setVisibility(View.VISIBLE);
        } else {
            ll_MessageGuide.setVisibility(View.GONE);
        }
    }

    private void onFollowClick(View view) {
        // The selected flag comes from setFollowState; refreshBannerState clears it while the
        // follow state reloads.
        if (tv_follow.isSelected()) {
            getMvpPresenter().unfollowRoom(getMvpPresenter().getCurrentRoomInfo().getRoomId());
        } else {
            getMvpPresenter().followRoom(getMvpPresenter().getCurrentRoomInfo().getRoomId(), true);
        }
    }

    private void onContributeClick(View view) {
        // Passes the room owner's uid and the room id as strings, built by concatenating each with
        // an empty string.
        RankingChatListActivity.start(getContext(), getMvpPresenter().getCurrentRoomInfo().getUid() + "",
                getMvpPresenter().getCurrentRoomInfo().getRoomId() + "");

    }

    private void onReceiveRedPacketClick(View view) {
        // 领红包
        getMvpPresenter().receiveRedPackage();
    }

    private void onPigFightClick(View view) {
        showPigFightDialog();
    }

    private void onMessageGuideClick(View itemView,
                                           RecommendWorldsInfo.RecommendWorldsBean bean, int position) {
        // The chosen phrase is sent as a text message, the input is cleared, and the flag is set
        // so onRecommendWorldsLoaded will not show the guide again.
        getMvpPresenter().sendTextMessage(bean.getText(), null);
        getInputMsgView().setInputText("");
        AvRoomDataManager.get().setSendNewHandMsg(true);
        ll_MessageGuide.setVisibility(View.GONE);
    }

    private void onMessageGuideCloseClick(View view) {
        ll_MessageGuide.setVisibility(View.GONE);
    }

    @Override
    public void onReceiveRedPackageResult(SendRedPackageInfo redPackageInfo) {
        // A positive coin amount opens the result dialog, with the info serialized under
        // "sendRedPackageInfo"; zero or less shows a toast instead.
        if (redPackageInfo.getGetCoin() > 0) {
            PublicRedPackageDialog publicRedPackageDialog = new PublicRedPackageDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("sendRedPackageInfo", redPackageInfo);
            publicRedPackageDialog.setArguments(bundle);
            publicRedPackageDialog.show(getChildFragmentManager(), "publicRedPackageDialog");
        } else {
            toast("红包已领完");
        }
    }

    @Override
    public void onRedPackageListChanged(LinkedList<RoomRedPackageInfo> roomRedPackageInfoList) {
        // Visibility changes only from VISIBLE to GONE or from GONE to VISIBLE. A non-empty list
        // also shows the sender nick of its first packet.
        if (ListUtils.isEmpty(roomRedPackageInfoList)) {
            if (receiveRedPackageBtn.getVisibility() == View.VISIBLE) {
                receiveRedPackageBtn.setVisibility(View.GONE);
            }
        } else {
            if (receiveRedPackageBtn.getVisibility() == View.GONE) {
                receiveRedPackageBtn.setVisibility(View.VISIBLE);
            }
            tv_rp_send_nick.setText(roomRedPackageInfoList.get(0).getNick());
        }
    }

    @Override
    public void showLeftRankAvatar(List<RankingXCInfo.ListBean> list) {
        // Only the first entry's avatar is loaded. A null or empty list leaves the previous image
        // in place; the right-hand method below works the same way.
        if (list == null || list.isEmpty()) return;
        ImageLoader.loadImage(mContext, list.get(0).getAvatar(), civ_rank_left, true);
    }

    @Override
    public void showRightRankAvatar(List<RankingXCInfo.ListBean> list) {
        if (list == null || list.isEmpty()) return;
        ImageLoader.loadImage(mContext, list.get(0).getAvatar(), civ_rank_right, true);
    }

    @Override
    public void onRequestResult(ServiceResult<String> result) {

    }

    @Override
    public void onTimeCountResult(TimeCountResult timeCountResult) {

    }

    private void onOnlineNumClick(View view) {
        // The dialog gets onlineUserListener, so taps on its members go back through this
        // fragment.
        ListDataDialog onlineUserFragment = ListDataDialog.newOnlineUserDialog(getActivity(), false);
        onlineUserFragment.setOnlineUserListener(onlineUserListener);
        showDialogFragment(onlineUserFragment);
    }

    private void onFinishClick(View view) {
        // 最小化房间
        AvRoomDataManager.get().setMinimize(true);
        getActivity().finish();
    }

    private void onRoomDescClick(View view) {
        // An owner or admin goes to the topic editing screen; everyone else sees a read-only topic
        // dialog.
        if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
            RoomTopicActivity.start(getContext());
        } else {
            new RoomTopicDialog().showDialog(getChildFragmentManager());
        }

    }

    private void onShareClick(View view) {
        showProgressDialog();
    }

    /**
     * Offers quit, minimize and report, in that order. Quit exits the room through the presenter
     * before finishing, while minimize only sets the flag and finishes.
     */
    private void onCloseClick(View view) {
        ActionSheetItem quitItem = new ActionSheetItem("退出房间",new ActionSheetItem.ClickAction() {
            @Override
            public void onClick() {
                getMvpPresenter().exitRoom(null);
                getActivity().finish();
            }
        });
        ActionSheetItem minimizeItem = new ActionSheetItem("最小化",new ActionSheetItem.ClickAction() {
            @Override
            public void onClick() {
                // 最小化房间
                AvRoomDataManager.get().setMinimize(true);
                getActivity().finish();
            }
        });
        // This local variable has the same name as the ActionSheetItem class. Its action opens a
        // second sheet with four report reasons.
        ActionSheetItem ActionSheetItem = new ActionSheetItem("举报",new ActionSheetItem.ClickAction() {
            void reportPolitics() {
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    RoomMenuItems.reportUser(mContext,
                            2, 1
                            , AvRoomDataManager.get().getRoomInfo().getUid());
                }
            }

            void reportPornography() {
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    RoomMenuItems.reportUser(mContext,
                            2, 2
                            , AvRoomDataManager.get().getRoomInfo().getUid());
                }
            }

            void reportAdvertisement() {
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    RoomMenuItems.reportUser(mContext,
                            2, 3
                            , AvRoomDataManager.get().getRoomInfo().getUid());
                }
            }

            void reportPersonalAttack() {
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    RoomMenuItems.reportUser(mContext,
                            2, 4
                            , AvRoomDataManager.get().getRoomInfo().getUid());
                }
            }
            // The lambdas below call reportPolitics and the other report methods by plain name.
            // The innermost class that declares them is this anonymous class, so its own copies
            // run, not the fragment's private methods.
            @Override
            public void onClick() {
                List<ActionSheetItem> reportItems = new ArrayList<>();

                ActionSheetItem reportPolitics = new ActionSheetItem(
                        "政治敏感",
                        () -> reportPolitics()
                );
                ActionSheetItem reportPornography =
                        new ActionSheetItem("色情低俗",
                                () -> reportPornography());
                ActionSheetItem reportAdvertisement =
                        new ActionSheetItem("广告骚扰",
                                () -> reportAdvertisement());
                ActionSheetItem reportPersonalAttack =
                        new ActionSheetItem("人身攻击",
                                () -> reportPersonalAttack());
                reportItems.add(reportPolitics);
                reportItems.add(reportPornography);
                reportItems.add(reportAdvertisement);
                reportItems.add(reportPersonalAttack);
                getDialogManager().showActionDialog(reportItems,
                        "取消");
            }
        });

        List<ActionSheetItem> items = new ArrayList<>();
        items.add(quitItem);
        items.add(minimizeItem);
        items.add(ActionSheetItem);
        getDialogManager().showCancelableActionDialog(items,
                "取消", true);
    }

    /**
     * Each report helper reports the room owner's uid with 2 as the second argument; the third
     * argument is 1, 2, 3 or 4 depending on the helper. Every one of them does nothing when the
     * manager has no room info.
     */
    private void reportPolitics() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(mContext, 2, 1, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportPornography() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(mContext, 2, 2, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportAdvertisement() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(mContext, 2, 3, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportPersonalAttack() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(mContext, 2, 4, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    /**
     * Dispatches one tapped function from RoomFunctionDialog; the dialog is passed in so the
     * plant-bean case can refresh its adapter.
     */
    private void handleRoomFunction(RoomFunctionDialog dialog, RoomFunctionBean bean) {

        if (bean.getFunctionType() == RoomFunctionEnum.ROOM_REPORT) {
            List<ActionSheetItem> reportItems = new ArrayList<>();

            ActionSheetItem reportPolitics = new ActionSheetItem(
                    "政治敏感",
                    () -> reportPolitics()
            );
            ActionSheetItem reportPornography =
                    new ActionSheetItem("色情低俗",
                            () -> reportPornography());
            ActionSheetItem reportAdvertisement =
                    new ActionSheetItem("广告骚扰",
                            () -> reportAdvertisement());
            ActionSheetItem reportPersonalAttack =
                    new ActionSheetItem("人身攻击",
                            () -> reportPersonalAttack());
            reportItems.add(reportPolitics);
            reportItems.add(reportPornography);
            reportItems.add(reportAdvertisement);
            reportItems.add(reportPersonalAttack);
            getDialogManager().showActionDialog(reportItems,
                    "取消");

        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_MINIMIZE) {
            AvRoomDataManager.get().setMinimize(true);
            getActivity().finish();
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_SHARE) {
            showProgressDialog();
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_PUBLIC_ENABLE) {
            // Returns early when the auth core is unavailable. Otherwise it passes the auth ticket
            // and current uid to changeRoomMsgFilter.
            String userID = "";
            long userIdentied = 0;
            IAuthCore authKeepCore = CoreManager.getCore(IAuthCore.class);
            if (authKeepCore == null) {
                return;
            }
            userID = authKeepCore.getTicket();
            userIdentied = authKeepCore.getCurrentUid();

            RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
            if (roomInfo != null) {
                // The switch value sent is the opposite of the current one: a publicChatSwitch of
                // 1 sends 0, and any other value sends 1.
                if (roomInfo.getPublicChatSwitch() == 1) {
                    CoreManager.getCore(IAVRoomCore.class)
                            .changeRoomMsgFilter(roomInfo.getType(),
                                    AvRoomDataManager.get().isRoomOwner(),
                                    0, userID, userIdentied);
                } else {
                    CoreManager.getCore(IAVRoomCore.class)
                            .changeRoomMsgFilter(roomInfo.getType(),
                                    AvRoomDataManager.get().isRoomOwner(),
                                    1, userID, userIdentied);
                }
            }
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_FEEDBACK) {
            startActivity(new Intent(mContext, FeedbackActivity.class));
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_QUIT) {
            getMvpPresenter().exitRoom(null);
            getActivity().finish();
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_SETTING) {
            // Defaults to 2 when the manager holds no room info; otherwise it uses the room's own
            // value.
            int isPermitRoom = 2;
            if (AvRoomDataManager.get().getRoomInfo() != null) {
                isPermitRoom = AvRoomDataManager.get().getRoomInfo()
                        .getIsPermitRoom();
            }
            RoomSettingActivity.launch(getContext(), isPermitRoom);

        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_PLAY_MUSIC) {
            // The player is opened only while the owner is on mic. A ViewStub can be inflated only
            // once, which is why the null check guards the inflate.
            if (AvRoomDataManager.get().isOwnerOnMic()) {
                if (musicPlayerView == null) {
                    musicPlayerView = (MusicPlayerView) mVsMusicPlayer.inflate();
                }
                musicPlayerView.openPlayer();
            } else {
                toast("请上麦");
            }
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_RED_PACKET) {
            SendRedPackageActivity.start(
                    mContext, AvRoomDataManager.get()
                            .getRoomInfo().getRoomId());
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_CPK) {
            FragmentManager fragmentManager;
            if ((fragmentManager = getFragmentManager()) != null) {
                LaunchCPKDialog launchCPKDialog = new LaunchCPKDialog();
                // The dialog is shown with the simple name of InputPwdDialogFragment as its tag,
                // and only when a fragment manager is available.
                launchCPKDialog.show(fragmentManager, InputPwdDialogFragment.class.getSimpleName());
            }
        } else if (RoomFunctionEnum.ROOM_PLANT_BEAN == bean.getFunctionType()) {
            // The stored flag defaults to true, and each tap writes its inverse. For example,
            // starting from true the tap stores false and switches to the disable icon; the
            // adapter refresh then redraws the item.
            boolean open = (boolean) SpUtils.getSpValue(
                    BasicConfig.INSTANCE.getAppContext(), "KEY_PLANT_BEAN_MSG", true);
            SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "KEY_PLANT_BEAN_MSG", !open);
            bean.setImgRes(!open ? R.mipmap.ic_plant_bean_msg_setting_enable : R.mipmap.ic_plant_bean_msg_setting_disable);
            dialog.getSettingAdapter().notifyDataSetChanged();
        } else if (RoomFunctionEnum.ROOM_PIG_FIGHT == bean.getFunctionType()) {
            // A room with openPigFight of 1 sends switchPigFight(0); any other value sends 1.
            // Nothing is sent when the manager has no room info.
            if (AvRoomDataManager.get().getRoomInfo() != null) {
                if (AvRoomDataManager.get().getRoomInfo().getOpenPigFight() == 1) {
                    getMvpPresenter().switchPigFight(0);
                } else {
                    getMvpPresenter().switchPigFight(1);
                }
            }


        } else if (RoomFunctionEnum.ROOM_EFFECT == bean.getFunctionType()) {
        }
    }

    @Override
    public void onRoomInputClick() {
        // The dialog is shown first; its function list is then either replaced through
        // updateFunctions or reloaded when there is no room info.
        RoomFunctionDialog dialog =
                new RoomFunctionDialog(mContext);
        dialog.setListener(functionBean -> handleRoomFunction(dialog, functionBean));
        dialog.show();
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            List<RoomFunctionEnum> functions = new ArrayList<>();
            // The CPK entry is added for any charmEnable value except 2.
            if (AvRoomDataManager.get().getRoomInfo()
                    .getCharmEnable()
                    != 2) {
                functions.add(RoomFunctionEnum.ROOM_CPK);
            }
            RoomInfo.GameBean gameBean = getMvpPresenter().getGameBean(2);
            // The pig-fight entry is added only when the game bean exists with isOpen 1.
            if (gameBean != null && gameBean.getIsOpen() == 1) {
                functions.add(RoomFunctionEnum.ROOM_PIG_FIGHT);
            }
            // The red-packet entry needs the presenter's extra info with a lishi_flag equal to
            // "1".
            if (getMvpPresenter().getRoomExtraInfo() != null
                    && getMvpPresenter().getRoomExtraInfo().getLishi_flag().equals("1")) {
                functions.add(RoomFunctionEnum.ROOM_RED_PACKET);
            }

            dialog.updateFunctions(functions);
        } else {
            dialog.reloadFunctions();
        }
    }

    @Override
    public void onRoomEvent(RoomEvent event) {
        // The base class handles the event first; this override returns early on a null event or a
        // missing presenter.
        super.onRoomEvent(event);

        if (event == null || getMvpPresenter() == null) {
            return;
        }
        // Each case number only routes the event to a handler; every code not listed falls through
        // to default and does nothing.
        switch (event.getEvent()) {
            case 2:
                // Shows the reason number and message joined by a colon before finishing; reason 5
                // with message "x" shows "5:x".
                toast(event.getReason_no() + ":"
                        + event.getReason_msg());
                finish();
                break;
            // Codes 6 and 9 share one path that re-evaluates the music player.
            case 6:
            case 9:
                updateMusicPlayer();
                break;
            case 10:
                refreshCharmEnable();
                break;
            case 41:
                getMvpPresenter().refreshRoomState();
                break;
            case 51:
                getMvpPresenter().addRedPackage(event.getRoomRedPackageInfo());
                break;
            case 83:
                updateCharmAttachment(event.getRoomCharmAttachment());
                break;
            case 84:
                showCpkInvite(event.getCpkInviteBean());
                break;
            case 85:
                showCpkResult(event.getCPKResultBean());
                break;
            case 86:
                handleCpkMsg(event.getCpkMsgBean());
                break;
            case 88:
                handlePigFight(event.getPigFightBean());
                break;
            case 89:
                // The room's openPigFight is set to 1 when the event bean's type is 1 and to 0
                // otherwise, and then the icon is refreshed from it.
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    AvRoomDataManager.get().getRoomInfo().setOpenPigFight(event.getPigFightCrtBean().getType() == 1 ? 1 : 0);
                }
                refreshPigFightIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Event 88 arrives here, and the method does nothing with it.
     */
    private void handlePigFight(PigFightBean bean) {
    }

    /**
     * 显示魅力值PK结果
     *
     * @param cpkResultBean pk结果
     */
    private void showCpkResult(CPKResultBean cpkResultBean) {
        if (cpkResultBean == null) {
            Logger.log(TAG, "CPKResultBean is null");
            return;
        }
        // Result types 1 and 2 open the result dialog; any other type is shown as a short toast
        // that includes the type number.
        if (cpkResultBean.getType() == 1 || cpkResultBean.getType() == 2) {
            CPKResultDialog cpkResultDialog = new CPKResultDialog(getContext());
            // The dialog is shown first and receives its result afterwards.
            cpkResultDialog.show();
            cpkResultDialog.setResult(cpkResultBean);
        } else {
            SingleToast.showShort("魅力值PK结果为：" + cpkResultBean.getType());
        }
    }

    /**
     * 魅力值PK收到邀请
     *
     * @param cpkInviteBean cpk邀请bean
     */
    private void showCpkInvite(final CPKInviteBean cpkInviteBean) {
        if (cpkInviteBean == null || cpkInviteBean.getNick() == null) {
            Logger.log(TAG, "CPKInviteBean or Nick is null");
            return;
        }

        String nick = cpkInviteBean.getNick();
        // 超过6位截取6位，其他的展示全名
        if (nick.length() > 6) {
            nick = cpkInviteBean.getNick().substring(0, 6).concat("...");
        }

        getDialogManager().showOkCancelDialog(nick + "邀请你参加魅力值PK，是否参加", "参加",
                "拒绝", true, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onOk() {
                        // Accepting closes the dialog and then sends the PK id, room id and
                        // inviter uid to the presenter; declining does nothing.
                        getDialogManager().dismissDialog();
                        getMvpPresenter().acceptCpkInvite(cpkInviteBean.getPkId()
                                , cpkInviteBean.getRoomId(), cpkInviteBean.getUid());
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * The cast holds because getMicroView always returns microView, a YiYaAudioMicroView.
     */
    private void updateCharmAttachment(RoomCharmAttachment charmAttachment) {
        ((YiYaAudioMicroView) getMicroView())
                .getMicroViewAdapter()
                .updateCharm(charmAttachment);
    }

    private void refreshCharmEnable() {
        // charmEnable stays 0 when there is no room info. Only 2 sets hasCharm true and only 1
        // sets it false; any other value leaves the flag as it was. The adapter is redrawn in
        // every case.
        int charmEnable = 0;
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            charmEnable = AvRoomDataManager.get().getRoomInfo().getCharmEnable();
        }
        if (charmEnable == 2) {
            AvRoomDataManager.get().setHasCharm(true);
        } else if (charmEnable == 1) {
            AvRoomDataManager.get().setHasCharm(false);
        }
        ((YiYaAudioMicroView) getMicroView())
                .getMicroViewAdapter().notifyDataSetChanged();
    }

    private void updateMusicPlayer() {
        // onMic is read before the null check on room info, but it is used only after the owner's
        // cached info is found.
        boolean onMic = AvRoomDataManager.get().isOwnerOnMic();
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) return;
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(
                roomInfo.getUid());
        // Without the owner's cached user info nothing changes, so the player stays as it was or
        // is not inflated here.
        if (userInfo != null) {
            // The stub is inflated only when the owner is on mic. Once inflated, the player is
            // kept and only toggled between VISIBLE and GONE, with the owner's avatar as its
            // background.
            if (musicPlayerView == null && onMic) {
                musicPlayerView = (MusicPlayerView) mVsMusicPlayer.inflate();
            }
            if (musicPlayerView != null) {
                musicPlayerView.setVisibility(onMic ? View.VISIBLE : View.GONE);
                musicPlayerView.setImageBg(userInfo.getAvatar());
            }
        }
    }

    private void handleCpkMsg(CPKMsgBean message) {
        if (message == null) return;
        // Only type 2 messages start a countdown, using the message's expireSeconds; other types
        // are ignored.
        if (message.getType() == 2) {
            startCpkCountDown(message.getExpireSeconds());
        }
    }

    @Override
    public void startCpkCountDown(long expireSeconds) {
        // A zero or negative duration leaves the current timer and the view unchanged.
        if (expireSeconds <= 0) return;

        ivTimeCount.setVisibility(View.VISIBLE);
        // The old timer is cancelled before the new one is created, so two timers never write to
        // the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Duration is in milliseconds, so expireSeconds is multiplied by 1000 and ticks come once
        // a second. For 90 seconds the first tick formats about 90000 ms as "01:30". An hour or more
        // shows as whole minutes.
        countDownTimer = new CountDownTimer(expireSeconds * 1000, 1000) {
            @Override
            public void onTick(long time) {
                String result = DateUtils.formatDuration(time);
                ivTimeCount.setText(result);
            }

            @Override
            public void onFinish() {
                // INVISIBLE keeps the view's layout space, so the views around it do not shift
                // when the countdown ends.
                ivTimeCount.setVisibility(View.INVISIBLE);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from reaching ivTimeCount after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        // An existing player re-reads its state on resume, and the presenter is told that the view
        // has resumed; onPause tells it the view has paused.
        super.onResume();
        if (musicPlayerView != null) {
            musicPlayerView.refreshPlayerState();
        }
        getMvpPresenter().onViewResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpPresenter().onViewPause();
    }

    /**
     * The icon is visible only when the room has a game config, game bean 2 exists with isOpen 1,
     * and the room's openPigFight is 1. Any other case hides it; with no room info at all, nothing
     * changes.
     */
    public void refreshPigFightIcon() {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo();
        if (roomInfo == null) return;
        if (roomInfo.getRoomGameConfig() == null) {
            ivRoomPigFight.setVisibility(View.INVISIBLE);
            return;
        }
        RoomInfo.GameBean gameBean = getMvpPresenter().getGameBean(2);
        if (gameBean == null) {
            ivRoomPigFight.setVisibility(View.INVISIBLE);
        } else {
            if (gameBean.getIsOpen() == 1 && roomInfo.getOpenPigFight() == 1) {
                ivRoomPigFight.setVisibility(View.VISIBLE);
            } else {
                ivRoomPigFight.setVisibility(View.INVISIBLE);
            }
        }
    }

}
