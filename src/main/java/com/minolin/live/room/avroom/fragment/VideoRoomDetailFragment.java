/*
 * Base for video-room screens: a presenter-backed fragment that turns room events, core-client
 * callbacks and clicks into view updates, dialogs and presenter calls. Subclasses supply the
 * concrete views through the abstract getters, plus the unread mark, mic selection and mic dialog
 * behaviour; this class only wires them together. onRoomEvent dispatches by event code and then
 * hands the event to the parent class, except on the early return for a missing headline distance.
 * The discount-dialog flags live in the AvRoomDataManager singleton rather than in fields here.
 */
package com.minolin.live.room.avroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.VideoRoomMessage;
import com.minolin.core.im.message.IIMMessageCoreClient;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.DiscountGiftSetting;
import com.minolin.core.room.bean.LianMicroStatusInfo;
import com.minolin.core.room.bean.OnlineChatMember;
import com.minolin.core.room.bean.RoomMicroApplyInfo;
import com.minolin.core.user.IUserClient;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import mvp.RequiresPresenter;
import com.minolin.live.config.AppUrls;
import com.minolin.live.room.avroom.activity.RoomChatActivity;
import com.minolin.live.room.avroom.other.MicroItemClickListener;
import com.minolin.live.room.avroom.widget.VideoMicroView;
import com.minolin.live.room.avroom.widget.dialog.SpecialDiscountDialog;
import com.minolin.live.room.presenter.RoomPresenter2;
import com.minolin.live.room.presenter.RoomView2;
import com.minolin.live.room.presenter.RoomViewHelper;
import com.minolin.live.room.widget.dialog.AnnounceDialog;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.manager.AnimationLifecycleManager;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RequiresPresenter(RoomPresenter2.class)
public abstract class VideoRoomDetailFragment extends BaseRoomDetailFragment<RoomView2, RoomPresenter2> implements RoomView2 {

    /**
     * Hides the discount button once the dialog reports the purchase limit, guarded against a null
     * view from the subclass getter.
     */
    private SpecialDiscountDialog.DiscountDialogListener discountDismissListener = new SpecialDiscountDialog.DiscountDialogListener() {
        @Override
        public void onLimitReached() {
            if (getDiscountButton() != null) {
                getDiscountButton().setVisibility(View.GONE);
            }
        }
    };

    protected OnlineUserFragment.OnlineUserListener onlineUserListener = new OnlineUserFragment.OnlineUserListener() {
        @Override
        public void onMemberClick(OnlineChatMember member) {
            // The account string is parsed as a decimal int, so a non-numeric account throws
            // NumberFormatException instead of being skipped.
            if (member != null && member.chatRoomMember != null) {
                showUserInfoWithPermission(Integer.valueOf(member.chatRoomMember.getAccount()).intValue());
            }
        }

        @Override
        public void onMemberAction(OnlineChatMember member) {
            OnlineUserFragment.OnlineUserListener.super.onMemberAction(member);
        }
    };

    @Override
    public void initiate() {
        super.initiate();
        getGiftView().setSmallGift(false);
        // The unread mark is computed here once and again on each user-info or recent-contact
        // callback below.
        refreshUnreadMark();
    }

    abstract void refreshUnreadMark();

    @Override
    public void onUserGiftClick(long uid) {
        // Attach, target uid and listener are all set before show, so the selector opens already
        // bound to this fragment and recipient.
        getGiftSelector().attachFragment(this);
        getGiftSelector().setupView(uid);
        getGiftSelector().setGiftSelectotBtnClickListener(giftSelectorListener);
        getGiftSelector().show();
    }

    @Override
    protected void onMicHandleRequest() {
        RoomChatActivity.start(getContext());
    }

    @Override
    public MicroItemClickListener getMicroItemListener() {
        return new MicroItemClickListener() {
            @Override
            public void onMemberClick(int position, IMChatRoomMember chatRoomMember) {
                if (chatRoomMember != null) {
                    showUserInfoWithPermission(Integer.valueOf(chatRoomMember.getAccount()).intValue());
                }
            }

            @Override
            public void onPositionClick(int position) {
                getMvpPresenter().clickMicroPosition(position);
            }
        };
    }

    //============================================= Event =================================================

