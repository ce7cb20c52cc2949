/*
 * Each test gets a fresh session credited with 1250 coins, which is closed afterwards. The test
 * opens the wallet through the app's URL router from a bare host activity. It checks which
 * activity that route started, then builds the wallet from that same intent. Finally it polls
 * until the wallet's number view shows the credited amount.
 */
package com.minolin.live.ui.me.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.utils.JumpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet, opened by the app's user/userPurse link, shows the coins the server keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class MyWalleOriginActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession();
        session.backend.addGold(session.uid, 1250);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void walletShowsTheServersBalance() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the router only records the intent it starts on the host. Nothing is
        // launched, which is why the wallet is built by hand from the captured intent.
        JumpUtils.jumpByUrl(host, "user/userPurse");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MyWalleOriginActivity.class.getName(), opened.getComponent().getClassName());

        MyWalleOriginActivity wallet = Robolectric.buildActivity(MyWalleOriginActivity.class, opened).setup().get();
        // The balance arrives asynchronously, so the view lookup sits inside the polled lambda and
        // is guarded against null. The exact "1250" also rules out any grouping or decimal
        // formatting.
        LoggedInSession.await(() -> {
            TextView number = wallet.findViewById(R.id.tv_number);
            return number != null && "1250".equals(number.getText().toString());
        });
    }
}
