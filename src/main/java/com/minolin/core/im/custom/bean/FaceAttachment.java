package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minolin.core.room.face.FaceReceiveInfo;

import java.util.List;

/**
 * Faces (emoji animations) sent by a user, each with its drawn result.
 */
public class FaceAttachment extends IMCustomAttachment {
    private long uid;
    private List<FaceReceiveInfo> faceReceiveInfos;

    public FaceAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public List<FaceReceiveInfo> getFaceReceiveInfos() {
        return faceReceiveInfos;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
        faceReceiveInfos = data.containsKey("faceReceiveInfos") ? data.getJSONArray("faceReceiveInfos").toJavaList(FaceReceiveInfo.class) : null;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("faceReceiveInfos", JSON.toJSON(faceReceiveInfos));
        return data;
    }
}
