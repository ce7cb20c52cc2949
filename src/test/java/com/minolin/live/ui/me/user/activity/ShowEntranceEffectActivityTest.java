/*
 * Previews an entrance effect whose image and the user's avatar both point at files the test
 * backend does not have. It checks that the preview still shows the cached nick and then finishes
 * on its own.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The entrance effect's preview plays with the user's name and closes after one play. */
@RunWith(RobolectricTestRunner.class)
public class ShowEntranceEffectActivityTest {

    @Test
    public void anAvatarThatDoesNotLoadStillPlaysTheEffectOnce() throws Exception {
        try (LoggedInSession session = new LoggedInSession("Mina")) {
            // The avatar on the cached login user is pointed at a missing file, so a failed image
            // load is part of the run.
            CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().setAvatar(session.backend.url() + "/files/missing.png");
            Activity mall = Robolectric.buildActivity(Activity.class).setup().get();
            ShowEntranceEffectActivity.start(mall, session.backend.url() + "/files/missing-effect.png", false, false, true, true);
            ShowEntranceEffectActivity effect = Robolectric.buildActivity(ShowEntranceEffectActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();

            await(() -> "Mina".contentEquals(((TextView) effect.findViewById(R.id.tv_user_name)).getText()));
            // isFinishing turning true shows the activity closed itself after the play; nothing in
            // the test calls finish.
            await(effect::isFinishing);
        }
    }
}
