/*
 * Contract for loading follow, fan and friend lists and searching them by nickname. The paged list
 * loaders for a uid return nothing and take no callback, so the implementation decides how their
 * results reach callers. getFriendList and the three searches hand their results to a callback as
 * a list of FansInfo.
 */
package com.minolin.core.user;

import com.minolin.core.user.bean.FansInfo;
import com.minolin.framework.coremanager.ICoreModule;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;

public interface AttentionCore extends ICoreModule {
    void getAttentionList(long uid, int page, int pageSize, int type);

    void getAttentionList(long uid, int page, int pageSize);

    void getFriendList(int type, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>> callBack);

    void getFansList(long uid, int page, int pageSize, int type);

    void searchFans(String nick, int page, RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>> callBack);

    void searchFollow(String nick, int page, RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>> callBack);

    void searchFriend(String nick, int page, RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>> callBack);
}
