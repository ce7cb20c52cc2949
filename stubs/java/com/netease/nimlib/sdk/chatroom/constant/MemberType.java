// Stand-in for the NIM SDK's chat-room member roles.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    NORMAL, CREATOR, ADMIN, GUEST
}
