// UIKit fork (written from its callers): names to show for a session, and user-card observers.
package com.netease.nim.uikit.uinfo;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** The user's name (their account when unknown), or the team's name for a team session. */
    public static String getUserTitleName(String id, SessionTypeEnum type) {
        if (type == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(id);
            return team == null || team.getName() == null ? id : team.getName();
        }
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(id);
        return info == null || info.getName() == null ? id : info.getName();
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable.register(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable.unregister(observer);
    }
}
