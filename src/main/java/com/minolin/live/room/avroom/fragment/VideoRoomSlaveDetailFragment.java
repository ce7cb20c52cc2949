/*
 * Fills the base video-room screen with this layout's views and adds the behaviour of a room
 * member who does not own the room: following, reporting, the function menu, the online list and
 * connect-mic requests. ButterKnife binds the fields, and the protected getters hand them to
 * VideoRoomDetailFragment, which works through those getters. initiate() lays out the top bar, the
 * online list and the first bottom-bar state. Room events drive a small state machine on the
 * presenter (applying, connected) and on lianMicroDialog. onMicroEnded() then redraws the bottom
 * bar's connect controls from the presenter's camera and connect flags.
 */
package com.minolin.live.room.avroom.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.juxiao.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.im.message.IIMMessageCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.LianMicroStatusInfo;
import com.minolin.core.room.bean.RoomFunctionBean;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.bean.RoomLuckyTips;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.framework.util.util.StringUtils;
import mvp.RequiresPresenter;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.ChatApplication;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.room.avroom.activity.RoomChatActivity;
import com.minolin.live.room.avroom.adapter.VideoRoomOnlineAdapter;
import com.minolin.live.room.avroom.other.RoomMenuItems;
import com.minolin.live.room.avroom.widget.BaseBottomView;
import com.minolin.live.room.avroom.widget.BaseMicroView;
import com.minolin.live.room.avroom.widget.ComingMsgView;
import com.minolin.live.room.avroom.widget.GiftView;
import com.minolin.live.room.avroom.widget.HeadLineStarNoticeView;
import com.minolin.live.room.avroom.widget.InputMsgView;
import com.minolin.live.room.avroom.widget.LuckyGiftView;
import com.minolin.live.room.avroom.widget.MessageView;
import com.minolin.live.room.avroom.widget.MicroUserInfoView;
import com.minolin.live.room.avroom.widget.ScreenNoticeView;
import com.minolin.live.room.avroom.widget.UpperMic;
import com.minolin.live.room.avroom.widget.VideoMicroView;
import com.minolin.live.room.avroom.widget.VideoSlaveBottomView;
import com.minolin.live.room.avroom.widget.dialog.RoomFunctionDialog;
import com.minolin.live.room.presenter.RoomPresenter2;
import com.minolin.live.room.gift.GiftSelector;
import com.minolin.live.room.widget.dialog.LianMicroStatusDialog;
import com.minolin.live.room.widget.dialog.ListDataDialog;
import com.minolin.live.ui.me.setting.activity.FeedbackActivity;
import com.minolin.live.ui.rank.activity.RankingListActivity;
import com.minolin.live.ui.widget.Banner;

import actionsheet.ActionSheetItem;


