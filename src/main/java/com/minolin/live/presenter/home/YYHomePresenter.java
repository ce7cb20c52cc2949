/*
 * Each public method forwards its paging arguments, plus the group id and code for the region
 * lists, to the YYHomeModel singleton together with a callback built by callback(pageNum). All
 * eight lists therefore share one outcome path. The presenter holds no state, and the page number
 * travels only inside each callback.
 */
package com.minolin.live.presenter.home;

import com.minolin.core.bean.HomeHotRoom;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;

/** Loads one page of a home room list through YYHomeModel and hands it to the view with its page number. */
public class YYHomePresenter extends BasePresenter<YYHomeView> {

    public void getHotRoomList(int pageNum, int pageSize) {
        YYHomeModel.getInstance().getHotRoomList(pageNum, pageSize, callback(pageNum));
    }

    public void getAttentionRoomList(int pageNum, int pageSize) {
        YYHomeModel.getInstance().getAttentionRoomList(pageNum, pageSize, callback(pageNum));
    }

    /**
     * groupId and simpleCode are passed on unchanged, and this presenter does not check them.
     */
    public void getRegionRoomList(int pageNum, int pageSize, long groupId, String simpleCode) {
        YYHomeModel.getInstance().getRegionRoomList(pageNum, pageSize, groupId, simpleCode, callback(pageNum));
    }

    public void getRecentlyRoomList(int pageNum, int pageSize) {
        YYHomeModel.getInstance().getRecentlyRoomList(pageNum, pageSize, callback(pageNum));
    }

    public void getJoinedRoomList(int pageNum, int pageSize) {
        YYHomeModel.getInstance().getJoinedRoomList(pageNum, pageSize, callback(pageNum));
    }

    public void getStarMarkRoomList(int pageNum, int pageSize) {
        YYHomeModel.getInstance().getStarMarkRoomList(pageNum, pageSize, callback(pageNum));
    }

    public void getNewUserRoomList(int pageNum, int pageSize) {
        YYHomeModel.getInstance().getNewUserRoomList(pageNum, pageSize, callback(pageNum));
    }

    public void getPartitionNewUserRoomList(int pageNum, int pageSize, long groupId, String simpleCode) {
        YYHomeModel.getInstance().getPartitionNewUserRoomList(pageNum, pageSize, groupId, simpleCode, callback(pageNum));
    }

    /**
     * Each request gets a new callback that holds its own pageNum, so overlapping requests for
     * pages 1 and 2 report 1 and 2 correctly.
     */
    private RxNetClient.ResponseCallback<ServiceResult<List<HomeHotRoom>>> callback(int pageNum) {
        return new RxNetClient.ResponseCallback<ServiceResult<List<HomeHotRoom>>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().getRoomListFail();
                }
            }

            @Override
            public void onResponse(ServiceResult<List<HomeHotRoom>> response) {
                // Once the view is gone, both success and failure are dropped.
                if (getMvpView() == null) {
                    return;
                }
                // A null reply, an unsuccessful reply or missing data all count as failure, and
                // getRoomListFail carries no detail about which one happened.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    getMvpView().getRoomListSuccess(response.getData(), pageNum);
                } else {
                    getMvpView().getRoomListFail();
                }
            }
        };
    }
}
