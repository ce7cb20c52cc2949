/*
 * Logs in with a phone and password through PasswordLoginActivity against a local BackendServer
 * that setUp fills with one account. The test then follows the started Intent into MainActivity
 * and checks that its tab layout exists and that exactly one MainFragment is visible. setUp sets a
 * system property before starting the server, and tearDown clears it after stopping the server, so
 * the property does not outlive the test. tapFlag is shared with VerificationLoginActivityTest: it
 * waits for the country flag to be laid out, taps it and expects CountryActivity to start.
 */
package com.minolin.live.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.minolin.backend.BackendServer;
import com.minolin.core.UriProvider;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.home.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Password login through the login screen: the stand-in server's account gets to the main screen, Home shown without a tap. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {

    private static final String PHONE = "500000002";
    private static final String PASSWORD = "secret7";

    private BackendServer backend;

    @Before
    public void setUp() throws IOException {
        // The key property is set before the server starts and before any screen is built.
        System.setProperty("minolin.login.des.key", "login-test-key");
        backend = new BackendServer().start();
        backend.addAccount(PHONE, PASSWORD, "Tester", "");
        UriProvider.setUserDomain(backend.url());
        UriProvider.initDomain(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("minolin.login.des.key");
    }

    @Test
    public void passwordLoginOpensTheMainScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        // tapFlag takes the CountryActivity Intent off the started-activity queue, so the loop
        // below sees only the Intent the login starts.
        tapFlag(login);
        ((EditText) login.findViewById(R.id.account_edt)).setText(PHONE);
        ((EditText) login.findViewById(R.id.pwd_edt)).setText(PASSWORD);
        login.findViewById(R.id.next_btn).performClick();

        Intent next = null;
        // The deadline is 15 seconds from now; the assertion inside the loop fails with its
        // message once the time is up.
        long deadline = System.currentTimeMillis() + 15_000;
        while (next == null) {
            assertTrue("no screen after logging in", System.currentTimeMillis() < deadline);
            // Idling the main looper runs callbacks that other threads posted to it. The sleep
            // gives the network threads time to answer before the queue is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.main_tab_layout));
        // A count of exactly 1 means the Home fragment shows without any tab being tapped, and no
        // other MainFragment is visible.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainFragment && f.isVisible()).count());
    }

    /** Taps the country flag (its placeholder shows while the picture loads), which opens the country list. */
    static void tapFlag(Activity screen) {
        View flag = screen.findViewById(R.id.iv_country);
        // A view that has not been laid out yet has zero width and height, so the tap waits until
        // the flag is shown with a real size.
        LoggedInSession.await(() -> flag.isShown() && flag.getWidth() > 0 && flag.getHeight() > 0);
        // A non-null background is the placeholder that shows while the flag picture loads.
        assertNotNull(flag.getBackground());
        flag.performClick();
        assertEquals(CountryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
