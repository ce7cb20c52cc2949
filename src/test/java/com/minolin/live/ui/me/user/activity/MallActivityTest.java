package com.minolin.live.ui.me.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.home.fragment.HomeLists;
import com.minolin.live.ui.home.fragment.MainFragmentTest;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The store lists the server's vehicles; buying one with coins takes its price from the wallet and puts it among the
 * user's own; one the coins left don't reach opens the recharge sheet, which shows what is left. A VIP item's bar
 * leads a user who is no VIP to the VIP page. A tap on a list's title (Mall, Activity, Level, VIP) shows that list;
 * back from the last tab, the vehicles show again.
 */
@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession();
        session.backend.addGold(session.uid, 600);
        session.backend.addMallItem("giftCar", 31, "Red car", 0, 300, 7);
        session.backend.addMallItem("giftCar", 32, "Blue car", 0, 500, 7);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void buyingAVehicleSpendsCoinsAndOwnsIt() {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        LoggedInSession.await(() -> list(vehicles(mall)) != null && list(vehicles(mall)).getChildCount() == 2);
        buy(mall, 1);
        LoggedInSession.await(() -> mall.getString(R.string.success).equals(LoggedInSession.latestToast()));

        // The red car costs more than is left: the server refuses (2103) and the recharge sheet opens, showing what is left.
        buy(mall, 0);
        LoggedInSession.await(() -> shadowOf(mall).peekNextStartedActivity() != null);
        NewRechargeActivity recharge = Robolectric.buildActivity(NewRechargeActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        LoggedInSession.await(() -> "100".equals(((TextView) recharge.findViewById(R.id.tv_gold_coin)).getText().toString()));

        mall.findViewById(R.id.tv_mine).performClick();
        Intent mine = shadowOf(mall).getNextStartedActivity();
        MineMallActivity owned = Robolectric.buildActivity(MineMallActivity.class, mine).setup().get();
        LoggedInSession.await(() -> list(owned.getSupportFragmentManager().findFragmentByTag("f0")) != null
                && list(owned.getSupportFragmentManager().findFragmentByTag("f0")).getChildCount() == 1);
    }

    @Test
    public void aVipItemsBarOpensTheVipPage() {
        session.backend.addMallItem("giftCar", 33, "Gold car", 3, 0, 7);
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        LoggedInSession.await(() -> vehicles(mall) != null);
        ((ViewPager2) vehicles(mall).getParentFragment().getView().findViewById(R.id.vp_content)).setCurrentItem(3, false);
        LoggedInSession.await(() -> list(page(mall, 3)) != null && list(page(mall, 3)).getChildCount() == 1);
        list(page(mall, 3)).getChildAt(0).performClick();
        page(mall, 3).getView().findViewById(R.id.tv_vip).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theActivityTitleShowsTheActivityVehicles() {
        session.backend.addMallItem("giftCar", 33, "Green car", 1, 200, 7);
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        LoggedInSession.await(() -> list(vehicles(mall)) != null && list(vehicles(mall)).getChildCount() == 2);

        // A user taps the shown title "Activity" (the strip pads it with spaces).
        HomeLists.tap(mall.getWindow().getDecorView(), " " + mall.getString(R.string.activity) + " ");
        Fragment vehicles = mall.getSupportFragmentManager().findFragmentByTag("f0");
        // The activity list shows, with the green car's price.
        LoggedInSession.await(() -> ((ViewPager2) vehicles.getView().findViewById(R.id.vp_content)).getCurrentItem() == 1
                && MainFragmentTest.shownText(list(vehicles.getChildFragmentManager().findFragmentByTag("f1")), "200") != null);
    }

    @Test
    public void backFromTheLastTabTheVehiclesShowAgain() {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        LoggedInSession.await(() -> list(vehicles(mall)) != null && list(vehicles(mall)).getChildCount() == 2);
        // The last tab drops the vehicles' page; tapped again, it is built anew and lists them.
        HomeLists.tap(mall.getWindow().getDecorView(), mall.getString(R.string.entry_effect));
        LoggedInSession.await(() -> mall.getSupportFragmentManager().findFragmentByTag("f0") == null);
        HomeLists.tap(mall.getWindow().getDecorView(), mall.getString(R.string.mall_vehicle));
        LoggedInSession.await(() -> list(vehicles(mall)) != null && list(vehicles(mall)).getChildCount() == 2);
    }

    /** Picks the vehicle at this position, taps buy and confirms. */
    private static void buy(MallActivity mall, int position) {
        list(vehicles(mall)).getChildAt(position).performClick();
        vehicles(mall).getView().findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    /** The mall list of the vehicles tab: pager pages are tagged "f" and their position. */
    private static Fragment vehicles(MallActivity mall) {
        return page(mall, 0);
    }

    /** The vehicles tab's list at this position (0 mall, 1 activity, 2 level, 3 VIP). */
    private static Fragment page(MallActivity mall, int position) {
        Fragment tab = mall.getSupportFragmentManager().findFragmentByTag("f0");
        return tab == null ? null : tab.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private static RecyclerView list(Fragment page) {
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
    }
}
