/*
 * Turns find-square actions into requests and routes each reply to the attached FindPageView. The
 * requests go through RxNetClient, and the user's own blacklist goes through NIMNetEaseManager.
 * Every request builds on RequestParams.getDefaultParams(), and list requests go through
 * pageParams with a fixed page size of 20. Each request gets a fresh callback from a small factory
 * (momentsCallback, likeCallback, reloadCallback or reportCallback), so replies of one kind of
 * action are handled alike. Every callback built here checks getMvpView() for null first, because
 * a reply can arrive after the view has detached. The list callbacks then stop the refresh and
 * loading indicators whatever the outcome.
 */
package com.minolin.live.presenter.newfind;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.find.CommentInto;
import com.minolin.core.find.ZoneInfo;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.ui.newfind.view.FindPageView;

import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * Moments of the find square and a moment's comments: the lists (all, a topic's, a user's), likes,
 * comments and replies, deleting, reports. A list page comes to the view through showBanners
 * (moments) or showRecommendList (comments); a like through showTab with the row liked; a change
 * that needs the list again (comment, reply, delete) through showNoMore.
 */
public class TaoTaoFindZoneListPresenter extends BasePresenter<FindPageView> {

    /**
     * True only when uid is the current user's id as decimal text. With a current uid of 1001,
     * "1001" gives true, while null or "01001" gives false, because String.equals compares the
     * text exactly.
     */
    public boolean isMyself(String uid) {
        return String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()).equals(uid);
    }

    public void checkUserBlacklist(long uid, RequestCallback2<SafeJsonObject> callback) {
        // Hands the caller's callback straight to NIMNetEaseManager; the view is not told, so the
        // caller handles both outcomes.
        NIMNetEaseManager.get().checkUserBlacklist(uid, callback);
    }

    /**
     * The user's own blacklist: add or remove uid.
     */
    public void operateUserBlackList(boolean add, long uid) {
        // One callback serves both the add and the remove branch. Either outcome ends only in a
        // toast: the server's message on a reply, the exception's message on an error.
        RxNetClient.ResponseCallback<ServiceResult> callback = new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
                if (getMvpView() != null) {
                    getMvpView().toast(response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }
        };
        if (add) {
            // The add call takes uid as a String, while the remove call below takes it as the
            // long.
            NIMNetEaseManager.get().addUserBlackList(String.valueOf(uid), callback);
        } else {
            NIMNetEaseManager.get().removeUserBlackList(uid, callback);
        }
    }

    // ---------------- lists ----------------

    public void getZoneList(int pageNum, int type) {
        // Page size is fixed at 20 here and in the other list requests; pageNum is sent as given,
        // with no check of its range.
        Map<String, String> params = pageParams(pageNum, 20);
        params.put("type", String.valueOf(type));
        RxNetClient.getInstance().get(UriProvider.getZoneList(), params, momentsCallback());
    }

    public void getTopicDetails(int pageNum, int topicId, int type) {
        Map<String, String> params = pageParams(pageNum, 20);
        params.put("topicId", String.valueOf(topicId));
        params.put("type", String.valueOf(type));
        RxNetClient.getInstance().get(UriProvider.getTopicDetails(), params, momentsCallback());
    }

    public void getUidZoneList(int pageNum, long userId) {
        Map<String, String> params = pageParams(pageNum, 20);
        // The user whose moments are listed is sent under the key targetUid.
        params.put("targetUid", String.valueOf(userId));
        RxNetClient.getInstance().get(UriProvider.getUidZoneList(), params, momentsCallback());
    }

    public void getMomentsComments(int pageNum, String momentId) {
        Map<String, String> params = pageParams(pageNum, 20);
        params.put("momentId", momentId);
        // Comments arrive as CommentInto rows and go to showRecommendList, while moments go to
        // showBanners.
        RxNetClient.getInstance().get(UriProvider.getMomentsComments(), params, new RxNetClient.ResponseCallback<ServiceResult<List<CommentInto>>>() {
            @Override
            public void onResponse(ServiceResult<List<CommentInto>> response) {
                // Returning here also skips stopLoading, which needs an attached view.
                if (getMvpView() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    getMvpView().showRecommendList(response.getData());
                } else {
                    getMvpView().toast(response.getMessage());
                }
                // Runs after both a success and a failed reply, so the indicators stop either way.
                stopLoading();
            }

            @Override
            public void onError(Exception e) {
                // Network errors take the shared path that toasts and stops the indicators.
                onRequestError(e);
            }
        });
    }

    private Map<String, String> pageParams(int pageNum, int pageSize) {
        // Returns the default parameters with the two paging entries added; callers put their own
        // keys on top. For example, pageParams(3, 20) adds pageNum "3" and pageSize "20".
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    /**
     * Built anew for each request and shared by the three moment lists, so all of them land in
     * showBanners on success.
     */
    private RxNetClient.ResponseCallback<ServiceResult<List<ZoneInfo>>> momentsCallback() {
        return new RxNetClient.ResponseCallback<ServiceResult<List<ZoneInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<ZoneInfo>> response) {
                if (getMvpView() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    getMvpView().showBanners(response.getData());
                } else {
                    getMvpView().toast(response.getMessage());
                }
                stopLoading();
            }

            @Override
            public void onError(Exception e) {
                onRequestError(e);
            }
        };
    }

    /**
     * Precondition: the view is attached. It calls getMvpView() without a check, so each caller
     * tests for null before calling it.
     */
    private void stopLoading() {
        getMvpView().stopRefresh();
        getMvpView().stopLoading();
    }

    /**
     * Shared error path of both list callbacks: toasts the exception's message and stops the
     * indicators, or does nothing once the view has gone.
     */
    private void onRequestError(Exception e) {
        if (getMvpView() != null) {
            getMvpView().toast(e.getMessage());
            stopLoading();
        }
    }

    // ---------------- likes, comments, deleting ----------------

    /**
     * Likes the moment, or takes the like back; the view flips the row at position.
     */
    public void praiseOrCancel(String momentId, int position) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // Only the moment id is sent, with no flag. The comment like below, by contrast, also
        // sends like.
        params.put("momentId", momentId);
        RxNetClient.getInstance().post(UriProvider.praiseOrCancel(), params, likeCallback(position));
    }

    public void praiseOrCancelComment(String commentId, String like, int position) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("commentId", commentId);
        // like is sent on as the same string the caller gave.
        params.put("like", like);
        RxNetClient.getInstance().post(UriProvider.praiseOrCancelComment(), params, likeCallback(position));
    }

    /**
     * position is captured so the reply flips the right row. On failure the row is left as it was
     * and only msg is toasted.
     */
    private RequestCallback2<SafeJsonObject> likeCallback(int position) {
        return new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                if (getMvpView() != null) {
                    getMvpView().showTab(position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        };
    }

    /** Comments on the moment. */
    public void ReviewMomments(String momentId, String content) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("momentId", momentId);
        params.put("content", content);
        RxNetClient.getInstance().post(UriProvider.ReviewMomments(), params, reloadCallback());
    }

    /** Replies to the comment commentId under the moment. */
    public void ReviewComment(String commentId, String momentId, String content) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("commentId", commentId);
        params.put("momentId", momentId);
        params.put("content", content);
        RxNetClient.getInstance().post(UriProvider.ReviewComment(), params, reloadCallback());
    }

    /**
     * A comment is deleted by its id alone; no moment id is sent.
     */
    public void DeteleReview(String commentId) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("commentId", commentId);
        RxNetClient.getInstance().post(UriProvider.DeteleReview(), params, reloadCallback());
    }

    public void DeteleReviewMoments(String momentId) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("momentId", momentId);
        RxNetClient.getInstance().post(UriProvider.DeteleReviewMoments(), params, reloadCallback());
    }

    /**
     * Shared by the comment, the reply and both deletes. Success ignores the server's message and
     * data and only calls showNoMore; failure toasts msg.
     */
    private RequestCallback2<SafeJsonObject> reloadCallback() {
        return new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                if (getMvpView() != null) {
                    getMvpView().showNoMore();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        };
    }

    // ---------------- reports ----------------

    /**
     * type says what is reported (a moment or a comment), reportType why: 1 political, 2 porn,
     * 3 ad spam, 4 personal attack.
     */
    public void commitReport(int type, long targetId, int reportType) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("type", String.valueOf(type));
        params.put("targetId", String.valueOf(targetId));
        params.put("reportType", String.valueOf(reportType));
        // Goes to the same reportFindUrl endpoint as commitReportFind; the two differ only in the
        // keys they send.
        RxNetClient.getInstance().post(UriProvider.reportFindUrl(), params, reportCallback());
    }

    /**
     * The same report with the reported user and the reason as its label.
     */
    public void commitReportFind(int type, long reportedUid, long momentId, String reason) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("type", String.valueOf(type));
        params.put("reportedUid", String.valueOf(reportedUid));
        params.put("momentId", String.valueOf(momentId));
        // reason is sent as the caller's text rather than as a numeric code.
        params.put("reason", reason);
        RxNetClient.getInstance().post(UriProvider.reportFindUrl(), params, reportCallback());
    }

    /**
     * Success toasts the server's own message, while UserInfoPresenter.commitReport shows a fixed
     * string instead.
     */
    private RequestCallback2<SafeJsonObject> reportCallback() {
        return new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                if (getMvpView() != null) {
                    getMvpView().toast(message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        };
    }
}
