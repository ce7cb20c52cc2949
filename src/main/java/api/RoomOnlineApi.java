package api;

import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

/**
 * Loads the room's online members (count and first members) for the top bar.
 */
public interface RoomOnlineApi {
    void getOnlineMembers(int sid, RxNetClient.ResponseCallback<SafeJsonObject> callback);
}
