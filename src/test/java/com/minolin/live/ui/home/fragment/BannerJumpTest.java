/*
 * Sets up a room, a banner pointing at that room, and an activity pop-up with a web URL, then
 * opens MainActivity. The pop-ups appear in turn as the last child of the content view:
 * PetSignDialog first, which the test dismisses, then HomeActivityDialog. Tapping the pop-up image
 * must start a screen with the pop-up's URL. Tapping the banner must make the app ask the backend
 * for the banner's room. tapImage does both taps by searching the view tree for a clickable image.
 */
package com.minolin.live.ui.home.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.home.dialog.HomeActivityDialog;
import com.minolin.live.ui.me.user.dialog.PetSignDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** A tap on the activity pop-up or on Home's banner leads where its jump type says: a web page, a room. */
@RunWith(RobolectricTestRunner.class)
public class BannerJumpTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void popupOpensItsPageAndBannerItsRoom() {
        long owner = session.backend.addAccount("500000010", "pw", "Host", "");
        session.backend.openRoom(owner, "Banner room");
        // The banner's target here is the owner's uid written as a string.
        session.backend.addBanner(1, "Visit", "", 2, String.valueOf(owner));
        session.backend.addActivityPopup("Spring", "", "https://example.invalid/spring");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        // Each await reads the current last child of content, so the next pop-up is looked for
        // only after the one above it has been dismissed.
        await(() -> content.getChildAt(content.getChildCount() - 1) instanceof PetSignDialog);
        ((PetSignDialog) content.getChildAt(content.getChildCount() - 1)).dismiss();
        await(() -> content.getChildAt(content.getChildCount() - 1) instanceof HomeActivityDialog);

        tapImage(content.getChildAt(content.getChildCount() - 1));
        assertEquals("https://example.invalid/spring",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        // The banner may have no tappable image yet, so tapImage is retried until it returns true.
        await(() -> tapImage(main.findViewById(R.id.top_banner)));
        // The trailing space in the prefix keeps longer paths that start the same way from
        // matching, and roomUid pins the request to this owner's room.
        await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/room/live/get ") && r.contains("roomUid=" + owner)));
    }

    /** Taps the first image under v that takes taps; false when there is none yet. */
    private static boolean tapImage(View v) {
        // The view itself is checked before its children, so the first shown, clickable ImageView
        // in tree order is the one tapped.
        if (v instanceof ImageView && v.hasOnClickListeners() && v.isShown()) {
            // Returns performClick's result, which is true when a click listener ran.
            return v.performClick();
        }
        // A view that is not a ViewGroup skips the loop and falls through to false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapImage(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
