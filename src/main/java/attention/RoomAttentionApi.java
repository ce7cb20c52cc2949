package attention;

import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

/**
 * Follows or unfollows a room for a user.
 */
public interface RoomAttentionApi {
    void follow(long uid, long roomId, RequestCallback2<Object> callback);

    void unfollow(long uid, long roomId, RequestCallback2<SafeJsonObject> callback);
}
