/*
 * Reads the chat-check core's banned map. If either flag under key "0" or key "3" is true, it
 * shows a long toast and returns true; missing or non-boolean flags read as false.
 */
package com.minolin.framework.util.util;

import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.coremanager.IChatCheckCore;

public class BanUtil {
    public static boolean isBanned() {
        IChatCheckCore iChatCheckCore = CoreManager.getCore(IChatCheckCore.class);
        SafeJsonObject bannedMap = iChatCheckCore.getBannedMap();
        boolean bannedSendChat = bannedMap.readBoolean("0");
        boolean bannedSendImage = bannedMap.readBoolean("3");
        if (bannedSendChat || bannedSendImage) {
            SingleToast.showLong("You have been banned. If you have any objections, please contact customer service.");
            return true;
        }
        return false;
    }
}
