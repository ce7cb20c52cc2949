package com.minolin.live.model.egg;

import com.minolin.core.UriProvider;
import com.minolin.core.gift.EggFreeGiftInfo;
import com.minolin.core.gift.EggGiftInfo;
import com.minolin.core.gift.EggGiftInfos;
import com.minolin.core.room.bean.DrawCfg;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * The pound-egg draw of the plant-bean panel: its configuration and free draws, a paid or free draw,
 * the rules, the ranking and the prizes, each a request of the signed-in user. The tree names none of
 * these routes; their paths below follow the model's own names under /poundEgg.
 */
public class PoundEggModel {

    private static String url(String path) {
        return UriProvider.IM_SERVER_URL.concat("/poundEgg/").concat(path);
    }

    public void getDrawCfg(RequestCallback2<DrawCfg> callback) {
        RxNetClient.getInstance().get(url("drawCfg"), RequestParams.getDefaultParams(), callback);
    }

    /** A paid draw costing the given amount of gold. */
    public void poundEgg(int money, RxNetClient.ResponseCallback<ServiceResult<List<EggGiftInfo>>> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("money", String.valueOf(money));
        RxNetClient.getInstance().post(url("draw"), params, callback);
    }

    public void getFreeDrawTimes(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        RxNetClient.getInstance().get(url("freeDrawTimes"), RequestParams.getDefaultParams(), callback);
    }

    public void poundEggFree(RxNetClient.ResponseCallback<ServiceResult<EggFreeGiftInfo>> callback) {
        RxNetClient.getInstance().post(url("freeDraw"), RequestParams.getDefaultParams(), callback);
    }

    public void getRuleList(RequestCallback2<List<String>> callback) {
        RxNetClient.getInstance().get(url("ruleList"), RequestParams.getDefaultParams(), callback);
    }

    /** The ranking of a room's drawers; tab picks the period. */
    public void getRankList(long roomUid, int tab, RequestCallback2<List<UserInfo>> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", String.valueOf(roomUid));
        params.put("type", String.valueOf(tab));
        RxNetClient.getInstance().get(url("rank"), params, callback);
    }

    public void getEggGiftList(RequestCallback2<EggGiftInfos> callback) {
        RxNetClient.getInstance().get(url("giftList"), RequestParams.getDefaultParams(), callback);
    }
}
