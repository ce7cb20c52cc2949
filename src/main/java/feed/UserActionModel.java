/*
 * Builds user-related requests for reporting, the king info, the wall and 萌新 lists, and greetings,
 * sending each through the RxNetClient singleton. Most methods start from RequestParams.create(),
 * and many add the current uid and ticket read from IAuthCore. getpublicChat alone starts from
 * getDefaultParams instead, and reportUser replies through a RequestCallback2.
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

import params.RequestParams;

/**
 *
 * 用户操作
 *
 */
public class UserActionModel extends BaseMvpModel {
    /**
     * 用户举报
     */
    public void reportUser(int type, long reportUid, int reportType, RequestCallback2 respCallback) {
        // Builds the same fields as MomentsModel.reportUser, but starts from
        // RequestParams.create() instead of getDefaultParams.
        Map<String, String> params2 = RequestParams.create();
        params2.put("reportType", reportType + "");
        params2.put("type", type + "");
        UserInfo cacheLoginUserInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
        params2.put("phoneNo", cacheLoginUserInfo != null ?
                cacheLoginUserInfo.getPhone() : "");
        // Key reportUid is the logged-in user's id, while the reportUid argument goes under key
        // uid.
        params2.put("reportUid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "");
        params2.put("uid", String.valueOf(reportUid));
        RxNetClient.getInstance().postWithCallback(com.minolin.core.UriProvider.reportUserUrl(), params2, respCallback);
    }

    /**
     *
     * 用户: kingInfo
     */
    public void fetchKingInfo(RxNetClient.ResponseCallback respCallback) {
        Map<String, String> params2 = RequestParams.create();
        // Uid and ticket are read from IAuthCore on each call, so the request reflects whoever is
        // logged in at that moment.
        params2.put("uid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "");
        params2.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().get(com.minolin.core.UriProvider.getKing(), params2, respCallback);
    }

    /**
     * 用户:wall
     */
    public void loadWallList(int pNumber, int pageSize, RxNetClient.ResponseCallback respCallback) {
        Map<String, String> params2 = RequestParams.create();
        // Here the caller chooses the page size, unlike the fixed 20 in the feed models. Both
        // numbers are sent as decimal strings.
        params2.put("pageNum", pNumber + "");
        params2.put("pageSize", pageSize + "");
        params2.put("uid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "");
        params2.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().get(com.minolin.core.UriProvider.getWall(), params2, respCallback);
    }

    /**
     *
     * 用户:萌新
     */
    public void loadMengXinList(int pNumber, int pageSize, RxNetClient.ResponseCallback respCallback) {
        Map<String, String> params2 = RequestParams.create();
        params2.put("uid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "");
        params2.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        // gender is always sent, as an empty string.
        params2.put("gender", "");
        params2.put("pageNum", pNumber + "");
        params2.put("pageSize", pageSize + "");
        // This list is fetched with a post, not a get, although it is a paged read like the wall.
        RxNetClient.getInstance().post(com.minolin.core.UriProvider.getMengXin(), params2, respCallback);
    }

    /**
     * 用户: 萌新问候
     */
    public void sendGreeting(String strings, RxNetClient.ResponseCallback respCallback) {
        Map<String, String> params2 = RequestParams.create();
        params2.put("uid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "");
        params2.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        // targetUid is passed through unchanged as the caller's string.
        params2.put("targetUid", strings);
        RxNetClient.getInstance().get(com.minolin.core.UriProvider.newUserGreeting(), params2, respCallback);
    }

    public void getpublicChat(long room_id, RxNetClient.ResponseCallback respCallback) {
        // Starts from getDefaultParams rather than RequestParams.create(), and adds room_id as a
        // decimal string.
        Map<String, String> params2 = getDefaultParams();
        params2.put("room_id", String.valueOf(room_id));
        RxNetClient.getInstance().post(com.minolin.core.UriProvider.publicTitle(), params2, respCallback);
    }
}
