package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.me.user.activity.UserInfoActivityTest.openPage;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** Another user's page: the collection's badge tab shows the medals the user holds, a tap shows the medal's detail. */
@RunWith(RobolectricTestRunner.class)
// The page stacks its header above the collection's pager: a tall screen gives the lists room.
@Config(qualifiers = "h4000dp")
public class UserInfoBadgesTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
        UserInfoActivityTest.grantMedia();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The fragment of the pager page at position, held by this manager, once it has its view. */
    private static Fragment page(FragmentManager fragments, ViewPager2 pager, int position) {
        pager.setCurrentItem(position, false);
        Fragment[] found = new Fragment[1];
        await(() -> (found[0] = fragments.findFragmentByTag("f" + position)) != null && found[0].getView() != null);
        return found[0];
    }

    @Test
    public void badgeShowsItsDetail() {
        long omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        session.backend.addMedal(11, "Star", 1);
        session.backend.giveMedal(omar, 11);
        UserInfoActivity userPage = openPage(omar, "Omar");

        // The collection page (second), then its badge tab (first).
        Fragment gallery = page(userPage.getSupportFragmentManager(), userPage.findViewById(R.id.vp_content), 1);
        Fragment badges = page(gallery.getChildFragmentManager(), gallery.getView().findViewById(R.id.vp_content), 0);
        RecyclerView list = badges.getView().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();

        // The detail's page of the medal's one level.
        Fragment[] detail = new Fragment[1];
        await(() -> (detail[0] = badges.getChildFragmentManager().findFragmentByTag("f0")) != null && detail[0].getView() != null
                && "Star".contentEquals(((TextView) detail[0].getView().findViewById(R.id.tv_name)).getText()));
    }
}
