/*
 * Runs two VIP purchase attempts against one VipActivity and one page view found once. The first
 * attempt, with no coins credited, must start the recharge screen carrying the level's price. The
 * second attempt comes after the backend credits exactly that price, and it must reveal the
 * remaining-days label showing the level's duration. Each attempt clicks the same activate view
 * and then confirms whichever alert dialog was shown most recently.
 */
package com.minolin.live.ui.me.user.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.VipActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Buying VIP on its page: too few coins open the recharge for its price; with the coins it is bought and its days show. */
@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {

    @Test
    public void buyingVip() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            // Level 1 costs 300 and lasts 30. The 300 is checked later as the recharge "cost"
            // extra, and the 30 as the days text.
            session.backend.addVipLevel(1, 300, 30);
            VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
            View[] page = new View[1];
            // The page is the fragment tagged "f0". A lambda can only capture effectively final
            // locals, so the one-slot array carries the found view out of it. A missing fragment
            // or a view not yet created yields null, which keeps the wait going.
            await(() -> {
                Fragment f = vip.getSupportFragmentManager().findFragmentByTag("f0");
                return (page[0] = f == null ? null : f.getView()) != null;
            });
            View activate = page[0].findViewById(R.id.tv_activate);

            activate.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes the recorded intent, so it is kept in the array for
            // the two assertions below.
            await(() -> (next[0] = shadowOf(vip).getNextStartedActivity()) != null);
            assertEquals(NewRechargeActivity.class.getName(), next[0].getComponent().getClassName());
            // The last argument is the delta for comparing doubles, so the cost must be exactly
            // 300.0.
            assertEquals(300, next[0].getDoubleExtra("cost", 0), 0);

            // Crediting 300 makes the balance equal the price, so the second attempt has enough
            // coins.
            session.backend.addGold(session.uid, 300);
            activate.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TextView days = page[0].findViewById(R.id.tv_remaining_days);
            // contains("30") is used rather than equals, because the label may put other text
            // around the number.
            await(() -> days.getVisibility() == View.VISIBLE && days.getText().toString().contains("30"));
        }
    }
}
