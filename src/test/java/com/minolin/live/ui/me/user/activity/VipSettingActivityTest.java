/*
 * Checks pinning a room from the VIP settings, against the fake backend. The user gets a room and
 * level-9 VIP, and the cached profile is refreshed before the settings screen is built. The pin
 * popup is found as the newest child of the activity's content view. The test waits until the
 * remaining count reads 9/9, taps the pin button once, and expects the label to become unpin and
 * the count 8/9.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.dialog.RoomPinTopDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A VIP 9 pins its room to the top from the VIP settings: one of its pins is used and the pin can be ended. */
@RunWith(RobolectricTestRunner.class)
public class VipSettingActivityTest {

    @Test
    public void pinningTheRoom() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            session.backend.openRoom(session.uid, "My room");
            session.backend.addVip(session.uid, 9, 30);
            CoreManager.getCore(IUserCore.class).requestUserInfo(session.uid);
            await(() -> CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getVipInfo() != null);

            VipSettingActivity settings = Robolectric.buildActivity(VipSettingActivity.class).setup().get();
            settings.findViewById(R.id.ll_pin_top_setting).performClick();
            ViewGroup content = settings.findViewById(android.R.id.content);
            // RoomPinTopDialog is added as a view on top of android.R.id.content, so it is found
            // as the last child once it has appeared.
            await(() -> content.getChildAt(content.getChildCount() - 1) instanceof RoomPinTopDialog);
            RoomPinTopDialog pin = (RoomPinTopDialog) content.getChildAt(content.getChildCount() - 1);
            TextView button = pin.findViewById(R.id.btn_pin_top);
            TextView remaining = pin.findViewById(R.id.tv_remain_times);
            // The tap must come after the pin counts have loaded, so the test polls until the
            // count text ends in 9/9.
            await(() -> remaining.getText().toString().endsWith("9/9"));

            // The button takes taps a second apart, on a clock that starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            button.performClick();
            // Waiting for the unpin label orders the count assertion after the pin result has
            // reached the popup.
            await(() -> settings.getString(R.string.unpin).contentEquals(button.getText()));
            assertEquals(settings.getString(R.string.remain_pin_times) + "8/9", remaining.getText().toString());
        }
    }
}
