/*
 * Wraps the feed's comment, like, report and paging requests. Each method starts from the map
 * returned by getDefaultParams, adds its own string fields, and hands the map with a UriProvider
 * endpoint to the RxNetClient singleton. Deletes, comments and likes are posts, and list loads are
 * gets. The two reports use postWithCallback, so their results arrive through a RequestCallback2
 * instead of a ResponseCallback.
 */
package feed;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import java.util.Map;

public class MomentsModel extends BaseMvpModel {
    /**
     * Deleting a comment
     */
    public void deleteComment(String commentId, RxNetClient.ResponseCallback callback) {
        Map map = getDefaultParams();
        map.put("commentId", commentId);
        RxNetClient.getInstance().post(com.minolin.core.UriProvider.DeteleReview(), map, callback);
    }

    /**
     * Deleting the dynamics
     */
    public void deleteMoment(String monitorId, RxNetClient.ResponseCallback callback) {
        Map map = getDefaultParams();
        // The moment id the caller passes as monitorId is sent under the key momentsId, as in the
        // other moment calls.
        map.put("momentsId", monitorId);
        RxNetClient.getInstance().post(com.minolin.core.UriProvider.DeteleReviewMoments(), map, callback);
    }

    /**
     * Commenting on the comments
     */
    public void reviewComment(String commentId, String momentId, String content, RxNetClient.ResponseCallback callback) {
        // A reply carries the parent commentId and its momentsId as well as the text. All three
        // are put as received, without checks.
        Map map = getDefaultParams();
        map.put("content", content);
        map.put("momentsId", momentId);
        map.put("commentId", commentId);
        RxNetClient.getInstance().post(com.minolin.core.UriProvider.ReviewComment(), map, callback);
    }

    /**
     * Commenting on Dynamics
     */
    public void reviewMoment(String monitorId, String content, RxNetClient.ResponseCallback callback) {
        Map map = getDefaultParams();
        map.put("momentsId", monitorId);
        map.put("content", content);
        RxNetClient.getInstance().post(com.minolin.core.UriProvider.ReviewMomments(), map, callback);
    }

    /**
     * User report
     */
    public void reportUser(int type, long reportUid, int reportType, RequestCallback2 respCallback) {
        Map<String, String> params2 = getDefaultParams();
        params2.put("reportType", reportType + "");
        params2.put("type", type + "");
        // phoneNo falls back to an empty string when no logged-in user is cached, so the key is
        // always present.
        UserInfo cacheLoginUserInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
        params2.put("phoneNo", cacheLoginUserInfo != null ?
                cacheLoginUserInfo.getPhone() : "");
        // Key reportUid carries the current user's id from IAuthCore, while the reportUid argument
        // is sent under key uid on the next line.
        params2.put("reportUid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "");
        params2.put("uid", String.valueOf(reportUid));
        RxNetClient.getInstance().postWithCallback(com.minolin.core.UriProvider.reportUserUrl(), params2, respCallback);
    }

    /**
     * @param type report type
     * @param commentId comment ID
     * @param momentId moment ID
     */
    public void reportComment(int type, long commentId, long momentId, String reason, RequestCallback2 respCallback) {
        // Unlike the string-id methods above, the ids arrive as longs and are turned into decimal
        // strings, so a commentId of 42 is sent as "42".
        Map<String, String> params2 = getDefaultParams();
        params2.put("commentId", String.valueOf(commentId));
        params2.put("momentsId", String.valueOf(momentId));
        params2.put("type", String.valueOf(type) + "");
        params2.put("reason", reason);
        RxNetClient.getInstance().postWithCallback(com.minolin.core.UriProvider.reportFindUrl(), params2, respCallback);
    }

    /**
     * Pages the comments of one moment, 20 per page. The page number goes under currPage, whereas
     * loadTopicDetails and loadZoneListPage send it as pageNum.
     */
    public void loadMomentComments(int num, String momentid, RxNetClient.ResponseCallback callback) {
        Map map = getDefaultParams();
        map.put("currPage", String.valueOf(num));
        map.put("pageSize", String.valueOf(20));
        map.put("momentId", momentid);
        RxNetClient.getInstance().get(com.minolin.core.UriProvider.getMomentsComments(), map, callback);
    }

    /**
     * A topic that loads details
     */
    public void loadTopicDetails(int num, int topicId, int type, RxNetClient.ResponseCallback callback) {
        // topicId and type are sent as decimal strings alongside pageNum and the fixed pageSize of
        // 20.
        Map map = getDefaultParams();
        map.put("pageNum", String.valueOf(num));
        map.put("pageSize", String.valueOf(20));
        map.put("topicId", String.valueOf(topicId));
        map.put("type", String.valueOf(type));
        RxNetClient.getInstance().get(com.minolin.core.UriProvider.getTopicDetails(), map, callback);
    }

    /**
     * Lists one user's zone entries, with the given uid sent under queryUid. Paging uses currPage
     * with 20 per page.
     */
    public void loadUidZone(int num, long uid, RxNetClient.ResponseCallback callback) {
        Map map = getDefaultParams();
        map.put("currPage", String.valueOf(num));
        map.put("pageSize", String.valueOf(20));
        map.put("queryUid", String.valueOf(uid));
        RxNetClient.getInstance().get(com.minolin.core.UriProvider.getUidZoneList(), map, callback);
    }

    /**
     * Sends the same parameters to the same endpoint as ZoneListModel.loadZoneList: pageNum, a
     * pageSize of 20 and type.
     */
    public void loadZoneListPage(int num, int type, RxNetClient.ResponseCallback callback) {
        Map map = getDefaultParams();
        map.put("pageNum", String.valueOf(num));
        map.put("pageSize", String.valueOf(20));
        map.put("type", type + "");
        RxNetClient.getInstance().get(com.minolin.core.UriProvider.getZoneList(), map, callback);
    }

    /**
     * Likes or unlikes a moment
     */
    public void praiseMoment(String monitorId, RxNetClient.ResponseCallback callback) {
        Map map = getDefaultParams();
        map.put("momentsId", monitorId);
        RxNetClient.getInstance().post(com.minolin.core.UriProvider.praiseOrCancel(), map, callback);
    }

    /**
     * Praise the comments
     */
    public void praiseComment(String monitorId, String commentId, RxNetClient.ResponseCallback callback) {
        // The comment like sends the moment id next to the commentId.
        Map map = getDefaultParams();
        map.put("momentsId", monitorId);
        map.put("commentId", commentId);
        RxNetClient.getInstance().post(com.minolin.core.UriProvider.praiseOrCancelComment(), map, callback);
    }
}
