/*
 * Covers the family home in three tests. Each opens its own LoggedInSession in try-with-resources,
 * so the backend closes even when an assertion fails. The founding test drives the create dialog
 * in the family centre and follows the started intent. The two rotation tests open
 * FamilyMainActivity directly with a familyId extra and wait for the fragment that kind of family
 * gets: detail for another's, index for one's own. They then recreate the screen and check the
 * backend's request log, which must show no request with familyId=0.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.fragment.FamilyDetailFragment;
import com.minolin.live.ui.me.user.fragment.FamilyIndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

/** Founding a family from the family centre opens its home, with its name, introduction, owner and member rows. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMainActivityTest {

    @Test
    public void aFoundedFamilyShowsItsHome() throws Exception {
        try (LoggedInSession session = new LoggedInSession("Founder")) {
            // Building the centre starts its load; the create button is clicked only after the
            // clock has moved a second.
            FamilyCenterActivity center = Robolectric.buildActivity(FamilyCenterActivity.class).setup().get();
            // The button takes taps a second apart, on a clock that starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            center.findViewById(R.id.ll_create_family).performClick();
            // The create form is an AlertDialog whose content view holds the name and introduction
            // fields as its first two children.
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            ViewGroup fields = (ViewGroup) shadowOf(form).getView();
            ((EditText) fields.getChildAt(0)).setText("Falcons");
            ((EditText) fields.getChildAt(1)).setText("We fly");
            form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent[] next = new Intent[1];
            await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(FamilyMainActivity.class.getName(), next[0].getComponent().getClassName());

            FamilyMainActivity home = Robolectric.buildActivity(FamilyMainActivity.class, next[0]).setup().get();
            await(() -> home.getSupportFragmentManager().findFragmentById(R.id.root_view) instanceof FamilyIndexFragment);
            await(() -> "Falcons".contentEquals(((TextView) home.findViewById(R.id.tv_family_name)).getText()));
            assertEquals("We fly", ((TextView) home.findViewById(R.id.tv_family_desc)).getText().toString());
            // The member page has room, and its row is the founder.
            View members = home.findViewById(R.id.vp_content);
            // With zero height the member pager would show nothing even with rows bound, and the
            // shown-row check below could never pass.
            assertTrue(members.getHeight() > 0);
            await(() -> {
                ArrayList<View> found = new ArrayList<>();
                members.findViewsWithText(found, "Founder", View.FIND_VIEWS_WITH_TEXT);
                // A view found by its text may be detached or on a hidden pager page, so only an
                // attached view that is shown counts.
                return found.stream().anyMatch(v -> v.getParent() != null && v.isShown());
            });
        }
    }

    @Test
    public void anotherFamilysPageKeepsItsFamilyWhenRotated() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            // The owner is a separate account, so the session's user is looking at someone else's
            // family.
            long family = session.backend.addFamily(session.backend.addAccount("500000006", "secret8", "Owner", ""), "Falcons", "We fly", 1);
            // The id travels as a long extra, and the checks after the recreate look for requests
            // that went out without it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyMainActivity.class).putExtra("familyId", family);
            ActivityController<FamilyMainActivity> screen = Robolectric.buildActivity(FamilyMainActivity.class, intent).setup();
            await(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.root_view) instanceof FamilyDetailFragment);

            // The page and its member list that the system restores ask for this family too, as the screen's reload does.
            screen.recreate();
            // The backend's log keeps requests from before and after the recreate together, so the
            // count is the total for the whole test.
            await(() -> session.backend.requests.stream().filter(r -> r.startsWith("/family/member/list/page")).count() >= 4);
            // A single member-list request carrying familyId=0, from any fragment, fails the test.
            assertTrue(session.backend.requests.stream().noneMatch(r -> r.startsWith("/family/member/list/page") && r.contains("familyId=0")));
        }
    }

    @Test
    public void ownFamilysPageKeepsItsFamilyWhenRotated() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            // Here the session's own uid owns the family, which is why the index fragment is
            // awaited instead of the detail one.
            long family = session.backend.addFamily(session.uid, "Falcons", "We fly", 1);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyMainActivity.class).putExtra("familyId", family);
            ActivityController<FamilyMainActivity> screen = Robolectric.buildActivity(FamilyMainActivity.class, intent).setup();
            await(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.root_view) instanceof FamilyIndexFragment);

            // The page, its members and its rank that the system restores ask for this family too, as the screen's reload does.
            screen.recreate();
            // Both kinds must reach three requests before the check runs: tag requests and rank
            // requests counted separately.
            await(() -> session.backend.requests.stream().filter(r -> r.startsWith("/family/apply/tag")).count() >= 3
                    && session.backend.requests.stream().filter(r -> r.startsWith("/family/member/rank")).count() >= 3);
            // Wider than the other rotation test: every /family/ request is checked, not just the
            // member list.
            assertTrue(session.backend.requests.stream().noneMatch(r -> r.startsWith("/family/") && r.contains("familyId=0")));
        }
    }
}
