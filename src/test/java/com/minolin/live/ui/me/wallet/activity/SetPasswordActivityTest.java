/*
 * Both tests open SetPasswordActivity through its static start from a SettingActivity, then build
 * the page from the intent that start recorded. With false, the first test types matching
 * passwords and commits. It waits for the page to finish and a "success" toast, then logs in
 * through the auth core with the new password and waits for a fresh ticket. With true, the second
 * test taps the code button with no phone typed, expects the server's refusal as a toast, and
 * expects the button to then read the retry string.
 */
package com.minolin.live.ui.me.wallet.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.LoggedInSession.latestToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.setting.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Setting the login password, as the settings open it for an account without one: the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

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
    public void newPasswordLogsIn() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SetPasswordActivity.start(settings, false);
        // Passing the captured intent to buildActivity hands the page the extras that start() put
        // in, including the boolean flag.
        SetPasswordActivity page = Robolectric.buildActivity(SetPasswordActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.setting_pwd_edt)).setText("fresh77");
        ((EditText) page.findViewById(R.id.setting_ensure_pwd_edt)).setText("fresh77");
        page.findViewById(R.id.commit_btn).performClick();
        // The page finishing is polled first; the toast check follows once the commit has been
        // handled.
        await(page::isFinishing);
        await(() -> "success".equals(latestToast()));

        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // The current ticket is saved so the wait can tell a new ticket from the session's
        // existing one. equals on a non-null ticket also copes with before being null.
        String before = auth.getTicket();
        // login returns before the result is known; success shows only as the ticket changing.
        auth.login(966, "500000009", "fresh77", "");
        await(() -> auth.getTicket() != null && !auth.getTicket().equals(before));
    }

    @Test
    public void refusedCodeRequestSaysWhyAndOffersRetry() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With true, the page is opened in the form that this test drives through get_code_btn.
        SetPasswordActivity.start(settings, true);
        SetPasswordActivity page = Robolectric.buildActivity(SetPasswordActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // No phone typed: the server refuses to send a code.
        TextView getCode = page.findViewById(R.id.get_code_btn);
        getCode.performClick();
        await(() -> "phone is required".equals(latestToast()));
        // Right after the refusal toast, the code button's text must already be the retry string.
        assertEquals(page.getString(R.string.retry), getCode.getText().toString());
    }
}
