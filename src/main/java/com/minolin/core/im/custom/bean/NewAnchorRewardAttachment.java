/*
 * Carries a reward record: recordId, uid and title as plain keys plus prizeList, an array of
 * NewAnchorRewardBean that parseData converts through Gson and packData puts back as the List
 * object itself.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Type;
import java.util.List;

public class NewAnchorRewardAttachment extends IMCustomAttachment {

    public long recordId;
    public long uid;
    public String title;
    public List<NewAnchorRewardBean> prizeList;

    public NewAnchorRewardAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing recordId or uid read as 0 through the value getters; a missing title reads as
        // null.
        recordId = data.getLongValue("recordId");
        uid = data.getLongValue("uid");
        title = data.getString("title");

        JSONArray jsonArray = data.getJSONArray("prizeList");
        // Without a prizeList array the field keeps its prior value, null on a fresh attachment.
        if (jsonArray != null) {
            Gson gson = GsonFactory.getSingletonGson();
            String s = gson.toJson(jsonArray);
            Type type = new TypeToken<List<NewAnchorRewardBean>>() {}.getType();
            prizeList = gson.fromJson(s, type);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("recordId", recordId);
        data.put("uid", uid);
        data.put("title", title);
        data.put("prizeList", prizeList);
        return data;
    }
}
