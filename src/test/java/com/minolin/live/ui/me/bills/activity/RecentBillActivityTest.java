/*
 * Opens the wallet for a LoggedInSession whose server has recorded a paid first-charge offer of
 * 6000 coins. The test taps the toolbar's text button and expects RecentBillActivity to start. The
 * first row of its bill list must show +6000. try-with-resources closes the session even when an
 * assertion fails.
 */
package com.minolin.live.ui.me.bills.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's bill button opens the recent bills, where a recharge the server booked shows on the coins tab. */
@RunWith(RobolectricTestRunner.class)
public class RecentBillActivityTest {

    @Test
    public void billsListTheRecharge() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            session.backend.setFirstChargeOffer("First pack", 0.99, 6000);
            session.backend.firstChargePaid(session.uid, 0);
            MyWalleOriginActivity wallet = Robolectric.buildActivity(MyWalleOriginActivity.class).setup().get();
            // The tap waits until the server's request log shows that the wallet has asked for the
            // bill shard config.
            await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/billrecord/shard/config")));
            // The toolbar's text button.
            ((ViewGroup) wallet.findViewById(R.id.toolbar)).getChildAt(2).performClick();
            Intent next = shadowOf(wallet).getNextStartedActivity();
            assertEquals(RecentBillActivity.class.getName(), next.getComponent().getClassName());

            RecentBillActivity bills = Robolectric.buildActivity(RecentBillActivity.class, next).setup().get();
            // The list is looked up inside the wait, and a null list counts as not ready, so the
            // wait lasts until rows are bound.
            await(() -> {
                RecyclerView list = bills.findViewById(R.id.rvBill);
                return list != null && list.getChildCount() > 0;
            });
            View row = ((RecyclerView) bills.findViewById(R.id.rvBill)).getChildAt(0);
            // The 6000 comes from the offer set above; the row prefixes it with "+".
            assertEquals("+6000", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
        }
    }
}
