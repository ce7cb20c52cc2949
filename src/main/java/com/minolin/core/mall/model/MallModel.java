/*
 * Builds form parameters for mall prop requests and posts them through the shared RxNetClient,
 * which hands each response to the caller's callback. Each method creates a fresh map from
 * RequestParams.create(), adds fields converted to strings, and posts to an endpoint taken from
 * UriProvider, so no request data is kept between calls. Six prop kinds (ride, headwear, chat
 * bubble, sound wave, floating screen, entrance effect) each get a mall list, an owned list, a
 * give, a purse and a use call. Two more calls cover the send record and a give keyed by a
 * prop-type string.
 */
package com.minolin.core.mall.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.bean.ChatBubbleInfo;
import com.minolin.core.user.bean.EntranceEffectInfo;
import com.minolin.core.user.bean.FloatingScreenInfo;
import com.minolin.core.user.bean.HeadwearInfo;
import com.minolin.core.user.bean.RideInfo;
import com.minolin.core.user.bean.SendItemInfo;
import com.minolin.core.user.bean.SoundWaveInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

/**
 * 商城装备Model
 */
public class MallModel {

    /**
     * Private, so instances come only from getInstance().
     */
    private MallModel() {
    }

    /**
     * Created on the first getInstance() call and reused after that; the model has no instance
     * fields, so every call works the same way whichever instance runs it.
     */
    private static MallModel instance;

    /**
     * Checks for null and creates the instance only then; later calls return the object stored on
     * the first call.
     */
    public static MallModel getInstance() {
        if (instance == null) {
            instance = new MallModel();
        }
        return instance;
    }

    /**
     * Type codes 0 to 3; they are not final, and the mall list methods take type as a plain int
     * without checking it against these values.
     */
    public static int TYPE_MALL = 0;
    public static int TYPE_ACTIVITY = 1;
    public static int TYPE_GRADE = 2;
    public static int TYPE_VIP = 3;

    /**
     * Tab codes run 1 to 6, with TAB_VIP set apart at -1; these are also non-final static fields.
     */
    public static int TAB_ENTER = 1;
    public static int TAB_HEADWEAR = 2;
    public static int TAB_BUBBLE = 3;
    public static int TAB_SOUNDWAVE = 4;
    public static int TAB_FLOATINGSCREEN = 5;
    public static int TAB_ENTRANCE_EFFECT = 6;
    public static int TAB_VIP = -1 ;

    /**
     * 获取商城头饰列表
     */
    public void getMallHeadwearList(int type, int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<HeadwearInfo>>> callBack) {
        // Each int is turned into a string by concatenation, so type 0, page 1 and size 20 become
        // "0", "1" and "20"; the page index goes out under the key pageNum, not pageNo.
        Map<String, String> params = RequestParams.create();
        params.put("type", "" + type);
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        // The callback's type makes the response parse as a ServiceResult holding a list of
        // HeadwearInfo.
        RxNetClient.getInstance().post(UriProvider.getMallHeadwearList(), params, callBack);
    }

