/*
 * Drives an agency invitation end to end against the session's backend: the backend records the
 * invitation, the main screen is set up, and then the join event is posted. The test opens the
 * JoinAgencyDialogActivity the app started and taps its confirm. It passes once the backend lists
 * the user in that agency.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.StartedScreens.open;
import static com.minolin.live.StartedScreens.started;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.netease.nim.uikit.session.module.JoinAgencyEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Joining from an agency's invitation: the server confirms the invitation, the dialog's confirm accepts it. */
@RunWith(RobolectricTestRunner.class)
public class JoinAgencyTest {

    @Test
    public void invitationIsAccepted() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long agency = session.backend.addAgency("Stars");
            session.backend.inviteToAgency(agency, session.uid);
            Robolectric.buildActivity(MainActivity.class).setup();
            // What the join button of the invitation's private message does.
            EventBus.getDefault().post(new JoinAgencyEvent(JoinAgencyEvent.EVENT_AGENCY_JOIN).setLaborUnionId(agency));

            open(started(JoinAgencyDialogActivity.class)).findViewById(R.id.tv_confirm).performClick();
            // Waits for the backend to record the membership instead of asserting at once,
            // comparing against the id that addAgency returned.
            await(() -> session.backend.agencyOf(session.uid) == agency);
        }
    }
}
