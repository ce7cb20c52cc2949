package com.minolin.live.room.widget.dialog.giftrecorddialog.model;

import com.minolin.core.UriProvider;
import com.minolin.core.gift.RoomRecordInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import params.RequestParams;

/**
 * The gifts a room received between two dates, with their totals.
 */
public class RoomRecordListModel {

    public void fetchRoomRecordList(String roomUid, String startDate, String endDate, RxNetClient.ResponseCallback<ServiceResult<RoomRecordInfo>> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", roomUid);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        RxNetClient.getInstance().get(UriProvider.getRoomGiftRecord(), params, callback);
    }
}
