/*
 * Builds a MainActivity and reports it as the top of the running task before the session logs in,
 * so an account with an empty nick logs in with the main screen in front. The test then waits for
 * the complete-info screen to be started, fills it in, and feeds a country result back to it as
 * the picker would before confirming. The final checks read nick, gender and region code from the
 * cached login user, after MainActivity has been started again.
 */
package com.minolin.live.ui.login.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.minolin.core.bean.CountryInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/**
 * The profile gate: an account without nick and avatar logs in under the main screen, which opens the
 * complete-info screen; the profile sent from there (nick, gender, the country picked) is saved by the server
 * and the main screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    @Test
    public void incompleteAccountCompletesItsProfileThenOpensTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // The activity manager's shadow reports MainActivity as the top activity; the session
        // below is opened only after this.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        // An empty name gives the account no nick.
        try (LoggedInSession session = new LoggedInSession("")) {
            ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
            Intent[] next = new Intent[1];
            // Each poll takes the next started intent until it is the complete-info one; the array
            // hands it out of the lambda.
            await(() -> (next[0] = shadowApp.getNextStartedActivity()) != null
                    && next[0].getComponent().getClassName().equals(CompleteInfoActivity.class.getName()));

            CompleteInfoActivity info = Robolectric.buildActivity(CompleteInfoActivity.class, next[0]).setup().get();
            ((EditText) info.findViewById(R.id.nick_edt)).setText("Layla");
            // After rb_female is picked, the final check expects gender 2.
            info.findViewById(R.id.rb_female).performClick();
            // The click starts the picker; its intent is taken below as the request whose result
            // is delivered.
            info.findViewById(R.id.fl_country).performClick();
            CountryInfo picked = new CountryInfo();
            picked.setCountryId(2); // the stand-in's second country, as the picker reads it
            picked.setCountryName("United Arab Emirates");
            picked.setSimpleCode("AE");
            picked.setRegionNo(971);
            // receiveResult pairs the result with the picker's started intent, so the screen's
            // result handler gets the chosen CountryInfo under "data".
            shadowOf(info).receiveResult(shadowApp.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", picked));
            // The picked country's flag shows, its placeholder under the picture it loads.
            View flag = info.findViewById(R.id.iv_country);
            // The flag is awaited until it is shown and laid out with a size greater than zero.
            await(() -> flag.isShown() && flag.getWidth() > 0 && flag.getHeight() > 0);
            assertNotNull(flag.getBackground());
            info.findViewById(R.id.dtv_confirm).performClick();
            // The next started intent, whatever it is, must be MainActivity.
            await(() -> (next[0] = shadowApp.getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("Layla", CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getNick());
            assertEquals(2, CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getGender());
            // The simple code AE sent back from the picker should come back in the user's region
            // info.
            assertEquals("AE", CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getRegionInfoVO().getSimpleCode());
        }
    }
}
