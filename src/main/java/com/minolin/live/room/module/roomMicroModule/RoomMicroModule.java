/*
 * Room module that owns the mic-seat area. initModule creates the controller, view and helper,
 * wires them together, lays out mics from the current RoomInfo when present and starts three
 * loads. The public methods are null-guarded pass-throughs to the view or the controller. They do
 * nothing, or return 0 or null, before initModule and after onDestroy clears the view. onDestroy
 * releases the controller, helper and view, and it expects initModule to have run first.
 */
package com.minolin.live.room.module.roomMicroModule;

import android.view.View;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pk.bean.PKInfo;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.module.roomMicroModule.controller.RoomMicroController;
import com.minolin.live.room.module.roomMicroModule.view.RoomMicroView;

import roommicro.RoomMicroHelper;
import roommodule.BaseRoomModule;

public class RoomMicroModule extends BaseRoomModule {

    private RoomMicroController microController;
    private RoomMicroView microView;
    private RoomMicroHelper microHelper;
    /**
     * True while refreshTask is queued. The task resets it when it runs.
     */
    private boolean refreshPending = false;
    /**
     * Redraws all mic items through the adapter if the view still exists. onDestroy removes it
     * from the view's queue.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshPending = false;
            if (microView != null) {
                microView.getAdapter().notifyDataSetChanged();
            }
        }
    };

    @Override
    public void initModule(LiveRoomActivity roomActivity) {
        super.initModule(roomActivity);

        microController = new RoomMicroController(roomActivity);
        microView = new RoomMicroView(roomActivity);
        microView.onEmptyHook();
        microHelper = new RoomMicroHelper(microController);

        // The controller receives its view and helper callback before the loads at the end of this
        // method start.
        microController.bindMicroView(microView);
        microController.setCallback(microHelper);

        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        // Without room info no mic layout is applied here. updateRoomMics or refreshMicsFromRoom
        // can apply it later.
        if (roomInfo != null) {
            updateRoomMics(roomInfo.getThemeId(), roomInfo.getMicNum(),
                    roomInfo.getPkStatus(), roomInfo.getPkTeamSize());
        }

        microController.loadGiftValueList();
        microController.showPkInvite();
        microController.loadMicRelationList();
    }

    /**
     * Returns 0 before init or after destroy.
     */
    public int getMicCount() {
        return microView != null ? microView.getAdapter().getItemCount() : 0;
    }

    public View getMicView() {
        return microView;
    }

    /**
     * Returns the adapter's pk status value, or 0 without a view.
     */
    public int getMicUserCount() {
        return microView != null ? microView.getAdapter().getPkStatus() : 0;
    }

    /**
     * Returns the adapter's pk team size, or 0 without a view.
     */
    public int getEmptyMicCount() {
        return microView != null ? microView.getAdapter().getPkTeamSize() : 0;
    }

    /**
     * Returns the adapter's theme id, or 0 without a view.
     */
    public long getMicUid() {
        if (microView != null) {
            return microView.getAdapter().getThemeId();
        }
        return 0;
    }

    public void reloadMics() {
        if (microController != null) {
            microController.loadGiftValueList();
        }
    }

    public void refresh() {
        if (microController != null) {
            microController.loadMicRelationList();
        }
    }

    public void setMicsHidden(boolean hide) {
        if (microView != null) {
            microView.setRelationAlpha(hide);
        }
    }

    public void setPkInfo(PKInfo pkInfo) {
        if (microView != null) {
            microView.setPKMode(pkInfo);
        }
    }

    public void updateRoomMics(long themeId, int micNum, int pkStatus, int teamNum) {
        if (microView != null) {
            microView.updateLudoMics(themeId, micNum, pkStatus, teamNum);
        }
    }

    /**
     * Theme and mic count come from the arguments, and pk status and team size come from the
     * current RoomInfo. It is a no-op when RoomInfo is null.
     */
    public void refreshMicsFromRoom(long themeId, int micNum) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (microView != null && roomInfo != null) {
            microView.updateLudoMics(themeId, micNum, roomInfo.getPkStatus(), roomInfo.getPkTeamSize());
        }
    }

    public void notifyMicsChanged() {
        if (microView != null) {
            microView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Forwards the position, both uids and the mute flag unchanged to requestMicUp.
     */
    public void updateMicState(int micPosition, long fromUid, long toUid, boolean isMute) {
        if (microController != null) {
            microController.requestMicUp(micPosition, fromUid, toUid, isMute);
        }
    }

    public void refreshMicAt(int position) {
        if (microView != null) {
            microView.onMicChanged(position);
        }
    }

    public void removeMicAt(int position) {
        if (microView != null) {
            microView.refreshRelationsAround(position);
        }
    }


    public void clearMics() {
        if (microView != null) {
            microView.refreshLudoGame();
        }
    }

    @Override
    public void onDestroy() {
        // The controller and helper are used without null checks. The pending refreshTask is
        // removed before the views are released, and the view is then set to null so later guarded
        // calls become no-ops.
        microController.release();
        microHelper.release();
        microView.removeCallbacks(refreshTask);
        microView.releaseViews();
        microView = null;
        super.onDestroy();
    }
}
