/*
 * Logs an existing account in by SMS code against a local BackendServer. The test first taps the
 * country flag through PasswordLoginActivityTest.tapFlag. It then asks for a code, types in the
 * code the server recorded for the phone, and waits for MainActivity to be started.
 */
package com.minolin.live.ui.login.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.minolin.backend.BackendServer;
import com.minolin.core.UriProvider;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SMS-code login: the code the server texts to an existing account's phone logs it in and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VerificationLoginActivityTest {

    @Test
    public void smsCodeLoginOpensTheMainScreen() throws Exception {
        BackendServer backend = new BackendServer().start();
        try {
            backend.addAccount("500000003", "secret7", "Tester", "");
            UriProvider.setUserDomain(backend.url());
            UriProvider.initDomain(backend.url());
            VerificationLoginActivity login = Robolectric.buildActivity(VerificationLoginActivity.class).setup().get();
            // tapFlag takes the CountryActivity Intent off the queue, so the later wait sees only
            // the Intent the login starts.
            PasswordLoginActivityTest.tapFlag(login);
            ((EditText) login.findViewById(R.id.account_edt)).setText("500000003");
            login.findViewById(R.id.code_get_tv).performClick();
            // sentCode stays null until the server has handled the code request for this phone.
            await(() -> backend.sentCode("500000003") != null);

            ((EditText) login.findViewById(R.id.code_edt)).setText(backend.sentCode("500000003"));
            login.findViewById(R.id.next_btn).performClick();
            Intent[] next = new Intent[1];
            // await runs the condition again until an Intent appears; the one-element array
            // carries that Intent out of the lambda.
            await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
