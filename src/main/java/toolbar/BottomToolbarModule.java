/*
 * When the room initializes the module, it creates the toolbar controller and view, links them to
 * each other and to this module as presenter, then draws the current mic state and chat switch.
 * The refresh methods check for a null view, so they do nothing before initModule or after
 * onDestroy. onDestroy clears the controller and drops both references before the base class
 * releases the room activity.
 */
package toolbar;

import android.view.View;

import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.module.roomBottomModule.controller.RoomBottomController;
import com.minolin.live.room.module.roomBottomModule.view.RoomBottomView;

import roombottom.RoomBottomPresenter;
import roommodule.BaseRoomModule;

/**
 * The room's bottom toolbar: mic, chat, gifts and the other room actions.
 */
public class BottomToolbarModule extends BaseRoomModule implements RoomBottomPresenter {
    private RoomBottomController controller;
    private RoomBottomView view;

    @Override
    public void initModule(LiveRoomActivity roomActivity) {
        super.initModule(roomActivity);
        controller = new RoomBottomController(roomActivity);
        view = new RoomBottomView(roomActivity);
        controller.setPresenter(this);
        controller.bindView(view);
        view.setController(controller);
        // Runs after all the links are made, so the view already has its controller when it first
        // redraws.
        refresh();
    }

    public View getView() {
        return view;
    }

    /** Mic state and chat switch after the room or the user's role changed. */
    public void refresh() {
        if (view != null) {
            view.refreshMicState();
            view.refreshChatSwitch();
        }
    }

    public void refreshMicState() {
        if (view != null) {
            view.refreshMicState();
        }
    }

    @Override
    public void onDestroy() {
        // clear runs while the references still exist; they are dropped afterwards, so later
        // refresh calls find a null view and return.
        if (controller != null) {
            controller.clear();
        }
        controller = null;
        view = null;
        super.onDestroy();
    }
}
