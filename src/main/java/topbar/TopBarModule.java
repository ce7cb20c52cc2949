/*
 * Builds the online-top controller and view, gives the controller this module as the source of its
 * online-members request, and starts the first member load. The controller then calls
 * getOnlineMembers, which sends a GET with the logged-in user's uid and ticket plus the current
 * room's owner and id. The view and controller calls check for null, so they do nothing before
 * initModule or after onDestroy.
 */
package topbar;

import android.view.View;

import com.minolin.core.UriProvider;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.module.roomOnlineTopModule.controller.OnlineTopController;
import com.minolin.live.room.module.roomOnlineTopModule.view.RoomOnlineTopView;

import java.util.List;
import java.util.Map;

import api.RoomOnlineApi;
import params.RequestParams;
import roommodule.BaseRoomModule;

/**
 * The room's top bar: online count and first members, contribution entry and network state.
 */
public class TopBarModule extends BaseRoomModule implements RoomOnlineApi {
    private OnlineTopController controller;
    private RoomOnlineTopView view;

    @Override
    public void initModule(LiveRoomActivity roomActivity) {
        super.initModule(roomActivity);
        controller = new OnlineTopController(roomActivity);
        view = new RoomOnlineTopView(roomActivity);
        controller.setOnlineTopView(view);
        // Gives the controller access to getOnlineMembers; the member load at the end of
        // initModule depends on this link.
        controller.setRoomApi(this);
        view.setController(controller);
        // The first load runs last, once the controller has both its view and its request source.
        refreshOnlineCount();
    }

    public View getView() {
        return view;
    }

    /** Reloads the online count and the members shown. */
    public void refreshOnlineCount() {
        if (controller != null) {
            controller.loadOnlineMembers(false);
        }
    }

    public void setOnlineMembers(List<IMChatRoomMember> members) {
        if (view != null) {
            view.setOnlineMembers(members);
        }
    }

    public void refreshRoomInfo() {
        if (view != null) {
            view.refreshContribution();
        }
    }

    /**
     * Redraws the contribution entry and then starts a new member load, each through its own
     * null-checked method.
     */
    public void refreshRoomState() {
        refreshRoomInfo();
        refreshOnlineCount();
    }

    public void updateNetworkState(long delay, int quality) {
        if (view != null) {
            view.setNetworkDelay(delay, quality);
        }
    }

    @Override
    public void getOnlineMembers(int sid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // getDefaultParams adds RequestParams.uid, which stays 0 until login sets it, and adds the
        // ticket only when it is not null.
        Map<String, String> params = RequestParams.getDefaultParams();
        // The room owner and room id are read from AvRoomDataManager on each call, so every
        // request names the room that is current at that moment.
        params.put("roomUid", String.valueOf(AvRoomDataManager.get().getRoomOwnerUid()));
        params.put("roomId", String.valueOf(AvRoomDataManager.get().getCurRoomId()));
        params.put("sid", String.valueOf(sid));
        RxNetClient.getInstance().get(UriProvider.queryRoomOnlineMembers(), params, callback);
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
