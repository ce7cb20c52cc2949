/*
 * Fetches the room's online members through a RoomOnlineApi and pushes the count and up to six
 * members into a RoomOnlineTopView. It also routes that view's clicks to the LiveRoomActivity to
 * open user info, the rank screen or the online list. The api and view are injected by setters and
 * cleared by release. loadOnlineMembers does nothing until an api is set, and view updates are
 * skipped while no view is set.
 */
package com.minolin.live.room.module.roomOnlineTopModule.controller;

import android.content.Intent;

import api.RoomOnlineApi;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.module.roomOnlineTopModule.view.RoomOnlineTopView;
import com.minolin.live.ui.rank.activity.RankActivity;

import java.util.ArrayList;
import java.util.List;

public class OnlineTopController {

    private LiveRoomActivity activity;
    private RoomOnlineApi roomApi;
    private RoomOnlineTopView onlineTopView;


    public OnlineTopController(LiveRoomActivity activity) {
        this.activity = activity;
    }



    public void loadOnlineMembers(boolean isRefresh) {
        if (roomApi == null) return;

        // sid is fixed at 0 for every request.
        int sid = 0;

        roomApi.getOnlineMembers(sid, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject json) {

                List<IMChatRoomMember> members = new ArrayList<>();
                // If "data" is missing, result is null and the readInt below throws. The catch
                // then leaves the view unchanged, but a refresh still opens the online list.
                SafeJsonObject result = json.getObjectOrNull("data");
                try {
                    int onlineNum = result.readInt("onlineNum");
                    List<IMChatRoomMember> roomMemberList = GsonFactory.getSingletonGson().fromJson(result.readString("memberList"), new TypeToken<List<IMChatRoomMember>>() {
                    }.getType());
                    if (roomMemberList != null ) {
                        // At most six members are kept; for example, a list of 10 yields its first
                        // 6 through subList, a view over the parsed list.
                        if (roomMemberList.size() > 6)
                            members = roomMemberList.subList(0, 6);
                        else
                            members.addAll(roomMemberList);
                    }
                    if (onlineTopView != null) {
                        onlineTopView.updateOnlineNum(onlineNum); 
                        // A refresh updates only the count; the avatar row is replaced only on a
                        // non-refresh load.
                        if (!isRefresh) {
                            onlineTopView.setOnlineMembers(members);
                        }
                    } 
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try block, so the list opens on refresh even when parsing
                // failed.
                if (isRefresh) { 
                    activity.showOnlineUsers();
                } 
            }

            @Override
            public void onError(Exception e) {
                // Appending "" turns a null message into the text "null" rather than passing null
                // to the toast.
                SingleToast.showLong(e.getMessage() + "");
            }
        });
    }


    /**
     * After release, loadOnlineMembers returns immediately until setRoomApi is called again.
     */
    public void release() {
        onlineTopView = null;
        roomApi = null;
    }

    public void setRoomApi(RoomOnlineApi roomApi) {
        this.roomApi = roomApi;
    }

    public void setOnlineTopView(RoomOnlineTopView onlineTopView) {
        this.onlineTopView = onlineTopView;
    }

    public void refresh() {
        // Triggered when the online count in the view is tapped; this reloads the count and then
        // shows the online users.
        loadOnlineMembers(true);
    }

    public void openUserInfo(long account) {
        activity.showUserInfoById(account);
    }

    public void openRank() {
        // The rank screen opens only when a current room id above 0 is set, and it is flagged as
        // opened from inside a room.
        if (AvRoomDataManager.get().getCurRoomId() > 0) {
            Intent intent = new Intent(activity, RankActivity.class);
            intent.putExtra("inRoom", true);
            activity.startActivity(intent);
        }
    }
}
