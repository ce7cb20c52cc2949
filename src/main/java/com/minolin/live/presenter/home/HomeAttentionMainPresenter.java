/*
 * getRoomAttention requests one page for the signed-in user's uid and ticket. On success it
 * converts the reply with rows and gives the result to the view, and on failure it gives the view
 * the message, in both cases only if a view is still attached. attentionRoom goes through this
 * presenter's own RoomMicModel and passes no callback, so the view hears nothing of the result.
 */
package com.minolin.live.presenter.home;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.home.RoomAttentionInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.room.model.RoomMicModel;
import com.minolin.live.ui.home.fragment.HomeAttentionMainFragment.HomeAttentionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * Loads a page of the user's followed rooms and turns it into the list's rows: each followed room
 * (type 1), or the empty row (type 5) when the first page has none; then the recommended rooms as one
 * horizontal row (type 2); then a header (type 4) above the live video rooms (type 3).
 */
public class HomeAttentionMainPresenter extends BasePresenter<HomeAttentionXCView> {
    private final RoomMicModel roomMicModel = new RoomMicModel();

    public void getRoomAttention(int page, int pageSize) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // The uid and ticket are read fresh from IAuthCore on every call, so a later sign-in is
        // picked up.
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getRoomAttentionById(), params, new RequestCallback2<RoomAttentionInfo>() {
            @Override
            public void onSuccess(String message, RoomAttentionInfo data) {
                // A reply that arrives after the view detached is dropped.
                if (getMvpView() != null) {
                    getMvpView().onHomeAttentionListSuccess(rows(data, page));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().onHomeAttentionListFailed(msg);
                }
            }
        });
    }

    /** Follows a recommended room. */
    public void attentionRoom(long roomId) {
        roomMicModel.addRoomAttention(CoreManager.getCore(IAuthCore.class).getCurrentUid(), roomId, null);
    }

    /**
     * Worked example: page 1 with no followed rooms, two recommended rooms and three video rooms
     * gives the types 5, 2, 4, 3, 3, 3, and the three video rows get indexes 0, 1 and 2.
     */
    private static List<HomeAttentionInfo> rows(RoomAttentionInfo data, int page) {
        List<HomeAttentionInfo> rows = new ArrayList<>();
        // A null reply is treated the same as an empty list.
        List<RoomAttentionInfo.Attentions> attentions = data == null ? null : data.getAttentions();
        if (attentions == null || attentions.isEmpty()) {
            // Only page 1 gets the empty row, so an empty later page returns no rows at all.
            if (page == 1) rows.add(row(5, 0));
        } else {
            for (int i = 0; i < attentions.size(); i++) {
                // The index is the room's position within this page only.
                HomeAttentionInfo row = row(1, i);
                row.setAttention(attentions.get(i));
                rows.add(row);
            }
        }
        // Recommended and video rows belong to page 1 alone, so page 2 with three followed rooms
        // returns just three type-1 rows.
        if (data == null || page != 1) return rows;
        if (data.getRoomAttentionRecList() != null && !data.getRoomAttentionRecList().isEmpty()) {
            HomeAttentionInfo row = row(2, 0);
            row.setRecBeanList(data.getRoomAttentionRecList());
            rows.add(row);
        }
        List<RoomAttentionInfo.RoomAttentionRecBean> videoRooms = data.getVideoRoomList();
        if (videoRooms != null && !videoRooms.isEmpty()) {
            // The header is added only when at least one video room follows it.
            rows.add(row(4, 0));
            for (int i = 0; i < videoRooms.size(); i++) {
                HomeAttentionInfo row = row(3, i);
                row.setRoomBean(videoRooms.get(i));
                rows.add(row);
            }
        }
        return rows;
    }

    private static HomeAttentionInfo row(int type, int index) {
        HomeAttentionInfo row = new HomeAttentionInfo();
        row.setItemType(type);
        row.setIndex(index);
        return row;
    }
}
