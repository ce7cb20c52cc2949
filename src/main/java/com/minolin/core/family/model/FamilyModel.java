/*
 * Turns each family operation into one HTTP call: a method starts a fresh map from
 * RequestParams.create(), adds its arguments under fixed keys, turning numbers into decimal
 * strings with "" + value, and hands the map, an endpoint from UriProvider and the caller's
 * callback to the shared RxNetClient. The methods return nothing, and any result or error reaches
 * only that callback. Queries go out as GET: every get method, the two check methods and
 * searchFamily. The rest go out as POST. The only shared state is the lazily built singleton, and
 * getMyFamilyInfo alone reads another core, the auth core, for the current uid.
 */
package com.minolin.core.family.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.family.bean.FamilyHistoryInfo;
import com.minolin.core.family.bean.FamilyHomeInfo;
import com.minolin.core.family.bean.FamilyInfo;
import com.minolin.core.family.bean.MyFamilyInfo;
import com.minolin.core.user.bean.FansInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

/**
 * Keeps no per-request fields; each call builds and drops its own parameter map, so calls here do
 * not affect one another.
 */
public class FamilyModel {

    /**
     * Cached singleton, null until the first getInstance() call.
     */
    private static FamilyModel instance;
    /**
     * Private, so getInstance() is the only way to get an instance.
     */
    private FamilyModel () {}
    /**
     * Creates the instance on first use and returns that same object on later calls.
     */
    public static FamilyModel getInstance() {
        if (instance == null) {
            instance = new FamilyModel();
        }
        return instance;
    }

    public final static int TYPE_GUEST = 0;		//游客
    public final static int TYPE_CHIEF = 1;		//族长
    public final static int TYPE_ADMIN = 2;		//家族管理员
    public final static int TYPE_MEMBER = 3;	//家族成员


    /**
     * 家族管理员
     */
    public void addFamilyManager(long familyId, long memberId, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // memberId is a single long here, whereas delFamilyManager takes a String of ids; the
        // number goes out as decimal text, so 5003 becomes "5003".
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        param.put("memberId", "" + memberId);
        RxNetClient.getInstance().post(UriProvider.addFamilyManager(), param, callBack);
    }

    /**
     * 申请加入家族
     */
    public void applyJoinFamily(long familyId, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Only familyId is sent; the applying user is not a parameter of this request.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        RxNetClient.getInstance().post(UriProvider.applyJoinFamily(), param, callBack);
    }

    /**
     * 申请审核
     */
    public void auditApplyFamily(int auditType, long familyId, String memberIds, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Sends the same three keys as familyApplyAudit, but auditType comes first in this
        // argument list and the endpoint differs, so check the order when switching between them.
        Map<String, String> param = RequestParams.create();
        param.put("auditType", "" + auditType);
        param.put("familyId", "" + familyId);
        // memberIds goes out verbatim; any joining of several ids into one string is left to the
        // caller.
        param.put("memberIds", memberIds);
        RxNetClient.getInstance().post(UriProvider.auditApplyFamily(), param, callBack);
    }

    /**
     * 用户取消加入家族
     */
    public void cancelJoinFamily(long familyId, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Same single familyId parameter as applyJoinFamily, sent to a different endpoint.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        RxNetClient.getInstance().post(UriProvider.cancelJoinFamily(), param, callBack);
    }

    /**
     * 校验家族群聊内容
     */
    public void checkFamilyChatContent(int type, String inputText, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // type is sent as decimal text and inputText as given; the verdict arrives in the
        // callback's SafeJsonObject, not as a return value.
        Map<String, String> param = RequestParams.create();
        param.put("type", "" + type);
        param.put("inputText", inputText );
        RxNetClient.getInstance().get(UriProvider.checkFamilyChatContent(), param, callBack);
    }

