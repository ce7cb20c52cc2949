// UIKit fork (written from its callers): observers of friend and blacklist changes. Friends are kept by the
// app's own server here (the IM holds no friend list), so the cache only keeps who listens.
package com.netease.nim.uikit.cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FriendDataCache {
    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> accounts);

        void onRemoveUserFromBlackList(List<String> accounts);
    }

    private static final FriendDataCache INSTANCE = new FriendDataCache();
    private final List<FriendDataChangedObserver> observers = new CopyOnWriteArrayList<>();

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    public void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
