/*
 * Custom IM attachment that carries an ActBannerVo, converting it to and from a fastjson object
 * through the shared Gson instance.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.activity.bean.ActBannerVo;

public class ActBannerMessageAttachment extends IMCustomAttachment {

    private ActBannerVo actBannerVo;

    public ActBannerMessageAttachment() {
        super(1234, 12345);
    }

    public ActBannerVo getActBannerVo() {
        return actBannerVo;
    }

    @Override
    protected JSONObject packData() {
        // Gson first serializes the bean to JSON text, and fastjson then parses that text, so the
        // field names follow Gson's rules.
        return JSON.parseObject(GsonFactory.getSingletonGson().toJson(actBannerVo));
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        if(jsonObject != null){
            // A null payload leaves actBannerVo as it was.
            actBannerVo = GsonFactory.getSingletonGson().fromJson(jsonObject.toJSONString(), ActBannerVo.class);
        }
    }

    public void setActBannerVo(ActBannerVo actBannerVo) {
        this.actBannerVo = actBannerVo;
    }
}
