/*
 * Shows a new-follower system message with the follower's avatar and nickname, and opens that
 * user's profile on tap. When the attachment carries a nickname, the name and avatar come from the
 * attachment. Otherwise they come from the IM SDK's user info for the attachment's uid. The click
 * reads the attachment again at tap time rather than keeping it.
 */
package com.minolin.live.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.minolin.core.im.custom.bean.nim.SysMsgNewFansAttachment;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;

public class MsgViewHolderNewFans extends MsgViewHolderBase implements View.OnClickListener {

    private View container;
    private ImageView avatar;
    private TextView nick;

    public MsgViewHolderNewFans(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        SysMsgNewFansAttachment hongbaoAttachment = (SysMsgNewFansAttachment) message.getAttachment();
        if (hongbaoAttachment == null) {
            return;
        }

        // A non-empty nickname means the attachment is taken as complete, and its avatar is used
        // as it is.
        if (!StringUtil.isEmpty(hongbaoAttachment.getNick())) {
            nick.setText(hongbaoAttachment.getNick());
            ImageLoader.loadAvatar(avatar.getContext(), hongbaoAttachment.getAvatar(), avatar);
        } else {
            // The numeric uid is turned into the string account the SDK looks up. If no info is
            // returned, the name and avatar are not set.
            UserInfo info = NIMClient.getService(UserService.class).getUserInfo("" + hongbaoAttachment.getUid());
            if (info != null) {
                nick.setText(info.getName());
                ImageLoader.loadAvatar(avatar.getContext(),info.getAvatar(), avatar);
            }
        }

        // The listener is the holder itself, and onClick reads the message bound at tap time, so
        // recycled holders open the right profile.
        container.setOnClickListener(this);

    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_new_fans;
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        nick = findViewById(R.id.tv_nick);
        container = findViewById(R.id.cl_container);
    }

    @Override
    public void onClick(View v) {
        SysMsgNewFansAttachment hongbaoAttachment = (SysMsgNewFansAttachment) message.getAttachment();
        // A uid of 0 is treated as no user, so the tap is ignored.
        if (hongbaoAttachment == null || hongbaoAttachment.getUid() == 0) {
            return;
        }

        UserNavigator.openUserInfo(context, hongbaoAttachment.getUid());
    }
}
