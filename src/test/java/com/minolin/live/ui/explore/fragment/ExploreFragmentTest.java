package com.minolin.live.ui.explore.fragment;

import static com.minolin.live.LoggedInSession.await;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The Explore tab shows the banners the server keeps, one row each. */
@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {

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
    public void showsServerBanners() {
        session.backend.addBanner(1, "Spring party", "");
        session.backend.addBanner(2, "Weekly rank", "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExploreFragment()).commitNow();
        RecyclerView banners = host.findViewById(R.id.banner_list);
        await(() -> banners.getChildCount() == 2 && banners.getChildAt(1).isShown());
    }
}
