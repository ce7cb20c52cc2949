/*
 * Shows the room's discount dialog directly on an entered room and checks two timing cases around
 * loading the offer. In the first, buy is tapped before any offer has loaded, and the dialog must
 * stay open. In the second, the backend has an offer, and the first dialog is closed before its
 * answer arrives. Once the /gift/preferential/get request has been seen, a second dialog must show
 * the offer's gift name, and no toast may appear in between.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The room's discount offer. */
@RunWith(RobolectricTestRunner.class)
public class SpecialDiscountDialogTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void buyBeforeTheOfferHasArrivedKeepsTheDialogOpen() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        SpecialDiscountDialog dialog = new SpecialDiscountDialog();
        dialog.show(room.getSupportFragmentManager(), "discount");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.iv_buy).performClick();
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void closingBeforeTheOfferArrivesShowsNoErrorAndItShowsNextTime() throws InterruptedException {
        session.backend.setDiscountOffer("Rose", "9.9", 1);
        FragmentManager fragments = LiveRoomActivityTest.enterRoom().getSupportFragmentManager();
        // Baseline toast count taken before any dialog opens. The final assert compares against it
        // and prints the latest toast if the counts differ.
        int toasts = ShadowToast.shownToastCount();
        SpecialDiscountDialog first = new SpecialDiscountDialog();
        first.show(fragments, "discount");
        // Commits the show so getDialog is set before the close button is looked up; the second
        // call commits the dismissal before waiting on the request.
        fragments.executePendingTransactions();
        first.getDialog().findViewById(R.id.iv_close).performClick();
        fragments.executePendingTransactions();
        await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/gift/preferential/get ")));
        SpecialDiscountDialog again = new SpecialDiscountDialog();
        again.show(fragments, "discount");
        await(() -> again.getDialog() != null && "Rose".contentEquals(((TextView) again.getDialog().findViewById(R.id.tv_gift_name)).getText()));
        assertEquals(LoggedInSession.latestToast(), toasts, ShadowToast.shownToastCount());
    }
}
