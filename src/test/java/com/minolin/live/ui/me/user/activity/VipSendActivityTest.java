/*
 * Runs the VIP gifting flow on Robolectric against the session's fake backend. It seeds a friend,
 * a follow, a level entry and the user's own VIP, then waits until the cached login user carries
 * VIP info. It then walks VipActivity, VipSendActivity and SendFriendsActivity, building each
 * screen from the intent the previous one started. That way every extra checked is one the app
 * itself passed on.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A VIP 5 gives days of VIP to a followed friend from the VIP page; the chat with the friend opens after. */
@RunWith(RobolectricTestRunner.class)
public class VipSendActivityTest {

    @Test
    public void givingVipDaysToAFriend() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long friend = session.backend.addAccount("500000007", "secret7", "Mia", "");
            session.backend.follow(session.uid, friend);
            session.backend.addVipLevel(5, 1500, 30);
            session.backend.addVip(session.uid, 5, 30);
            IUserCore users = CoreManager.getCore(IUserCore.class);
            users.requestUserInfo(session.uid);
            // The VIP screens are built only after the profile request has filled in VIP info on
            // the cached login user, which they read when they start.
            await(() -> users.getCacheLoginUserInfo().getVipInfo() != null);

            VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
            vip.findViewById(R.id.iv_give).performClick();
            // getNextStartedActivity pops the intent the give button started; Robolectric does not
            // launch it, so the test builds VipSendActivity from it.
            VipSendActivity give = Robolectric.buildActivity(VipSendActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
            RecyclerView items = give.findViewById(R.id.recycler_view);
            await(() -> items.getChildCount() > 0);
            // Selects the first listed item so that the send button has one; the picker intent
            // then carries 30 as canGiveDays.
            items.getChildAt(0).performClick();
            give.findViewById(R.id.btn_send).performClick();
            Intent pick = shadowOf(give).getNextStartedActivity();
            assertEquals(30, pick.getIntExtra("canGiveDays", 0));

            SendFriendsActivity send = Robolectric.buildActivity(SendFriendsActivity.class, pick).setup().get();
            RecyclerView friends = send.findViewById(R.id.recyclerView);
            await(() -> friends.getChildCount() > 0);
            friends.getChildAt(0).findViewById(R.id.tv_send).performClick();
            // The confirmation is reached through the activity's dialog helper; pressing OK must
            // end with the activity finishing and the send-success toast.
            send.getDialog().getCurrentDialog().findViewById(R.id.btn_ok).performClick();
            await(send::isFinishing);
            assertEquals(send.getString(R.string.send_success), LoggedInSession.latestToast());
        }
    }
}
