/*
 * Seeds three accounts with rooms and links the session user to each in a different way. It enters
 * one room and joins it as a member, follows the second user on the backend, and praises the third
 * through the praise core. Only after the room entry and the member join are confirmed does the
 * test host MainFragment and open the Related tab. It then polls each sub-list, keyed "3", "1",
 * "5" and "4", for the titles expected there.
 */
package com.minolin.live.ui.home.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.HomeLists.find;
import static com.minolin.live.ui.home.fragment.HomeLists.tap;
import static com.minolin.live.ui.home.fragment.HomeLists.titles;

import androidx.fragment.app.FragmentActivity;

import com.minolin.core.im.login.IIMLoginCore;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import callback.ResultCallback;

import com.minolin.core.room.model.RoomMemberModel;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Home's Related page: the rooms the user entered, (Joined) those it is a member of, and (Followed) the rooms of the users followed and of those star-marked. */
@RunWith(RobolectricTestRunner.class)
public class RelatedFragmentTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void listsEnteredFollowedAndStarMarkedRooms() {
        long entered = session.backend.addAccount("500000010", "pw", "A", "");
        long followed = session.backend.addAccount("500000011", "pw", "B", "");
        long starred = session.backend.addAccount("500000012", "pw", "C", "");
        session.backend.openRoom(entered, "Evening chat");
        session.backend.openRoom(followed, "Morning tea");
        session.backend.openRoom(starred, "Night owls");
        // Following is set directly on the backend, while the third account is linked through the
        // app's praise core; the star-mark list below expects its room.
        session.backend.follow(session.uid, followed);
        CoreDispatcher.getCore(IPraiseCore.class).praise(starred, 2, "");
        // The room is opened only after the IM login core reports itself logged in.
        await(() -> CoreDispatcher.getCore(IIMLoginCore.class).isImLogin());
        LiveRoomActivity.openRoom(RuntimeEnvironment.getApplication(), entered);
        // The trailing space limits the match to the inRoom path itself, so a longer path that
        // begins with the same letters does not count.
        await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/room/live/inRoom ")));
        // A one-element array carries the callback's result out to the await; only onSuccess is
        // overridden, so a failed join leaves the condition false.
        boolean[] joined = new boolean[1];
        RoomMemberModel.getInstance().joinRoomMember(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                joined[0] = true;
            }
        });
        await(() -> joined[0]);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        tap(host.getWindow().getDecorView(), " " + host.getString(R.string.related) + " ");
        RelatedFragment related = find(host, RelatedFragment.class);
        await(() -> titles(related, "3").equals(List.of("Evening chat")));
        tap(related.getView(), host.getString(R.string.followed));
        // Followed should hold both the followed user's room and the praised one; compared as
        // sets, either order passes.
        await(() -> new HashSet<>(titles(related, "1")).equals(Set.of("Morning tea", "Night owls")));
        // The star-mark tab's text is padded with one space on each side.
        tap(related.getView(), " " + host.getString(R.string.star_mark) + " ");
        await(() -> titles(related, "5").equals(List.of("Night owls")));
        tap(related.getView(), host.getString(R.string.joined));
        // Joined should show the entered room, since the member join above succeeded.
        await(() -> titles(related, "4").equals(List.of("Evening chat")));
    }
}
