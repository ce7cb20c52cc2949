package com.minolin.core.im.friend;

import com.minolin.framework.coremanager.ICoreModule;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * The user's IM friends.
 */
public interface IIMFriendCore extends ICoreModule {

    List<NimUserInfo> getMyFriends();

    boolean isMyFriend(String account);

    /** Reads the friends again and hands them to the clients (onFriendListUpdate). */
    void notifyUpdateFriends();
}
