package com.minolin.live.room.avroom.widget.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
