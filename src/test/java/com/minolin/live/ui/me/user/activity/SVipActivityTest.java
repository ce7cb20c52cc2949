/*
 * Opens the SVIP centre at level 0 on a 400 by 900 dp screen and waits until its first pager page
 * shows the level's need value. It then checks the reward slots and follows the preview, upgrade
 * and honour taps to the activities they start. The honour hall is built from its Intent and must
 * show the current year. Last, the named sound files must open from the app's assets.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.Year;

/** The SVIP centre, as the Me tab opens it: a level's progress, its upgrade by recharge, and the honour hall of the year. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class SVipActivityTest {

    @Test
    public void theCentreAndItsHonourHall() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), SVipActivity.class).putExtra("svipLevel", 0);
            SVipActivity svip = Robolectric.buildActivity(SVipActivity.class, open).setup().get();
            // A one-slot array lets the await lambda hand back the page view it found.
            View[] page = new View[1];
            await(() -> {
                Fragment f = svip.getSupportFragmentManager().findFragmentByTag("f0");
                page[0] = f == null ? null : f.getView();
                // The need value reading "/1000" marks that the level data has reached the page.
                return page[0] != null && "/1000".contentEquals(((TextView) page[0].findViewById(R.id.tv_need_value)).getText());
            });
            // The buttons take taps a second apart, on a clock that starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // The level's eight rewards show in their slots, each a picture over its name; a slot's tap previews it.
            for (int slot : new int[]{R.id.iv_reward_1, R.id.iv_reward_2, R.id.iv_reward_3, R.id.iv_reward_4,
                    R.id.iv_reward_5, R.id.iv_reward_6, R.id.iv_reward_7, R.id.iv_reward_8}) {
                ImageView reward = page[0].findViewById(slot);
                // Each slot must have a drawable and a non-zero laid-out size, not just be
                // visible, so an empty or collapsed slot fails.
                await(() -> reward.getDrawable() != null && reward.isShown() && reward.getWidth() > 0 && reward.getHeight() > 0);
            }
            View[] name = new View[1];
            await(() -> (name[0] = shownText(page[0], "SVIP1 Headwear")) != null);
            ((ViewGroup) name[0].getParent()).getChildAt(0).performClick();
            assertEquals(ShowHeadwearActivity.class.getName(), shadowOf(svip).getNextStartedActivity().getComponent().getClassName());

            page[0].findViewById(R.id.btn_upgrade).performClick();
            assertEquals(NewRechargeActivity.class.getName(), shadowOf(svip).getNextStartedActivity().getComponent().getClassName());
            page[0].findViewById(R.id.fl_honor).performClick();
            Intent honour = shadowOf(svip).getNextStartedActivity();
            assertEquals(SVipHonorActivity.class.getName(), honour.getComponent().getClassName());

            SVipHonorActivity hall = Robolectric.buildActivity(SVipHonorActivity.class, honour).setup().get();
            TextView title = hall.findViewById(R.id.tv_title);
            await(() -> title.getText().toString().startsWith("SVIP"));
            // Year.now() reads the device clock, so the expected text follows the date the test
            // runs on.
            assertEquals(String.valueOf(Year.now().getValue()), ((TextView) hall.findViewById(R.id.tv_years)).getText().toString());

            // The sounds these screens and the lucky wheel's open from the assets are shipped.
            for (String sound : new String[]{"svip_page.mp3", "svip_rank.mp3", "luckywheel_bgm.mp3", "luckywheel_join.mp3",
                    "luckywheel_out.mp3", "luckywheel_win.mp3"}) {
                // openFd throws if an asset is missing, which fails the test; nothing is read from
                // the descriptor.
                hall.getResources().getAssets().openFd(sound);
            }
        }
    }
}
