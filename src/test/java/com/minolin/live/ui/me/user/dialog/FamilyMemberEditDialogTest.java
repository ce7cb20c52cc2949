/*
 * Tests the owner's member editor in a family holding the owner and Mia. The family home is
 * opened, FamilyOptionDialog is shown on it, and the editor is opened on the member list's second
 * row. The popups are views laid over the activity content and are reached through the tap and top
 * helpers from FamilyOptionDialogTest. After the backend logs the mute or manager request, the
 * member list is dismissed. The test then looks for Mia in the mute list and the history, or in
 * the manager list, which it then empties by removing her.
 */
package com.minolin.live.ui.me.user.dialog;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.me.user.dialog.FamilyOptionDialogTest.homeInfo;
import static com.minolin.live.ui.me.user.dialog.FamilyOptionDialogTest.openHome;
import static com.minolin.live.ui.me.user.dialog.FamilyOptionDialogTest.tap;
import static com.minolin.live.ui.me.user.dialog.FamilyOptionDialogTest.top;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.FamilyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** The owner's member editor: muting a member (then in the mute list and the history), making a member a manager and removing the manager. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberEditDialogTest {

    /**
     * findViewsWithText matches text case-insensitively and by containment, so any view whose text
     * contains the string counts.
     */
    private static boolean shows(View popup, String text) {
        ArrayList<View> found = new ArrayList<>();
        popup.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Opens the member editor on the family's second member (the first is the owner), from the options' member list. */
    private static FamilyMemberEditDialog editSecondMember(FamilyOptionDialog options, ViewGroup content) {
        tap(options, options.getContext().getString(R.string.v237_membereditor));
        FamilyMemberManageDialog members = top(content, FamilyMemberManageDialog.class);
        RecyclerView rows = members.findViewById(R.id.rv_member);
        // Two rows, the owner then Mia; polling also covers the member list loading after the
        // popup opens.
        await(() -> rows.getAdapter().getItemCount() == 2);
        // The second row may lie below the fold: scroll to it as a user would.
        rows.scrollToPosition(1);
        // A view holder for position 1 exists only once that row is laid out, so this waits for
        // the scroll to take effect.
        await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View edit = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_edit);
        // The popups take taps at least a second apart on the looper clock, so a second is let
        // pass before the edit tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.performClick();
        return top(content, FamilyMemberEditDialog.class);
    }

    /**
     * Checks the given radio in the editor and confirms with OK, a second later for the same tap
     * spacing.
     */
    private static void choose(FamilyMemberEditDialog editor, int radio) {
        ((RadioButton) editor.findViewById(radio)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void mutingAMember() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long familyId = session.backend.addFamily(session.uid, "Falcons", "We fly", 2);
            session.backend.applyToFamily(session.backend.addAccount("500000007", "secret7", "Mia", ""), familyId);
            FamilyMainActivity home = openHome(familyId);
            ViewGroup content = home.findViewById(android.R.id.content);
            // As the home's "more" button opens it, with the caller's member type (1, the owner).
            FamilyOptionDialog options = FamilyOptionDialog.Companion.show(home, homeInfo(familyId), false);
            // top waits for the options to become the newest content child before anything is
            // tapped on it.
            top(content, FamilyOptionDialog.class);

            choose(editSecondMember(options, content), R.id.rb_mute);
            // The editor gives no visible result here, so the backend's request log is polled for
            // the mute call.
            await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/family/member/mute/add")));
            // After the editor, the member list is the top popup; it is dismissed so that the next
            // taps go back to the options.
            top(content, FamilyMemberManageDialog.class).dismiss();

            tap(options, home.getString(R.string.v237_bannedlist));
            FamilyMuteListDialog muted = top(content, FamilyMuteListDialog.class);
            // The mute list loads after it opens, so the name is polled for.
            await(() -> shows(muted, "Mia"));
            muted.dismiss();

            tap(options, home.getString(R.string.v237_history));
            FamilyHistoryDialog history = top(content, FamilyHistoryDialog.class);
            // The history must hold an entry naming Mia after the mute.
            await(() -> shows(history, "Mia"));
        }
    }

    @Test
    public void makingAManagerThenRemovingThem() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long familyId = session.backend.addFamily(session.uid, "Falcons", "We fly", 2);
            session.backend.applyToFamily(session.backend.addAccount("500000007", "secret7", "Mia", ""), familyId);
            FamilyMainActivity home = openHome(familyId);
            ViewGroup content = home.findViewById(android.R.id.content);
            FamilyOptionDialog options = FamilyOptionDialog.Companion.show(home, homeInfo(familyId), false);
            top(content, FamilyOptionDialog.class);

            choose(editSecondMember(options, content), R.id.rb_set_admin);
            // The backend's request log must show the manager-add call.
            await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/family/member/manager/add")));
            top(content, FamilyMemberManageDialog.class).dismiss();

            tap(options, home.getString(R.string.administrator));
            FamilyManagerDialog managers = top(content, FamilyManagerDialog.class);
            RecyclerView rows = managers.findViewById(R.id.rv_manager);
            // Exactly one manager row, showing Mia, before it is selected.
            await(() -> rows.getChildCount() == 1 && shows(rows, "Mia"));
            // Selecting the row gives the remove button its target.
            rows.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            managers.findViewById(R.id.btn_remove).performClick();
            FamilyRemoveManagerDialog confirm = top(content, FamilyRemoveManagerDialog.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Confirming removal reloads the managers; the adapter count must then drop to zero.
            confirm.findViewById(R.id.btn_ok).performClick();
            // The manager list is loaded again, now empty.
            await(() -> rows.getAdapter().getItemCount() == 0);
        }
    }
}