import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(RoomPresenter2.class)
public class VideoRoomSlaveDetailFragment extends VideoRoomDetailFragment {

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tv_room_num)
    TextView tv_room_num;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_follow)
    TextView tv_follow;

    @BindView(R.id.ll_contribute)
    LinearLayout ll_contribute;

    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.svga_add_gold)
    SVGAImageView svgaAddGold;

    @BindView(R.id.cmv_msg)
    ComingMsgView cmv_msg;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.microUserInfoView)
    MicroUserInfoView microUserInfoView;

    @BindView(R.id.tvDistance)
    TextView tvDistance;

    @BindView(R.id.llDistance)
    LinearLayout llDistance;

    @BindView(R.id.moreOperateBtn)
    RelativeLayout moreOperateBtn;

    @BindView(R.id.bannerEvent)
    Banner bannerEvent;

    @BindView(R.id.svga_headLine_star_limit_notice)
    HeadLineStarNoticeView svgaHeadLineStartLimitNotice;

    @BindView(R.id.svga_luckyReward_notice)
    ScreenNoticeView svgaLuckyGiftNotice;

    @BindView(R.id.svga_addCoin_notice)
    ScreenNoticeView svgaAddCoinNotice;

    @BindView(R.id.rvOnlineList)
    RecyclerView rvOnlineList;

    @BindView(R.id.svga_lucky_tips)
    SVGAImageView svgaLuckyTips;

    @BindView(R.id.room_bg_iv)
    ImageView roomBgIv;

    @BindView(R.id.icon_room_lottery_box)
    ImageView icon_room_lottery_box;

    @BindView(R.id.iv_special_discount)
    ImageView ivSpecialDiscount;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Built in initiate() rather than bound, so it stays null until then; onOnlineItemClick checks
     * for that.
     */
    VideoRoomOnlineAdapter onlineAdapter;

    @BindView(R.id.receiveSum)
    TextView mReceiveSumTv;

    @BindView(R.id.inputMsgView)
    InputMsgView inputMsgView;

    @BindView(R.id.bottomView)
    VideoSlaveBottomView bottomView;

    @BindView(R.id.giftSelector)
    GiftSelector giftSelector;

    @BindView(R.id.giftView)
    GiftView giftView;

    @BindView(R.id.lgLuckyView)
    LuckyGiftView lgLuckyView;

    @BindView(R.id.messageView)
    MessageView messageView;

    @BindView(R.id.microView)
    VideoMicroView microView;

    @BindView(R.id.svga_lucky_room)
    SVGAImageView svgaLuckyRoom;

    @BindView(R.id.svga_lucky_box_activate)
    SVGAImageView svgaLuckyBoxActivate;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_slave_room_detail;
    }

    @Override
    public void initiate() {
        super.initiate();
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Fresh LayoutParams drop any rules and margins set in XML, and the status-bar-height top
        // margin keeps the bar clear of the status bar.
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(mContext), 0, 0);
        rlTop.setLayoutParams(layoutParams);
        // The layout is shifted only when room info exists and getRoomUserOnLiveClient() returns
        // 0; otherwise the XML positions stay.
        if (roomInfo != null && roomInfo.getRoomUserOnLiveClient() == 0) {
            adjustLayoutMargins();
        }
        if (AvRoomDataManager.get().isRoomOwner()) {
            // INVISIBLE rather than GONE, so the follow button still takes its space and the
            // header does not reflow for the owner.
            tv_follow.setVisibility(View.INVISIBLE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
        }

        onlineAdapter = new VideoRoomOnlineAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvOnlineList.setLayoutManager(layoutManager);
        rvOnlineList.setAdapter(onlineAdapter);
        onlineAdapter.setOnItemClickListener((adapter, view, position) -> onOnlineItemClick(adapter, view, position));

        // roomInfo may be null here; updateReceiveSum returns early in that case.
        microUserInfoView.setMicroUserInfo(roomInfo);
        updateReceiveSum(roomInfo);
        // Called once at start so the bottom bar shows connect controls before any room event
        // arrives; it does nothing while the presenter has no current room.
        onMicroEnded();
    }

    @Override
    public boolean isGiftPanelShowing() {
        // Acts as a back handler: while resumed, the first call closes an open gift panel. A call
        // with the panel closed goes to showMicDialog, which leaves the room. It returns true when
        // the call was handled and false when the fragment is not resumed.
        if (isResumed()) {
            if (getGiftSelector().isGiftPanelShowing()) {
                getGiftSelector().hidePanel();
            } else {
                showMicDialog();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        // The contribution area opens the ranking list, the room number opens the online-user
        // dialog, and the follow button follows the room.
        ll_contribute.setOnClickListener(view -> onSelfClick(view));
        mRootView.findViewById(R.id.tv_room_num).setOnClickListener(view -> onViewClick(view));
        tv_follow.setOnClickListener(view -> onRuleClick(view));
    }

    private void onOnlineItemClick(BaseQuickAdapter adapter, View view, int position) {
        BaseQuickAdapter currentAdapter = onlineAdapter;
        if (currentAdapter != null && ListUtils.isNotEmpty(currentAdapter.getData())) {
            // The member's account string is parsed as a decimal int, so a non-numeric account
            // throws NumberFormatException. The check guards only an empty list, not a position
            // past its end.
            showUserInfoDialog(Integer.valueOf(((IMChatRoomMember) onlineAdapter.getData().get(position)).getAccount()).intValue());
        }
    }

    private void onViewClick(View view) {
        ListDataDialog listDataDialog = ListDataDialog.newInstance(getActivity(), true);
        listDataDialog.setListener(onlineUserListener);
        showDialogFragment(listDataDialog);
        Log.i(TAG, "onSetListener: " + ll_contribute.getBottom());
    }

    /**
     * Each report re-reads room info when tapped, so it reports the owner uid current at that
     * moment.
     */
    private void reportPoliticalSensitive() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(mContext, 2, 1, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportPornography() {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            RoomMenuItems.reportUser(mContext, 2, 2, AvRoomDataManager.get().getRoomInfo().getUid());
        }
    }

    private void reportAdSpam() {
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
     * Report items differ only in the third argument to RoomMenuItems.reportUser, 1 to 4 in the order
     * listed. Each report is skipped when there is no room info.
     */
    private void handleFunctionClick(RoomFunctionDialog dialog, RoomFunctionBean data) {
        if (data.getFunctionType() == RoomFunctionEnum.ROOM_REPORT) {
            List<ActionSheetItem> actionList = new ArrayList<>();
            // The sheet lists the four items in this order, which matches arguments 1 to 4 of
            // reportUser.
            ActionSheetItem political = new ActionSheetItem("政治敏感", () -> reportPoliticalSensitive());
            ActionSheetItem pornography = new ActionSheetItem("色情低俗", () -> reportPornography());
            ActionSheetItem adSpam = new ActionSheetItem("广告骚扰", () -> reportAdSpam());
            ActionSheetItem personalAttack = new ActionSheetItem("人身攻击", () -> reportPersonalAttack());
            actionList.add(political);
            actionList.add(pornography);
            actionList.add(adSpam);
            actionList.add(personalAttack);
            getDialogManager().showActionSheet(actionList, "取消");
        } else if (data.getFunctionType() == RoomFunctionEnum.ROOM_FEEDBACK) {
            Intent intent = new Intent(mContext, FeedbackActivity.class);
            startActivity(intent);
        } else if (data.getFunctionType() == RoomFunctionEnum.ROOM_SHARE) {
            // Share only shows a progress dialog here; nothing else is started from this branch.
            showProgressDialog();
        } else if (data.getFunctionType() == RoomFunctionEnum.ROOM_QUIT) {
            // The presenter exits the room before finish() closes the screen, so the room is left
            // even though the activity goes away.
            getMvpPresenter().exitRoom(null);
            finish();
        } else if (RoomFunctionEnum.ROOM_PLANT_BEAN == data.getFunctionType()) {
            // 房间消息过滤
            boolean isOpen = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "KEY_PLANT_BEAN_MSG", true);
            SpUtils.putSpValue(BasicConfig.INSTANCE.getAppContext(), "KEY_PLANT_BEAN_MSG", !isOpen);
            data.setImgRes(!isOpen ? R.mipmap.ic_plant_bean_msg_setting_enable : R.mipmap.ic_plant_bean_msg_setting_disable);
            dialog.getSettingAdapter().notifyDataSetChanged();
        } else if (RoomFunctionEnum.ROOM_PRIVATE_CHAT == data.getFunctionType()) {
            RoomChatActivity.start(getContext());
        }
    }


    @Override
    public void onRoomInputClick() {
        RoomFunctionDialog functionDialog = new RoomFunctionDialog(mContext);
        // The dialog is captured in the lambda so the plant-bean toggle can refresh that dialog's
        // adapter.
        functionDialog.setListener(roomFunction -> {
            handleFunctionClick(functionDialog, roomFunction);
        });
        functionDialog.show();
        functionDialog.reloadFunctions();
    }

    /**
     * 横幅
     */
    @Override
    protected Banner getTopBanner() {
        // The top banner is bannerEvent and the bottom one is banner; adjustLayoutMargins moves
        // both through these getters.
        return bannerEvent;
    }

    @Override
    protected Banner getBottomBanner() {
        return banner;
    }

    @Override
    protected View getReceiveSumView() {
        return mReceiveSumTv;
    }

    @Override
    protected InputMsgView getInputMsgView() {
        return inputMsgView;
    }

    @Override
    protected BaseBottomView getBottomView() {
        return bottomView;
    }

    @Override
    protected GiftSelector getGiftSelector() {
        return giftSelector;
    }

    @Override
    protected GiftView getGiftView() {
        return giftView;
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

    @Override
    protected View getRoomActionView() {
        return moreOperateBtn;
    }

    @Override
    protected ImageView getDiscountButton() {
        return ivSpecialDiscount;
    }

    @Override
    protected TextView getDistanceView() {
        return tvDistance;
    }

    @Override
    protected LinearLayout getRuleView() {
        return llDistance;
    }

    @Override
    protected ImageView getBackgroundImage() {
        return roomBgIv;
    }

    @Override
    protected SVGAImageView getSvgaImageView() {
        return svgaAddGold;
    }

    @Override
    protected ImageView getSelfButton() {
        return avatar;
    }

    @Override
    protected ImageView getRankButton() {
        // The base class's rank button is the view bound to iv_close.
        return iv_close;
    }

    @Override
    protected ComingMsgView getComingMsgView() {
        return cmv_msg;
    }

    @Override
    public void onUserDirectMessage(long uid, String userName) {

    }

    @Override
    protected void showMicDialog() {
        // Exits the room and closes the screen; isGiftPanelShowing reaches this when no gift panel
        // is open.
        getMvpPresenter().exitRoom(null);
        finish();
    }

    @Override
    public void onEmptyEvent() {

    }

    @Override
    protected void refreshBannerState() {
        // The follow view is marked selected before the request returns. getCurrentRoomInfo() must
        // be non-null here.
        microUserInfoView.followView.setSelected(true);
        getMvpPresenter().requestAttention(getMvpPresenter().getCurrentRoomInfo().getRoomId());
    }

    @Override
    protected void refreshUnreadMark() {
        // Any unread count above zero shows the message mark on the bottom bar, and zero hides it.
        if (CoreManager.getCore(IIMMessageCore.class).queryUnreadMsg() > 0) {
            bottomView.setMsgMarkVisible(true);
        } else {
            bottomView.setMsgMarkVisible(false);
        }
    }

    private void onSelfClick(View view) {
        // Both uids go to the ranking screen as strings: first the signed-in user, then the room
        // owner from the presenter's current room.
        RankingListActivity.start(getContext(), CoreManager.getCore(IAuthCore.class).getCurrentUid() + "",
                getMvpPresenter().getCurrentRoomInfo().getUid() + "");
    }

    private void onRuleClick(View view) {
        // Always passes true, so this button only follows and never unfollows.
        getMvpPresenter().followRoom(getMvpPresenter().getCurrentRoomInfo().getRoomId(), true);
    }

    @Override
    public void onAttentionChanged(Boolean attention) {
        microUserInfoView.setAttention(attention);
    }

    @Override
    protected int[] getBannerSize() {
        // 45dp is converted to pixels once and used for both width and height, so the banners are
        // square.
        int size = ScreenUtils.dip2px(ChatApplication.instance(), 45.0F);
        return new int[]{size, size};
    }

    @Override
    public void onMicroEnded() {
        if (getMvpPresenter().getCurrentRoomInfo() != null) {
            boolean camStatus = getMvpPresenter().isCamOn();
            // True if the presenter reports either a video or an audio connection. The camera flag
            // is passed inverted, together with the base class's clickListener.
            boolean videoStatus = getMvpPresenter().isLianMicroVideo() || getMvpPresenter().isLianMicroAudio();
            ((VideoSlaveBottomView) getBottomView()).setLianMicroState(!camStatus, videoStatus, clickListener);
        }
    }

    /**
     * The last connect-status dialog shown; null when none is tracked. Event 41 reads it, and
     * onRoomStateUpdate clears it.
     */
    private BaseDialogFragment lianMicroDialog;

    @Override
    public void onRoomStateUpdate() {
        // Dismissing and nulling keeps at most one tracked status dialog, so event 41 then reports
        // it as not showing.
        if (lianMicroDialog != null) {
            lianMicroDialog.dismiss();
            lianMicroDialog = null;
        }
    }

    /**
     * Each action closes the dialog manager's dialog for mContext before calling the presenter.
     * onApplyVideo passes 1 and onApplyAudio passes 0 to applyLianMicro.
     */
    private LianMicroStatusDialog.OnActionListener dialogListener =
            new LianMicroStatusDialog.OnActionListener() {
                @Override
                public void onApplyVideo() {
                    getDialogManager().dismissDialog(mContext);
                    getMvpPresenter().applyLianMicro(1);
                }

                @Override
                public void onCancel() {
                    getDialogManager().dismissDialog(mContext);
                    getMvpPresenter().cancelLianMicro();
                }

                @Override
                public void onApplyAudio() {
                    getDialogManager().dismissDialog(mContext);
                    getMvpPresenter().applyLianMicro(0);
                }
            };

    @Override
    public void onRoomEvent(RoomEvent roomEvent) {
        // A null event or presenter skips the switch, but the event still reaches
        // super.onRoomEvent.
        if (roomEvent != null && getMvpPresenter() != null) {
            switch (roomEvent.getEvent()) {
                case 2:
                    LogUtil.info(TAG, "KICK_OUT_ROOM");
                    // The reason is toasted only when non-empty, and the screen closes either way.
                    if (StringUtils.isNotEmpty(roomEvent.getReason_msg())) {
                        toast(roomEvent.getReason_msg());
                    }
                    finish();
                    break;
                case 4:
                case 6:
                    // Both event codes only clear the presenter's applying flag.
                    getMvpPresenter().setLianMicroApplying(false);
                    break;
                case 54: {
                    boolean isLianMicroAgree = roomEvent.isLianMicroAgree();
                    String reasonMsg = roomEvent.getReason_msg();
                    if (!TextUtils.isEmpty(reasonMsg)) {
                        toast(reasonMsg);
                    }
                    // Applying is cleared and connected takes the agree flag. Any open status
                    // dialog is dismissed, and the bottom bar is redrawn from the new flags.
                    getMvpPresenter().setLianMicroApplying(false);
                    getMvpPresenter().setLianMicroConnected(isLianMicroAgree);
                    onRoomStateUpdate();
                    onMicroEnded();
                    break;
                }
                case 41: {
                    // Tells the presenter whether the tracked status dialog is currently on
                    // screen.
                    boolean showing = lianMicroDialog != null && lianMicroDialog.isShowing();
                    getMvpPresenter().onLianMicroRequest(showing);
                    break;
                }
                case 73:
                    handleLuckyTips(roomEvent.getRoomLuckyTips());
                    break;
                default:
                    break;
            }
        }
        super.onRoomEvent(roomEvent);
    }

    @Override
    protected void onMicSelected(View view) {
        // Any mic tap asks the presenter with true, whatever the tracked dialog state.
        getMvpPresenter().onLianMicroRequest(true);
    }

    @Override
    public void onLianMicroStatus(LianMicroStatusInfo status) {
        // The previous dialog is dismissed first, and the new one is stored only after it is
        // shown, so only the latest is tracked.
        onRoomStateUpdate();
        BaseDialogFragment dialog = LianMicroStatusDialog.newInstance(status, dialogListener);
        showDialogFragment(dialog);
        lianMicroDialog = dialog;
    }


    private void updateReceiveSum(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }

        // A null sum is written back as 0 on the room info object itself, so the text reads "0"; a
        // sum of 1200 shows "1200".
        if (roomInfo.getReceiveSum() == null) {
            roomInfo.setReceiveSum(0L);
        }
        mReceiveSumTv.setText(roomInfo.getReceiveSum() + "");
    }

    @Override
    protected UpperMic getUpperMicView() {
        // This layout has no upper-mic view, so the base class gets null.
        return null;
    }

    private void handleLuckyTips(RoomLuckyTips roomLuckyTips) {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo();
        // Tips are dropped when there is no room or no tip, when they belong to another room id,
        // or when the current user is listed in getNotShowUids().
        if (roomInfo == null || roomLuckyTips == null) {
            return;
        }
        if (roomInfo.getRoomId() != roomLuckyTips.getRoomId()) {
            return;
        }
        if (roomLuckyTips.getNotShowUids().contains(getMvpPresenter().getCurrentUserId())) {
            return;
        }
    }

    /**
     * 将横幅、进场消息和消息列表移到视频区域下方
     */
    public void adjustLayoutMargins() {
        int topHeight = getResources().getDimensionPixelSize(R.dimen.video_micro_surface_margin_top);
        // The video area is taken as 4:3 of the screen width; for example, a 1080 px wide screen
        // gives 810 px.
        int microViewHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 3.0 / 4.0);

        RelativeLayout.LayoutParams topBannerParams = (RelativeLayout.LayoutParams) getTopBanner().getLayoutParams();
        // An anchor of 0 clears the XML BELOW rule, so only the top margin positions the banner.
        topBannerParams.addRule(RelativeLayout.BELOW, 0);
        // Both banners get the same margins: 18dp from the left and 8dp below the video surface's
        // top offset.
        topBannerParams.setMargins(ScreenUtils.dip2px(mContext, 18), topHeight + ScreenUtils.dip2px(mContext, 8), 0, 0);
        getTopBanner().setLayoutParams(topBannerParams);

        RelativeLayout.LayoutParams microUserParams = (RelativeLayout.LayoutParams) getBottomBanner().getLayoutParams();
        microUserParams.addRule(RelativeLayout.BELOW, 0);
        microUserParams.setMargins(ScreenUtils.dip2px(mContext, 18), topHeight + ScreenUtils.dip2px(mContext, 8), 0, 0);
        getBottomBanner().setLayoutParams(microUserParams);


        int height = ScreenUtils.dip2px(mContext, 34);
        // This is the bottom edge of the video area. With topHeight 200 and width 1080 it is 1010
        // px.
        int microViewMarginTop = topHeight + microViewHeight;
        RelativeLayout.LayoutParams comingMsgViewParams = (RelativeLayout.LayoutParams) getComingMsgView().getLayoutParams();
        comingMsgViewParams.addRule(RelativeLayout.ABOVE, 0);
        // Puts the entry message view just above the video bottom: 34dp plus 4 raw pixels. At
        // density 3 that is 1010 - 102 - 4 = 904 px.
        comingMsgViewParams.setMargins(0, microViewMarginTop - height - 4, 0, 0);
        getComingMsgView().setLayoutParams(comingMsgViewParams);

        RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) getMessageView().getLayoutParams();
        messageParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // The message list starts 8dp below the video area, for example 1010 + 24 = 1034 px at
        // density 3, and wraps its content height.
        messageParams.setMargins(0, microViewMarginTop + ScreenUtils.dip2px(mContext, 8), 0, 0);
    }
}
