/*
 * Adds or removes a user from the current room's blacklist and loads the blacklist page by page,
 * reporting each outcome to the attached IRoomBlackView. Both requests are asynchronous. Each
 * callback checks getMvpView() for null before using it, so a result that arrives after the view
 * has detached is dropped. A response counts as success only when its "code" field is 200; any
 * other code, or an exception, goes to the view's failure method.
 */
package com.minolin.core.room.presenter;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.model.RoomBaseModel;
import com.minolin.core.room.view.IRoomBlackView;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;

public class RoomBlackPresenter extends BasePresenter<IRoomBlackView> {
    /**
     * Each presenter owns its own model instance, which is used only for the paged blacklist
     * query.
     */
    private final RoomBaseModel mRoomBaseModel = new RoomBaseModel();

    // 加入/移出黑名单
    public void operateRoomBlackList(long roomId, long uid, boolean isBlack) {
        // The logged-in user's uid goes in as the operator, next to the room and the target uid;
        // isBlack is passed through unchanged and echoed back on success.
        NIMNetEaseManager.get().updateRoomBlack(isBlack, CoreManager.getCore(IAuthCore.class).getCurrentUid(), roomId, uid, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response.readInt("code") == 200) {
                    if (getMvpView() != null) {
                        // The uid is sent back as a String together with the isBlack flag, so the
                        // view knows which entry changed and in which direction.
                        getMvpView().makeBlackListSuccess(String.valueOf(uid), isBlack);
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().makeBlackListFail(response.readString("message"));
                    }
                }
            }
        });
    }

    // 获取黑名单列表
    public void queryNormalListFromIm(final int pageNo, int pageSize) {

        // The room id comes from AvRoomDataManager when the call is made, not from a parameter, so
        // a current room must already be set.
        mRoomBaseModel.fetchRoomBlackList(pageNo, pageSize, AvRoomDataManager.get().getCurRoomId(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().queryNormalListFail();
                }
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response.readInt("code") == 200) {
                    SafeJsonObject data = response.getObjectOrNull("data");
                    // "list" is read as a JSON string and parsed by Gson with a TypeToken, so the
                    // element type IMChatRoomMember is kept despite generic erasure.
                    List<IMChatRoomMember> result = GsonFactory.getSingletonGson().fromJson(data.readString("list"), new TypeToken<List<IMChatRoomMember>>() {
                    }.getType());
                    int curNum = data.readInt("curNum");
                    int maxNum = data.readInt("maxNum");
                    if (getMvpView() != null) {
                        // pageNo is captured as final and echoed back so the view can tell which
                        // page these rows, along with curNum and maxNum, belong to.
                        getMvpView().queryNormalListSuccess(pageNo, result, curNum, maxNum);
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().queryNormalListFail();
                    }
                }
            }
        });
    }
}
