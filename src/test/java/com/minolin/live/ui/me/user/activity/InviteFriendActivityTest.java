/*
 * Tests the invite page against the session's backend. An invite code is derived from an account
 * id as 8000000 plus the id modulo 1000000, so id 1234567 gives 8234567. fillIn opens the code
 * dialog, waits for the InputCodeDialog fragment, then types the code and saves it. The tests then
 * watch the filled-code field or the latest toast for the server's answer.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.LoggedInSession.latestToast;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.dialog.InputCodeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/** Invite friends: the user's own invite code is its id; filling in another's code is kept, a code of no one is refused. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** Fills in a code through the page's code dialog. */
    private static void fillIn(InviteFriendActivity page, String code) {
        page.findViewById(R.id.rl_fill_invite_code).performClick();
        Fragment[] dialog = new Fragment[1];
        // The dialog appears as a fragment only after the click, so the test polls the fragment
        // manager for it.
        await(() -> (dialog[0] = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InputCodeDialog).findFirst().orElse(null)) != null);
        ((EditText) dialog[0].requireView().findViewById(R.id.dialog_code_edt)).setText(code);
        // Saving sends the code to the backend, and the answer arrives asynchronously, which the
        // callers await.
        dialog[0].requireView().findViewById(R.id.dialog_save_btn).performClick();
    }

    @Test
    public void inviteCodeIsFilledIn() {
        long omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        // Same derivation as the page's own code, applied to the new account's id.
        String omarsCode = String.valueOf(8000000 + omar % 1000000);
        ActivityController<InviteFriendActivity> controller = Robolectric.buildActivity(InviteFriendActivity.class).setup();
        InviteFriendActivity page = controller.get();
        assertEquals(String.valueOf(8000000 + session.uid % 1000000), ((TextView) page.findViewById(R.id.tv_my_invite_code)).getText().toString());

        fillIn(page, omarsCode);
        TextView filled = page.findViewById(R.id.tv_filled_invite_code);
        await(() -> omarsCode.contentEquals(filled.getText()));
        // Back on the page, the server's record of the code shows.
        filled.setText("");
        // Pausing and resuming makes the page load the filled code again, so only the server's
        // record can replace the blank set above.
        controller.pause().resume();
        await(() -> omarsCode.contentEquals(filled.getText()));
    }

    @Test
    public void unknownCodeIsRefused() {
        InviteFriendActivity page = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // "1234" cannot match any derived code, since every code for a non-negative id has seven
        // digits.
        fillIn(page, "1234");
        // The refusal shows only as a toast, so the test polls for its text.
        await(() -> "no such invite code".equals(latestToast()));
    }
}
