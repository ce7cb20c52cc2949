/*
 * Follows a language change from the Me tab, through the language page, to a rebuilt main screen.
 * The Me fragment sits in a bare FragmentActivity so its row can be clicked without MainActivity,
 * and the started intent builds the language page. One click is then checked in three places: the
 * backend's stored language for the session's user, the locale MultiLanguages keeps for the app,
 * and a MainActivity start that clears the task.
 */
package com.minolin.live.ui.me.setting.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.hjq.language.MultiLanguages;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.me.MeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Switching the app's language from the Me tab: the choice is kept, sent as the user's and the main screen is built again. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectActivityTest {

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
    public void choosingArabicSwitchesTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment meTab = new MeFragment();
        // commitNow attaches the fragment synchronously, so getView is not null when the row is
        // looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, meTab).commitNow();
        meTab.getView().findViewById(R.id.ll_switch_lang).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LanguageSelectActivity.class.getName(), next.getComponent().getClassName());
        LanguageSelectActivity page = Robolectric.buildActivity(LanguageSelectActivity.class, next).setup().get();
        RadioButton arabic = page.findViewById(R.id.rb_arabic);
        // The languages' names come from the server's list.
        await(() -> "العربية".contentEquals(arabic.getText()));

        arabic.performClick();
        // The server is polled for the region tag "ar-AE", while the app's locale is compared only
        // by its language code "ar".
        await(() -> "ar-AE".equals(session.backend.lang(session.uid)));
        assertEquals("ar", MultiLanguages.getAppLanguage(app).getLanguage());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // With FLAG_ACTIVITY_CLEAR_TASK set, the old screens are dropped and the main screen
        // starts over in the chosen language.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
