/*
 * Checks that the customer service page shows the two account names served by the backend. The
 * test sets them before the Me tab opens. It then follows the tab's row to the started intent and
 * builds the page from it.
 */
package com.minolin.live.ui.me.setting.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.MeFragment;
import com.minolin.live.ui.me.MeFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The Me tab's customer service row shows the service accounts of the client configuration. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void showsTheServiceAccounts() {
        // Set before any page is built, so the configuration the page loads already carries these
        // names.
        session.backend.setCustomerService("help_wechat", "help_public");
        MeFragment meTab = MeFragmentTest.openMeTab("Mina");
        MeFragmentTest.row(meTab, R.string.customer_service).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), next.getComponent().getClassName());
        CustomerServiceActivity page = Robolectric.buildActivity(CustomerServiceActivity.class, next).setup().get();
        // The fields fill in only after the server's answer, so the first is polled and the second
        // is read directly once the first has arrived.
        await(() -> "help_wechat".contentEquals(((TextView) page.findViewById(R.id.tv_wechat)).getText()));
        assertEquals("help_public", ((TextView) page.findViewById(R.id.tv_public)).getText().toString());
    }
}
