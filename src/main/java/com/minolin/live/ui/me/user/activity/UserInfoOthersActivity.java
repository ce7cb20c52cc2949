/*
 * Shows another user's profile, where the viewer can follow or unfollow them, block or unblock
 * them, report them, start a private chat and enter their room. Requests go out through the praise
 * core, the IM friend core and the presenter. Their answers come back asynchronously, either
 * through @CoreClientBinding methods or through the presenter callback overrides. Two pieces of
 * state sit between requests and answers: the selected flag of ivFollow records whether the viewer
 * follows this user, and blacklisted caches the last blacklist check. initData starts the room
 * lookup and both status checks, so the toolbar menu and follow icon only reflect the server once
 * those answers arrive.
 */
package com.minolin.live.ui.me.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.im.friend.IIMFriendCore;
import com.minolin.core.im.friend.IIMFriendCoreClient;
import com.minolin.core.praise.IPraiseClient;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.message.activity.BlackFriendActivity;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import actionsheet.ActionSheetItem;
import params.RequestParams;

/**
 * @desc：他人主页
 */
public class UserInfoOthersActivity extends BaseUserInfoActivity {
    /**
     * Its selected state is the follow flag: toggleFollow reads it to choose between following and
     * unfollowing, and setFollowed writes it from praise callbacks.
     */
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.iv_room)
    ImageView ivRoom;

    @BindView(R.id.iv_chat)
    ImageView ivChat;

    /**
     * Cached result of the last blacklist check. It stays false until onCheckBlacklist answers, so
     * a menu opened before then offers the add option.
     */
    private boolean blacklisted = false;

    /**
     * Only sends the query; the answer lands in onCheckBlacklist, or in onCheckBlacklistFailed on
     * error.
     */
    private void refreshBlacklistState() {
        getPresenter().checkBlackListByUid(userId + "");
    }

    /**
     * Does nothing until userInfo is loaded. When already following, it asks for confirmation
     * first, and warns that the friendship ends if the two are friends; confirming shows the menu
     * dialog as a wait indicator and cancels the praise. When not following, it sends the praise
     * at once. Either way, a praise callback later dismisses the wait dialog and updates the icon.
     */
    private void toggleFollow() {
        if (userInfo == null) {
            return;
        }

        if (ivFollow.isSelected()) {
            IIMFriendCore imFriendCore = CoreManager.getCore(IIMFriendCore.class);
            boolean isMyFriend = imFriendCore.isMyFriend(userInfo.getUid() + "");
            String bodyContent;
            if (isMyFriend) {
                bodyContent = "取消关注将不再是好友关系，确定取消关注？";
            } else {
                bodyContent = "确定取消关注？";
            }
            // OKCancelDialog is a shared instance, so a dialog that is already showing blocks a
            // second one instead of being overwritten.
            if (!OKCancelDialog.getInstance().getShown()) {
                OKCancelDialog.getInstance().setMessage(bodyContent)
                        .setConfirmText("确认")
                        .setIcon(0)
                        .setListener(new OKCancelDialog.ConfirmListener() {

                            @Override
                            public void onCancel() {
                                getMenuDialog().dismiss();
                            }

                            @Override
                            public void onConfirm() {
                                getMenuDialog().dismiss();
                                getMenuDialog().show(UserInfoOthersActivity.this, "请稍候...");
                                // Passing true makes onCanceledPraise show its success toast.
                                CoreManager.getCore(IPraiseCore.class).cancelPraise(userInfo.getUid(), true);
                            }
                        }).show(getSupportFragmentManager(), null);
            }
        } else {
            getMenuDialog().show(this, "请稍候...");
            // The simple class name is passed as the caller tag; onDialogTips shows its
            // blocked-user prompt only when the tag matches this class.
            CoreManager.getCore(IPraiseCore.class).praise(userInfo.getUid(),
                    UserInfoOthersActivity.class.getSimpleName());
        }
    }

    /**
     * The uid comes from the KEY_USER_ROOM_UID intent extra, not from userId, and defaults to 0
     * when the extra is missing. A successful reply with valid room data shows the room entry and
     * starts the spin; any other reply hides the entry. onError changes nothing, so the entry
     * keeps its layout visibility.
     */
    private void loadRoomInfo() {
        Map<String, String> params = RequestParams.create();
        params.put("uid", "" + getIntent().getLongExtra("KEY_USER_ROOM_UID", 0L));

        RxNetClient.getInstance()
                .request(UriProvider.getUserRoomInfo(), params,
                        new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {

                            @Override
                            public void onError(Exception e) {
                            }

                            @Override
                            public void onResponse(ServiceResult<RoomInfo> response) {
                                // show the room entry only when the user has a valid room
                                if (null != response && response.isSuccess()
                                        && null != response.getData() && response.getData().isValid()) {
                                    clFindRoom.setVisibility(View.VISIBLE);
                                    ivUserImg.setVisibility(View.VISIBLE);
                                    tv2.setVisibility(View.VISIBLE);
                                    Animation rotateAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate_anim_user);
                                    // A linear interpolator keeps the avatar spinning at an even
                                    // speed instead of easing at each end.
                                    LinearInterpolator lin = new LinearInterpolator();
                                    rotateAnim.setInterpolator(lin);
                                    ivUserImg.startAnimation(rotateAnim);

                                } else {
                                    clFindRoom.setVisibility(View.GONE);
                                    ivUserImg.setVisibility(View.GONE);
                                    tv2.setVisibility(View.GONE);
                                }
                            }
                        });

    }

    /**
     * The message is the menu label that opened the dialog. blacklisted, read at confirm time,
     * picks both the icon and the action. Success callbacks then re-run the blacklist check, so
     * the next menu shows the flipped label.
     */
    private void showBlacklistDialog(String message) {
        if (!OKCancelDialog.getInstance().getShown()) {
            OKCancelDialog.getInstance().setMessage(message).setConfirmText("确认")
                    .setIcon(blacklisted ? R.mipmap.img_yichu : R.mipmap.ing_blacklist)
                    .setListener(new OKCancelDialog.ConfirmListener() {

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            if (blacklisted) {
                                getPresenter().removeBlacklistByUid(userId + "");
                            } else {
                                getPresenter().addBlackListByUid(userId + "", 1);
                            }
                        }
                    }).show(getSupportFragmentManager(), null);
        }
    }


    /**
     * Each reason carries its own report type, 1 to 4 in menu order, which ReportClickListener
     * sends when tapped.
     */
    private void showReportDialog() {
        ActionSheetItem sensitive = new ActionSheetItem("政治敏感", new ReportClickListener(1));
        ActionSheetItem immoral = new ActionSheetItem("色情低俗", new ReportClickListener(2));
        ActionSheetItem harass = new ActionSheetItem("广告骚扰", new ReportClickListener(3));
        ActionSheetItem attack = new ActionSheetItem("人身攻击", new ReportClickListener(4));
        List<ActionSheetItem> list = new ArrayList<>();
        list.add(sensitive);
        list.add(immoral);
        list.add(harass);
        list.add(attack);

        getMenuDialog().showMenu(list, "取消", true);
    }

    private void showMoreMenu() {
        // The label is fixed when the menu opens, so a check answer arriving later only affects
        // the next menu.
        String blacklistMenuText = blacklisted ? "移除黑名单" : "拉黑";
        ActionSheetItem blacklistItem = new ActionSheetItem(blacklistMenuText, () -> showBlacklistDialog(blacklistMenuText));
        ActionSheetItem reportItem = new ActionSheetItem("举报", this::showReportDialog);
        List<ActionSheetItem> list = new ArrayList<>();
        list.add(blacklistItem);
        list.add(reportItem);

        getMenuDialog().showMenu(list, "取消", true);
    }

    /**
     * Returns early while userInfo is null; otherwise the presenter decides how to open the chat
     * from the friend flag and userId.
     */
    private void startPrivateChat() {
        if (userInfo == null) {
            return;
        }
        IIMFriendCore imFriendCore = CoreManager.getCore(IIMFriendCore.class);
        boolean isMyFriend = imFriendCore.isMyFriend(userInfo.getUid() + "");
        getPresenter().handlePrivateChat(this, isMyFriend, userId);
    }

    private void setFollowed(boolean isFollow) {
        ivFollow.setSelected(isFollow);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info1;
    }


    /**
     * Runs after the base setup: it starts the room lookup, shows the follow and chat buttons,
     * checks the blacklist, and asks whether the current account praises userId, which onIsLiked
     * answers.
     */
    @Override
    protected void initData() {
        super.initData();
        loadRoomInfo();
        ivFollow.setVisibility(View.VISIBLE);



        ivChat.setVisibility(View.VISIBLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The follow and chat buttons only show on the first pager page; every other page
                // hides them.
                if (i == 0) {
                    ivFollow.setVisibility(View.VISIBLE);

                    ivChat.setVisibility(View.VISIBLE);
                } else {
                    ivFollow.setVisibility(View.GONE);
                    ivChat.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        refreshBlacklistState();
        CoreManager.getCore(IPraiseCore.class)
                .isPraised(CoreManager.getCore(IAuthCore.class).getCurrentUid(), userId);
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        // The right toolbar button opens the block/report menu.
        titleBar.setRightBtnImage(R.mipmap.ic_blacklist);
        titleBar.setOnRightImgBtnClickListener(v -> showMoreMenu());
    }

    @CoreClientBinding(coreClientClass = IIMFriendCoreClient.class)
    public void removeBlackListSuccess() {
        toast("已取消拉黑");
    }

    @Override
    public void onAddBlacklist() {
        toast("已拉黑");
        refreshBlacklistState();
    }

    @CoreClientBinding(coreClientClass = IIMFriendCoreClient.class)
    public void addBlackListSuccess() {
        toast("已拉黑");
    }

    @Override
    public void onAddBlacklistFailed(String error) {
        toast(error);
    }

    @Override
    public void onRemoveBlacklist() {
        toast("已移除黑名单");
        refreshBlacklistState();
    }

    @Override
    public void onRemoveBlacklistFailed(String error) {
        toast(error);
    }

    @Override
    public void onCheckBlacklist(boolean isFriend, boolean isBlacklist, boolean isInviteOpen) {
        blacklisted = isBlacklist;
    }

    @Override
    public void onCheckBlacklistFailed(String error) {
        toast(error);
    }


    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onIsLiked(boolean like, long uid) {
        setFollowed(like);
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onIsLikedFail(String error) {
        getMenuDialog().dismiss();
        toast(error);
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onBlacklisted(String blackName) {
        getMenuDialog().dismiss();
        toast(blackName);
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        getMenuDialog().dismiss();
        setFollowed(true);
        toast("关注成功，相互关注可成为好友哦！");
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onPraiseFaith(String error) {
        getMenuDialog().dismiss();
        toast(error);
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid, boolean toastView) {
        if (toastView) {
            toast("取消关注成功");
        }
        getMenuDialog().dismiss();
        setFollowed(false);
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onCanceledPraiseFaith(String error) {
        getMenuDialog().dismiss();
        toast(error);
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onDialogTips(String invokeClassPath) {
        getMenuDialog().dismiss();
        if (OKCancelDialog.getInstance().getShown()) {
            return;
        }
        if (UserInfoOthersActivity.class.getSimpleName().equals(invokeClassPath)) {
            OKCancelDialog.getInstance()
                    .setMessage("您已拉黑对方，若要关注请在 【消息 - 黑名单】 中移除对方!")
                    .setConfirmText("前往黑名单")
                    .setIcon(0)
                    .setListener(new OKCancelDialog.ConfirmListener() {

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            BlackFriendActivity.start(UserInfoOthersActivity.this);
                        }
                    }).show(getSupportFragmentManager(), null);
        }
    }


    @Override
    @OnClick()
    public void onViewClicked(View view) {
        // Routes clicks from the views that the binding class wires to this method; unknown ids
        // fall to default and do nothing.
        switch (view.getId()) {
            case R.id.iv_follow:
                toggleFollow();
                break;
            case R.id.iv_room:
                LiveRoomActivity.openRoom(this, userInfo.getUid());
                break;
            case R.id.tv_copy:
                CharSequence text = tvId.getText();
                if (!TextUtils.isEmpty(text)) {
                    // Copies the id text after its first three characters; a ten-character text
                    // copies characters 3 to 9.
                    ClipboardUtil.clipboardCopyText(this, text.subSequence(3, text.length()));
                    toast("复制成功");
                }
                break;
            case R.id.iv_chat:
                startPrivateChat();
                break;
            default:
                break;
        }
    }

    /**
     * Stores one report type per menu item; onClick sends it with userId to the presenter.
     */
    private class ReportClickListener implements ActionSheetItem.ClickAction {
        private int reportType;

        @Override
        public void onClick() {
            getPresenter().commitReport(1, userId, reportType);
        }

        private ReportClickListener(int type) {
            reportType = type;
        }
    }

}
