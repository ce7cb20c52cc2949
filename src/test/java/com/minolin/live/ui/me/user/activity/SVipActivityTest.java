package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.Year;

/** The SVIP centre, as the Me tab opens it: a level's progress, its upgrade by recharge, and the honour hall of the year. */
@RunWith(RobolectricTestRunner.class)
public class SVipActivityTest {

    @Test
    public void theCentreAndItsHonourHall() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), SVipActivity.class).putExtra("svipLevel", 0);
            SVipActivity svip = Robolectric.buildActivity(SVipActivity.class, open).setup().get();
            View[] page = new View[1];
            await(() -> {
                Fragment f = svip.getSupportFragmentManager().findFragmentByTag("f0");
                page[0] = f == null ? null : f.getView();
                return page[0] != null && "/1000".contentEquals(((TextView) page[0].findViewById(R.id.tv_need_value)).getText());
            });
            // The buttons take taps a second apart, on a clock that starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            page[0].findViewById(R.id.btn_upgrade).performClick();
            assertEquals(NewRechargeActivity.class.getName(), shadowOf(svip).getNextStartedActivity().getComponent().getClassName());
            page[0].findViewById(R.id.fl_honor).performClick();
            Intent honour = shadowOf(svip).getNextStartedActivity();
            assertEquals(SVipHonorActivity.class.getName(), honour.getComponent().getClassName());

            SVipHonorActivity hall = Robolectric.buildActivity(SVipHonorActivity.class, honour).setup().get();
            TextView title = hall.findViewById(R.id.tv_title);
            await(() -> title.getText().toString().startsWith("SVIP"));
            assertEquals(String.valueOf(Year.now().getValue()), ((TextView) hall.findViewById(R.id.tv_years)).getText().toString());
        }
    }
}
