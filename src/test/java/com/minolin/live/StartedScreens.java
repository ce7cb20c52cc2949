package com.minolin.live;

import static com.minolin.live.LoggedInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** For tests of screens that another screen, or the application, starts: the start as it was asked, then the screen opened from it. */
public final class StartedScreens {

    private StartedScreens() {
    }

    /** The next start of an activity of this type (by any screen or the application); the starts of other types before it are passed over. */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the activity the intent names, with its extras, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