    /**
     * 获取商城坐骑列表
     */
    public void getMallCarList(int type, int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<RideInfo>>> callBack) {
        // Sends the same three fields as the headwear list; only the endpoint and the RideInfo
        // element type differ.
        Map<String, String> params = RequestParams.create();
        params.put("type", "" + type);
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMallCarList(), params, callBack);
    }

    /**
     * 获取商城气泡列表
     */
    public void getMallBubbleList(int type, int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<ChatBubbleInfo>>> callBack) {
        // Same fields again; the result elements are ChatBubbleInfo.
        Map<String, String> params = RequestParams.create();
        params.put("type", "" + type);
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMallBubbleList(), params, callBack);
    }

    /**
     * 获取商城声波列表
     */
    public void getMallSoundWaveList(int type, int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<SoundWaveInfo>>> callBack) {
        // Same type, pageNum and pageSize fields; the result elements are SoundWaveInfo.
        Map<String, String> params = RequestParams.create();
        params.put("type", "" + type);
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMallSoundWaveList(), params, callBack);
    }

    /**
     * 获取商城悬浮列表
     */
    public void getMallFloatingScreenList(int type, int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<FloatingScreenInfo>>> callBack) {
        // Same three fields; the result elements are FloatingScreenInfo.
        Map<String, String> params = RequestParams.create();
        params.put("type", "" + type);
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMallFloatingScreenList(), params, callBack);
    }

    /**
     * 获取商城入场特效列表
     */
    public void getMallEntranceEffectList(int type,int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<EntranceEffectInfo>>> callBack) {
        // Builds type with type + "" instead of "" + type; both give the same string, so 6 becomes
        // "6".
        Map<String, String> params = RequestParams.create();
        params.put("type",type + "");
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMallEntranceEffectList(), params, callBack);
    }

    /**
     * 获取我的头饰
     */
    public void getMineHeadwearList(int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<HeadwearInfo>>> callBack) {
        // The owner is not a parameter: queryUid is read from the auth core at call time, so the
        // list is for whichever uid is current then, and 10086 would be sent as "10086".
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMyHeadWearList(), params, callBack);
    }

    /**
     * 获取我的坐骑
     */
    public void getMineCarList(int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<RideInfo>>> callBack) {
        // Same queryUid lookup as the owned headwear list, posted to the ride endpoint.
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMyCarList(), params, callBack);
    }

    /**
     * 获取我的气泡
     */
    public void getMineChatBubbleList(int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<ChatBubbleInfo>>> callBack) {
        // Same queryUid lookup; the result elements are ChatBubbleInfo.
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMyChatBubbleList(), params, callBack);
    }

    /**
     * 获取我的声波
     */
    public void getMineSoundWaveList(int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<SoundWaveInfo>>> callBack) {
        // Same queryUid lookup; the result elements are SoundWaveInfo.
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMySoundWaveList(), params, callBack);
    }

    /**
     * 获取我的悬浮
     */
    public void getMineFloatingScreenList(int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<FloatingScreenInfo>>> callBack) {
        // Same queryUid lookup; the result elements are FloatingScreenInfo.
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMyFloatingScreenList(), params, callBack);
    }

    /**
     * 获取我的入场特效
     */
    public void getMyEntranceEffectList(int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<EntranceEffectInfo>>> callBack) {
        // Same queryUid lookup; the result elements are EntranceEffectInfo.
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMyEntranceEffectList(), params, callBack);
    }

    /**
     * 赠送坐骑
     */
    public void giveCar(long giftCarId, long giveUid,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // giftCarId goes out as carId and giveUid as targetUid; the response arrives as a
        // SafeJsonObject rather than a typed ServiceResult, so the caller reads its fields itself.
        Map<String, String> params = RequestParams.create();
        params.put("carId", giftCarId + "");
        params.put("targetUid", giveUid + "");
        RxNetClient.getInstance().post(UriProvider.giftCarGive(), params, callBack);
    }

    /**
     * 赠送聊天气泡
     */
    public void giveChatBubble(long chatBubbleId, long giveUid,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // The id key changes with the prop kind, chatBubbleId here, while the recipient key stays
        // targetUid in every give call.
        Map<String, String> params = RequestParams.create();
        params.put("chatBubbleId", chatBubbleId + "");
        params.put("targetUid", giveUid + "");
        RxNetClient.getInstance().post(UriProvider.giveChatBubble(), params, callBack);
    }

    /**
     * 赠送入场特效
     */
    public void giveEntranceEffect(long entranceEffectId, long giveUid,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // The id goes out under entranceEffectId and the recipient under targetUid.
        Map<String, String> params = RequestParams.create();
        params.put("entranceEffectId", entranceEffectId + "");
        params.put("targetUid", giveUid + "");
        RxNetClient.getInstance().post(UriProvider.giveEntranceEffect(), params, callBack);
    }

    /**
     * 赠送悬浮窗
     */
    public void giveFloatingScreen(long floatingScreenId, long giveUid,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // The id goes out under floatingScreenId and the recipient under targetUid.
        Map<String, String> params = RequestParams.create();
        params.put("floatingScreenId", floatingScreenId + "");
        params.put("targetUid", giveUid + "");
        RxNetClient.getInstance().post(UriProvider.giveFloatingScreen(), params, callBack);
    }

    /**
     * 赠送头饰
     */
    public void giveHeadWear(long giftHeadWearId, long giveUid,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // giftHeadWearId goes out under the key headwearId, the same key the purse and use calls
        // for headwear send.
        Map<String, String> params = RequestParams.create();
        params.put("headwearId", giftHeadWearId + "");
        params.put("targetUid", giveUid + "");
        RxNetClient.getInstance().post(UriProvider.giftHeadWearGive(), params, callBack);
    }

    /**
     * 赠送声波
     */
    public void giveSoundWave(long soundWaveId, long giveUid,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // The id goes out under soundWaveId and the recipient under targetUid.
        Map<String, String> params = RequestParams.create();
        params.put("soundWaveId", soundWaveId + "");
        params.put("targetUid", giveUid + "");
        RxNetClient.getInstance().post(UriProvider.giveSoundWave(), params, callBack);
    }

    public void purseCar(long carId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Sends only the item id under the same key the give call uses; no uid is added, so these
        // parameters name only the item.
        Map<String, String> params = RequestParams.create();
        params.put("carId", carId + "");
        RxNetClient.getInstance().post(UriProvider.purseCar(), params, callBack);
    }

    public void purseChatBubble(long chatBubbleId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Only chatBubbleId is sent, posted to the purseChatBubble endpoint.
        Map<String, String> params = RequestParams.create();
        params.put("chatBubbleId", chatBubbleId + "");
        RxNetClient.getInstance().post(UriProvider.purseChatBubble(), params, callBack);
    }

    public void purseEntranceEffect(long entranceEffectId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Only entranceEffectId is sent.
        Map<String, String> params = RequestParams.create();
        params.put("entranceEffectId", entranceEffectId + "");
        RxNetClient.getInstance().post(UriProvider.purseEntranceEffect(), params, callBack);
    }

    public void purseFloatingScreen(long floatingScreenId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Only floatingScreenId is sent.
        Map<String, String> params = RequestParams.create();
        params.put("floatingScreenId", floatingScreenId + "");
        RxNetClient.getInstance().post(UriProvider.purseFloatingScreen(), params, callBack);
    }

    public void purseHeadWear(long headwearId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Only headwearId is sent.
        Map<String, String> params = RequestParams.create();
        params.put("headwearId", headwearId + "");
        RxNetClient.getInstance().post(UriProvider.purseHeadWear(), params, callBack);
    }

    public void purseSoundWave(long soundWaveId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Only soundWaveId is sent.
        Map<String, String> params = RequestParams.create();
        params.put("soundWaveId", soundWaveId + "");
        RxNetClient.getInstance().post(UriProvider.purseSoundWave(), params, callBack);
    }


    /**
     * 使用坐骑
     */
    public void useCar(long carId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Posts carId to the changeCarState endpoint; for rides and headwear the use endpoints are
        // named as state changes, while the other four kinds have use-named endpoints.
        Map<String, String> params = RequestParams.create();
        params.put("carId", carId + "");
        RxNetClient.getInstance().post(UriProvider.changeCarState(), params, callBack);
    }

    /**
     * 使用聊天气泡
     */
    public void useChatBubble(long chatBubbleId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Sends only chatBubbleId; the result comes back as a SafeJsonObject.
        Map<String, String> params = RequestParams.create();
        params.put("chatBubbleId", chatBubbleId + "");
        RxNetClient.getInstance().post(UriProvider.useChatBubble(), params, callBack);
    }

    /**
     * 使用入场特效
     */
    public void useEntranceEffect(long entranceEffectId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Sends only entranceEffectId to the useEntranceEffect endpoint.
        Map<String, String> params = RequestParams.create();
        params.put("entranceEffectId", entranceEffectId + "");
        RxNetClient.getInstance().post(UriProvider.useEntranceEffect(), params, callBack);
    }

    /**
     * 使用悬浮窗
     */
    public void useFloatingScreen(long floatingScreenId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Sends only floatingScreenId to the useFloatingScreen endpoint.
        Map<String, String> params = RequestParams.create();
        params.put("floatingScreenId", floatingScreenId + "");
        RxNetClient.getInstance().post(UriProvider.useFloatingScreen(), params, callBack);
    }

    /**
     * 使用头饰
     */
    public void useHeadwear(long headwearId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Posts headwearId to the changeHeadWearState endpoint, like useCar does for rides.
        Map<String, String> params = RequestParams.create();
        params.put("headwearId", headwearId + "");
        RxNetClient.getInstance().post(UriProvider.changeHeadWearState(), params, callBack);
    }

    /**
     * 使用声波
     */
    public void useSoundWave(long soundWaveId,
            RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Sends only soundWaveId to the useSoundWave endpoint.
        Map<String, String> params = RequestParams.create();
        params.put("soundWaveId", soundWaveId + "");
        RxNetClient.getInstance().post(UriProvider.useSoundWave(), params, callBack);
    }


    /**
     * 获取所有赠送列表记录
     */
    public void getMineSendList(String useType,int pageNo, int pageSize,
            RxNetClient.ResponseCallback<ServiceResult<List<SendItemInfo>>> callBack) {
        // useType is put in as given, with no conversion, under the key propType; unlike the owned
        // lists, no queryUid is added here.
        Map<String, String> params = RequestParams.create();
        params.put("propType", useType);
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getMineSendList(), params, callBack);
    }


    /**
     * 按道具类型赠送道具
     */
    public void mineGiveProp(String propType,long targetUid,long itemId,int day,
                             RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Unlike the per-kind give calls, this one names the kind by the propType string and the
        // item by a generic itemId, and adds day, so day 7 is sent as "7".
        Map<String, String> params = RequestParams.create();
        params.put("propType", propType);
        params.put("targetUid", targetUid+"");
        params.put("itemId", itemId + "");
        params.put("day",day+"");
        RxNetClient.getInstance().post(UriProvider.mineGiveProp(), params, callBack);
    }

}
