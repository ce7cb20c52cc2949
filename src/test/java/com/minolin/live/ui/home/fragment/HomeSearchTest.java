/*
 * Mounts MainFragment, follows the search button into SearchActivity built from the recorded
 * intent, and drives the search by setting the text of its search field. A query that matches
 * nothing must show search_no_data. A number built from the owner's uid must show the owner's
 * room. After a tap on the users tab label, it must show the owner, whose row opens
 * UserInfoActivity for that uid. Each step waits through shownText because results arrive
 * asynchronously.
 */
package com.minolin.live.ui.home.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.UserInfoActivity;
import com.minolin.live.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Home's search button opens search; a search that finds nothing says so; an id typed there finds that user's room on the
 * rooms page and, its title tapped, the user on the users page, whose row opens the user's page. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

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
    public void searchFindsRoomAndUser() {
        long owner = session.backend.addAccount("500000010", "pw", "Owner", "");
        session.backend.openRoom(owner, "Evening chat");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        host.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("nobody here");
        // The no-data message is compared through its string resource rather than a literal text.
        await(() -> shownText(search.getWindow().getDecorView(), search.getString(R.string.search_no_data)) != null);
        ((EditText) search.findViewById(R.id.et_search)).setText(String.valueOf(8000000 + owner % 1000000));
        // The query set just above is 8000000 plus the uid modulo 1000000, so a uid of 1234567
        // gives 8234567, and the room "Evening chat" must then be listed.
        await(() -> shownText(search.getWindow().getDecorView(), "Evening chat") != null);
        ((View) shownText(search.getWindow().getDecorView(), search.getString(R.string.search_users)).getParent()).performClick();
        // Tapping the users label must move the pager to page index 1.
        assertEquals(1, ((ViewPager2) search.findViewById(R.id.vp_search)).getCurrentItem());
        await(() -> shownText(search.getWindow().getDecorView(), "Owner") != null);
        ((View) shownText(search.getWindow().getDecorView(), "Owner").getParent().getParent()).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra defaults to 0 here, so a missing KEY_USER_ID fails the comparison with
        // owner.
        assertEquals(owner, next.getLongExtra("KEY_USER_ID", 0));
    }
}
