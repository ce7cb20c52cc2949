/*
 * Process-wide model for the home screen that turns each request into a query map and hands it to
 * the shared network client, with the reply delivered only through the caller's callback. Every
 * request method starts from getDefaultParams(), adds its own keys as strings, picks an endpoint
 * from UriProvider and issues a GET, except the public chat title request, which is a POST. Public
 * fields hold banner state and the current group, region and simple-code selections for the
 * regular and new-user lists. No request method reads or writes them, and resetData() puts them
 * back to their starting values.
 */
package com.minolin.core.home.model;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

/**
 * 首页数据model
 */
public class YYHomeModel extends BaseMvpModel {
    /**
     * Created lazily by getInstance() on its first call; every later call returns this same
     * object.
     */
    private static YYHomeModel instance;

    /**
     * Not assigned anywhere in this class and not touched by resetData(), so it keeps whatever a
     * caller stored in it.
     */
    public List<BannerInfo> midBannerList;
    public boolean hasGetBanner = false;
    /**
     * -1 is the starting value for every id selection here and the value resetData() restores; the
     * matching simple code starts as "SA".
     */
    public long curGroupId = -1;
    public String curSimpleCode = "SA";
    public long curRegionId = -1;
    /**
     * New-user counterparts of the three fields above, kept apart from them, so changing one
     * selection leaves the other as it was.
     */
    public long curNewUserGroupId = -1;
    public String curNewUserSimpleCode = "SA";
    public long curNewUserRegionId = -1;
    /**
     * Private, so instances come only from getInstance().
     */
    private YYHomeModel() {

    }

    /**
     * Returns the single shared model, creating it on the first call.
     */
    public static YYHomeModel getInstance() {
        if (instance == null) {
            instance = new YYHomeModel();
        }
        return instance;
    }

    public void getPublicTop(RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        // The uid is read from the auth core at call time, so it reflects whoever is logged in
        // when the request is made; e.g. uid 1001 is sent as "1001".
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        RxNetClient.getInstance().get(UriProvider.getPublicTop(), params, responseCallback);
    }

    //获取公聊标题
    public void getpublicChat(long roomId,RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        params.put("room_id", String.valueOf(roomId));
        // Unlike the list queries, this request goes out as a POST with room_id in the parameters.
        RxNetClient.getInstance().post(UriProvider.publicTitle(), params, responseCallback);
    }


    /**
     * 获取热门房间
     *
     * @param pageNum  页码
     * @param pageSize 每页多少
     */
    public void getHotRoomList(int pageNum, int pageSize, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        // Paging values are sent as decimal strings, e.g. pageNum 1 and pageSize 20 become "1" and
        // "20"; no range check is done here.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getHotRoomList(), params, responseCallback);
    }

