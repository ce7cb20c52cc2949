/*
 * Pushes two VIP upgrades of another account through the fake backend, once MainActivity is up and
 * the user's push connection is live. It checks that the started effect screen carries level 8. A
 * tap on the screen's root must then open that account's UserInfoActivity.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.StartedScreens.open;
import static com.minolin.live.StartedScreens.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's VIP upgrade, pushed to all (vipUpgradeNotifyEvent), shows its effect from level 8; a tap opens that user's page. */
@RunWith(RobolectricTestRunner.class)
public class VipUpgradeBroadcastTest {

    @Test
    public void upgradeFromLevelEightIsShown() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long rich = session.backend.addAccount("500000010", "pw", "Rich", "");
            Robolectric.buildActivity(MainActivity.class).setup();
            // The upgrades are sent only once the app's push connection for this user is reported
            // connected.
            await(() -> session.backend.push.connected(session.uid));
            // An upgrade to 7 is pushed first, below the level shown; the effect intent found
            // afterwards must still say 8.
            session.backend.upgradeVip(rich, 7, 0);
            session.backend.upgradeVip(rich, 8, 0);

            Intent effect = started(ShowVipUpgradeEffectActivity.class);
            assertEquals(8, effect.getIntExtra("vipLevel", 0));
            open(effect).findViewById(R.id.root_view).performClick();
            assertEquals(rich, started(UserInfoActivity.class).getLongExtra("KEY_USER_ID", 0));
        }
    }
}
