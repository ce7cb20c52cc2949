/*
 * Checks the family centre's list and its join path. Setup adds a second account that owns one
 * family, so the list has a row to show. The test waits for that row, clicks its join button and
 * builds the family home from the started intent. It then waits for FamilyIndexFragment before
 * reading the family's name.
 */
package com.minolin.live.ui.me.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minolin.live.LoggedInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.fragment.FamilyIndexFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The family centre lists the server's families; joining one that anyone may join opens its home as a member's. */
@RunWith(RobolectricTestRunner.class)
public class FamilyCenterActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException, InterruptedException {
        // No name is passed, and the family below belongs to another account, so joining makes the
        // session's user a member rather than the owner.
        session = new LoggedInSession();
        session.backend.addFamily(session.backend.addAccount("500000006", "secret8", "Owner", ""), "Falcons", "We fly", 2);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void joiningAFamilyOpensItsHome() throws InterruptedException {
        FamilyCenterActivity center = Robolectric.buildActivity(FamilyCenterActivity.class).setup().get();
        RecyclerView list = center.findViewById(R.id.rv_family);
        // The rows come from a server response, so the wait ends once the first one is bound.
        await(() -> list.getChildCount() > 0);
        assertEquals("Falcons", ((TextView) list.getChildAt(0).findViewById(R.id.tv_family_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.btn_join).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(FamilyMainActivity.class.getName(), next[0].getComponent().getClassName());

        FamilyMainActivity home = Robolectric.buildActivity(FamilyMainActivity.class, next[0]).setup().get();
        // FamilyMainActivityTest awaits this same fragment for a user's own family and
        // FamilyDetailFragment for another's; a joined family shows this one.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.root_view) instanceof FamilyIndexFragment);
        // Runs every main-looper task queued so far before the header's name is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Falcons", ((TextView) home.findViewById(R.id.tv_family_name)).getText().toString());
    }

}
