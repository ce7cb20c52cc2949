package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.ludo.bean.InteractiveGameInfo;
import com.minolin.core.ludo.model.LudoModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.games.GameRooms;
import com.minolin.live.ui.home.fragment.HomeLists;
import com.minolin.live.ui.web.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * The owner starts ludo from its panel: the game's page, loaded from its address, takes the seats' place, the room is
 * told, and the game's rooms, record and rule show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomLudoGameDialogTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theOwnerStartsLudoAndItsRoomsRecordAndRuleShow() throws InterruptedException, IOException {
        session.backend.openRoom(session.uid, "Ludo night");
        LiveRoomActivityTest.ownerUid = session.uid;
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        openLudo(room);
        assertEquals(View.VISIBLE, room.findViewById(R.id.btn_start_game).getVisibility());
        // A single-click button lets one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeLists.tap((View) room.findViewById(R.id.btn_start_game).getParent(), room.getString(R.string.start));
        // The game's page shows where the seats were; once loaded it asks for the game to start (ludoGameStart).
        WebView[] page = new WebView[1];
        await(() -> (page[0] = find(room.findViewById(R.id.room_micro_view), WebView.class)) != null);
        // The page is loaded from the game's address, where the server gives a page naming the game.
        await(() -> shadowOf(page[0]).getLastLoadedUrl() != null);
        String url = shadowOf(page[0]).getLastLoadedUrl();
        assertTrue(url, url.startsWith(session.backend.url() + "/front/ludo/index.html?uid="));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>Ludo</title>"));
        }
        ((JsBridge) shadowOf(page[0]).getJavascriptInterface("LingxianAndroid")).ludoGameStart();
        await(() -> AvRoomDataManager.get().getRoomInfo().isHasInteractiveGame());
        // Now the menu's game shows it in progress, this room among those playing, and the start in the record.
        openLudo(room);
        assertEquals(View.GONE, room.findViewById(R.id.btn_start_game).getVisibility());
        RecyclerView rooms = room.findViewById(R.id.rv_room_list);
        await(() -> rooms.getChildCount() == 1 && rooms.getHeight() > 0);
        room.findViewById(R.id.iv_record).performClick();
        await(() -> ((RecyclerView) room.findViewById(R.id.rv_record_list)).getChildCount() == 1);
        room.findViewById(R.id.iv_rule).performClick();
        await(() -> room.findViewById(R.id.tv_rules) != null
                && ((TextView) room.findViewById(R.id.tv_rules)).getText().toString().startsWith("Two to four players"));
    }

    /**
     * Opens the game's panel as the room menu's ludo entry does, with the first game the games list
     * names (the menu lists the games once the room's server names the owner's own member record).
     */
    private static void openLudo(LiveRoomActivity room) {
        InteractiveGameInfo[] game = new InteractiveGameInfo[1];
        LudoModel.getInstance().getInteractiveGameList(new RxNetClient.ResponseCallback<ServiceResult<List<InteractiveGameInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<InteractiveGameInfo>> response) {
                game[0] = response.getData().get(0);
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        await(() -> game[0] != null);
        assertEquals("Ludo", game[0].getGameName());
        RoomLudoGameDialog.Companion.show(GameRooms.inFront(room), game[0]);
        await(() -> room.findViewById(R.id.btn_start_game) != null && room.findViewById(R.id.tv_tips) != null);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
