package com.minolin.live.room.widget.dialog.giftrecorddialog.model;

import com.minolin.core.UriProvider;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * One page of the gifts a user received or sent in rooms.
 */
public class UserGiftRecordModel {

    public void fetchRoomRecvGiftRecord(int pageNum, int pageSize, String type, String uid, RxNetClient.ResponseCallback<ServiceResult<List<GiftRecordInfo>>> callback) {
        RxNetClient.getInstance().get(UriProvider.getRoomRecvGiftRecord(), pageParams(pageNum, pageSize, type, uid), callback);
    }

    public void fetchRoomSendGiftRecord(int pageNum, int pageSize, String type, String uid, RxNetClient.ResponseCallback<ServiceResult<List<GiftRecordInfo>>> callback) {
        RxNetClient.getInstance().get(UriProvider.getRoomSendGiftRecord(), pageParams(pageNum, pageSize, type, uid), callback);
    }

    private Map<String, String> pageParams(int pageNum, int pageSize, String type, String uid) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", type);
        params.put("uid", uid);
        return params;
    }
}
