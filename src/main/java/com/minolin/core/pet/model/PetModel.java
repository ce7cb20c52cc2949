/*
 * Wraps the pet feature's server calls. Each request method builds a map with
 * RequestParams.create(), adds its arguments as strings and passes it with a UriProvider endpoint
 * to the shared RxNetClient, which answers through the caller's callback. The model is a lazily
 * created singleton whose public fields myPetInfo and isMusicClose are read and written by callers
 * directly. getUserPetInfo is the only call that inspects the response, starting animation
 * preloads before forwarding it, and getPrizeTypeString maps prize-type keys to localized labels.
 */
package com.minolin.core.pet.model;

import params.RequestParams;

import android.text.TextUtils;

import com.minolin.core.UriProvider;
import com.minolin.core.pet.bean.PetInfo;
import com.minolin.core.pet.bean.PetMsgInfo;
import com.minolin.core.pet.bean.PetShopItem;
import com.minolin.core.pet.bean.PetShopResult;
import com.minolin.core.pet.bean.PetSpaceInfo;
import com.minolin.core.pet.bean.PetStrollData;
import com.minolin.core.pet.bean.PetStrollRecord;
import com.minolin.core.pet.bean.PetStrollResult;
import com.minolin.core.pet.bean.SignDataResult;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import res.R;

import java.util.List;
import java.util.Map;

import org.libpag.PAGFile;

public class PetModel {
    private static PetModel instance;
    /**
     * Public and never written inside this class; callers set and read it directly.
     */
    public PetInfo myPetInfo;
    public boolean isMusicClose = false;

