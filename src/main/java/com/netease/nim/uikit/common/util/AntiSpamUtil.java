/*
 * Runs a message's text through the IM SDK's local anti-spam check and writes the outcome back
 * onto the message, returning true only when the caller should block it.
 */
package com.netease.nim.uikit.common.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

public class AntiSpamUtil {

    /**
     * 检测本地反垃圾情况，该方法会直接更新消息的content和clientAntiSpam
     * @param message 待检测的消息
     * @return 该消息是否被反垃圾了
     */
    public static boolean checkLocalAntiSpam(IMMessage message) {
        String content = message.getContent();
        // Passed to the SDK as the replacement-text argument.
        String antiCheaterInMsg = "***";
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(content, antiCheaterInMsg);
        // A missing result counts as not blocked, and the message is left unchanged.
        if (result == null) {
            return false;
        } else if (result.getOperator() == 2){
            return true;
        } else if (result.getOperator() == 3){
            message.setClientAntiSpam(true);
        } else {
            message.setContent(result.getContent());
        }
        return false;
    }
}
