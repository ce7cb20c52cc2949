/*
 * Shows SDPayDialog for a hand-built discounted gift inside a live room, taps Alipay, and waits
 * for the refusal toast. String.valueOf turns a null latest toast into "null", so the wait keeps
 * polling instead of throwing before any toast appears.
 */
package com.minolin.live.room.specialpay;

import static com.minolin.live.LoggedInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minolin.core.room.bean.DiscountGiftInfo;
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

/** Paying for a discounted gift in the room with Alipay. */
@RunWith(RobolectricTestRunner.class)
public class SDPayDialogTest {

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
    public void theChargeReplyReachesTheDialog() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        DiscountGiftInfo gift = new DiscountGiftInfo();
        // Gift 9101, priced "6" and limited to 3 purchases, is enough for the dialog to offer
        // payment.
        gift.setGiftId(9101);
        gift.setDiscountPriceRMB("6");
        gift.setMaxBuyCount(3);
        SDPayDialog dialog = new SDPayDialog();
        dialog.setGiftInfo(gift);
        // The fragment's dialog exists only after the transaction runs, so the looper is idled
        // before getDialog() is called.
        dialog.show(room.getSupportFragmentManager(), "pay");
        shadowOf(Looper.getMainLooper()).idle();
        // The Alipay button starts the charge request.
        dialog.getDialog().findViewById(R.id.tv_ali_pay).performClick();
        // The stand-in server takes no Alipay charges: its refusal is shown.
        await(() -> String.valueOf(LoggedInSession.latestToast()).startsWith("发起充值失败"));
    }
}
