/*
 * Marks the session user as a coin seller on the backend and has the user core fetch that user's
 * info again. It waits until the cached info reports isReplaceCharge, and only then builds the
 * wallet. It then waits for the transfer view to become visible and taps it. It checks that a
 * web-view activity was started with a URL ending in the coin page's path.
 */
package com.minolin.live.ui.me.wallet.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A coin seller's wallet offers the transfer of coins, on the coin-seller web page. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {

    @Test
    public void aCoinSellerOpensTheTransferPage() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            session.backend.addCoinSeller(session.uid);
            // addCoinSeller changes only server data. requestUserInfo makes the client fetch it,
            // and the wait below polls the cache until the flag has arrived.
            CoreManager.getCore(IUserCore.class).requestUserInfo(session.uid);
            await(() -> {
                UserInfo me = CoreManager.getCore(IUserCore.class).getInfoCache(session.uid);
                return me != null && me.isReplaceCharge();
            });
            MyWalleOriginActivity wallet = Robolectric.buildActivity(MyWalleOriginActivity.class).setup().get();
            View transfer = wallet.findViewById(R.id.tv_transer);
            await(() -> transfer.getVisibility() == View.VISIBLE);
            transfer.performClick();
            // The intent is read without waiting, so the click must start the web page
            // synchronously.
            Intent next = shadowOf(wallet).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
            // Only the path ending is asserted; the host and any earlier part of the URL are not
            // checked.
            assertTrue(next.getStringExtra("url").endsWith("/front/coin/index.html"));
        }
    }
}
