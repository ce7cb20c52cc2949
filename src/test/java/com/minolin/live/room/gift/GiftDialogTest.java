/*
 * Drives GiftDialog under Robolectric against a fresh LoggedInSession, seeding that session's
 * backend where a test needs it. Each test builds a resumed FragmentActivity to host the dialog,
 * shows it, and idles the main looper so queued layout and callbacks run. It then checks views or
 * LoggedInSession.latestToast(). Tests that read gift lists first await IGiftCore having them, so
 * those lists exist before the dialog is built. Core events reach the dialog through
 * CoreManager.notifyClients, named by the IGiftCoreClient method.
 */
package com.minolin.live.room.gift;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.minolin.core.gift.IGiftCore;
import com.minolin.core.gift.IGiftCoreClient;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.gift.widget.PageIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** The bottom-sheet gift dialog opens with its send button and the room's gifts, a dot for each page of eight. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class GiftDialogTest {

    /**
     * Recreated for every test and closed after it, so one test's backend state does not carry
     * into the next.
     */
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
    public void theDialogOpensWithItsSendButton() {
        // setup() takes the host activity through create, start and resume, so the dialog has a
        // live window to attach to.
        GiftDialog dialog = new GiftDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        dialog.show();
        // show() leaves work queued on the main looper, and idle() runs it so the asserts below
        // see a laid-out dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.btn_send).isShown());
    }

    @Test
    public void nineGiftsShowTwoPageDots() {
        for (int i = 1; i <= 9; i++) {
            // Adds nine gifts of type 2, with ids 1 to 9; at eight per page that makes two pages
            // (9 / 8 rounded up).
            session.backend.addGift(i, "Gift " + i, 2, 10);
        }
        IGiftCore gifts = CoreManager.getCore(IGiftCore.class);
        // The dialog must be built only after the core holds all nine, or it would page a shorter
        // list.
        await(() -> gifts.getGiftInfosByType(true, 2).size() == 9);
        GiftDialog dialog = new GiftDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        PageIndicatorView dots = dialog.findViewById(R.id.gift_page_indicator);
        assertEquals(2, dots.getChildCount());
        // A positive width shows the second dot was measured and laid out, not only added as a
        // child.
        assertTrue(dots.getChildAt(1).getWidth() > 0);
    }

    @Test
    public void sendingAPackGiftNoneOfWhichIsHeldWithoutPickingACountSaysThereAreTooFew() {
        IGiftCore gifts = CoreManager.getCore(IGiftCore.class);
        // No gifts are added here, so this wait relies on the session's default backend giving the
        // type-3 list an entry.
        await(() -> !gifts.getGiftInfosByType(true, 3).isEmpty());
        GiftDialog dialog = new GiftDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) dialog.findViewById(R.id.rg_gift_indicator)).check(R.id.rb_gift_pack_tab);
        // The send button is clicked with no count picked.
        dialog.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的神秘礼物数量不够哦！", LoggedInSession.latestToast());
    }

    @Test
    public void anExpiredGiftIsToldInAToast() {
        GiftDialog dialog = new GiftDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // This event is sent only after the dialog is shown and idled.
        CoreManager.notifyClients(IGiftCoreClient.class, "onGiftPastDue");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该礼物已过期", LoggedInSession.latestToast());
    }

    @Test
    public void anEmptyPackTabRefreshedWithGiftsShowsThem() {
        IGiftCore gifts = CoreManager.getCore(IGiftCore.class);
        // This starts a fetch but does not wait for it, so the pack tab checked below can still be
        // empty.
        gifts.requestGiftInfos();
        GiftDialog dialog = new GiftDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) dialog.findViewById(R.id.rg_gift_indicator)).check(R.id.rb_gift_pack_tab);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_gift_empty).getVisibility());
        // Once the type-3 list has arrived, the refreshFreeGift event below must make the shown
        // dialog pick it up.
        await(() -> !gifts.getGiftInfosByType(true, 3).isEmpty());
        CoreManager.notifyClients(IGiftCoreClient.class, "refreshFreeGift");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_gift_container).getVisibility());
        // isShown() is false if the view or any ancestor is hidden, so this holds whichever one
        // the dialog hides.
        assertFalse(dialog.findViewById(R.id.ll_gift_empty).isShown());
    }
}
