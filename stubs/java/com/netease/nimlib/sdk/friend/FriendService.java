// Stand-in for the NIM SDK's friend service: the friendships the in-memory IM keeps, by account.
// The app only reads them (it never adds a friend through the IM), so the list starts and stays empty.
package com.netease.nimlib.sdk.friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FriendService {
    private final Set<String> friends = ConcurrentHashMap.newKeySet();

    public List<String> getFriendAccounts() {
        return new ArrayList<>(friends);
    }

    public boolean isMyFriend(String account) {
        return account != null && friends.contains(account);
    }
}
