/*
 * Packs six fields into a fastjson object for an IM custom attachment and reads them back.
 * parseData sets only the fields whose keys are present, so absent keys leave earlier values or
 * defaults in place. The data argument must be non-null here, since containsKey is called on it
 * directly.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class JoinAgencyAttachment extends IMCustomAttachment {

    public long laborUnionId;
    public String laborUnionName;
    public long erbanNo;
    public String appNoStr;
    public long uid;
    public String avatar;

    public JoinAgencyAttachment() {
        super(102, 1);
    }

    @Override
    protected JSONObject packData() {
        // The key names written here must match the ones parseData reads, or a packed attachment
        // will not restore the same fields.
        JSONObject data = new JSONObject();
        data.put("laborUnionId", laborUnionId);
        data.put("laborUnionName", laborUnionName);
        data.put("erbanNo", erbanNo);
        data.put("appNoStr", appNoStr);
        data.put("uid", uid);
        data.put("avatar", avatar);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if(data.containsKey("laborUnionId")){
            laborUnionId = data.getLong("laborUnionId");
        }
        if(data.containsKey("laborUnionName")){
            laborUnionName = data.getString("laborUnionName");
        }
        if(data.containsKey("erbanNo")){
            erbanNo = data.getLong("erbanNo");
        }
        if(data.containsKey("appNoStr")){
            appNoStr = data.getString("appNoStr");
        }
        if(data.containsKey("uid")){
            uid = data.getLong("uid");
        }
        if(data.containsKey("avatar")){
            avatar = data.getString("avatar");
        }
    }
}
