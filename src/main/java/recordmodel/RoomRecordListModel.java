/*
 * Sends a GET for a room's gift records between two dates: the common parameters plus the room id
 * and the date range go to the room gift record URI, and the reply goes to the caller's callback.
 */
package recordmodel;

import com.minolin.core.UriProvider;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.core.gift.RoomRecordInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import params.RequestParams;

/**
 * Loads the gift records of a room between two dates.
 */
public class RoomRecordListModel extends BaseMvpModel {

    public void fetchRoomRecordList(String roomId, String startDate, String endDate,
                                    RxNetClient.ResponseCallback<ServiceResult<RoomRecordInfo>> callback) {
        // create returns a new map on each call, so the keys added here stay with this request; no
        // uid or ticket is added.
        Map<String, String> params = RequestParams.create();
        params.put("roomId", roomId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        RxNetClient.getInstance().get(UriProvider.getRoomGiftRecord(), params, callback);
    }
}
