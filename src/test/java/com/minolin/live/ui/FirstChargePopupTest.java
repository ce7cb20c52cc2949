/*
 * Checks that a first-charge offer held by the backend is the pop-up shown after the pet sign-in.
 * The main screen is set up, and the test waits for PetSignDialog to be the topmost child of the
 * content view, then dismisses it and expects the next started activity to be FirstChargeActivity.
 * That screen is built from the intent. It must stay open, show the offer's price once, and start
 * the wallet's recharge screen from its button.
 */
package com.minolin.live.ui;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.FirstChargeActivity;
import com.minolin.live.ui.me.user.dialog.PetSignDialog;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A first-charge offer the server keeps is the main screen's next pop-up once the pet sign-in closes; it leads to the recharge. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargePopupTest {

    @Test
    public void theOfferOpensAfterThePetSignIn() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            session.backend.setFirstChargeOffer("First pack", 0.99, 6000);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup content = main.findViewById(android.R.id.content);
            // The dialog is a view laid over the content frame, so its presence is judged by the
            // type of the last child rather than by a window.
            await(() -> content.getChildAt(content.getChildCount() - 1) instanceof PetSignDialog);
            // Starts queued before the dismissal are cleared, so the next started activity read
            // below can only come after the sign-in closes.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            ((PetSignDialog) content.getChildAt(content.getChildCount() - 1)).dismiss();

            Intent[] next = new Intent[1];
            await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(FirstChargeActivity.class.getName(), next[0].getComponent().getClassName());
            FirstChargeActivity offer = Robolectric.buildActivity(FirstChargeActivity.class, next[0]).setup().get();
            // The offer screen must still be open after setup rather than having finished itself.
            assertFalse(offer.isFinishing());
            ArrayList<View> price = new ArrayList<>();
            // Exactly one view must show the 0.99 price set on the backend; FIND_VIEWS_WITH_TEXT
            // matches views whose text contains the string, ignoring case.
            offer.getWindow().getDecorView().findViewsWithText(price, "0.99", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, price.size());
            // Its button leads to the wallet's recharge (outside a room).
            offer.findViewById(R.id.btn_first_charge).performClick();
            assertEquals(MyWalleOriginActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
