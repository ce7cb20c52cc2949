/*
 * Checks that the find page's user card unfollows a user who is already followed when its follow
 * view is tapped. The test registers itself on the default EventBus so it hears the dialog's
 * is-liked answer. It then shows the dialog in a bare host activity and waits for that answer and
 * for the nickname to render. After that it taps the follow view and polls the backend until the
 * follow is gone. Each test gets a fresh logged-in session, and tearDown unregisters the test and
 * closes the session.
 */
package com.minolin.live.ui.newfind.dialog;

import static com.minolin.live.LoggedInSession.await;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.minolin.core.praise.PraiseEvent;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The find page's user card: its follow button follows the shown user, or unfollows one already followed. */
@RunWith(RobolectricTestRunner.class)
public class FindUserInfoDialogTest {

    private LoggedInSession session;
    /**
     * Turns true once an EVENT_ISLIKED PraiseEvent has reached the main thread, and stays true
     * after that; the await condition reads it.
     */
    private boolean answered;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession();
    }

    @After
    public void tearDown() {
        // Unregisters first, so events posted later never reach this finished test instance.
        EventBus.getDefault().unregister(this);
        session.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        // The OR keeps the flag set once it is set, even if later events of other kinds arrive.
        answered |= event.getEvent() == PraiseEvent.EVENT_ISLIKED;
    }

    @Test
    public void followTapOnAFollowedUserUnfollows() {
        long other = session.backend.addAccount("500000012", "pw", "Other", "");
        // The follow exists before the dialog loads, so the card shows a followed user and a tap
        // must unfollow.
        session.backend.follow(session.uid, other);
        // Registered before the dialog is shown, so the is-liked answer cannot arrive unheard.
        EventBus.getDefault().register(this);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindUserInfoDialog dialog = FindUserInfoDialog.newInstance(other);
        dialog.show(host.getSupportFragmentManager(), null);
        // Waiting for the answer as well as the nick keeps the tap from landing before the dialog
        // knows the follow state.
        await(() -> answered && dialog.getView() != null
                && "Other".contentEquals(((TextView) dialog.getView().findViewById(R.id.nick)).getText()));

        dialog.getView().findViewById(R.id.iv_follow).performClick();
        // Polls the backend itself, not the view, so the check holds only once the unfollow has
        // really reached the server.
        await(() -> !session.backend.follows(session.uid, other));
    }
}
