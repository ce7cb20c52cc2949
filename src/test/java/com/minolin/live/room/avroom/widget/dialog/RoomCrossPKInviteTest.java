/*
 * Robolectric tests of the invite-friends list on the cross-room PK page. The owner's session
 * enters its own room and opens the PK panel through RoomPKTest.openPk, then taps the
 * invite-friends text. The first test invites the single friend, checks the request the backend
 * recorded, and has the friend agree through the backend. The client must then show an active PK
 * with that room. The second test fills the list with 22 mutually followed rooms and searches for
 * a word. Scrolling to the end must then load a second page that keeps the word.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pk.bean.SimpleRoomInfo;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.avroom.other.LiveRoomEnterHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Map;

/** The owner invites a friend's room from the cross-room PK's list (the invitation reaches the server); once the friend agrees both rooms are in the PK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomCrossPKInviteTest {

    /**
     * The owner's session, created per test and closed in tearDown.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        // The logged-in user owns the room being tested.
        session = new LoggedInSession("Owner");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theOwnerInvitesAFriendsRoomThatAgrees() {
        // Following each other both ways makes the new account a friend whose room can appear in
        // the list.
        long friend = session.backend.addAccount("500000045", "secret45", "Friend", "");
        session.backend.openRoom(friend, "Friend room");
        session.backend.follow(friend, session.uid);
        session.backend.follow(session.uid, friend);
        // Rooms are addressed by their owner's uid, so the friend's uid in text is its room id in
        // requests.
        String friendRoom = String.valueOf(friend);
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        // The friend's room takes invitations.
        assertEquals(200, session.backend.callAs(friend, "/room/live/updateRoomPkParam", Map.of("roomUid", friendRoom, "pkInvitedOpen", "1")));
        RoomPKTest.openPk(room, RoomFunctionEnum.ROOM_CROSS_PK);
        // The user taps the words shown.
        View[] inviteFriends = new View[1];
        // shownText returns a view showing that string, or null until one is on screen, so the
        // await also captures the view to click.
        await(() -> (inviteFriends[0] = shownText(room.getWindow().getDecorView(), room.getString(R.string.pk_invite_friends))) != null);
        inviteFriends[0].performClick();
        RecyclerView[] rooms = new RecyclerView[1];
        // Exactly one entry, the only friend, before the row is used.
        await(() -> (rooms[0] = room.findViewById(R.id.rv_friends)) != null
                && ((BaseQuickAdapter<?, ?>) rooms[0].getAdapter()).getData().size() == 1);
        // Lays out the rows so the first view holder exists for the click.
        shadowOf(Looper.getMainLooper()).idle();
        shownText(rooms[0].findViewHolderForAdapterPosition(0).itemView, room.getString(R.string.pk_invite)).performClick();
        // Once the invitation is sent the page waits for the answer.
        await(() -> room.getString(R.string.inviting).equals(((TextView) room.findViewById(R.id.tv_title_inviting)).getText().toString()));
        // Recorded requests start with the path followed by a space and hold the parameters, so
        // this matches the invite call and its target room.
        assertTrue(session.backend.requests.stream().anyMatch(r -> r.startsWith("/room/live/pk/room/invite ") && r.contains("targetRoomUid=" + friend)));

        assertEquals(200, session.backend.callAs(friend, "/room/live/pk/room/handle/invite",
                Map.of("roomUid", friendRoom, "optType", "agree_invite", "targetRoomUid", String.valueOf(session.uid))));
        // The PK begins only once the friend agrees, so the test polls until the client's PK
        // status is 1.
        await(() -> AvRoomDataManager.get().isInCrossPk() && AvRoomDataManager.get().getPkInfo().getPkStatus() == 1);
        assertEquals(friend, AvRoomDataManager.get().getPkTargetRoomUid());
        // The invite-friends view is gone once the PK starts.
        await(() -> room.findViewById(R.id.tv_invite_friends) == null);
    }

    /**
     * Searches the friends' list and loads the next page. The search word has to be sent again
     * with the page request, or the second page would bring in the non-matching room.
     */
    @Test
    public void theNextPageOfASearchKeepsItsWord() {
        // A room still held from an earlier test (in its PK) is left first, as the room's quit does.
        LiveRoomEnterHandle.getInstance().exitRoom();
        // 21 friends' rooms match the word, one doesn't: the first page holds 20 of them.
        for (int i = 0; i < 22; i++) {
            // The accounts are "500000110" to "500000131", so each of the 22 is distinct.
            long friend = session.backend.addAccount("5000001" + (10 + i), "secret45", "Friend " + i, "");
            // Rooms 0 to 20 are titled "Jazz 0" to "Jazz 20", 21 in all, and the last is titled
            // "Rock".
            session.backend.openRoom(friend, i < 21 ? "Jazz " + i : "Rock");
            session.backend.follow(friend, session.uid);
            session.backend.follow(session.uid, friend);
        }
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        shadowOf(Looper.getMainLooper()).idle();
        RoomPKTest.openPk(room, RoomFunctionEnum.ROOM_CROSS_PK);
        View[] inviteFriends = new View[1];
        await(() -> (inviteFriends[0] = shownText(room.getWindow().getDecorView(), room.getString(R.string.pk_invite_friends))) != null);
        inviteFriends[0].performClick();
        RecyclerView rooms = room.findViewById(R.id.rv_friends);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) rooms.getAdapter();
        // The unsearched first page holds at least 20 rooms.
        await(() -> list.getData().size() >= 20);
        // Keeps the unsearched list's reference, so the wait below can tell when the search has
        // replaced it.
        Object unsearched = list.getData();
        ((EditText) room.findViewById(R.id.edit_search)).setText("Jazz");
        room.findViewById(R.id.iv_search).performClick();
        // A new list of exactly 20, the first page of the 21 matches.
        await(() -> list.getData() != unsearched && list.getData().size() == 20);
        // The user scrolls to the end of the list, which asks for the next page.
        rooms.scrollToPosition(19);
        await(() -> list.getData().size() > 20);
        shadowOf(Looper.getMainLooper()).idle();
        // 20 from the first page plus 1 from the second gives 21.
        assertEquals(21, list.getData().size());
        // The "Rock" room must not be on either page, which shows the second page's request kept
        // the word.
        assertTrue(list.getData().stream().allMatch(r -> ((SimpleRoomInfo) r).getRoomTitle().startsWith("Jazz")));
    }
}
