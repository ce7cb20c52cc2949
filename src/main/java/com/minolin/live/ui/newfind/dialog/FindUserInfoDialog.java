/*
 * Shows a bottom-anchored profile card for one user, whose uid arrives through the fragment
 * arguments, and offers actions on that user: open their home page, message them, view their
 * private photos, follow or unfollow, or hand the uid to a caller-supplied "more" listener.
 * onViewCreated reads the uid, registers with EventBus, takes whatever user info the user core
 * returns from its cache and, for anyone other than the signed-in user, asks the praise core
 * whether they are already followed. Answers arrive as UserEvent and PraiseEvent on the main
 * thread: the first fills the views through refreshUserInfo, and the second sets isFollowed, which
 * the follow button reads. Registration is undone in onDestroyView.
 */
package com.minolin.live.ui.newfind.dialog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.im.friend.IIMFriendCore;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseTransparentDialogFragment;
import com.minolin.live.ui.home.view.MedalView;
import com.minolin.live.ui.me.user.activity.ShowPhotoActivity;
import com.minolin.live.ui.widget.FlexUserInfoView;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.utils.FocusMsgSwitchUtil;
import com.minolin.live.utils.UserNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现页-用户弹层
 */
public class FindUserInfoDialog extends BaseTransparentDialogFragment {

