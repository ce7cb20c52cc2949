// UIKit fork (written from its callers): the unread count for the launcher icon badge. Launchers that show
// badges are device features; here the count is only kept.
package com.netease.nim.uikit.common.badger;

public class Badger {
    private static int count;

    public static void updateBadgerCount(int unreadCount) {
        count = Math.max(unreadCount, 0);
    }
}
