/*
 * Each test opens its own session and buys a ride directly through MallModel.purseCar, then waits
 * for a 200 code before building any screen, so the owned list already holds the ride. The first
 * test wears the ride and checks the backend's request log. It then grants VIP level 5, refreshes
 * the cached user info and follows the give button to the send page. The second test gives the
 * ride to a followed account through SendFriendsActivity and checks that the days offered drop
 * from 7 to 6.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.mall.model.MallModel;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** My items: a ride bought in the mall is worn from its tab; a VIP 5 reaches the give page, which lists it. */
@RunWith(RobolectricTestRunner.class)
public class MineMallActivityTest {

    /** The list of a pager's first page, once it shows a row. */
    private static RecyclerView firstPageList(FragmentActivity host) {
        // A one-slot array lets the lambda hand back the list it found, since a lambda can only
        // capture effectively final locals.
        View[] list = new View[1];
        await(() -> {
            // ViewPager2 tags its page fragments "f" plus the position, so "f0" is the first page;
            // it may not exist or have a view yet, hence the null checks.
            Fragment page = host.getSupportFragmentManager().findFragmentByTag("f0");
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
            return list[0] != null && ((RecyclerView) list[0]).getChildCount() > 0;
        });
        return (RecyclerView) list[0];
    }

    @Test
    public void wearingAndReachingTheGivePage() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            session.backend.addMallItem("giftCar", 7, "Comet", 0, 100, 7);
            session.backend.addGold(session.uid, 100);
            // Set only by the callback; onError leaves it false, so a failed purchase never
            // satisfies the await below.
            AtomicBoolean bought = new AtomicBoolean();
            MallModel.getInstance().purseCar(7, new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onResponse(SafeJsonObject response) {
                    bought.set(response.readInt("code") == 200);
                }

                @Override
                public void onError(Exception e) {
                }
            });
            await(bought::get);

            MineMallActivity mine = Robolectric.buildActivity(MineMallActivity.class).setup().get();
            RecyclerView rides = firstPageList(mine);
            // The row is clicked before the wear button, which sits beside the list in the list's
            // parent view.
            rides.getChildAt(0).performClick();
            ((View) rides.getParent()).findViewById(R.id.btn_wear).performClick();
            // The wear is checked on the backend's request log, by path and by the carId of 7
            // bought above.
            await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/giftCar/use") && r.contains("carId=7")));

            session.backend.addVip(session.uid, 5, 30);
            // The cached login user is refreshed after the backend grants VIP, and the give tap
            // waits until that cache holds VIP info.
            CoreManager.getCore(IUserCore.class).requestUserInfo(session.uid);
            await(() -> CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getVipInfo() != null);
            mine.findViewById(R.id.iv_give).performClick();
            Intent next = shadowOf(mine).getNextStartedActivity();
            assertEquals(MineMallSendActivity.class.getName(), next.getComponent().getClassName());
            MineMallSendActivity give = Robolectric.buildActivity(MineMallSendActivity.class, next).setup().get();
            firstPageList(give);
        }
    }

    @Test
    public void aRideGivenOnceIsOfferedAgainWithTheDaysLeft() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            session.backend.follow(session.uid, session.backend.addAccount("500000007", "secret7", "Mia", ""));
            // Price 0 lets the purchase succeed without adding gold; the give page then offers 7
            // days for this ride.
            session.backend.addMallItem("giftCar", 7, "Comet", 0, 0, 7);
            AtomicBoolean bought = new AtomicBoolean();
            MallModel.getInstance().purseCar(7, new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onResponse(SafeJsonObject response) {
                    bought.set(response.readInt("code") == 200);
                }

                @Override
                public void onError(Exception e) {
                }
            });
            await(bought::get);

            MineMallSendActivity give = Robolectric.buildActivity(MineMallSendActivity.class).setup().get();
            RecyclerView rides = firstPageList(give);
            rides.getChildAt(0).performClick();
            View send = ((View) rides.getParent()).findViewById(R.id.btn_send);
            // The send tap puts the selected ride's days into the canGiveDays extra of the Intent
            // it starts.
            send.performClick();
            Intent pick = shadowOf(give).getNextStartedActivity();
            assertEquals(7, pick.getIntExtra("canGiveDays", 0));
            SendFriendsActivity friends = Robolectric.buildActivity(SendFriendsActivity.class, pick).setup().get();
            RecyclerView list = friends.findViewById(R.id.recyclerView);
            await(() -> list.getChildCount() > 0);
            list.getChildAt(0).findViewById(R.id.tv_send).performClick();
            // The confirm sits in the dialog the friends screen holds, and the next await waits
            // for that screen to finish.
            friends.getDialog().getCurrentDialog().findViewById(R.id.btn_ok).performClick();
            await(friends::isFinishing);

            // The list reloads with the day given; the ride stays selected with the days it has now.
            await(() -> ((TextView) rides.getChildAt(0).findViewById(R.id.tv_can_give_day)).getText().toString().endsWith(" 6"));
            // The same send view is tapped again, so the ride still selected after the reload
            // offers 6 days: 7 less the one given.
            send.performClick();
            assertEquals(6, shadowOf(give).getNextStartedActivity().getIntExtra("canGiveDays", 0));
        }
    }
}
