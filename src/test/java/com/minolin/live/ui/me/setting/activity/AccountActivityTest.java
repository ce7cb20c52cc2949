/*
 * Drives the account-and-security screens under Robolectric against a backend that each test's
 * LoggedInSession sets up and closes. openAccount reaches the account screen the way a user would.
 * It clicks the settings row, reads the started intent from the shadow application, and builds the
 * activity from that intent so its extras reach the page. The phone test runs confirmPhone twice
 * on one page: first for the bound phone, then for the new one. The deletion test follows the
 * page's button through its confirming dialog and then reads the auth core.
 */
package com.minolin.live.ui.me.setting.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.home.fragment.HomeLists;
import com.minolin.live.ui.me.wallet.activity.BinderPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

/** Account and security, from the settings: changing the bound phone by SMS codes, and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private LoggedInSession session;
    /**
     * The shadow of this application records every activity start in order, and
     * getNextStartedActivity takes them off one by one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
    }

    @After
    public void tearDown() {
        session.close();
    }

    private AccountActivity openAccount() {
        // setup() runs create, start and resume, so the row and its click listener exist before
        // the click.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.account_ll).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails here, naming the wrong class, if the row starts anything else; if nothing was
        // started, the null intent fails on getComponent instead.
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AccountActivity.class, next).setup().get();
    }

    /** Types the phone, asks for its code and sends it with the code the SMS gateway sent. */
    private static void confirmPhone(BinderPhoneActivity page, LoggedInSession session, String phone) {
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        page.findViewById(R.id.btn_get_code).performClick();
        // The code reaches the backend asynchronously, so the test polls until one is recorded for
        // this phone; reading it earlier would fill in null.
        await(() -> session.backend.sentCode(phone) != null);
        ((EditText) page.findViewById(R.id.et_smscode)).setText(session.backend.sentCode(phone));
        page.findViewById(R.id.btn_binder_request).performClick();
    }

    @Test
    public void boundPhoneIsChanged() {
        openAccount().findViewById(R.id.binding_ll).performClick();
        Intent[] next = new Intent[1];
        // Assigning inside the condition keeps the first non-null intent, because the start
        // happens after the click has returned.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // A phone is bound: it is checked first.
        assertEquals(1, next[0].getIntExtra("hasBand", 0));
        BinderPhoneActivity page = Robolectric.buildActivity(BinderPhoneActivity.class, next[0]).setup().get();
        // The first round confirms the bound phone, and the following wait sees the page clear its
        // phone field as it moves on to the new number.
        confirmPhone(page, session, "500000009");
        await(() -> ((EditText) page.findViewById(R.id.et_phone)).getText().length() == 0);

        // The second round sends the new number; the cached user info is polled because it changes
        // only after the server's reply.
        confirmPhone(page, session, "500000077");
        await(page::isFinishing);
        await(() -> "500000077".equals(CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo().getPhone()));
    }

    @Test
    public void deletingTheAccountLogsOut() {
        openAccount().findViewById(R.id.del_account_ll).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DeleteAccountActivity.class.getName(), next.getComponent().getClassName());
        DeleteAccountActivity page = Robolectric.buildActivity(DeleteAccountActivity.class, next).setup().get();
        // The page says what deleting does, under its title, above the button that does it.
        await(() -> shownText(page.getWindow().getDecorView(), page.getString(R.string.delete_account_explain)) != null);
        HomeLists.tap(page.getWindow().getDecorView(), page.getString(R.string.delete_account_button));
        // The confirming dialog is the latest one Robolectric's shadow recorded, and its positive
        // button carries out the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(page::isFinishing);
        assertFalse(CoreDispatcher.getCore(IAuthCore.class).isLogin());
    }
}
