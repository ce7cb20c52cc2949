/*
 * Shows a centred, cancelable profile card for one user in the current room, and sends its buttons
 * to private chat, the user page, gifting, management or follow actions. onCreate registers the
 * dialog with CoreManager, reads the cached target info, the current uid and the room info, and
 * lays out the bottom buttons by room type and by whether viewers are looking at themselves. It
 * then asks the praise core for the follow state. The card is filled only when onRequestUserInfo
 * delivers info for targetUid. onIsLiked, onPraise and onCanceledPraise keep the followed flag,
 * the follow button text and the fan count in step, and the client is removed again in
 * onDetachedFromWindow.
 */
package com.minolin.live.room.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.im.friend.IIMFriendCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.praise.IPraiseClient;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.IUserClient;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.utils.ActivityNavigator;
import com.minolin.live.utils.ChatHelper;
import com.minolin.live.utils.ImageLoader;

import java.util.Locale;

public class UserInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Latest info for the target. Replaced by onRequestUserInfo, and may stay null, so every click
     * path that reads it checks for null first.
     */
    private UserInfo userInfo;
    private long targetUid;//被查看的用户uid
    private long currentUid;//当前用户uid
    /**
     * Written only by the praise callbacks. It decides whether a follow click calls praise or
     * cancelPraise, and stays false when viewing yourself because no query is sent.
     */
    private boolean followed;//是否已被关注
    private Context context;
    private FrameLayout closeLayout;
    private HeadWearImageView avatar;
    private TextView nick;
    private TextView erbanIdView;
    private ImageView sexIcon;
    private TextView attentionNumberView;
    /**
     * Local copies of the counts, so follow and unfollow callbacks can change the shown numbers
     * without fetching the user again.
     */
    private long followNum = 0;
    private long fansNum = 0;
    private TextView fansNumberView;
    private TextView privateMsgView;
    private TextView homeView;
    private TextView sendGiftView;
    private TextView followView;
    /**
     * May be null. The gift and manage clicks skip it then but still dismiss the dialog.
     */
    private ActionListener listener;
    private FrameLayout moreLayout;
    private FrameLayout manageLayout;
    private LinearLayout bottomLayout;
    /**
     * Read once in onCreate. Besides the button layout, it also picks which experience level image
     * updateUserInfo shows.
     */
    private int roomType;
    private RoomInfo roomInfo;

    /**
     * Filled by UserInfoDialog_ViewBinding during ButterKnife.bind. updateUserInfo still
     * null-checks each one before use.
     */
    @BindView(R.id.iv_charm_level)
    ImageView ivCharmLevel;
    @BindView(R.id.iv_exper_level)
    ImageView ivExperLevel;
    @BindView(R.id.iv_user_level)
    ImageView ivUserLevel;

    /**
     * The context is later cast to BaseActivity in onPraise, so it must be a BaseActivity for a
     * follow to succeed without a ClassCastException.
     */
    public UserInfoDialog(Context context, long uid) {
        super(context, R.style.transDialog);
        this.context = context;
        this.targetUid = uid;
    }

    /**
     * Both methods default to no-ops, so an implementer overrides only the action it cares about.
     */
    public interface ActionListener {

        default void onSendGift(long targetUid) {

        }

        default void onManage(long targetUid) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any core call lets the isPraised answer and user info events reach
        // the CoreClientBinding methods. It is paired with removeClient in onDetachedFromWindow.
        CoreManager.addClient(this);
        setContentView(R.layout.dialog_user_info);
        // Must run after setContentView, because the binding looks the level views up in the
        // inflated window.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        closeLayout = findViewById(R.id.fl_close);
        avatar = findViewById(R.id.avatar);
        nick = findViewById(R.id.nick);
        erbanIdView = findViewById(R.id.tv_erban_id);
        fansNumberView = findViewById(R.id.fans_number);
        attentionNumberView = findViewById(R.id.attention_number);
        sexIcon = findViewById(R.id.iv_sex);
        moreLayout = findViewById(R.id.fl_more);
        manageLayout = findViewById(R.id.fl_manage);
        privateMsgView = findViewById(R.id.tv_private_msg);
        sendGiftView = findViewById(R.id.tv_send_gift);
        followView = findViewById(R.id.tv_follow);
        homeView = findViewById(R.id.tv_home);
        bottomLayout = findViewById(R.id.bottom_layout);
        followView.setOnClickListener(this);
        privateMsgView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        sendGiftView.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        avatar.setOnClickListener(this);
        manageLayout.setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(targetUid, true);
        currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        roomInfo = AvRoomDataManager.get().getRoomInfo();
        // getType is called directly, so AvRoomDataManager must hold a room when the dialog is
        // created.
        roomType = roomInfo.getType();
        // In type 3 rooms, viewing yourself hides the bottom bar; INVISIBLE keeps its space.
        // Owners and admins get the manage button, others get the more button, and both end in
        // onManage.
        if (roomType == 3) {
            if (targetUid == currentUid) {
                bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {//是房主或者管理员
                    manageLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (roomType == 6) {
            // In type 6 rooms, viewing yourself hides the bottom bar as well. Otherwise only the
            // more button is shown and gifting is removed with GONE.
            if (targetUid == currentUid) {
                bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                sendGiftView.setVisibility(View.GONE);
            }
        }
        // The answer comes back asynchronously through onIsLiked.
        if (targetUid != currentUid) {//不是自己
            CoreManager.getCore(IPraiseCore.class).isPraised(currentUid, targetUid);
        }
    }

    /**
     * Copies userInfo into the views. It does nothing when userInfo is null, so views keep their
     * layout defaults until info arrives.
     */
    private void updateUserInfo() {
        if (userInfo != null) {
            avatar.setAvatarWithVip(userInfo.getAvatar(), userInfo.getVipInfo());
            avatar.setHeadWear(userInfo.getHeadwearUrl());
            nick.setText(userInfo.getNick());
            // Locale.ENGLISH keeps the formatted number in ASCII digits whatever the device
            // locale.
            erbanIdView.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.me_user_id), userInfo.getErbanNo()));
            Drawable drawable;
            // A gender of 1 shows the male icon. Every other value, including 0, shows the female
            // icon.
            if (userInfo.getGender() == 1) {
                drawable = context.getResources().getDrawable(R.mipmap.ic_ranking_male);
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.ic_ranking_female);
            }
            sexIcon.setImageDrawable(drawable);
            followNum = userInfo.getFollowNum();
            attentionNumberView.setText(String.valueOf(followNum));
            fansNum = userInfo.getFansNum();
            fansNumberView.setText(String.valueOf(fansNum));
            //展示等级
            if (roomType == 6) {
                // Type 6 rooms show the video-room experience level in ivUserLevel, and all other
                // types use ivExperLevel. An empty picture URL hides the view instead of loading.
                if (ivUserLevel != null) {
                    if (StringUtils.isNotEmpty(userInfo.getVideoRoomExperLevelPic())) {
                        ivUserLevel.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(context, userInfo.getVideoRoomExperLevelPic(), ivUserLevel);
                    } else {
                        ivUserLevel.setVisibility(View.GONE);
                    }
                }
            } else {
                if (ivExperLevel != null) {
                    if (StringUtils.isNotEmpty(userInfo.getExperLevelPic())) {
                        ivExperLevel.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(context, userInfo.getExperLevelPic(), ivExperLevel);
                    } else {
                        ivExperLevel.setVisibility(View.GONE);
                    }
                }
            }
            // The charm level is handled the same way for every room type.
            if (ivCharmLevel != null) {
                if (StringUtils.isNotEmpty(userInfo.getCharmLevelPic())) {
                    ivCharmLevel.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, userInfo.getCharmLevelPic(), ivCharmLevel);
                } else {
                    ivCharmLevel.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreManager.removeClient(this);
    }

    @Override
    public void show() {
        // Any exception from super.show() is printed and swallowed, so callers never get a failure
        // from showing.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // roomInfo is cleared only when super.dismiss() returned normally.
            roomInfo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_close:
                dismiss();
                break;
            case R.id.tv_private_msg:
                if (userInfo != null) {
                    // isMyFriend takes the uid as a string. The friend flag tells
                    // ChatHelper.openChat which kind of chat to open.
                    boolean myFriend = CoreManager.getCore(IIMFriendCore.class).isMyFriend("" + userInfo.getUid());
                    ChatHelper.openChat(getContext(), myFriend, userInfo.getUid());
                    dismiss();
                }
                break;
            case R.id.tv_home:
                if (userInfo != null) {
                    ActivityNavigator.openUserPage(context, userInfo.getUid(), userInfo.isValid());
                    dismiss();
                }
                break;
            case R.id.tv_send_gift:
                // Gift and manage close the dialog even when no listener is set.
                if (listener != null)
                    listener.onSendGift(targetUid);
                dismiss();
                break;
            // The more and manage buttons share one handler. Only one of them is made visible in
            // onCreate.
            case R.id.fl_more:
            case R.id.fl_manage:
                if (listener != null)
                    listener.onManage(targetUid);
                dismiss();
                break;
            case R.id.tv_follow:
                if (userInfo != null) {
                    // The click only starts the request; the button text and fan count change
                    // later in onPraise or onCanceledPraise.
                    if (followed) {
                        CoreManager.getCore(IPraiseCore.class).cancelPraise(userInfo.getUid(), true);
                    } else {
                        CoreManager.getCore(IPraiseCore.class).praise(userInfo.getUid(), UserInfoDialog.class.getSimpleName());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点赞的返回
     */
    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        // Only praise results for the shown user update this card.
        if (uid != targetUid) {
            return;
        }
        followed = true;
        followView.setText("已关注");
        // Adds one to the cached count rather than refetching, for example 10 becomes 11.
        fansNum += 1;
        fansNumberView.setText(String.valueOf(fansNum));
        ((BaseActivity) context).toast("关注成功，相互关注可成为好友哦！");
    }

    /**
     * 取消赞
     */
    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid, boolean isWarmTips) {
        followed = false;
        followView.setText("关注");
        // Floors the count at zero. With 5 fans the count becomes 4, and with 0 it stays 0.
        if (fansNum > 0) {
            fansNum -= 1;
        }
        fansNumberView.setText(String.valueOf(fansNum));
    }

    /**
     * 是否点赞过返回
     */
    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onIsLiked(Boolean isLike, long uid) {
        if (uid != targetUid) {
            return;
        }
        // Both branches rewrite the attention count from followNum. That value is 0 if
        // updateUserInfo has not run yet.
        followed = isLike;
        if (isLike) {
            followView.setText("已关注");
            attentionNumberView.setText(String.valueOf(followNum));
        } else {
            followView.setText("关注");
            attentionNumberView.setText(String.valueOf(followNum));
        }
    }

    @CoreClientBinding(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        // User info events for any other uid are ignored.
        if (userInfo.getUid() == targetUid) {
            this.userInfo = userInfo;
            updateUserInfo();
        }
    }


}