    public static PetModel getInstance() {
        // Creates the instance on the first call; later calls return that same object.
        if (instance == null) {
            instance = new PetModel();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a model.
     */
    private PetModel() {
    }

    /**
     * 购买宠物
     */
    public void buyPet(long petId, String petName, String petDesc, RxNetClient.ResponseCallback<ServiceResult<PetSpaceInfo>> callback) {
        Map<String, String> params = RequestParams.create();
        // Numbers become strings by concatenation with "", e.g. petId 12 is sent as "12"; every
        // numeric parameter below uses this pattern.
        params.put("petId", "" + petId);
        params.put("petName", petName);
        params.put("petDesc", petDesc);
        // The callback's type declares the expected payload: a ServiceResult holding PetSpaceInfo.
        RxNetClient.getInstance().getRequest(UriProvider.buyPet(), params, callback);
    }

    /**
     * 购买宠物用品
     */
    public void buyPetItem(long itemId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("itemId", "" + itemId);
        // The reply comes as a raw SafeJsonObject rather than a typed ServiceResult, so the caller
        // reads its fields itself.
        RxNetClient.getInstance().getRequest(UriProvider.buyPetItem(), params, callback);
    }

    /**
     * 抚摸宠物
     */
    public void caressPet(long userPetId, int type, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("userPetId", "" + userPetId);
        // type is forwarded as given; no range is checked here.
        params.put("type", "" + type);
        // POST, whereas the purchase and most query calls use GET.
        RxNetClient.getInstance().postRequest(UriProvider.caressPet(), params, callback);
    }

    /**
     * 检查宠物签到
     */
    public void checkPetSign(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // Takes no arguments, so only whatever RequestParams.create() puts in the map is sent.
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().getRequest(UriProvider.checkPetSign(), params, callback);
    }

    /**
     * 执行遛弯
     */
    public void doStroll(RxNetClient.ResponseCallback<ServiceResult<PetStrollResult>> callback) {
        Map<String, String> params = RequestParams.create();
        // POST with no parameters of its own; the result is typed as PetStrollResult.
        RxNetClient.getInstance().postRequest(UriProvider.doStroll(), params, callback);
    }

    /**
     * 喂食
     */
    public void feedPet(long userPetId, long itemId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("userPetId", "" + userPetId);
        // Neither id is validated, so 0 goes out as "0".
        params.put("itemId", "" + itemId);
        RxNetClient.getInstance().postRequest(UriProvider.feedPet(), params, callback);
    }

    /**
     * 查询互动信息
     */
    public void getPetInteractRecord(long userPetId, RxNetClient.ResponseCallback<ServiceResult<List<PetMsgInfo>>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("userPetId", "" + userPetId);
        // A query, yet sent as POST.
        RxNetClient.getInstance().postRequest(UriProvider.getPetInteractRecord(), params, callback);
    }

    /**
     * 获取宠物商城
     */
    public void getPetShopList(int petId, RxNetClient.ResponseCallback<ServiceResult<PetShopResult>> callback) {
        Map<String, String> params = RequestParams.create();
        // petId is an int here but a long in buyPet; both are sent as decimal strings.
        params.put("petId", "" + petId);
        RxNetClient.getInstance().getRequest(UriProvider.getPetShopList(), params, callback);
    }

    /**
     * 宠物签到数据查询
     */
    public void getPetSignData(RxNetClient.ResponseCallback<ServiceResult<SignDataResult>> callback) {
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().getRequest(UriProvider.getPetSignData(), params, callback);
    }

    /**
     * 宠物空间信息
     */
    public void getPetSpaceInfo(long queryUid, RxNetClient.ResponseCallback<ServiceResult<PetSpaceInfo>> callback) {
        Map<String, String> params = RequestParams.create();
        // queryUid selects whose space is fetched.
        params.put("queryUid", "" + queryUid);
        RxNetClient.getInstance().getRequest(UriProvider.getPetSpaceInfo(), params, callback);
    }

    /**
     * 奖励类型对应的显示文字，未知类型返回空串
     */
    public String getPrizeTypeString(String prizeType) {
        // Matches the exact, case-sensitive key; a null prizeType throws NullPointerException at
        // the switch.
        switch (prizeType) {
            case "act_prop":
                // Each label is read from the application context at call time, so it follows the
                // current locale.
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_item);
            case "banner":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_banner);
            case "headwear":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_headwear);
            case "sound_wave":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_sound_wave);
            // systemSendCar and car share one string, as do headwear and systemSendHeadwear, so
            // their labels are identical.
            case "systemSendCar":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_car);
            case "open_screen":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_open);
            case "car":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_car);
            case "vip":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_vip);
            case "gift":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_gift);
            case "gold":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_gold_coin);
            case "floating_screen":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_floating);
            case "systemSendHeadwear":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_headwear);
            case "medal":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_medal);
            case "cp_confession":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_confession);
            case "entrance_effect":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_entrance);
            case "pet_coin":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_pet_coin);
            case "systemSend":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_send_system);
            case "custom_medal":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_custom_medal);
            case "room_bg":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_bg);
            case "act_integral":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_integral);
            // act_currency uses pet_sign_reward_gold, a different resource from the one gold uses
            // above.
            case "act_currency":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_gold);
            case "chat_bubble":
                return BasicConfig.INSTANCE.getAppContext().getString(R.string.pet_sign_reward_bubble);
            default:
                // Any unknown key, e.g. "coupon", returns "" rather than throwing.
                return "";
        }
    }

    /**
     * 查询遛弯记录
     */
    public void getStrollRecord(int pageNum, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<PetStrollRecord>>> callback) {
        Map<String, String> params = RequestParams.create();
        // Paging values pass through unchecked, e.g. page 2 of size 20 sends "2" and "20".
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().getRequest(UriProvider.getStrollRecord(), params, callback);
    }

    /**
     * 查询用户宠物信息，成功时预加载宠物动画
     */
    public void getUserPetInfo(long queryUid, RxNetClient.ResponseCallback<ServiceResult<PetInfo>> myCallBack) {
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + queryUid);
        // Wraps the caller's callback so the response can be inspected before it is forwarded.
        RxNetClient.getInstance().getRequest(UriProvider.getUserPetInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<PetInfo>>() {
            @Override
            public void onError(Exception error) {
                // Errors go straight to the caller and start no preloads.
                myCallBack.onError(error);
            }

            @Override
            public void onResponse(ServiceResult<PetInfo> response) {
                // Preloads run only for a successful result with non-null data and a userPetId
                // above 0; e.g. userPetId 0 skips them but still forwards the response.
                if (response.isSuccess() && response.getData() != null && response.getData().getUserPetId() > 0) {
                    // Each PAG file loads asynchronously with a null listener, so completion and
                    // failure are not observed and nothing waits for them.
                    PAGFile.LoadAsync(response.getData().getPetPagUrl(), null);
                    PAGFile.LoadAsync(response.getData().getPetCaressPagUrl(), null);
                    PAGFile.LoadAsync(response.getData().getHungerPagUrl(), null);
                }
                // Always forwarded, right after any preloads start, so the caller may receive the
                // response before the files finish loading.
                myCallBack.onResponse(response);
            }
        });
    }

    /**
     * 某种类型的宠物用品列表
     */
    public void getUserPetItemByType(long queryUid, String itemType, int petId, RxNetClient.ResponseCallback<ServiceResult<List<PetShopItem>>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + queryUid);
        params.put("petId", "" + petId);
        // itemType is put as given, with no conversion.
        params.put("itemType", itemType);
        RxNetClient.getInstance().getRequest(UriProvider.getUserPetItemByType(), params, callback);
    }

    /**
     * 遛弯信息
     */
    public void queryStrollData(RxNetClient.ResponseCallback<ServiceResult<PetStrollData>> callback) {
        Map<String, String> params = RequestParams.create();
        // Reads stroll state only; doStroll performs the stroll by POST.
        RxNetClient.getInstance().getRequest(UriProvider.queryStrollData(), params, callback);
    }

    /**
     * 更新宠物信息
     */
    public void updatePetInfo(long userPetId, String petName, String petDesc, String cardHideStatus, RxNetClient.ResponseCallback<ServiceResult<PetSpaceInfo>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("userPetId", "" + userPetId);
        params.put("petName", petName);
        params.put("petDesc", petDesc);
        // cardHideStatus is optional: null or empty leaves the key out, while petName and petDesc
        // are always put as given.
        if (!TextUtils.isEmpty(cardHideStatus)) {
            params.put("cardHideStatus", cardHideStatus);
        }
        // POST, typed to return PetSpaceInfo like buyPet.
        RxNetClient.getInstance().postRequest(UriProvider.updatePetInfo(), params, callback);
    }

    /**
     * 使用道具
     */
    public void usePetItem(long itemId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("itemId", "" + itemId);
        // GET with only the item id; the reply is a raw SafeJsonObject, as in buyPetItem.
        RxNetClient.getInstance().getRequest(UriProvider.usePetItem(), params, callback);
    }
}
