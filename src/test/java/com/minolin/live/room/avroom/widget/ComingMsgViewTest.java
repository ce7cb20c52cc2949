/*
 * Checks that ComingMsgView ends an entrance when its MP4 effect comes from a URL that this test's
 * local BackendServer does not serve. The listener given to show must receive onAnimationEnd, and
 * afterwards the view must no longer be playing and must be GONE, which frees it for the next
 * entrance. The server is started inside the test and stopped in finally, so it is shut down even
 * when the await or an assertion fails.
 */
package com.minolin.live.room.avroom.widget;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

import com.minolin.backend.BackendServer;
import com.minolin.core.bean.RoomMemberComeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** A member's entrance effect in the room: its end frees the slot for the next entrance. */
@RunWith(RobolectricTestRunner.class)
public class ComingMsgViewTest {

    @Test
    public void anMp4EffectThatCannotBeDownloadedEndsTheEntrance() throws IOException {
        BackendServer server = new BackendServer().start();
        try {
            Activity room = Robolectric.buildActivity(Activity.class).setup().get();
            ComingMsgView view = new ComingMsgView(room);
            room.setContentView(view);
            RoomMemberComeInfo info = new RoomMemberComeInfo();
            info.setNickName("Guest");
            // The URL points at a path on the local server that the test expects to be absent, so
            // the download fails.
            info.setEntranceEffectMp4Url(server.url() + "/files/missing-effect.mp4");
            view.setupView(info);
            // A one-element array, because the anonymous listener can only write to captured state
            // through an effectively final reference.
            boolean[] ended = {false};
            view.show(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ended[0] = true;
                }
            });
            // Polls until the failed download has driven the view to call the listener's end.
            await(() -> ended[0]);
            assertFalse(view.isPlaying());
            assertEquals(View.GONE, view.getVisibility());
        } finally {
            server.stop();
        }
    }
}
