/*
 * Opens the VIP home through the app's user/vipHome link after the backend is given nine VIP
 * levels. One test checks that the pager holds one page per level, starts on the level asked for,
 * and shows level 9's price. The other buys level 5 with exactly its price in coins, waits for the
 * cached user to hold that level, and checks the give button then starts the gift list.
 */
package com.minolin.live.ui.me.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.utils.JumpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The VIP home, opened by the app's user/vipHome link, shows a page for each level the server offers, the one asked for first. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    /**
     * Rebuilt for each test by setUp and closed by tearDown.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession();
        // Level n is priced 300 × n, so level 9 costs 2700 and level 5 costs 1500, figures the
        // tests below rely on.
        for (int level = 1; level <= 9; level++) {
            session.backend.addVipLevel(level, 300 * level, 30);
        }
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void vipHomeShowsTheServersLevels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // defaultIndex is the level number, counted from one: 9 selects page position 8, as the
        // assertion below checks.
        JumpUtils.jumpByUrl(host, "user/vipHome?defaultIndex=9");
        Intent opened = shadowOf(host).getNextStartedActivity();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, opened).setup().get();
        ViewPager2 pages = vip.findViewById(R.id.vp_page);
        LoggedInSession.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 9);
        // 8 is level 9's zero-based position among the nine pages.
        assertEquals(8, pages.getCurrentItem());
        // Level 9's page (pages are tagged by position) shows its price.
        LoggedInSession.await(() -> {
            // f8 is ViewPager2's tag for the page at position 8.
            Fragment page = vip.getSupportFragmentManager().findFragmentByTag("f8");
            return page != null && page.getView() != null
                    && ((TextView) page.getView().findViewById(R.id.tv_gold_num)).getText().toString().startsWith("2700");
        });
    }

    @Test
    public void aVipBoughtOnThisScreenCanBeGivenAtOnce() {
        // 1500 coins is exactly level 5's price, 300 × 5.
        session.backend.addGold(session.uid, 1500);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpByUrl(host, "user/vipHome?defaultIndex=5");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View[] page = new View[1];
        LoggedInSession.await(() -> {
            // f4 is position 4, level 5's page, which defaultIndex=5 selected.
            Fragment f = vip.getSupportFragmentManager().findFragmentByTag("f4");
            return (page[0] = f == null ? null : f.getView()) != null;
        });
        page[0].findViewById(R.id.tv_activate).performClick();
        // The confirm dialog's positive button completes the purchase.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoggedInSession.await(() -> {
            UserInfo me = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            // The cached login user reaching VIP level 5 shows the purchase was applied before
            // give is tried.
            return me != null && me.getVipInfo() != null && me.getVipInfo().getVipLevel() == 5;
        });
        // Level 5 may give: the give button opens the gift list, no refusal.
        vip.findViewById(R.id.iv_give).performClick();
        Intent next = shadowOf(vip).getNextStartedActivity();
        // A refused give would start nothing, so a null Intent is caught here before the class is
        // checked.
        assertNotNull(next);
        assertEquals(VipSendActivity.class.getName(), next.getComponent().getClassName());
    }
}
