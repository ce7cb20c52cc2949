/*
 * Tests the wallet screens against a LoggedInSession whose account holds 250 diamonds. setUp waits
 * until the app's pay core keeps a wallet with those 250, so every test starts from a known kept
 * balance. diamondRow waits for the wallet list's second row. The tests tap buttons on the rows
 * and screens, then check the started Intents, the dialogs shown, and the balances on screen and
 * on the server. The last test stops the server to see the wallet open without a balance.
 */
package com.minolin.live.ui.me.mywallet.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.bills.activity.BillActivity;
import com.minolin.live.ui.me.mywallet.adapter.WalletRecyclerViewAdapter;
import com.minolin.live.ui.me.wallet.activity.ExchangeGoldActivity;
import com.minolin.live.ui.me.wallet.activity.MyWalletActivity;
import com.minolin.live.ui.me.withdraw.WithdrawActivity;
import com.minolin.live.ui.widget.dialog.InviteRuleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The wallet's diamond row: exchanging diamonds for coins, and the way from the earnings to the withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession();
        // 250 is the base of the later numbers: 250 - 100 = 150 after the exchange, and 250 + 50 =
        // 300 in the fetch test.
        session.backend.addDiamonds(session.uid, 250);
        // The wallet as the app keeps it (fetched at login, and again by the screens that spend): the login's fetch
        // may answer last, from before the diamonds, so it is fetched again each second until the diamonds show.
        long[] askAt = {0};
        // askAt starts at 0, so the first poll asks for the wallet at once. Each later ask is
        // pushed 1000 ms ahead; for example, an ask at 5000 ms means the next can come at 6000 ms
        // at the earliest.
        await(() -> {
            IPayCore pay = CoreManager.getCore(IPayCore.class);
            // The null check comes first because no wallet is kept until a fetch has answered.
            if (pay.getCurrentWalletInfo() != null && pay.getCurrentWalletInfo().getDiamondNum() == 250) {
                return true;
            }
            if (System.currentTimeMillis() >= askAt[0]) {
                askAt[0] = System.currentTimeMillis() + 1000;
                pay.getWalletInfo(session.uid);
            }
            return false;
        });
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The wallet's diamond row, once laid out. */
    private static View diamondRow(Activity wallet) {
        RecyclerView rows = wallet.findViewById(R.id.wallet_recycler);
        // More than one child is needed because the diamond row is the second child; the first is
        // the gold row.
        await(() -> rows.getChildCount() > 1);
        return rows.getChildAt(1);
    }

    @Test
    public void exchangingDiamondsForCoins() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        View row = diamondRow(wallet);
        // The diamond count is shown as a decimal, so 250 reads "250.0".
        assertEquals("250.0", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        row.findViewById(R.id.iv_3).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ExchangeGoldActivity.class.getName(), next.getComponent().getClassName());

        ExchangeGoldActivity exchange = Robolectric.buildActivity(ExchangeGoldActivity.class, next).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) exchange.findViewById(android.R.id.content)).getChildAt(0);
        TextView balance = (TextView) form.getChildAt(0);
        // The exchange form's balance line must show the fetched 250 before the amount is typed.
        await(() -> balance.getText().toString().endsWith(": 250"));
        ((EditText) form.getChildAt(1)).setText("100");
        form.getChildAt(3).performClick();
        // The positive button of the confirm dialog sends the exchange.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The 100 exchanged leaves 250 - 100 = 150, checked both on screen and on the server.
        await(() -> balance.getText().toString().endsWith(": 150"));
        assertEquals(150, session.backend.diamondNum(session.uid));
    }

    @Test
    public void theDiamondRowShowsTheBalanceTheWalletFetches() {
        // Diamonds that came after the app last kept the wallet: the screen's own fetch brings them.
        session.backend.addDiamonds(session.uid, 50);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // With 250 + 50 the row must show "300.0". The row is looked up again on each poll, and
        // the wait lasts until the screen's own fetch has answered.
        await(() -> "300.0".equals(((TextView) diamondRow(wallet).findViewById(R.id.tv_number)).getText().toString()));
    }

    @Test
    public void withdrawingOpensFromTheEarnings() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // On the diamond row, iv_1 opens the earnings screen, MyWalletActivity.
        diamondRow(wallet).findViewById(R.id.iv_1).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());

        MyWalletActivity earnings = Robolectric.buildActivity(MyWalletActivity.class, next).setup().get();
        earnings.findViewById(R.id.withdrawal_btn).performClick();
        Intent[] withdraw = new Intent[1];
        // The withdrawal Intent is polled for rather than read right after the tap.
        await(() -> (withdraw[0] = shadowOf(earnings).getNextStartedActivity()) != null);
        assertEquals(WithdrawActivity.class.getName(), withdraw[0].getComponent().getClassName());
        // The withdraw screen must stay open once set up; it must not be finishing.
        assertFalse(Robolectric.buildActivity(WithdrawActivity.class, withdraw[0]).setup().get().isFinishing());
    }

    @Test
    public void switchingTheWithdrawCurrencyClosesItsProgressDialog() {
        // The screen is built with no Intent extras.
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        withdraw.findViewById(R.id.withdraw_balance_tv).performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        // The progress dialog shows right after the tap and must close without any further input.
        await(() -> !progress.isShowing());
    }

    @Test
    public void theWithdrawScreenListsTheCashProducts() {
        // The product's name is "100钻=10元", while its row must show only the part after "=",
        // "10元".
        session.backend.addWithdrawProduct(1, "100钻=10元", 100);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        RecyclerView products = withdraw.findViewById(R.id.recyclerView);
        await(() -> products.getChildCount() == 1);
        assertEquals("10元", ((TextView) products.getChildAt(0).findViewById(R.id.list_name)).getText().toString());
    }

    @Test
    public void theRedPacketRowsRuleButtonShowsTheRules() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        RecyclerView rows = wallet.findViewById(R.id.wallet_recycler);
        // The row the wallet adds when the server reports a red packet balance.
        WalletInfo packet = new WalletInfo();
        packet.setItemType(3);
        ((WalletRecyclerViewAdapter) rows.getAdapter()).getData().add(packet);
        ((WalletRecyclerViewAdapter) rows.getAdapter()).setWalletNumber("5");
        // Position 2 is the added row, after the gold row at 0 and the diamond row at 1. The view
        // holder exists only once the scroll's layout has run.
        rows.scrollToPosition(2);
        await(() -> rows.findViewHolderForAdapterPosition(2) != null);
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_1).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof InviteRuleDialog);
        // The rule button shows a dialog and starts no activity.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void theGoldRowsRecordButtonOpensTheBills() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // diamondRow is called only to wait until the rows are laid out, before child 0 is read.
        diamondRow(wallet);
        ((RecyclerView) wallet.findViewById(R.id.wallet_recycler)).getChildAt(0).findViewById(R.id.iv_1).performClick();
        assertEquals(BillActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWalletOpensWithoutItsBalanceWhenTheServerIsOutOfReach() {
        // The server goes out of reach (the answers already on their way are taken first), no wallet is kept yet (as
        // before the login's fetch answers), and the screen's own fetch fails.
        session.backend.stop();
        // settled is 500 ms after the server is stopped; the wait runs until that time has passed.
        long settled = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() >= settled);
        CoreManager.getCore(IPayCore.class).setCurrentWalletInfo(null);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // With no wallet kept and the fetch failing, the diamond count text stays empty.
        assertEquals("", ((TextView) diamondRow(wallet).findViewById(R.id.tv_number)).getText().toString());
    }
}
