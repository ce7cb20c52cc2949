/*
 * Room attachment holding one room rule string, packed under "rule" and parsed back through
 * setRule.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class RoomRuleAttachment extends IMCustomAttachment {
    private String rule;

    public RoomRuleAttachment(int first, int second) {
        super(first, second);
    }

    public String getRule() {
        return this.rule;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("rule", this.rule);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Because parsing goes through setRule, any logic added to the setter also applies to
        // parsed data. A missing key yields null.
        setRule(data.getString("rule"));
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
