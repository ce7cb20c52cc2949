/*
 * Sends the follow, fan, friend and search queries, each with the logged-in ticket and a page
 * number and size from the shared pageParams builder. The attention and fan lists are reported on
 * EventBus as an AttentionEvent: a success event with the data, or a fail event with the message.
 * Each event is tagged with the page, so listeners can match it to their request. Friend lists and
 * the three searches hand the reply straight to the caller's callback. Nothing is stored by these
 * methods, and shareTime and shareCount are not touched by them.
 */
package com.minolin.core.user;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.bean.FansInfo;
import com.minolin.core.user.bean.FansListInfo;
import com.minolin.core.user.event.AttentionEvent;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * The users a user follows, their fans and friends (who follow each other), page by page. The
 * lists without a callback arrive as AttentionEvent.
 */
public class AttentionCoreImpl extends AbstractCoreManager implements AttentionCore {

    /** When the user last shared to friends, and to how many since: at most 200 a minute. */
    public static long shareTime;
    public static int shareCount;

    /**
     * The uid passed in is sent as uid, but the ticket is always the logged-in user's, so looking
     * at another user's list still authenticates as the current user.
     */
    private static Map<String, String> pageParams(long uid, int page, int pageSize) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void getAttentionList(long uid, int page, int pageSize, int type) {
        Map<String, String> params = pageParams(uid, page, pageSize);
        params.put("type", String.valueOf(type));
        requestAttentionList(params, page, type);
    }

    @Override
    public void getAttentionList(long uid, int page, int pageSize) {
        // This overload sends no type to the server; the 0 is only the like type tagged on the
        // events it posts.
        requestAttentionList(pageParams(uid, page, pageSize), page, 0);
    }

    private void requestAttentionList(Map<String, String> params, int page, int type) {
        RxNetClient.getInstance().get(UriProvider.getAllFans(), params, new RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<FansInfo>> response) {
                if (response.isSuccess()) {
                    // The page and like type ride on the event, so a listener showing several
                    // lists can match the reply to the request that caused it.
                    EventBus.getDefault().post(new AttentionEvent(AttentionEvent.EVENT_GET_ATTENTION_LIST)
                            .setAttentionInfoList(response.getData()).setPage(page).setLikeType(type));
                } else {
                    EventBus.getDefault().post(new AttentionEvent(AttentionEvent.EVENT_GET_ATTENTION_LIST_FAIL).setMessage(response.getMessage()).setPage(page).setLikeType(type));
                }
            }

            @Override
            public void onError(Exception e) {
                // A transport failure posts the same fail event as a server refusal, carrying the
                // exception's message instead of the server's.
                EventBus.getDefault().post(new AttentionEvent(AttentionEvent.EVENT_GET_ATTENTION_LIST_FAIL).setMessage(e.getMessage()).setPage(page).setLikeType(type));
            }
        });
    }

    @Override
    public void getFriendList(int type, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>> callBack) {
        // Friends are always fetched from page 1 for the logged-in user, so pageSize alone decides
        // how many come back in one call.
        Map<String, String> params = pageParams(CoreManager.getCore(IAuthCore.class).getCurrentUid(), 1, pageSize);
        params.put("type", String.valueOf(type));
        RxNetClient.getInstance().get(UriProvider.getFriendList(), params, callBack);
    }

    @Override
    public void getFansList(long uid, int page, int pageSize, int type) {
        Map<String, String> params = pageParams(uid, page, pageSize);
        params.put("type", String.valueOf(type));
        RxNetClient.getInstance().get(UriProvider.getFansList(), params, new RxNetClient.ResponseCallback<ServiceResult<FansListInfo>>() {
            @Override
            public void onResponse(ServiceResult<FansListInfo> response) {
                if (response.isSuccess()) {
                    // The success event carries the page type, but the fail events carry only the
                    // page, so a listener cannot tell from a fail event which type failed.
                    EventBus.getDefault().post(new AttentionEvent(AttentionEvent.EVENT_GET_FANSLIST)
                            .setFansListInfo(response.getData()).setPage(page).setPageType(type));
                } else {
                    EventBus.getDefault().post(new AttentionEvent(AttentionEvent.EVENT_GET_FANSLIST_FAIL).setMessage(response.getMessage()).setPage(page));
                }
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new AttentionEvent(AttentionEvent.EVENT_GET_FANSLIST_FAIL).setMessage(e.getMessage()).setPage(page));
            }
        });
    }

    @Override
    public void searchFans(String nick, int page, RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>> callBack) {
        search(UriProvider.searchFans(), nick, page, callBack);
    }

    @Override
    public void searchFollow(String nick, int page, RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>> callBack) {
        search(UriProvider.searchFollow(), nick, page, callBack);
    }

    @Override
    public void searchFriend(String nick, int page, RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>> callBack) {
        search(UriProvider.searchFriend(), nick, page, callBack);
    }

    private static void search(String url, String nick, int page, RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>> callBack) {
        // Every search runs for the logged-in user with a fixed page size of 20; only the page
        // number and nick vary, for example page 3 with nick "am".
        Map<String, String> params = pageParams(CoreManager.getCore(IAuthCore.class).getCurrentUid(), page, 20);
        params.put("nick", nick);
        RxNetClient.getInstance().get(url, params, callBack);
    }
}