    /**
     * 获取新人房间列表
     *
     * @param pageNum  页码
     * @param pageSize 每页多少
     */
    public void getNewUserRoomList(int pageNum, int pageSize, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getNewUserRoomList(), params, responseCallback);
    }

    /**
     * 获取分区新人房间列表
     *
     * @param pageNum           页码
     * @param pageSize          每页多少
     * @param secondPartitionId 分区id
     * @param simpleCode        地区码
     */
    public void getPartitionNewUserRoomList(int pageNum, int pageSize, long secondPartitionId, String simpleCode, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("secondPartitionId", String.valueOf(secondPartitionId));
        // simpleCode is put into the map as given, while the numeric values are converted with
        // String.valueOf first.
        params.put("simpleCode", simpleCode);
        RxNetClient.getInstance().get(UriProvider.getPartitionNewUserRoomList(), params, responseCallback);
    }

    /**
     * 获取最近房间
     *
     * @param pageNum  页码
     * @param pageSize 每页多少
     */
    public void getRecentlyRoomList(int pageNum, int pageSize, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getRecentlyRoomList(), params, responseCallback);
    }

    /**
     * 获取首页tab对应的房间列表（数据源）
     *
     * @param roomType  房间类型
     * @param pageNum   页码
     * @param pageSize  每页多少
     */
    public void getHomeTalkRoomList(String roomType,int pageNum, int pageSize, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        params.put("roomType", roomType);
        // A fixed appid value is added alongside the room type; the tag-based variant below sends
        // the same value.
        params.put("appid", "123");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getHomeTabRoom(), params, responseCallback);
    }
    /**
     * 获取首页tab对应的房间列表（数据源）
     *
     * @param tagId  标签id
     * @param pageNum   页码
     * @param pageSize  每页多少
     */
    public void getHomeTalkRoomListByTag(String tagId,int pageNum, int pageSize, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        params.put("tagId", tagId);
        params.put("appid", "123");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Uses the getHomeTalkRoom() endpoint rather than the getHomeTabRoom() endpoint of the
        // room-type variant, and sends tagId in place of roomType.
        RxNetClient.getInstance().get(UriProvider.getHomeTalkRoom(), params, responseCallback);
    }

    /**
     * 获取已关注房间列表
     *
     * @param pageNum  页码
     * @param pageSize 每页多少
     */
    public void getAttentionRoomList(int pageNum, int pageSize, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getAttentionRoomList(), params, responseCallback);
    }

    /**
     * 获取已加入房间列表
     *
     * @param pageNum  页码
     * @param pageSize 每页多少
     */
    public void getJoinedRoomList(int pageNum, int pageSize, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getJoinedRoomList(), params, responseCallback);
    }

    /**
     * 获取我的房间信息
     */
    public void getMineRoomInfo(RxNetClient.ResponseCallback<SafeJsonObject> responseCallback) {
        Map<String, String> params = getDefaultParams();
        // Sends only the default parameters; the typed callback receives a SafeJsonObject.
        RxNetClient.getInstance().get(UriProvider.getMineRoomInfo(), params, responseCallback);
    }

    /**
     * 获取星标房间列表
     *
     * @param pageNum  页码
     * @param pageSize 每页多少
     */
    public void getStarMarkRoomList(int pageNum, int pageSize, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getStarLikeRoomList(), params, responseCallback);
    }

    /**
     * 通过区域id获取对应的组列表
     */
    public void getRegionGroupList(long regionId, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        // regionId + "" yields the same decimal text as String.valueOf, e.g. 7 becomes "7".
        params.put("regionId", regionId + "");
        RxNetClient.getInstance().get(UriProvider.getRegionGroupList(), params, responseCallback);
    }

    /**
     * 通过组获取区域
     */
    public void getRegionByGroup(long  id, RxNetClient.ResponseCallback responseCallback){
        Map<String, String> params = getDefaultParams();
        // Queries by groupId, the inverse lookup of getRegionGroupList, which queries by regionId.
        params.put("groupId", id + "");
        RxNetClient.getInstance().get(UriProvider.getRegionByGroup(), params, responseCallback);
    }

    /**
     * 获取二级分区列表
     */
    public void getSecondPartitionList(RxNetClient.ResponseCallback<SafeJsonObject> responseCallback) {
        Map<String, String> params = getDefaultParams();
        RxNetClient.getInstance().get(UriProvider.getSecondPartitionList(), params, responseCallback);
    }

    /**
     * 获取房间列表
     *
     * @param pageNum           页码
     * @param pageSize          每页多少
     * @param secondPartitionId 分区id
     * @param simpleCode        地区码
     */
    public void getRegionRoomList(int pageNum, int pageSize, long secondPartitionId, String simpleCode, RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = getDefaultParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Same query keys as getPartitionNewUserRoomList, but sent to the regular region room list
        // endpoint instead of the new-user one.
        params.put("secondPartitionId", secondPartitionId + "");
        params.put("simpleCode", simpleCode);
        RxNetClient.getInstance().get(UriProvider.getRegionRoomList(), params, responseCallback);
    }

    /**
     * 通过二级分区获取区域
     *
     * @param regionId 二级分区id
     */
    public void getRegionBySecondPartition(long regionId, RxNetClient.ResponseCallback<SafeJsonObject> responseCallback) {
        Map<String, String> params = getDefaultParams();
        // The argument is named regionId but is sent under the secondPartitionId key.
        params.put("secondPartitionId", regionId + "");
        RxNetClient.getInstance().get(UriProvider.getRegionBySecondPartition(), params, responseCallback);
    }

    /**
     * Restores hasGetBanner and each selection field to its declared starting value; midBannerList
     * is not touched.
     */
    public void resetData() {
        hasGetBanner = false;
        curGroupId = -1;
        curSimpleCode = "SA";
        curRegionId = -1;
        curNewUserGroupId = -1;
        curNewUserSimpleCode = "SA";
        curNewUserRegionId = -1;
    }
}
