/*
 * String constants for invite and match operations; the optType comment in PKInviteInfo lists four
 * of them.
 */
package com.minolin.core.pk.bean;

public interface OptType {
    //发起邀请
    String SEND_INVITE = "send_invite";
    //接受邀请
    String AGREE_INVITE = "agree_invite";
    //拒绝邀请
    String REFUSE_INVITE = "refuse_invite";
    //取消邀请
    String CANCEL_INVITE = "cancel_invite";
    //发起匹配
    String SEND_MATCH = "send_match";
}
