package com.minolin.live.ui;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.home.dialog.HomeActivityDialog;
import com.minolin.live.ui.me.user.dialog.PetSignDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * After login the main screen runs its pop-ups in turn: pet sign-in, then first charge, then the activity pop-up, whose
 * "not again today" holds for the day.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPopupsTest {

    @Test
    public void petSignInThenTheActivityPopup() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            session.backend.addActivityPopup("Spring", "", "https://example.invalid/spring");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            await(() -> popup(main, PetSignDialog.class) != null);
            assertEquals(null, popup(main, HomeActivityDialog.class));

            popup(main, PetSignDialog.class).dismiss();
            await(() -> popup(main, HomeActivityDialog.class) != null);

            // "Not again today", then closed: the choice is saved as the pop-up goes with its screen, and the main
            // screen shows it no more today.
            HomeActivityDialog activities = popup(main, HomeActivityDialog.class);
            View[] notToday = new View[1];
            await(() -> (notToday[0] = shownText(activities, main.getString(R.string.label_activity_dialog_not_today))) != null);
            assertTrue(notToday[0].getWidth() > 0);
            notToday[0].performClick();
            assertTrue(((CheckBox) notToday[0]).isChecked());
            // The close button takes one tap a half second (of uptime).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activities.findViewById(R.id.btn_close).performClick();
            await(() -> popup(main, HomeActivityDialog.class) == null);
            controller.pause().stop().destroy();
            assertTrue(TimeUtils.isToday(SPUtils.getInstance().getLong("check_activity_dialog", 0L)));
        }
    }

    /** The pop-up of this type laid over the main screen, or null. */
    private static <T extends View> T popup(MainActivity main, Class<T> type) {
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }
}
