// UIKit fork (written from its callers): observers of user-card changes.
package com.netease.nim.uikit.uinfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserInfoObservable {
    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    /**
     * A copy-on-write list lets observers register or unregister during a notification. The loop
     * keeps the list as it stood when the loop began.
     */
    private static final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();

    static void register(UserInfoObserver observer) {
        // The contains check keeps an observer from being added twice, so it is called once for
        // each change.
        if (!observers.contains(observer)) observers.add(observer);
    }

    static void unregister(UserInfoObserver observer) {
        observers.remove(observer);
    }

    public static void notifyUserInfoChanged(List<String> accounts) {
        for (UserInfoObserver observer : observers) observer.onUserInfoChanged(accounts);
    }
}
