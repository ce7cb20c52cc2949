/*
 * Seeds a balance of 40 and two charge products, opens the recharge screen, and connects billing
 * by hand. It waits until both product rows and the balance have rendered. It then taps the second
 * row and expects the not-valid-product toast, with the balance still showing 40.
 */
package com.minolin.live.ui.me.wallet.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.wallet.model.GooglePayManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recharging: the server's products show; Google Play takes no payment here, so the sheet says so and the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class NewRechargeActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession();
        session.backend.addGold(session.uid, 40);
        // Two products are seeded, so a child count of exactly 2 in the list below means both rows
        // are shown.
        session.backend.addChargeProduct(7001, "6000 coins", 1);
        session.backend.addChargeProduct(7002, "32000 coins", 5);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void unpaidPurchaseShowsTheFailureAndKeepsTheBalance() {
        NewRechargeActivity recharge = Robolectric.buildActivity(NewRechargeActivity.class).setup().get();
        // MainActivity connects the billing client when the user logs in.
        GooglePayManager.getInstance().initBillingClient(recharge);
        RecyclerView products = recharge.findViewById(R.id.recyclerView);
        TextView balance = recharge.findViewById(R.id.tv_gold_coin);
        // The product list and the balance load separately, so both conditions are polled together
        // before anything is tapped.
        LoggedInSession.await(() -> products.getChildCount() == 2 && "40".equals(balance.getText().toString()));

        // Index 1 is the second row shown in the list.
        products.getChildAt(1).performClick();
        LoggedInSession.await(() -> recharge.getString(R.string.product_is_not_valid).equals(LoggedInSession.latestToast()));
        // The balance is read only after the failure toast has appeared; "40" then shows that no
        // coins were added.
        assertEquals("40", balance.getText().toString());
    }
}
