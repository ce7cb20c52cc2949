package roommodule;

import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.base.BaseView;
import com.minolin.live.room.LiveRoomActivity;

/**
 * One part of the room screen (top bar, mics, chat, toolbar...): the room fragment creates it,
 * hands it the room activity, lays out its views and destroys it with the room.
 */
public class BaseRoomModule extends BasePresenter<BaseView> {
    protected LiveRoomActivity roomActivity;

    public void initModule(LiveRoomActivity roomActivity) {
        this.roomActivity = roomActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        roomActivity = null;
    }
}
