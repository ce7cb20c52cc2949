/*
 * Opens another user's page and walks its nested pagers down to the gift wall. The outer pager's
 * second page is the collection fragment, and the inner pager's sixth tab is the gift wall. Each
 * fragment is found by its page tag in the manager that owns it, once it has a view. One test
 * checks the family name and Omar's received gifts. The other gives the same running screen a new
 * Intent for Lina and waits until the wall lists her gift rather than his.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.me.user.activity.UserInfoActivityTest.openPage;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.user.bean.GiftWallInfo;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.fragment.GalleryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;

/** Another user's page: the relation tab shows the user's family, the collection's gift tab the gifts the user received, also when the screen takes another user's page. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTabsTest {

    /**
     * Rebuilt for each test by setUp and closed by tearDown.
     */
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

    @Test
    public void relationAndGiftTabsShowTheUsersOwn() {
        long omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        session.backend.addFamily(omar, "Falcons", "We fly", 2);
        session.backend.addGift(7, "Rose", 2, 10);
        // Omar receives gift 7 three times, which is the count the wall entry below must report.
        session.backend.receiveGift(omar, 7, 3);
        UserInfoActivity page = openPage(omar, "Omar");
        // The family name is checked on the page before the outer pager is moved to another
        // position.
        await(() -> "Falcons".contentEquals(((TextView) page.findViewById(R.id.tv_family_name)).getText()));

        // The collection page (second), then its gift tab (sixth).
        ((ViewPager2) page.findViewById(R.id.vp_content)).setCurrentItem(1, false);
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which by default is
        // its position, so "f1" is the second page.
        Fragment[] gallery = new Fragment[1];
        await(() -> (gallery[0] = page.getSupportFragmentManager().findFragmentByTag("f1")) != null && gallery[0].getView() != null);
        ((ViewPager2) gallery[0].getView().findViewById(R.id.vp_content)).setCurrentItem(5, false);
        Fragment[] wall = new Fragment[1];
        // The inner pager's pages live in the collection fragment's child manager, so "f5", the
        // sixth tab, is looked up there rather than in the activity's manager.
        await(() -> (wall[0] = gallery[0].getChildFragmentManager().findFragmentByTag("f5")) != null && wall[0].getView() != null);
        RecyclerView list = wall[0].getView().findViewById(R.id.rv_gift_wall);
        BaseQuickAdapter<?, ?> gifts = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The adapter's data is checked rather than the child views, so the count does not depend
        // on how many rows were laid out.
        await(() -> gifts.getData().size() == 1);
        GiftWallInfo rose = (GiftWallInfo) gifts.getData().get(0);
        assertEquals("Rose", rose.getGiftName());
        // 3 matches the count given to receiveGift above.
        assertEquals(3, rose.getReciveCount());
    }

    @Test
    public void aPageOpenedAgainForAnotherUserShowsThatUsersGifts() {
        long omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        long lina = session.backend.addAccount("500000013", "secret8", "Lina", "");
        session.backend.addGift(7, "Rose", 2, 10);
        session.backend.addGift(8, "Lily", 2, 10);
        session.backend.receiveGift(omar, 7, 3);
        session.backend.receiveGift(lina, 8, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("KEY_USER_ID", omar);
        // The controller is kept so the same activity instance can be handed a new Intent below.
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
        UserInfoActivity page = screen.get();
        await(() -> "Omar".contentEquals(((TextView) page.findViewById(R.id.user_name_tv)).getText()));

        // The same screen takes Lina's page; its collection's gift tab lists her gifts, not Omar's.
        screen.newIntent(new Intent(intent).putExtra("KEY_USER_ID", lina));
        ((ViewPager2) page.findViewById(R.id.vp_content)).setCurrentItem(1, false);
        // The wait passes only when some collection fragment shows Lina's Lily first, so a wall
        // still listing Omar's Rose keeps it polling.
        await(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(gallery -> {
            // Fragments of another type, or without a view yet, are skipped, and the wait simply
            // polls again.
            if (!(gallery instanceof GalleryFragment) || gallery.getView() == null) {
                return false;
            }
            ((ViewPager2) gallery.getView().findViewById(R.id.vp_content)).setCurrentItem(5, false);
            // The tab is set again on every poll, so it stays selected whichever collection
            // fragment the poll finds.
            Fragment wall = gallery.getChildFragmentManager().findFragmentByTag("f5");
            // A missing tab or view counts as an empty list, so the wait goes on instead of
            // throwing.
            List<?> gifts = wall == null || wall.getView() == null ? List.of()
                    : ((BaseQuickAdapter<?, ?>) ((RecyclerView) wall.getView().findViewById(R.id.rv_gift_wall)).getAdapter()).getData();
            return !gifts.isEmpty() && "Lily".equals(((GiftWallInfo) gifts.get(0)).getGiftName());
        }));
    }
}
