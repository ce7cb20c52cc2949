package com.minolin.core.im.friend;

import com.minolin.framework.coremanager.AbstractCoreManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends as the IM keeps them, with their IM cards.
 */
public class IMFriendCoreImpl extends AbstractCoreManager implements IIMFriendCore {

    @Override
    public List<NimUserInfo> getMyFriends() {
        List<NimUserInfo> friends = new ArrayList<>();
        for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
            if (info != null) {
                friends.add(info);
            }
        }
        return friends;
    }

    @Override
    public boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    @Override
    public void notifyUpdateFriends() {
        notifyClients(IIMFriendCoreClient.class, "onFriendListUpdate", getMyFriends());
    }
}
