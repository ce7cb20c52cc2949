/*
 * Runs the whole SMS sign-up under Robolectric for a phone number that has no account on a local
 * BackendServer. The code screen asks the server for a code, types back the code the server
 * recorded as sent, and must start NewSetPasswordActivity. That screen is built from the captured
 * Intent, given a matching password pair, and must start CompleteInfoActivity with the fromSetPwd
 * flag. The server answers on other threads, so every step waits through LoggedInSession.await.
 */
package com.minolin.live.ui.login.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.minolin.backend.BackendServer;
import com.minolin.core.UriProvider;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** A phone new to the server signs up by SMS code: it is asked for a password, then for its profile. */
@RunWith(RobolectricTestRunner.class)
public class NewSetPasswordActivityTest {

    @Test
    public void newPhoneSetsAPasswordThenCompletesItsProfile() throws Exception {
        // The finally block stops the server even when an assertion fails part way through the
        // flow.
        BackendServer backend = new BackendServer().start();
        try {
            // Both the user domain and the general domain point at the server, so the code, login
            // and user-info requests all reach it.
            UriProvider.setUserDomain(backend.url());
            UriProvider.initDomain(backend.url());
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            VerificationLoginActivity login = Robolectric.buildActivity(VerificationLoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.account_edt)).setText("500000005");
            login.findViewById(R.id.code_get_tv).performClick();
            // sentCode returns null until the server has handled the code request for this phone,
            // so the test polls for it before reading the code.
            await(() -> backend.sentCode("500000005") != null);
            ((EditText) login.findViewById(R.id.code_edt)).setText(backend.sentCode("500000005"));
            login.findViewById(R.id.next_btn).performClick();
            // A one-element array lets the lambda given to await hand the Intent it found back
            // out, since a lambda can only capture effectively final locals.
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes the Intent it returns, so the assignment inside the
            // condition keeps it for the assertion and later builds.
            await(() -> (next[0] = app.getNextStartedActivity()) != null);
            assertEquals(NewSetPasswordActivity.class.getName(), next[0].getComponent().getClassName());

            // The user's info, which says where setting the password leads, comes in while the password is typed.
            await(() -> CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo() != null);
            // Building the activity with next[0] gives it the extras the login screen put in that
            // Intent.
            NewSetPasswordActivity setPwd = Robolectric.buildActivity(NewSetPasswordActivity.class, next[0]).setup().get();
            ((EditText) setPwd.findViewById(R.id.pwd_edt)).setText("first99");
            ((EditText) setPwd.findViewById(R.id.pwd_confirm_edt)).setText("first99");
            setPwd.findViewById(R.id.next_btn).performClick();
            await(() -> (next[0] = app.getNextStartedActivity()) != null);
            assertEquals(CompleteInfoActivity.class.getName(), next[0].getComponent().getClassName());
            // The default of false makes a missing extra fail the assertion.
            assertTrue(next[0].getBooleanExtra("fromSetPwd", false));
        } finally {
            backend.stop();
        }
    }
}
