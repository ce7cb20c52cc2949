/*
 * Fetches one page of a room's managers through RoomBaseModel and reports it to the attached view,
 * with the current and maximum manager counts. Each outcome first checks that a view is still
 * attached, so a reply that arrives after the view detached is dropped.
 */
package com.minolin.core.room.presenter;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.room.model.RoomBaseModel;
import com.minolin.core.room.view.IRoomManagerView;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;

/**
 * Presenter for a room's manager list. The reply has the shape of the blacklist's: data holds the
 * list as a JSON string, with curNum and maxNum beside it.
 */
public class RoomManagerPresenter extends BasePresenter<IRoomManagerView> {
    private final RoomBaseModel mRoomBaseModel = new RoomBaseModel();

    public void queryManagerList(final int pageNo, int pageSize, long roomId) {
        mRoomBaseModel.fetchRoomManagerList(pageNo, pageSize, roomId, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().queryManagerListFail();
                }
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (getMvpView() == null) {
                    return;
                }
                // Only code 200 counts as success. Any other code ends in queryManagerListFail
                // without a message, exactly like a network error.
                if (response.readInt("code") == 200) {
                    SafeJsonObject data = response.getObjectOrNull("data");
                    List<IMChatRoomMember> result = GsonFactory.getSingletonGson().fromJson(data.readString("list"), new TypeToken<List<IMChatRoomMember>>() {
                    }.getType());
                    // pageNo is handed back as it was passed, so the view learns which page this
                    // list belongs to when several requests overlap.
                    getMvpView().queryManagerListSuccess(pageNo, result, data.readInt("curNum"), data.readInt("maxNum"));
                } else {
                    getMvpView().queryManagerListFail();
                }
            }
        });
    }
}
