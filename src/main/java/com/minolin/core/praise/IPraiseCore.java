/*
 * Declares the like operations a core module provides: liking and cancelling, status and
 * relationship checks, and star-like queries. Only checkStarLike and getStarLikeNum take a
 * callback; the other methods return nothing to the caller.
 */
package com.minolin.core.praise;

import com.minolin.framework.coremanager.ICoreModule;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

public interface IPraiseCore extends ICoreModule {

    void cancelPraise(long canceledUid, boolean showNotice);

    void cancelPraise(long canceledUid, int likeType, boolean showNotice);

    void checkStarLike(long uid, RxNetClient.ResponseCallback<SafeJsonObject> callback);

    void checkUserFansAndBlack(long uid, long tgUid);

    void deleteLike(long deletedUid);

    void getStarLikeNum(RxNetClient.ResponseCallback<SafeJsonObject> callback);

    void isPraised(long uid, long isPraisedUid);

    void praise(long likedUid, String faith);

    void praise(long likedUid, int type, String faith);

    void queryStarLikeUids();
}
