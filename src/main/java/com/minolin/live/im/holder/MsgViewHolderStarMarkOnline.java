/*
 * Shows a star-mark online notice with a user's avatar and nickname, and a tap tries to take the
 * viewer into that user's live room. The nickname and avatar come from the attachment, or from
 * NIM's UserService when the attachment's nick is empty. A tap first asks the server for the
 * user's room. If there is a room, the user's focus-message switch is checked and LiveRoomActivity
 * opens only when disableFollowRoom is 0. If there is no room, the user's profile opens. Network
 * errors are toasted.
 */
package com.minolin.live.im.holder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.minolin.core.UriProvider;
import com.minolin.core.im.custom.bean.StarMarkAttachment;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.utils.FocusMsgSwitchUtil;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import params.RequestParams;

/**
 * The holder is its own click listener, attached to the container in bindContentView.
 */
public class MsgViewHolderStarMarkOnline extends MsgViewHolderBase implements View.OnClickListener {
    private ImageView avatar;
    private TextView nick;
    private View container;

    public MsgViewHolderStarMarkOnline(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_starmark;
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        nick = findViewById(R.id.tv_nick);
        container = findViewById(R.id.cl_container);
    }

    @Override
    protected void bindContentView() {
        StarMarkAttachment data = (StarMarkAttachment) message.getAttachment();
        if (data != null) {
            // A non-empty nick in the attachment means the avatar is taken from the attachment as
            // well.
            if (!StringUtil.isEmpty(data.getNick())) {
                nick.setText(data.getNick());
                final String avatarUrl = data.getAvatar();
                ImageLoader.loadCornerImage(avatar, avatarUrl, R.dimen.dp_7, false);
            } else {
                // The uid is turned into a string account for the lookup. A null result leaves the
                // nick and avatar from the previous bind.
                UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(data.getUid() + "");
                if (userInfo != null) {
                    nick.setText(userInfo.getName());
                    String avatarUrl = userInfo.getAvatar();
                    ImageLoader.loadCornerImage(avatar, avatarUrl, R.dimen.dp_7, false);
                }
            }
            // The listener is attached only when an attachment exists. A null attachment leaves
            // any listener from the previous bind in place.
            container.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The attachment is read again at tap time rather than captured, so the tap acts on the
        // message bound at that moment. A uid of 0 stops the tap here.
        StarMarkAttachment data = (StarMarkAttachment) message.getAttachment();
        if (data == null || data.getUid() == 0) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", data.getUid() + "");
        RxNetClient.getInstance().request(UriProvider.getUserRoomInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {
            @Override
            public void onError(Exception e) {
                // Appending an empty string turns a missing exception message into the text null.
                SingleToast.showLong(e.getMessage()+"");
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> result) {
                // An unsuccessful or null result falls back to the profile, the same as a user who
                // has no room.
                if (result != null && result.isSuccess()){
                    RoomInfo roomInfo = result.getData();
                    if (roomInfo != null){
                        // The tapped uid is used for the switch lookup and the room's own uid for
                        // opening the room, and these two values may differ.
                        checkUserVipSetting(data.getUid(),roomInfo.getUid());
                    }else {
                        UserNavigator.openUserInfo(context, data.getUid());
                    }
                }else {
                    UserNavigator.openUserInfo(context, data.getUid());
                }
            }
        });
    }

    private void checkUserVipSetting(long userId,long roomUid){
        FocusMsgSwitchUtil.queryFocusMsgSwitch( userId, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                SingleToast.showLong(e.getMessage() + "");
            }

            @Override
            public void onResponse(SafeJsonObject object) {
                // Only code 200 with a data object leads to an action. Any other response does
                // nothing and shows no toast.
                if (object != null&&object.readInt("code") == 200) {
                    SafeJsonObject data = object.getObjectOrNull("data");
                    if (data != null) {
                        int disableFollowRoom = data.readInt("disableFollowRoom");
                        // A value of 0 allows following the user into the room. Any other value
                        // toasts the unable_follow_room string instead.
                        if (disableFollowRoom == 0) {
                           LiveRoomActivity.openRoom(context,roomUid);
                        }else {
                            SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.unable_follow_room));
                        }
                    }
                }
            }
        });
    }


}
