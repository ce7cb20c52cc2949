/*
 * Runs the password reset against its own BackendServer rather than a LoggedInSession, pointing
 * UriProvider's user and main domains at it. From the password login screen, the forgot-password
 * link starts ForgetPswActivity. There the test enters a phone number, requests a code, reads the
 * code back from the backend and submits a new password. A new login through the auth core with
 * that password must then yield a ticket for the same uid. The finally block stops the server and
 * clears the system property however the test ends.
 */
package com.minolin.live.ui.login.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.minolin.backend.BackendServer;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.home.fragment.HomeLists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Password reset from the password login's link: the texted code and a new password reset the account, and the new password then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    @Test
    public void resetPasswordLogsInWithTheNewOne() throws Exception {
        // The property is set before any screen is built and cleared in finally, so it does not
        // carry over into other tests.
        System.setProperty("minolin.login.des.key", "reset-test-key");
        BackendServer backend = new BackendServer().start();
        try {
            // The first password is not used again; only the new one has to log in.
            long uid = backend.addAccount("500000004", "forgotten", "Tester", "");
            UriProvider.setUserDomain(backend.url());
            UriProvider.initDomain(backend.url());
            PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
            // The link is tapped by its text; the reset screen is then built from the intent it
            // started.
            HomeLists.tap(login.getWindow().getDecorView(), login.getString(R.string.login_forgot_password));
            ForgetPswActivity reset = Robolectric.buildActivity(ForgetPswActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            // tapFlag is shared with PasswordLoginActivityTest and runs before the account number
            // is typed.
            PasswordLoginActivityTest.tapFlag(reset);
            ((EditText) reset.findViewById(R.id.account_edt)).setText("500000004");
            HomeLists.tap(reset.getWindow().getDecorView(), reset.getString(R.string.login_get_code));
            // The backend records the code it texts to the number, and that code is entered into
            // the form below.
            await(() -> backend.sentCode("500000004") != null);

            ((EditText) reset.findViewById(R.id.code_edt)).setText(backend.sentCode("500000004"));
            ((EditText) reset.findViewById(R.id.pwd_edt)).setText("renewed9");
            // Checked before the click, since the code and password just entered are expected to
            // enable the button.
            assertTrue(reset.findViewById(R.id.btn_modify).isEnabled());
            reset.findViewById(R.id.btn_modify).performClick();
            // The reset screen finishes after the reset, and the toast must then match
            // pwd_reset_success.
            await(reset::isFinishing);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pwd_reset_success), LoggedInSession.latestToast());

            IAuthCore auth = CoreManager.getCore(IAuthCore.class);
            auth.login(966, "500000004", "renewed9", "");
            // A non-empty ticket together with the reset account's uid shows that the new password
            // was accepted.
            await(() -> auth.getTicket() != null && !auth.getTicket().isEmpty() && auth.getCurrentUid() == uid);
        } finally {
            backend.stop();
            System.clearProperty("minolin.login.des.key");
        }
    }
}
