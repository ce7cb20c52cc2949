package com.minolin.live.ui;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.minolin.live.LoggedInSession;
import com.minolin.live.ui.home.dialog.HomeActivityDialog;
import com.minolin.live.ui.me.user.dialog.PetSignDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After login the main screen runs its pop-ups in turn: pet sign-in, then first charge, then the activity pop-up. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPopupsTest {

    @Test
    public void petSignInThenTheActivityPopup() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            session.backend.addActivityPopup("Spring", "", "https://example.invalid/spring");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> popup(main, PetSignDialog.class) != null);
            assertEquals(null, popup(main, HomeActivityDialog.class));

            popup(main, PetSignDialog.class).dismiss();
            await(() -> popup(main, HomeActivityDialog.class) != null);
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
