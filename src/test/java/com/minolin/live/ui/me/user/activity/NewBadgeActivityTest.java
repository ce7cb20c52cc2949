package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.user.bean.MedalInfo;
import com.minolin.core.user.bean.UserField;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.home.fragment.HomeLists;
import com.minolin.live.ui.me.MeFragment;
import com.minolin.live.ui.me.MeFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** The badge page from the Me tab: the honour tab greys the medals not held, the own tab wears one, which then fills a slot. */
@RunWith(RobolectricTestRunner.class)
// The page stacks its header, two pagers and the slots: a tall screen gives the lists room.
@Config(qualifiers = "h2000dp")
public class NewBadgeActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The page fragment at position of the pager whose fragments this manager holds, once it has its view. */
    private static Fragment page(FragmentManager fragments, ViewPager2 pager, int position) {
        pager.setCurrentItem(position, false);
        Fragment[] found = new Fragment[1];
        await(() -> (found[0] = fragments.findFragmentByTag("f" + position)) != null && found[0].getView() != null);
        return found[0];
    }

    private static BaseQuickAdapter<?, ?> listOf(Fragment page, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(list)).getAdapter();
    }

    @Test
    public void medalIsWorn() {
        session.backend.addMedal(11, "Star", 1);
        session.backend.addMedal(12, "Comet", 1);
        session.backend.giveMedal(session.uid, 11);
        MeFragment meTab = MeFragmentTest.openMeTab("Mina");
        meTab.getView().findViewById(R.id.ll_badge).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(session.uid, next.getLongExtra("userId", 0));
        NewBadgeActivity badges = Robolectric.buildActivity(NewBadgeActivity.class, next).setup().get();
        ViewPager2 tabs = badges.findViewById(R.id.vp_content);

        // The honour board leads with the user: the headwear opens the user's page, the badge area the user's badges.
        View board = page(badges.getSupportFragmentManager(), tabs, 0).getView();
        await(() -> shownText(board, badges.getString(R.string.badge) + "(1)") != null);
        ImageView headwear = board.findViewById(R.id.iv_headwear);
        assertTrue(headwear.isShown() && headwear.getWidth() > 0 && headwear.getHeight() > 0 && headwear.getDrawable() != null);
        headwear.performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(badges).getNextStartedActivity().getComponent().getClassName());
        HomeLists.tap(board, badges.getString(R.string.badge) + "(1)");
        await(() -> badges.getSupportFragmentManager().findFragmentByTag("BadgeListDialog") != null);

        // The badge tab's honours: the one held in colour (isPurse 1), the other greyed.
        Fragment all = page(badges.getSupportFragmentManager(), tabs, 1);
        Fragment honours = page(all.getChildFragmentManager(), all.getView().findViewById(R.id.vp_content), 0);
        BaseQuickAdapter<?, ?> medals = listOf(honours, R.id.recycler_view);
        await(() -> medals.getData().size() == 2);
        assertEquals(1, ((MedalInfo) medals.getData().get(0)).getIsPurse());
        assertEquals(0, ((MedalInfo) medals.getData().get(1)).getIsPurse());

        // The own tab's medal wall: wearing the medal fills the first slot.
        Fragment mine = page(badges.getSupportFragmentManager(), tabs, 2);
        Fragment wall = page(mine.getChildFragmentManager(), mine.getView().findViewById(R.id.vp_content), 0);
        RecyclerView held = wall.getView().findViewById(R.id.recycler_view);
        await(() -> held.getAdapter().getItemCount() > 0 && held.getChildCount() > 0);
        held.getChildAt(0).findViewById(R.id.btn_wear).performClick();
        // Each load of the slots sets a new adapter on the list.
        await(() -> listOf(mine, R.id.wear_badge_list).getData().size() == 4
                && ((UserField) listOf(mine, R.id.wear_badge_list).getData().get(0)).getFiledStatus() == -1);
        assertEquals(0, ((UserField) listOf(mine, R.id.wear_badge_list).getData().get(1)).getFiledStatus());
    }

    /** Another user's row on the honour board: its badge area opens that user's badges, its headwear that user's page. */
    @Test
    public void anotherUsersRowOpensThatUser() {
        long omar = session.backend.addAccount("500000010", "pass10", "Omar", "");
        session.backend.addMedal(11, "Star", 1);
        session.backend.giveMedal(omar, 11);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewBadgeActivity.class).putExtra("userId", session.uid);
        NewBadgeActivity badges = Robolectric.buildActivity(NewBadgeActivity.class, open).setup().get();
        View board = page(badges.getSupportFragmentManager(), badges.findViewById(R.id.vp_content), 0).getView();
        HomeLists.tap(board, badges.getString(R.string.badge) + "(1)");
        await(() -> badges.getSupportFragmentManager().findFragmentByTag("BadgeListDialog") != null);
        assertEquals(omar, badges.getSupportFragmentManager().findFragmentByTag("BadgeListDialog").requireArguments().getLong("uid"));
        board.findViewById(R.id.iv_headwear).performClick();
        assertEquals(omar, shadowOf(badges).getNextStartedActivity().getLongExtra("KEY_USER_ID", 0));
    }
}
