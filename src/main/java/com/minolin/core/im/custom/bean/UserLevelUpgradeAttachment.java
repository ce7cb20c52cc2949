/*
 * Carries a user's new charm and experience levels with their pictures as public fields, packed
 * into and parsed from a flat JSON object with matching keys. The no-argument constructor gives
 * the base class 102 and 1021.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 用户等级升级通知
 */

public class UserLevelUpgradeAttachment extends IMCustomAttachment {

    public long uid;
    public String charmLevelPic;
    public int charmLevelSeq;//魅力等级
    public String experienceLevelPic;
    public int experienceLevelSeq;//财富等级

    public UserLevelUpgradeAttachment() {
        super(102, 1021);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("charmLevelPic", charmLevelPic);
        data.put("charmLevelSeq", charmLevelSeq);
        data.put("experienceLevelPic", experienceLevelPic);
        data.put("experienceLevelSeq", experienceLevelSeq);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each field is assigned only when its key is present, so a partial payload updates just
        // those fields. For example, parsing {charmLevelSeq:5} into an object that holds uid 7
        // keeps uid 7 and sets charmLevelSeq to 5.
        if (data.containsKey("uid")) {
            uid = data.getLongValue("uid");
        }
        if (data.containsKey("charmLevelPic")) {
            charmLevelPic = data.getString("charmLevelPic");
        }
        if (data.containsKey("charmLevelSeq")) {
            charmLevelSeq = data.getIntValue("charmLevelSeq");
        }
        if (data.containsKey("experienceLevelPic")) {
            experienceLevelPic = data.getString("experienceLevelPic");
        }
        if (data.containsKey("experienceLevelSeq")) {
            experienceLevelSeq = data.getIntValue("experienceLevelSeq");
        }
    }
}
