/*
 * Exercises the settings screen's rows against a per-test session and backend. openSettings builds
 * the screen and discards any starts made while building it. started pops the next start and
 * checks its target class, and most tests build that activity from the returned intent. Logout is
 * checked against a MainActivity built beforehand. Do-not-disturb is checked by building its page
 * twice from one intent, and the server switch by reading UriProvider after the pick.
 */
package com.minolin.live.ui.me.setting.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.home.fragment.HomeLists;
import com.minolin.live.ui.home.fragment.MainFragmentTest;
import com.minolin.live.ui.login.activity.ForgetPswActivity;
import com.minolin.live.ui.login.activity.MainLoginActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The settings screen: logging out, do-not-disturb, the agreements, changing the password, switching the server and the about page (clearing the cache: SettingClearCacheTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private LoggedInSession session;
    /**
     * The shadow of this application records starts from every activity in the test, in order.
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

    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Building the screen can start activities of its own; clearing the queue leaves started()
        // with only what the following click starts.
        shadowOf(app).clearNextStartedActivities();
        return settings;
    }

    /** The activity the last click started, checked to be of this class. */
    private Intent started(Class<?> activity) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity gives null when nothing was started, so a missing start fails
        // here on getComponent rather than with an assertion message.
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Each row shows its words, with a size; a tap on the account row's words opens the account screen, whose delete row opens the deletion. */
    @Test
    public void rowsShowTheirWords() {
        SettingActivity settings = openSettings();
        // HomeLists.tap finds the row by its shown text, so this covers the words on the row, not
        // its id.
        HomeLists.tap(settings.getWindow().getDecorView(), app.getString(R.string.settings_account));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, started(AccountActivity.class)).setup().get();
        HomeLists.tap(account.getWindow().getDecorView(), app.getString(R.string.settings_delete_account));
        started(DeleteAccountActivity.class);
        for (int words : new int[]{R.string.settings_about_us, R.string.settings_clear_cache, R.string.settings_switch_server,
                R.string.message_not_disturb, R.string.settings_bind_phone, R.string.check_new_version, R.string.settings_contact_us,
                R.string.feedback, R.string.settings_help, R.string.settings_change_password, R.string.settings_user_agreement,
                R.string.settings_update}) {
            // shownText gives null when the words are not on screen; the words are also the
            // failure message, so a missing row names itself.
            assertNotNull(app.getString(words), MainFragmentTest.shownText(settings.getWindow().getDecorView(), app.getString(words)));
        }
    }

    @Test
    public void logoutOpensTheLoginScreen() {
        // Built before the settings screen so the test can check that logging out finishes it too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.btn_logout).performClick();
        await(settings::isFinishing);
        assertFalse(CoreDispatcher.getCore(IAuthCore.class).isLogin());
        started(MainLoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void doNotDisturbIsKept() {
        openSettings().findViewById(R.id.rl_msg_not_disturb).performClick();
        Intent open = started(MessageNotDisturbActivity.class);
        MessageNotDisturbActivity page = Robolectric.buildActivity(MessageNotDisturbActivity.class, open).setup().get();
        // The page's first content child is taken as the switch; a layout that put anything else
        // first would break this cast.
        CompoundButton notDisturb = (CompoundButton) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(notDisturb.isChecked());
        notDisturb.performClick();
        // A second page built from the same intent must read the choice back, so the check is on
        // the stored setting, not on the first page's view.
        MessageNotDisturbActivity again = Robolectric.buildActivity(MessageNotDisturbActivity.class, open).setup().get();
        assertTrue(((CompoundButton) ((android.view.ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0)).isChecked());
    }

    @Test
    public void agreementsOpenTheirPages() throws InterruptedException {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rly_protocol).performClick();
        // Both expected URLs are built on the backend's base URL, so the page addresses follow the
        // host the session points the app at.
        assertEquals(session.backend.url() + "/front/agreement_hb/index.html", started(CommonWebViewActivity.class).getStringExtra("url"));
        // The web page opens at most once a second.
        Thread.sleep(1100);
        settings.findViewById(R.id.rly_contact_us).performClick();
        assertEquals(session.backend.url() + "/mm/links/links.html", started(CommonWebViewActivity.class).getStringExtra("url"));
    }

    /** The account has a password: changing it goes through the SMS reset. */
    @Test
    public void passwordRowOpensTheReset() {
        openSettings().findViewById(R.id.rly_password).performClick();
        Intent[] next = new Intent[1];
        // The reset page starts asynchronously after the click, so the test polls for the intent
        // instead of reading it once.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ForgetPswActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void domainSwitchUsesTheChosenLine() {
        openSettings().findViewById(R.id.domain_switch_ll).performClick();
        DomainSwitchActivity lines = Robolectric.buildActivity(DomainSwitchActivity.class, started(DomainSwitchActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = lines.findViewById(R.id.rv_lines);
        // The list is complete once it has one bound row per entry in UriProvider.getDomains().
        await(() -> list.getChildCount() == UriProvider.getDomains().size());

        // Picks the second entry; with fewer than two domains getChildAt gives null and the click
        // throws.
        list.getChildAt(1).performClick();
        assertEquals(UriProvider.getDomains().get(1), UriProvider.getUserDomain());
        assertEquals(UriProvider.getDomains().get(1), UriProvider.IM_SERVER_URL);
        assertTrue(lines.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        openSettings().findViewById(R.id.about_me_ll).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(AboutActivity.class)).setup().get();
        String version = ((TextView) about.findViewById(R.id.versions)).getText().toString();
        // The expected text is the about page's label, one space, then the version "1.0.0".
        assertEquals(app.getString(R.string.about_version_name) + " 1.0.0", version);
    }
}
