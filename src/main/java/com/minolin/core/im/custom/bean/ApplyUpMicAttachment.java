/*
 * Custom IM attachment for a mic-up request that packs six fields into a JSON object and reads
 * them back by the same keys.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * desc : 申请上麦
 */
public class ApplyUpMicAttachment extends IMCustomAttachment {

    public long applyNo;//麦序号

    public long applyUid;//申请人的UID

    public String applyNick;

    public boolean isApply;

    public boolean isAgree;

    /**
     * 上麦位置
     */
    public int layoutPos;

    public ApplyUpMicAttachment() {
        // Fixed values passed to the superclass constructor.
        super(2, 24);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("applyNo", applyNo);
        jsonObject.put("applyUid", applyUid);
        jsonObject.put("applyNick", applyNick);
        jsonObject.put("isApply", isApply);
        jsonObject.put("isAgree", isAgree);
        jsonObject.put("layoutPos", layoutPos);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The fastjson *Value getters return 0 or false when a key is absent, so missing numeric
        // and boolean fields read as defaults instead of failing; applyNick alone can come back
        // null.
        applyNo = data.getLongValue("applyNo");
        applyUid = data.getLongValue("applyUid");
        applyNick = data.getString("applyNick");
        isApply = data.getBooleanValue("isApply");
        isAgree = data.getBooleanValue("isAgree");
        layoutPos = data.getIntValue("layoutPos");
    }
}
