/*
 * Tests MsgDanMuView's autoplay. The first test subclasses the view to record, on each
 * setDanMuData call, whether it ran on the main looper. It feeds one message and waits for a
 * second call, which the view makes itself once the list has played out. The other tests read the
 * view's danMuDisposable field. It stays null for a null list, is disposed when the view is
 * removed from its parent, and is not disposed once the view is added back.
 */
package com.minolin.live.ui.newfind.view;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.minolin.core.find.FindFriendShipInfo;
import com.minolin.core.user.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The message danmaku's autoplay: a list that has run out plays again, from the main thread, where the view lives; it stops while the view is detached, and a null list plays nothing. */
@RunWith(RobolectricTestRunner.class)
public class MsgDanMuViewTest {

    @Test
    public void aFinishedListPlaysAgainOnTheMainThread() {
        // Filled from whatever thread calls setDanMuData, hence a thread-safe list.
        List<Boolean> onMain = new CopyOnWriteArrayList<>();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MsgDanMuView view = new MsgDanMuView(host) {
            @Override
            public void setDanMuData(List<FindFriendShipInfo> data) {
                // Looper.myLooper() is null on a thread with no looper, so a call from such a
                // thread records false.
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                super.setDanMuData(data);
            }
        };
        // Set as content so the view is attached to a window while autoplay runs.
        host.setContentView(view);
        UserInfo user = new UserInfo();
        user.setNick("Amy");
        FindFriendShipInfo message = new FindFriendShipInfo();
        message.setMsg("hello");
        message.setParams(user);
        view.setAutoPlay(true);
        // The first call comes from the test thread, the main looper here, so the first entry is
        // true; the second entry is the view's own replay.
        view.setDanMuData(List.of(message));

        // Further replays may add more entries, so only the first two are compared.
        await(() -> onMain.size() >= 2);
        assertEquals(List.of(true, true), onMain.subList(0, 2));
    }

    @Test
    public void aNullListWhileAutoplayIsOnPlaysNothing() {
        // The view is never attached to a window in this test.
        MsgDanMuView view = new MsgDanMuView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        view.setAutoPlay(true);
        view.setDanMuData(null);
        assertNull(view.danMuDisposable);
    }

    @Test
    public void autoplayStopsWhileDetachedAndPlaysAgainWhenAttached() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        MsgDanMuView view = new MsgDanMuView(host);
        // Attached through a parent, so removeView can detach it later.
        parent.addView(view);
        FindFriendShipInfo message = new FindFriendShipInfo();
        message.setMsg("hello");
        message.setParams(new UserInfo());
        view.setAutoPlay(true);
        view.setDanMuData(List.of(message));

        parent.removeView(view);
        // Detaching the view disposes the running autoplay.
        assertTrue(view.danMuDisposable.isDisposed());
        parent.addView(view);
        // Attaching the view again leaves danMuDisposable not disposed.
        assertFalse(view.danMuDisposable.isDisposed());
    }
}
