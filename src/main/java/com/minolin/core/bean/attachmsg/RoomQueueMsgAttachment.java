/*
 * Carries room-queue data as an IM custom attachment. packData writes uid, inviteUid, operatorUid
 * and micPosition into a JSON object, and parseData reads them back under the same keys, so
 * packing and then parsing restores those four fields. roomQueueInfo is neither packed nor parsed
 * and shows up only in toString.
 */
package com.minolin.core.bean.attachmsg;

import com.alibaba.fastjson.JSONObject;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.im.custom.bean.IMCustomAttachment;

public class RoomQueueMsgAttachment extends IMCustomAttachment {

    public String uid;
    public RoomQueueInfo roomQueueInfo;
    public long operatorUid;
    public int inviteUid;
    /**
     * Written and read under the key "position" rather than its field name.
     */
    public int micPosition;

    public RoomQueueMsgAttachment(int first, int second) {
        super(first, second);
    }

    public int getInviteUid() {
        return inviteUid;
    }

    public long getOperatorUid() {
        return operatorUid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * uid is written only when non-null, and each id only when it is above zero, so a zero id
     * leaves its key out. position is always written, even when it is 0.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        if (uid != null) {
            data.put("uid", uid);
        }
        if (inviteUid > 0) {
            data.put("inviteUid", inviteUid);
        }
        if (operatorUid > 0) {
            data.put("operatorUid", operatorUid);
        }
        data.put("position", micPosition);
        return data;
    }

    /**
     * A missing key leaves that field's current value untouched, so parsing into a reused object
     * keeps its old values. With a null object only the superclass call runs.
     */
    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        if (data != null) {
            if (data.containsKey("uid")) {
                uid = data.getString("uid");
            }
            if (data.containsKey("inviteUid")) {
                inviteUid = data.getInteger("inviteUid");
            }
            if (data.containsKey("operatorUid")) {
                operatorUid = data.getLongValue("operatorUid");
            }
            if (data.containsKey("position")) {
                micPosition = data.getIntValue("position");
            }
        }
    }

    public void setInviteUid(int inviteUid) {
        this.inviteUid = inviteUid;
    }

    public void setOperatorUid(long operatorUid) {
        this.operatorUid = operatorUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "RoomQueueMsgAttachment{" +
                "roomQueueInfo=" + roomQueueInfo +
                ", uid='" + uid + '\'' +
                ", operatorUid='" + operatorUid + '\'' +
                ", inviteUid='" + inviteUid + '\'' +
                ", micPosition=" + micPosition +
                '}';
    }
}
