// UIKit fork (written from its callers): @-mentions of this account in team messages, marked on the recent contact.
package com.netease.nim.uikit.recent;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collection;
import java.util.Set;

public class TeamMemberAitHelper {
    /** Tag bit of a recent contact holding unread messages that mention this account. */
    public static final long RECENT_TAG_AIT = 0x2;

    /** A team message from someone else whose mentioned accounts include this one. */
    public static boolean isAitMessage(IMMessage message) {
        if (message == null || message.getSessionType() != SessionTypeEnum.Team || message.getRemoteExtension() == null) {
            return false;
        }
        Object aited = message.getRemoteExtension().get(TeamMessageFragment.AIT_KEY);
        String me = NimUIKit.getAccount();
        return me != null && !me.equals(message.getFromAccount()) && aited instanceof Collection
                && ((Collection<?>) aited).contains(me);
    }

    public static void setRecentContactAited(RecentContact recent, Set<IMMessage> aitMessages) {
        if (recent == null || aitMessages == null || aitMessages.isEmpty()) return;
        recent.setTag(recent.getTag() | RECENT_TAG_AIT);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }
}
