/*
 * Builds the room's two sidebar views around one shared controller, then hands room events either
 * to the controller or to both views. initModule must run first: it creates the controller and
 * views, links them to each other and to the room API, and starts the first loads. Before
 * initModule, and after onDestroy clears the fields, the controller-guarded methods do nothing and
 * views() is empty, so the view loops skip. The module also serves as the controller's RoomApi and
 * sends the banner and game-list requests through RxNetClient.
 */
package giftbar;

import android.view.View;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.freegift.bean.FreeGiftMission;
import com.minolin.core.luckywheel.bean.LuckyWheelInfo;
import com.minolin.core.redpacket.bean.ActionDialogInfo;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.room.bean.RoomGameInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.module.roomSidebarModule.controller.RoomSidebarController;
import com.minolin.live.room.module.roomSidebarModule.view.RoomSidebarView;

import java.util.List;
import java.util.Map;

import params.RequestParams;
import roomapi.RoomApi;
import roommodule.BaseRoomModule;

/**
 * The room's two sidebars (on the room page and on the chat page): activity banners, games,
 * lucky bags, lucky wheel, free gift and treasure box entries.
 */
public class GiftBarModule extends BaseRoomModule implements RoomApi {
    private RoomSidebarController controller;
    private RoomSidebarView giftView;
    private RoomSidebarView giftBagView;

    @Override
    public void initModule(LiveRoomActivity roomActivity) {
        super.initModule(roomActivity);
        // One controller is shared by both views. Each view is given the controller, and the
        // controller gets both views, as primary and secondary sidebar.
        controller = new RoomSidebarController(roomActivity);
        giftView = new RoomSidebarView(roomActivity);
        giftBagView = new RoomSidebarView(roomActivity);
        giftView.setController(controller);
        giftBagView.setController(controller);
        controller.setPrimarySidebar(giftView);
        controller.setSecondarySidebar(giftBagView);
        // The module itself is passed as the controller's RoomApi, and getActionDialogList and
        // getRoomGameList below implement that interface.
        controller.setRoomApi(this);
        // The first loads run only after the views and the room API are linked to the controller.
        refreshEntries();
        refreshState();
    }

    public View getGiftView() {
        return giftView;
    }

    public View getGiftBagView() {
        return giftBagView;
    }

    /** Reloads the banners, the room's games and its lucky bags. */
    public void refreshEntries() {
        if (controller != null) {
            controller.refreshActionDialogs();
            controller.loadRoomGames();
            controller.loadLuckyBagList();
        }
    }

    /** Reloads the lucky wheel and the treasure box. */
    public void refreshState() {
        if (controller != null) {
            controller.loadLuckyWheel();
            controller.loadRoomBoxInfo(false);
        }
    }

    /** Redraws the lucky bag entries. */
    public void refreshView() {
        for (RoomSidebarView view : views()) {
            view.updateLuckyBag();
        }
    }

    public void showLuckyBag(LuckyBagInfo info) {
        if (controller != null) {
            controller.addLuckyBag(info);
        }
    }

    public void removeLuckyBag(LuckyBagInfo info) {
        if (controller != null) {
            controller.removeLuckyBag(info);
        }
    }

    /** A bag the user has opened (grabbed, none left for them, or over) leaves the sidebar, so the next bag is offered. */
    public void updateLuckyBag(LuckyBagInfo info) {
        // Opening a bag is handled only as its removal, and its entry gets no other update.
        removeLuckyBag(info);
    }

    public void setInteractiveGame(boolean hasGame) {
        for (RoomSidebarView view : views()) {
            view.setLudoGameVisible(hasGame);
        }
    }

    public void updateFreeGift(FreeGiftMission mission, boolean showRedDot) {
        for (RoomSidebarView view : views()) {
            view.updateFreeGiftMission(mission, showRedDot);
        }
    }

    public void updateLuckyWheel(LuckyWheelInfo info) {
        for (RoomSidebarView view : views()) {
            view.updateLuckyWheel(info);
        }
    }

    public void updateTreasureBox(int type, int level, long packageValue, long upValue, boolean isSendGift) {
        for (RoomSidebarView view : views()) {
            view.updateTreasureBox(type, level, packageValue, upValue, isSendGift);
        }
    }

    /**
     * The null check covers both the time before initModule and the time after onDestroy, so the
     * loops above run zero times then. Both views are set and cleared together, so testing
     * giftView alone is enough.
     */
    private RoomSidebarView[] views() {
        return giftView == null ? new RoomSidebarView[0] : new RoomSidebarView[]{giftView, giftBagView};
    }

    @Override
    public void getActionDialogList(int type, RxNetClient.ResponseCallback<ServiceResult<List<ActionDialogInfo>>> callback) {
        // type and the current user's uid from the auth core are added to the default parameters
        // as decimal strings.
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("type", String.valueOf(type));
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        // The callback receives the result of a GET to the red-bag dialog address.
        RxNetClient.getInstance().get(UriProvider.getRedBagDialogType(), params, callback);
    }

    @Override
    public void getRoomGameList(long roomId, RxNetClient.ResponseCallback<ServiceResult<List<RoomGameInfo>>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("roomId", String.valueOf(roomId));
        RxNetClient.getInstance().get(UriProvider.roomGameListRequest(), params, callback);
    }

    @Override
    public void onDestroy() {
        // The controller clears its views before the references are dropped. After that, each
        // null-guarded method does nothing and views() is empty. super.onDestroy runs last.
        if (controller != null) {
            controller.clearViews();
        }
        controller = null;
        giftView = null;
        giftBagView = null;
        super.onDestroy();
    }
}
