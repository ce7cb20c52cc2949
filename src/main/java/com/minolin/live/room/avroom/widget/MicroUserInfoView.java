/*
 * Shows the avatar, headwear, name and display id of the queue member whose account equals the
 * room info's uid. setMicroUserInfo looks that member up in AvRoomDataManager and returns without
 * touching any view if the room info, the queue entry or its chat-room member is missing.
 * Otherwise headwear comes from the member, and the name and avatar come from the room or the
 * member depending on room type.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class MicroUserInfoView extends RelativeLayout {

    private Context context;

    public ImageView avatarView; // 头像

    public ImageView headWearView; // 头部装饰
    public TextView nickView; // 昵称
    public TextView idView;//id
    public TextView followView; // 关注
    public MicroUserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public MicroUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_micro_user_info, this);
        avatarView = findViewById(R.id.avatar);
        nickView = findViewById(R.id.tv_nick);
        idView = findViewById(R.id.tv_id);
        followView = findViewById(R.id.tv_follow);
        headWearView = findViewById(R.id.iv_headwear);
    }


    /**
     * 设置关注
     */
    public void setAttention(boolean isAttention) {
        // Selection follows the flag, but the view is only hidden for true; passing false never
        // makes a hidden follow view visible again.
        followView.setSelected(isAttention);
        if (isAttention) {
            followView.setVisibility(GONE);
        }
    }

    /**
     * set userInfo
     *
     * @param info 房间信息
     */
    public void setMicroUserInfo(RoomInfo info) {
        if (info == null) {
            return;
        }

        // The queue is looked up by account string, so the numeric uid is converted first.
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(info.getUid()));
        if (roomQueueInfo == null) {
            return;
        }

        IMChatRoomMember mChatRoomMember = roomQueueInfo.getMChatRoomMember();
        if (mChatRoomMember == null) {
            return;
        }

        String headWearUrl = mChatRoomMember.getHeadWearUrl();
        // An empty headwear URL hides the view, so an earlier headwear does not stay visible after
        // an update with none.
        if (!TextUtils.isEmpty(headWearUrl)) {
            ImageLoader.loadImage(getContext(), headWearUrl, headWearView);
            headWearView.setVisibility(View.VISIBLE);
        } else {
            headWearView.setVisibility(View.GONE);
        }

        // Type 6 takes the avatar from the chat-room member and always shows the nickname. Other
        // types use the room's avatar and prefer a non-empty title over the nickname.
        if (6 == info.getType()) {
            nickView.setText(info.getNick());
            ImageLoader.loadAvatar(getContext(), mChatRoomMember.getAvatar(), avatarView, true);
        } else {
            ImageLoader.loadAvatar(getContext(), info.getAvatar(), avatarView, true);
            if (!StringUtils.isEmpty(info.getTitle())) {
                nickView.setText(info.getTitle());
            } else {
                nickView.setText(info.getNick());
            }
        }

        // The label shows the display uid prefixed with "ID:" rather than the raw uid used for the
        // lookup.
        idView.setText("ID:" + info.getDisplayUid());

    }

}
