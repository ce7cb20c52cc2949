package roommicro;

import com.minolin.live.room.module.roomMicroModule.controller.RoomMicroController;

/**
 * Takes the mic controller's results for the mic module while the room is open.
 */
public class RoomMicroHelper implements RoomMicroCallback {
    private RoomMicroController controller;

    public RoomMicroHelper(RoomMicroController controller) {
        this.controller = controller;
    }

    public void release() {
        controller = null;
    }
}
