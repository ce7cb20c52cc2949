package toplayout;

import android.view.View;

import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.model.RoomMicModel;
import com.minolin.live.room.module.roomTopModule.controller.RoomTopController;
import com.minolin.live.room.module.roomTopModule.view.RoomTopView;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import attention.RoomAttentionApi;
import roommodule.BaseRoomModule;

/**
 * The room's top layout: room title and cover, follow button, music and options; follows and
 * unfollows the room through the room model.
 */
public class TopLayoutModule extends BaseRoomModule implements RoomAttentionApi {
    private final RoomMicModel roomModel = new RoomMicModel();
    private RoomTopController controller;
    private RoomTopView view;

    @Override
    public void initModule(LiveRoomActivity roomActivity) {
        super.initModule(roomActivity);
        controller = new RoomTopController(roomActivity);
        view = new RoomTopView(roomActivity);
        controller.setRoomTopView(view);
        controller.setFollowPresenter(this);
        view.setController(controller);
        view.refreshRoomInfo();
        controller.refreshFollowState();
    }

    public View getView() {
        return view;
    }

    /** The side drawer was opened over the room: the follow state shown is brought up to date. */
    public void onSlideOpen() {
        if (controller != null) {
            controller.refreshFollowState();
        }
    }

    /** The music button follows the player state. */
    public void refreshState() {
        if (view != null) {
            view.updateMusicButton();
        }
    }

    public void updateRoomInfo() {
        if (view != null) {
            view.refreshRoomInfo();
        }
        onSlideOpen();
    }

    @Override
    public void follow(long uid, long roomId, RequestCallback2<Object> callback) {
        roomModel.addRoomAttention(uid, roomId, callback);
    }

    @Override
    public void unfollow(long uid, long roomId, RequestCallback2<SafeJsonObject> callback) {
        roomModel.cancelAttention(uid, roomId, callback);
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.release();
        }
        controller = null;
        view = null;
        super.onDestroy();
    }
}
