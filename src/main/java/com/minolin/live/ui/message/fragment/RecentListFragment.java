/*
 * Hosts a PrivateChatListFragment as a child in recent_container and supplies the callback that
 * decides what its rows do. onFindViews creates and adds the child, and initiate then installs the
 * callback on it, so onFindViews must have run before initiate. A row click opens the chat in
 * three ways: through RoomChatActivity when that is the host, else as a team session or a P2P chat
 * by the row's session type. The callback also chooses the preview text for custom and audio
 * attachments. A current-user update makes the child reload its messages.
 */
package com.minolin.live.ui.message.fragment;

import android.os.Bundle;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.im.custom.bean.NoticeAttachment;
import com.minolin.core.im.custom.bean.RedPacketAttachment;
import com.minolin.core.redpacket.bean.RedPacketInfoV2;
import com.minolin.core.user.IUserClient;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.room.avroom.activity.RoomChatActivity;

public class RecentListFragment extends BaseFragment {

    private PrivateChatListFragment mPrivateChatFragment;
    /**
     * Read from the "room_private_chat" argument, and false when there are no arguments or the key
     * is absent.
     */
    private boolean mRoomPrivateChat = false;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (getArguments() != null) {
            mRoomPrivateChat = getArguments().getBoolean("room_private_chat", false);
        }
    }

    @Override
    public void initiate() {
        // This dereference requires onFindViews to have already created the child fragment;
        // otherwise it throws a NullPointerException.
        mPrivateChatFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {

            }

            @Override
            public void onItemClick(RecentContact recent) {
                // The host check comes first, so inside RoomChatActivity every contact goes
                // through openChat whatever its session type. Elsewhere, session types other than
                // Team and P2P do nothing on click.
                if (RecentListFragment.this.mContext != null && RecentListFragment.this.mContext instanceof RoomChatActivity) {
                    ((RoomChatActivity) RecentListFragment.this.mContext).openChat(recent.getContactId());
                } else if (recent.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), recent.getContactId());
                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    AppP2PMessageActivity.start(getActivity(), recent.getContactId(), null);
                }
            }


            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // The preview is chosen by getFirst(). Values 6, 104, 13 and 20 map to fixed text,
                // while 10 and 11 build text from the attachment itself. Any other value, and any
                // attachment that is neither custom nor audio, gives null.
                if (attachment instanceof IMCustomAttachment) {
                    IMCustomAttachment imCustomAttachment = (IMCustomAttachment) attachment;
                    if (imCustomAttachment.getFirst() == 6) {
                        return "الأشخاص الذين تتابعهم متصلون بالإنترنت~~~";
                    } else if (imCustomAttachment.getFirst() == 104) {
                        return "[هدية]";
                    } else if (imCustomAttachment.getFirst() == 10) {
                        // The cast assumes every custom attachment whose first value is 10 is a
                        // NoticeAttachment; any other class here throws a ClassCastException.
                        NoticeAttachment noticeAttachment = (NoticeAttachment) attachment;
                        return noticeAttachment.getTitle();
                    } else if (imCustomAttachment.getFirst() == 11) {
                        RedPacketAttachment redPacketAttachment = (RedPacketAttachment) attachment;
                        RedPacketInfoV2 redPacketInfo = redPacketAttachment.getRedPacketInfo();
                        // Without red-packet info, a fixed line is used. Otherwise the packet name
                        // is placed between two text pieces with no spaces added.
                        if (redPacketInfo == null) {
                            return "لقد تلقيت مظروفًا أحمر!";
                        }
                        return "تتلقى أ" + redPacketInfo.getPacketName() + "مغلف أحمر!";
                    } else if (imCustomAttachment.getFirst() == 13) {
                        return "تهانينا، لقد فزت بفرصة السحب";
                    } else if (imCustomAttachment.getFirst() == 20) {
                        return "[دعوة الغرفة]";
                    }
                } else if (attachment instanceof AudioAttachment) {
                    return "[صوت]";
                }
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
    }

    @Override
    public void onSetListener() {

    }

    @CoreClientBinding(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // The child is asked to reload its messages, with true passed, whenever the current user's
        // info changes.
        mPrivateChatFragment.requestMessages(true);
    }

    @Override
    public void onFindViews() {
        mPrivateChatFragment = new PrivateChatListFragment();
        // commitAllowingStateLoss does not throw if the host's state is already saved, but the
        // child may then be lost when that state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.recent_container, mPrivateChatFragment).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recent_list;
    }
}