    @Override
    public void onRoomEvent(RoomEvent event) {
        // The switch needs both event and presenter to be non-null, but super.onRoomEvent still
        // runs either way, and codes not listed go straight to it.
        if (event != null && getMvpPresenter() != null) {
            switch (event.getEvent()) {
                case 1:
                    handleHeadlineEvent(event);
                    break;
                // Codes 4 and 6 share handling: the presenter's applying flag is cleared, then the
                // shared mic-ended handling in RoomViewHelper runs.
                case 4:
                case 6:
                    getMvpPresenter().setApplyingMicro(false);
                    onMicroEnded();
                    break;
                case 51:
                    // 更新等待上麦队列
                    VideoRoomMessage videoRoomQueueUpdateMessage = (VideoRoomMessage) event.getChatRoomMessage();
                    getMvpPresenter().updateWaitQueue(videoRoomQueueUpdateMessage.getWaitQueuePersonInfo());
                    break;
                case 65:
                    // getReceiveSumView returns null by default, so this code is ignored unless a
                    // subclass overrides it, and the override must return a TextView for the cast.
                    if (getReceiveSumView() != null) {
                        ((TextView) getReceiveSumView()).setText(event.getReceiveSum());
                    }
                    break;
                case 66:
                    if (getMicroView() instanceof VideoMicroView) {
                        ((VideoMicroView) getMicroView()).refreshView(-2);
                    }
                    break;
                case 90:
                    stopSvgaAnimation();
                    break;
                case 94:
                    // Returns without calling super.onRoomEvent, unlike every other case.
                    if (event.getHeadLineStarDistance() == null) {
                        return;
                    }
                    showHeadlineDistance(event.getHeadLineStarDistance().getDistance());
                    break;
                case 95:
                    // The announce is stored first because showAnnounce reads it back from the
                    // manager and does nothing if it is null.
                    AvRoomDataManager.get().setAnnounce(event.getHeadLineStarAnnounce());
                    showAnnounce();
                    break;
            }
        }
        super.onRoomEvent(event);
    }

    /**
     * 显示与头条上一名的距离
     *
     * @param distance 距离
     */
    private void showHeadlineDistance(long distance) {
        String text;
        // A distance of -1 marks first place; otherwise, for example, 120 gives "距离上一名 120分".
        if (distance == -1L) {
            text = "当前头条第一";
        } else {
            text = "距离上一名 " + distance + "分";
        }
        getDistanceView().setText(text);
    }

    private void handleHeadlineEvent(RoomEvent event) {
        // Events without room info leave the distance text unchanged.
        if (event.getRoomInfo() != null) {
            showHeadlineDistance(event.getRoomInfo().getHeadlineStarDistance());
        }
    }

    @CoreClientBinding(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo currentUserInfo) {
        refreshUnreadMark();
    }

