/*
 * Drives the friend-gift screen under Robolectric against the session's test backend. A followed
 * friend and a mall item priced at 500 are set up, and the screen is launched with the same call
 * the mall uses. The first friend's send button opens a confirm dialog whose OK button is pressed
 * twice. With no coins the first press must start the recharge screen; after 500 coins are
 * credited, the second press must end in the success toast.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.mall.model.MallModel;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Giving a mall ride to a followed friend, paid in coins: too few coins lead to the recharge, enough buy the gift. */
@RunWith(RobolectricTestRunner.class)
public class SendFriendsActivityTest {

    @Test
    public void givingARideToAFriend() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            // The screen's list is of accounts the user follows, so the follow has to exist before
            // the screen loads or the wait below never sees a row.
            session.backend.follow(session.uid, session.backend.addAccount("500000007", "secret7", "Mia", ""));
            session.backend.addMallItem("giftCar", 7, "Comet", 0, 500, 7);
            // As the mall list's give button opens it.
            Activity mall = Robolectric.buildActivity(Activity.class).setup().get();
            SendFriendsActivity.start(mall, MallModel.TAB_ENTER, 7, "", 500, 7, "Comet", 0, 0, 0, true);
            // start only queues an Intent on the plain host activity; the screen is then built
            // from that queued Intent, so it carries the extras passed above.
            SendFriendsActivity send = Robolectric.buildActivity(SendFriendsActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
            RecyclerView friends = send.findViewById(R.id.recyclerView);
            await(() -> friends.getChildCount() > 0);
            friends.getChildAt(0).findViewById(R.id.tv_send).performClick();
            // The same OK view is kept and clicked again after the coins are added, so the dialog
            // has to stay open after the refused first try.
            View ok = send.getDialog().getCurrentDialog().findViewById(R.id.btn_ok);

            ok.performClick();
            Intent[] next = new Intent[1];
            // The one-element array lets the lambda keep the Intent it polled, since a lambda
            // cannot assign a local variable.
            await(() -> (next[0] = shadowOf(send).getNextStartedActivity()) != null);
            assertEquals(NewRechargeActivity.class.getName(), next[0].getComponent().getClassName());

            // 500 coins equal the price passed to start, so the retry has exactly enough.
            session.backend.addGold(session.uid, 500);
            ok.performClick();
            await(() -> send.getString(R.string.success).equals(LoggedInSession.latestToast()));
        }
    }
}
