/*
 * Sends a GET for one page of a user's received or sent room gift records. Both calls share one
 * parameter builder and differ only in the URI; page number, page size and type are passed to the
 * server as given, and the reply list goes to the caller's callback.
 */
package recordmodel;

import com.minolin.core.UriProvider;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * Loads a page of the gifts a user received or sent in rooms.
 */
public class UserGiftRecordModel extends BaseMvpModel {

    public void fetchRoomRecvGiftRecord(int pageNum, int pageSize, String type, String uid,
                                        RxNetClient.ResponseCallback<ServiceResult<List<GiftRecordInfo>>> callback) {
        RxNetClient.getInstance().get(UriProvider.getRoomRecvGiftRecord(), pageParams(pageNum, pageSize, type, uid), callback);
    }

    public void fetchRoomSendGiftRecord(int pageNum, int pageSize, String type, String uid,
                                        RxNetClient.ResponseCallback<ServiceResult<List<GiftRecordInfo>>> callback) {
        RxNetClient.getInstance().get(UriProvider.getRoomSendGiftRecord(), pageParams(pageNum, pageSize, type, uid), callback);
    }

    /**
     * Common parameters plus the paging keys. The uid here is the caller's string, not
     * RequestParams.uid, and no ticket is added. Numbers become decimal strings, so page 2 with 20
     * per page sends "2" and "20".
     */
    private static Map<String, String> pageParams(int pageNum, int pageSize, String type, String uid) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", uid);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", type);
        return params;
    }
}
