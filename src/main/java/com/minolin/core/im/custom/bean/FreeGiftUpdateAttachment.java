/*
 * Packs a uid, free gift mission and message time into a fastjson object for an IM custom
 * attachment and reads them back, rebuilding the mission through Gson. Parsing also writes the
 * message time into the shared BasicConfig.serverCurTime.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.freegift.bean.FreeGiftMission;
import com.minolin.framework.util.config.BasicConfig;

public class FreeGiftUpdateAttachment extends IMCustomAttachment {

    public long uid;
    public FreeGiftMission freeGiftMission;
    public long messageTime;

    public FreeGiftUpdateAttachment() {
        super(110, 1101);
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("missionInfo", freeGiftMission);
        data.put("messageTime",messageTime);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            uid = data.getLongValue("uid");
            JSONObject jsonObject = data.getJSONObject("missionInfo");
            if(jsonObject!=null){
                freeGiftMission = GsonFactory.getSingletonGson().fromJson(jsonObject.toJSONString(),FreeGiftMission.class);
            }
            // getLongValue yields 0 for a missing key, so a payload without messageTime sets the
            // shared clock to 0.
            messageTime = data.getLongValue("messageTime");
            // Sync the local server clock with the message timestamp
            BasicConfig.serverCurTime = messageTime;
        }
    }
}
