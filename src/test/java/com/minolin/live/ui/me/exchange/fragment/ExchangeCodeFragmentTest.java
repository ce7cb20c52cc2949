/*
 * Redeems an exchange code that the server knows, through the Me tab of a LoggedInSession for
 * Mina. The test checks that the result dialog lists the single gift the code gives. redeem is
 * public static and reused by MeFragmentTest for the wrong-code case. It taps the row, waits for
 * the ExchangeCodeFragment among the tab's child fragments, types the code and sends it.
 */
package com.minolin.live.ui.me.exchange.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.MeFragment;
import com.minolin.live.ui.me.MeFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Redeeming an exchange code from the Me tab's row: the gifts it gives are shown (a wrong code: MeFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeFragmentTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** Opens the code dialog from the Me tab's row, types the code and sends it. */
    public static void redeem(MeFragment meTab, String code) {
        MeFragmentTest.row(meTab, R.string.exchange_code).performClick();
        // Dialogs are looked up by their simple class name, which serves as their fragment tag.
        String tag = ExchangeCodeFragment.class.getSimpleName();
        // The dialog is added through a fragment transaction, so it is polled for rather than
        // looked up once.
        await(() -> meTab.getChildFragmentManager().findFragmentByTag(tag) != null);
        ExchangeCodeFragment dialog = (ExchangeCodeFragment) meTab.getChildFragmentManager().findFragmentByTag(tag);
        ((EditText) dialog.requireView().findViewById(R.id.et_exchange_code)).setText(code);
        dialog.requireView().findViewById(R.id.btn_binder_request).performClick();
    }

    @Test
    public void codeShowsItsGifts() {
        // The server is told that code SPRING24 gives 3 of the gift Rose.
        session.backend.addExchangeCode("SPRING24", "Rose", 3);
        MeFragment meTab = MeFragmentTest.openMeTab("Mina");
        redeem(meTab, "SPRING24");
        String tag = ExchangeCodeResultFragment.class.getSimpleName();
        await(() -> meTab.getChildFragmentManager().findFragmentByTag(tag) != null);
        RecyclerView gifts = meTab.getChildFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.recyclerView);
        await(() -> gifts.getChildCount() == 1);
        // The gift cell shows the name, a line break, then "x" and the count: "Rose\nx3".
        assertEquals("Rose\nx3", ((TextView) gifts.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
    }
}
