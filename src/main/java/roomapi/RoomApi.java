package roomapi;

import com.minolin.core.redpacket.bean.ActionDialogInfo;
import com.minolin.core.room.bean.RoomGameInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;

/**
 * Loads what the room's sidebars show: activity banners and the room's games.
 */
public interface RoomApi {
    void getActionDialogList(int type, RxNetClient.ResponseCallback<ServiceResult<List<ActionDialogInfo>>> callback);

    void getRoomGameList(long roomId, RxNetClient.ResponseCallback<ServiceResult<List<RoomGameInfo>>> callback);
}