    /**
     * 判断是否可以发消息
     */
    public void checkSendTeamMsg(RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // No arguments beyond whatever RequestParams.create() puts in the map.
        Map<String, String> param = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.checkSendTeamMsg(), param, callBack);
    }

    /**
     * 创建家族
     */
    public void createFamily(String frontCover, String title, String desc, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // All three fields are sent as given, with no length or emptiness check in this method.
        Map<String, String> param = RequestParams.create();
        param.put("frontCover", frontCover);
        param.put("title", title);
        param.put("desc", desc);
        RxNetClient.getInstance().post(UriProvider.createFamily(), param, callBack);
    }

    /**
     * 删除家族管理员
     */
    public void delFamilyManager(long familyId, String memberIds, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // The memberIds String is forwarded unchanged, unlike addFamilyManager's single long id.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        param.put("memberIds", memberIds);
        RxNetClient.getInstance().post(UriProvider.delFamilyManager(), param, callBack);
    }

    /**
     * 解除家族禁言
     */
    public void delFamilyMuteMember(long familyId, String memberIds, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Counterpart of muteFamilyMember, but takes memberIds as a String rather than one long
        // id.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        param.put("memberIds", memberIds);
        RxNetClient.getInstance().post(UriProvider.delFamilyMuteMember(), param, callBack);
    }


    /**
     * 退出家族
     */
    public void exitFamily(long familyId, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Sends only familyId; removeFamily posts the same single key to a different endpoint.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        RxNetClient.getInstance().post(UriProvider.exitFamily(), param, callBack);
    }

    /**
     * 审核加入家族
     */
    public void familyApplyAudit(long familyId, String memberIds, int auditType, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Argument order is familyId, memberIds, auditType, yet the map gets the same keys
        // auditApplyFamily sends.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        param.put("memberIds", memberIds);
        param.put("auditType", "" + auditType);
        RxNetClient.getInstance().post(UriProvider.familyApplyAudit(), param, callBack);
    }

    /**
     * 分享上报
     */
    public void familyShareReport(long familyId, long friendUid, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Both longs go out as decimal text; nothing here checks that friendUid came from
        // getFamilyShareFriends.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        param.put("friendUid", "" + friendUid);
        RxNetClient.getInstance().post(UriProvider.familyShareReport(), param, callBack);
    }

    /**
     * 申请记录
     */
    public void getFamilyApplyList(long familyId, int pageNo, int pageSize, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // pageNo and pageSize pass through unchecked, so zero or negative values reach the server
        // as sent; pageNo 0 becomes "0".
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        param.put("pageNo", "" + pageNo);
        param.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().get(UriProvider.getFamilyApplyList(), param, callBack);
    }

    /**
     * 申请红点
     */
    public void getFamilyApplyReddot(long familyId, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Same single-key GET shape as getFamilyManagerList and getFamilyMuteList; only the
        // endpoint differs.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        RxNetClient.getInstance().get(UriProvider.getFamilyApplyReddot(), param, callBack);
    }


    /**
     * 家族历史数据
     */
    public void getFamilyHistoryList(long familyId, int pageNo, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<FamilyHistoryInfo>>> callBack) {
        // The callback type asks for a ServiceResult of FamilyHistoryInfo items instead of a raw
        // SafeJsonObject.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        param.put("pageNo", "" + pageNo);
        param.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().get(UriProvider.getFamilyHistoryList(), param, callBack);
    }

    /**
     * 家族主页数据
     */
    public void getFamilyHomeInfo(long familyId, RxNetClient.ResponseCallback<ServiceResult<FamilyHomeInfo>> callBack) {
        // Typed as ServiceResult<FamilyHomeInfo>, the same type getFamilyInfoByTid and
        // getFamilyPageInfo use.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        RxNetClient.getInstance().get(UriProvider.getFamilyHomeInfo(), param, callBack);
    }

    /**
     * 根据IM id查询家族信息
     */
    public void getFamilyInfoByTid(long imTid, RxNetClient.ResponseCallback<ServiceResult<FamilyHomeInfo>> callBack) {
        // Keyed by imTid instead of familyId, yet answered with the same FamilyHomeInfo type.
        Map<String, String> param = RequestParams.create();
        param.put("imTid", "" + imTid);
        RxNetClient.getInstance().get(UriProvider.getFamilyInfoByTid(), param, callBack);
    }

    /**
     * 家族管理员列表
     */
    public void getFamilyManagerList(long familyId, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // No paging here, unlike getFamilyMemberList.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        RxNetClient.getInstance().get(UriProvider.getFamilyManagerList(), param, callBack);
    }

    /**
     * 家族成员列表
     */
    public void getFamilyMemberList(long familyId, int pageNo, int pageSize, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Paged with the same three keys as getFamilyApplyList and getFamilyHistoryList.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        param.put("pageNo", "" + pageNo);
        param.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().get(UriProvider.getFamilyMemberList(), param, callBack);
    }

    /**
     * 家族成员排行
     */
    public void getFamilyMemberRank(long familyId, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // No paging parameters, only familyId.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        RxNetClient.getInstance().get(UriProvider.getFamilyMemberRank(), param, callBack);
    }

    /**
     * 获取家族成员的类型
     */
    public void getFamilyMemberType(long targetUid, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        Map<String, String> param = RequestParams.create();
        // Keyed by a user id, targetUid, not by a family id.
        param.put("targetUid", "" + targetUid);
        RxNetClient.getInstance().get(UriProvider.getFamilyMemberType(), param, callBack);
    }

    /**
     * 家族禁言列表
     */
    public void getFamilyMuteList(long familyId, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        RxNetClient.getInstance().get(UriProvider.getFamilyMuteList(), param, callBack);
    }

    /**
     * 获取家族个人资料页数据
     */
    public void getFamilyPageInfo(long targetUid, RxNetClient.ResponseCallback<ServiceResult<FamilyHomeInfo>> callBack) {
        // Takes a user id but answers with the same FamilyHomeInfo type as the family-id lookup.
        Map<String, String> param = RequestParams.create();
        param.put("targetUid", "" + targetUid);
        RxNetClient.getInstance().get(UriProvider.getFamilyPageInfo(), param, callBack);
    }

    /**
     * 家族规则
     */
    public void getFamilyRule(RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Sends no arguments of its own.
        Map<String, String> param = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.getFamilyRule(), param, callBack);
    }

    /**
     * 家族分享
     */
    public void getFamilyShareFriends(int pageNo, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>> callBack) {
        // Paged without any familyId; the typed result is a list of FansInfo.
        Map<String, String> param = RequestParams.create();
        param.put("pageNo", "" + pageNo);
        param.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().get(UriProvider.getFamilyShareFriends(), param, callBack);
    }

    /**
     * 获取用户家族二合一信息
     */
    public void getMyFamilyInfo(RxNetClient.ResponseCallback<ServiceResult<MyFamilyInfo>> callBack) {
        Map<String, String> param = RequestParams.create();
        // Reads the current uid from the auth core at call time and sends it with no check, so the
        // request is only as valid as that value.
        long uid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();	//用户uid
        param.put("targetUid", "" + uid);
        RxNetClient.getInstance().get(UriProvider.getMyFamilyInfo(), param, callBack);
    }

    /**
     * 踢出家族
     */
    public void kickOutFamily(long familyId, String memberIds, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // memberIds is forwarded unchanged, as in the other calls that take a String of ids.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        param.put("memberIds", memberIds);
        RxNetClient.getInstance().post(UriProvider.kickOutFamily(), param, callBack);
    }

    /**
     * 家族禁言
     */
    public void muteFamilyMember(long familyId, long memberId, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Takes one long memberId, while delFamilyMuteMember takes a String.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        param.put("memberId", "" + memberId);
        RxNetClient.getInstance().post(UriProvider.muteFamilyMember(), param, callBack);
    }

    /**
     * 解散家族
     */
    public void removeFamily(long familyId, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        // Same single familyId POST as exitFamily, but to a different endpoint.
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        RxNetClient.getInstance().post(UriProvider.removeFamily(), param, callBack);
    }

    /**
     * 搜索家族
     */
    public void searchFamily(String key, int pageNo, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<FamilyInfo>>> callBack) {
        Map<String, String> param = RequestParams.create();
        // key is put as given; an empty key is not filtered here.
        param.put("key", key);
        param.put("pageNo", "" + pageNo);
        param.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().get(UriProvider.searchFamily(), param, callBack);
    }

    /**
     * 编辑家族信息
     */
    public void updateFamily(long familyId, String frontCover, String title, String desc, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        Map<String, String> param = RequestParams.create();
        // Every field is sent on each call; this method does not skip unchanged ones.
        param.put("familyId", "" + familyId);
        param.put("frontCover", frontCover);
        param.put("title", title);
        param.put("desc", desc);
        RxNetClient.getInstance().post(UriProvider.updateFamily(), param, callBack);
    }

    /**
     * 修改家族加入规则
     */
    public void updateFamilyJoinType(long familyId, int joinType, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        // joinType is a raw int; no constant in this class names its values.
        param.put("joinType", "" + joinType);
        RxNetClient.getInstance().post(UriProvider.updateFamilyJoinType(), param, callBack);
    }

    /**
     * 家族设置禁言
     */
    public void updateFamilyMuteType(long familyId, int muteType, RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        Map<String, String> param = RequestParams.create();
        param.put("familyId", "" + familyId);
        // muteType goes out as its decimal string, so 1 becomes "1".
        param.put("muteType", "" + muteType);
        RxNetClient.getInstance().post(UriProvider.updateFamilyMuteType(), param, callBack);
    }

}