    /**
     * The binding class assigns these views and its unbind sets every one of them back to null, so
     * they are only usable while the bound view exists.
     */
    @BindView(R.id.avatar)
    HeadWearImageView avatar;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.tv_erban_id)
    TextView erbanId;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.iv_private_msg)
    ImageView iv_private_msg;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    /**
     * Hidden together with the more and follow buttons when the card shows the signed-in user.
     */
    @BindView(R.id.group_bottom)
    Group groupBottom;
    @BindView(R.id.flex_user_view)
    FlexUserInfoView flexUserView;
    @BindView(R.id.medalview)
    MedalView medalView;

    /**
     * Null until the cache returns a value or a matching UserEvent arrives; each click action
     * except the more button checks it before acting.
     */
    private UserInfo userInfo;
    /**
     * Signed-in uid, compared with targetUid to tell whether the card shows oneself.
     */
    private long currentUid;
    /**
     * Read from the "KEY" argument; stays 0 when the dialog has no arguments.
     */
    private long targetUid;
    /**
     * Written only by onPraiseEvent; when no praise query is made (own card) it stays false.
     */
    private boolean isFollowed;

    /**
     * The uid is stored under "KEY", the same key onViewCreated reads back, so the two must change
     * together.
     */
    public static FindUserInfoDialog newInstance(long uid) {
        Bundle args = new Bundle();
        args.putLong("KEY", uid);
        FindUserInfoDialog dialog = new FindUserInfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns early without user info. Gender 1 picks the boy icon and any other value the girl
     * icon; setBounds is needed because setCompoundDrawables draws a drawable at its own bounds
     * rather than sizing it.
     */
    private void refreshUserInfo() {
        if (userInfo == null) {
            return;
        }
        avatar.setAvatarWithVip(userInfo.getAvatar(), userInfo.getVipInfo());
        avatar.setHeadWear(userInfo.getHeadwearUrl());
        nick.setText(userInfo.getNick());
        Drawable drawableEnd = getResources().getDrawable(userInfo.getGender() == 1 ? R.mipmap.ic_boy : R.mipmap.ic_girl);
        drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(), drawableEnd.getMinimumHeight());
        nick.setCompoundDrawables(null, null, drawableEnd, null);
        // Locale.ENGLISH keeps the formatted number in ASCII digits whatever the device locale.
        erbanId.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.me_user_id), userInfo.getErbanNo()));
        flexUserView.setData(userInfo);
        // A medal with a picture URL but a null or empty name is still hidden.
        if(userInfo.getCustomMedalName()==null || userInfo.getCustomMedalName().length()<=0){//勋章为空的时候，都不显示勋章
            medalView.setVisibility(View.GONE);
        }else{
            medalView.setImageUrl(userInfo.getCustomMedalPicUrl());
            medalView.setTextCotent(userInfo.getCustomMedalName());
            medalView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflated by the base dialog fragment.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.newfind_userinfo_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Optional; when unset, the more button just closes the dialog.
     */
    private OnMoreListener moreListener;

    /**
     * Returns this so it chains after creation, e.g. newInstance(uid).setMoreListener(listener).
     */
    public FindUserInfoDialog setMoreListener(OnMoreListener listener) {
        moreListener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check keeps unregister from running when registration did not happen.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The uid is read before the cache lookup and the praise query, which both use it.
        if (getArguments() != null)
            targetUid = getArguments().getLong("KEY");

        // Registration comes before the praise query is issued, so its reply event finds this
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(targetUid, true);
        // For another user the follow state is requested; for oneself there is nothing to follow
        // or report, so those controls are hidden and no query is made.
        if (targetUid != currentUid) {
            CoreManager.getCore(IPraiseCore.class).isPraised(currentUid, targetUid);
        } else {
            groupBottom.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            iv_follow.setVisibility(View.GONE);
        }
    }

    /**
     * The default body does nothing, so an implementation may leave onMore out.
     */
    public interface OnMoreListener {
        default void onMore(long uid) {
        }
    }

    /**
     * Nick and ERBan ID clicks are bound but fall to the default case, so tapping them does
     * nothing.
     */
    @OnClick({R.id.iv_follow, R.id.iv_more, R.id.tv_home, R.id.nick, R.id.tv_erban_id, R.id.iv_photo_album, R.id.iv_private_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The dialog closes whether or not a listener is set; the listener gets targetUid, not
            // the loaded user's uid.
            case R.id.iv_more:
                if (moreListener != null) {
                    moreListener.onMore(targetUid);
                }
                dismiss();
                break;
            // Opens the home page and closes only once user info is loaded; otherwise the tap does
            // nothing.
            case R.id.tv_home:
                Map<String, String> map = new HashMap<>();
                map.put("mine_page", "2、点击主页进入主页");
                map.put("进入房间", "7、他人主页");
                if (userInfo != null) {
                    UserNavigator.openUserInfo(getContext(), targetUid);
                    dismiss();
                }
                break;
            // Does not close the dialog; isFollowed picks unfollow or follow, and the resulting
            // PraiseEvent flips isFollowed, so the next tap takes the other branch.
            case R.id.iv_follow:
                if (userInfo != null) {
                    if (isFollowed) {
                        CoreManager.getCore(IPraiseCore.class).cancelPraise(userInfo.getUid(), true);
                    } else {
                        CoreManager.getCore(IPraiseCore.class).praise(userInfo.getUid(), "YiYaUserInfoDialog");
                    }
                }
                break;
            // Friend status is looked up by the uid as a string and FocusMsgSwitchUtil decides,
            // from it, whether the chat opens; the dialog closes either way once user info exists.
            case R.id.iv_private_msg:
                Map<String, String> map1 = new HashMap<>();
                map1.put("进入房间", "8、私聊页");
                if (userInfo != null) {
                    IIMFriendCore core = CoreManager.getCore(IIMFriendCore.class);
                    boolean isMyFriend = core.isMyFriend(userInfo.getUid() + "");
                    FocusMsgSwitchUtil.enterRoomIfAllowed(getContext(), isMyFriend, userInfo.getUid());
                    dismiss();
                }
                break;
            // The photos are copied into an ArrayList so the list can travel through putExtra, and
            // the viewer starts at index 0; missing user info or an empty or null album shows a
            // toast instead.
            case R.id.iv_photo_album:
                if (userInfo != null && userInfo.getPrivatePhoto() != null && userInfo.getPrivatePhoto().size() > 0){
                    ArrayList UerPhotoList = new ArrayList<>();
                    UerPhotoList.addAll(userInfo.getPrivatePhoto());
                    Intent intent = new Intent(getContext(), ShowPhotoActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("photoList", UerPhotoList);
                    startActivity(intent);
                }else{
                    SingleToast.showLong("对方相册还没有上传照片哦!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * UserEvent is posted for any user, so other event kinds, null user info and other uids are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO) {
            if (event.getUserInfo() == null) return;
            if (event.getUserInfo().getUid() == targetUid) {
                userInfo = event.getUserInfo();
                refreshUserInfo();
            }
        }
    }

    /**
     * The shown user's follow state: the query's answer, then each follow or unfollow of that user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        // Events for other users are dropped; EVENT_ISLIKED takes isLike, a praise event sets
        // true, a cancel event sets false (e.g. after tapping unfollow it becomes false), and
        // other event kinds leave it unchanged.
        if (event.getUid() != targetUid) return;
        if (event.getEvent() == PraiseEvent.EVENT_ISLIKED) {
            isFollowed = event.isLike();
        } else if (event.getEvent() == PraiseEvent.EVENT_PRAISE || event.getEvent() == PraiseEvent.EVENT_CANCELED_PRAISE) {
            isFollowed = event.getEvent() == PraiseEvent.EVENT_PRAISE;
        }
    }
}
