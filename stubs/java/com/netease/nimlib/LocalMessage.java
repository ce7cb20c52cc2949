// Stand-in for the NIM SDK's message object: what MessageBuilder and ChatRoomMessageBuilder make and
// the in-memory IM (LocalIM) stores and delivers.
package com.netease.nimlib;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

/**
 * An in-memory message whose direction is worked out on each call by comparing its sender with
 * LocalIM.account: a message from the logged-in account reads as Out, and any other sender reads
 * as In, including a null one. sent and received stamp the time and mark the message successful,
 * and nothing in this class reads the client anti-spam flag back.
 */
public class LocalMessage implements IMMessage {
    private String uuid = UUID.randomUUID().toString();
    private String sessionId;
    private SessionTypeEnum sessionType;
    private MsgTypeEnum msgType;
    private String fromAccount;
    private String fromNick;
    private String content;
    private MsgAttachment attachment;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private long time = System.currentTimeMillis();
    private Map<String, Object> localExtension;
    private Map<String, Object> remoteExtension;
    private boolean clientAntiSpam;

    public LocalMessage() {
    }

    public LocalMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = LocalIM.account;
    }

    /** An empty message of a session at a time: an anchor for history queries. */
    public LocalMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        this(sessionId, sessionType, MsgTypeEnum.text);
        this.time = time;
    }

    /** Stamps the message as sent now by the account logged in. */
    public void sent(String nick) {
        fromAccount = LocalIM.account;
        fromNick = nick;
        time = System.currentTimeMillis();
        status = MsgStatusEnum.success;
    }

    /** Stamps the message as sent now by another account, to the account logged in here. */
    public void received(String from) {
        fromAccount = from;
        time = System.currentTimeMillis();
        status = MsgStatusEnum.success;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return fromAccount != null && fromAccount.equals(LocalIM.account) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> extension) {
        localExtension = extension;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> extension) {
        remoteExtension = extension;
    }

    @Override
    public void setClientAntiSpam(boolean hit) {
        clientAntiSpam = hit;
    }
}
