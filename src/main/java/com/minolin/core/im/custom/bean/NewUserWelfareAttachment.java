/*
 * Holds a new-user welfare notice (a gift or car name, a message and a received flag) and maps it
 * to and from JSON under three keys of the same names.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

@Data
public class NewUserWelfareAttachment extends IMCustomAttachment
{
    private String giftCarName;
    private String message;
    private boolean isGet;

    public NewUserWelfareAttachment(int first, int second)
    {
        super(first, second);
    }

    @Override
    protected JSONObject packData()
    {
        JSONObject data = new JSONObject();
        data.put("giftCarName", giftCarName);
        data.put("message", message);
        data.put("isGet", isGet);
        return data;
    }

    @Override
    protected void parseData(JSONObject data)
    {
        // The superclass parse runs first, then the three fields are read; isGet comes back as a
        // boxed Boolean that is unboxed, so that key must be present.
        super.parseData(data);
        this.giftCarName = data.getString("giftCarName");
        this.message = data.getString("message");
        this.isGet = data.getBoolean("isGet");
    }
}