    @CoreClientBinding(coreClientClass = IIMMessageCoreClient.class)
    public void onReceiveRecentContactChanged(List<RecentContact> recentContacts) {
        refreshUnreadMark();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The emitted value is ignored; each delayed emission calls refreshData. repeat(4)
        // resubscribes to the 2-second delay, so refreshes land at about 2, 4, 6 and 8 seconds
        // after each resume, and every resume adds another such timer.
        addDisposable(Observable.just("Alex")
                .delay(2L, TimeUnit.SECONDS)
                .repeat(4L)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick));
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        // The four getters are used without null checks, so subclasses must return their views by
        // the time listeners are set.
        getSelfButton().setOnClickListener(this::onSelfClick);
        getRankButton().setOnClickListener(this::onViewClick);
        getRuleView().setOnClickListener(this::onRuleClick);
        getDiscountButton().setOnClickListener(this::onDiscountButtonClick);
    }

    private void stopSvgaAnimation() {
        // Starts playback only when the view exists and is not already animating, so repeated
        // events do not restart it.
        if (getSvgaImageView() != null && !getSvgaImageView().isAnimating()) {
            getSvgaImageView().startAnimation();
        }
    }

    /**
     * 房间公告消息
     */
    private void showAnnounce() {
        if (AvRoomDataManager.get().getAnnounce() == null) {
            return;
        }
        AnnounceDialog announceDialog = new AnnounceDialog(mContext);
        announceDialog.show();
        announceDialog.setAnnounce(AvRoomDataManager.get().getAnnounce());
    }

    private void onViewClick(View v) {
        showMicDialog();
    }

    abstract void onMicSelected(View v);

    private void onMicClick(View v) {
        // The flag only ever moves from false to true in this class; it is never reset here.
        if (!getMvpPresenter().isMicroClicked()) {
            getMvpPresenter().setMicroClicked(true);
        }
        onMicSelected(v);
    }

    /**
     * Subclasses attach this to their mic views; every click passes through onMicClick before
     * reaching onMicSelected.
     */
    protected View.OnClickListener clickListener =
            this::onMicClick;

    protected abstract void showMicDialog();

    private void onTimerTick(String value) throws Exception {
        // Called from the onResume timer on the main thread.
        getMvpPresenter().refreshData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop so the activity is registered only while the fragment
        // is started.
        AnimationLifecycleManager.getInstance().register(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        AnimationLifecycleManager.getInstance().unregister(getActivity());
    }

    @Override
    public void onFindViews() {
        // no-op
    }

    @Override
    protected void updateOnlineNum(int onlineNum) {
        // no-op
    }

    @Override
    protected void updateSendGiftDay() {
        // no-op
    }

    /**
     * 显示个人信息
     */
    private void onSelfClick(View v) {
        // Uses the uid from the presenter's room info, which must be non-null here.
        showUserInfoWithPermission(getMvpPresenter().getRoomInfo().getUid());
    }

    private void onRuleClick(View v) {
        CommonWebViewActivity.start(mContext, AppUrls.ROOM_RULE_URL);
    }

    // ============================== 折扣礼物 ===============================================

    private void onDiscountButtonClick(View view) {
        showDiscountDialog();
    }

    private void onDiscountTimeout(String value) throws Exception {
        // Skips the automatic popup if the manager's dialog flag is already set, including when
        // the user opened the dialog by hand first.
        if (AvRoomDataManager.get().isDialogShow()) {
            return;
        }
        showDiscountDialog();
    }

    /**
     * 显示一次限时特惠
     */
    protected void showDiscountDialog() {
        // The flag is set before the FragmentManager check, so a later timeout treats the dialog
        // as shown even when this call returned early.
        AvRoomDataManager.get().setDialogShow(true);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        SpecialDiscountDialog specialDiscountDialog = new SpecialDiscountDialog();
        specialDiscountDialog.setListener(discountDismissListener);
        // The tag is the class simple name.
        specialDiscountDialog.show(fragmentManager, VideoRoomDetailFragment.class.getSimpleName());
    }

    @Override
    public void onDiscountGiftUpdate(DiscountGiftSetting discountGiftSetting) {
        // A null setting is ignored, leaving the stored setting and button state as they were.
        if (discountGiftSetting == null) {
            return;
        }

        AvRoomDataManager.get().setDiscountGiftSetting(discountGiftSetting);

        // For example, with userBuyCount 2 and maxBuyCount 2 the button is hidden; with 1 and 3 it
        // is shown.
        if (discountGiftSetting.getUserBuyCount() >= discountGiftSetting.getMaxBuyCount()) {
            getDiscountButton().setVisibility(View.GONE);
        } else {
            getDiscountButton().setVisibility(View.VISIBLE);
            // The auto popup is scheduled only if the user has not read the offer (userRead != 1)
            // and no delay has been scheduled yet; for example, with waitSecord 30 the dialog
            // appears about 30 seconds later.
            if (discountGiftSetting.getUserRead() != 1 && discountGiftSetting.getUserBuyCount() < discountGiftSetting.getMaxBuyCount() && !AvRoomDataManager.get()
                    .isHasDelay())
            {
                addDisposable(Observable.just("Alex")
                        .delay(discountGiftSetting.getWaitSecord(), TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onDiscountTimeout));
                // Marking the delay as scheduled stops later updates from adding more timers; this
                // class never clears the flag.
                AvRoomDataManager.get().setHasDelay(true);
            }

        }
    }

    @Override
    public void onLianMicroStatus(LianMicroStatusInfo status) {
        // Mic-link status handling is delegated to RoomViewHelper with this fragment as the view.
        RoomViewHelper.onLianMicroStatus(this, status);
    }

    @Override
    public void onMicroApply(RoomMicroApplyInfo info) {
        RoomViewHelper.onMicroApply(this, info);
    }

    @Override
    public void onRoomStateUpdate() {
        RoomViewHelper.onRoomStateUpdate(this);
    }

    @Override
    public void onMicroEnded() {
        RoomViewHelper.onMicroEnded(this);
    }

    protected abstract SVGAImageView getSvgaImageView();

    protected abstract ImageView getSelfButton();

    protected abstract ImageView getRankButton();

    protected abstract LinearLayout getRuleView();

    protected abstract TextView getDistanceView();

    protected abstract ImageView getDiscountButton();

    /**
     * Returning null turns off the receive-sum update in onRoomEvent for subclasses that do not
     * override it.
     */
    protected View getReceiveSumView() {
        return null;
    }

}
