/*
 * Describes a treasure box opening in a room: the message id and time, room ids, partition ids,
 * top energy uid, the last contributor's uid and avatar, box level, open date, duration and the
 * uids on the energy ranking. Lombok @Data generates the getters and setters that packData and
 * parseData call. Both methods use the same keys, so a round trip keeps each field except
 * countTime, which starts at 10 and is not put into the JSON.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TreaSureOpenAttachment extends IMCustomAttachment {
    private String messId;//消息的唯一id
    private long messTime;//消息的发送时间戳
    private long roomUid;//当前房间号
    private long roomId;//用户房间号
    private int topPartitionId;
    private int secondPartitionId;
    private long topEnergyUid;//用户UID
    private String lastStrawUidAvatar;
    private int boxLevel;//宝箱等级
    private long lastStrawUid;//最后一棒的uid
    private String boxDate;//宝箱开启时间
    private long openDuration;//宝箱的开启用时
    /**
     * Starts empty, so packData writes an empty array unless parseData or the setter has filled
     * it. parseData refills this same list in place rather than replacing it.
     */
    private List<Long> energyUids = new ArrayList<>();// 能量榜的所有玩家
    private int countTime = 10;

    public TreaSureOpenAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("messId", getMessId());
        data.put("messTime", getMessTime());
        data.put("roomUid", getRoomUid());
        data.put("roomId", getRoomId());
        data.put("topPartitionId", getTopPartitionId());
        data.put("secondPartitionId", getSecondPartitionId());
        data.put("topEnergyUid", getTopEnergyUid());
        data.put("lastStrawUidAvatar", getLastStrawUidAvatar());
        data.put("boxLevel", getBoxLevel());
        data.put("lastStrawUid", getLastStrawUid());
        data.put("boxDate", getBoxDate());
        data.put("openDuration", openDuration);
        data.put("energyUids", energyUids);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        setMessId(data.getString("messId"));
        setMessTime(data.getLongValue("messTime"));
        setRoomUid(data.getLongValue("roomUid"));
        setRoomId(data.getLongValue("roomId"));
        setTopPartitionId(data.getIntValue("topPartitionId"));
        setSecondPartitionId(data.getIntValue("secondPartitionId"));
        setTopEnergyUid(data.getLongValue("topEnergyUid"));
        setLastStrawUidAvatar(data.getString("lastStrawUidAvatar"));
        setBoxLevel(data.getIntValue("boxLevel"));
        setLastStrawUid(data.getLongValue("lastStrawUid"));
        setBoxDate(data.getString("boxDate"));
        setOpenDuration(data.getLongValue("openDuration"));
        // an absent or empty array keeps the current list
        JSONArray uids = data.getJSONArray("energyUids");
        // For example, energyUids [5, 9] turns a list holding [1] into [5, 9], while [] or a
        // missing key leaves [1] as it is.
        if (uids != null && uids.size() > 0) {
            energyUids.clear();
            for (int i = 0; i < uids.size(); i++) {
                energyUids.add(uids.getLongValue(i));
            }
        }
    }
}
