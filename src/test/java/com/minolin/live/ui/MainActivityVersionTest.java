/*
 * Checks a forced upgrade. The main screen first shows no alert. The backend is then given a newer
 * version with status 3, and a ticket request runs the version check. The alert that appears must
 * carry the version in its title and must not be cancelable.
 */
package com.minolin.live.ui;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The version check that follows each login: a newer version the server keeps is offered on the main screen, forced for status 3. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityVersionTest {

    @Test
    public void aForcedUpgradeIsOfferedAndCannotBeDismissed() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());

            session.backend.setLatestVersion(3, "2.0.1", "Faster rooms", "https://example.invalid/app.apk");
            // The version is set after setup, so only a new check can see it; requesting a ticket
            // runs that check, as a login does.
            CoreManager.getCore(IAuthCore.class).requestTicket();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertTrue(shadowOf(dialog).getTitle().toString().endsWith("2.0.1"));
            // With status 3 the dialog is not cancelable, so back or a tap outside it cannot
            // dismiss it.
            assertFalse(shadowOf(dialog).isCancelable());
        }
    }
}
