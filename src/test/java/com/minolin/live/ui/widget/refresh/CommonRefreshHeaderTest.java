package com.minolin.live.ui.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Pull to refresh: a pull past the app's header starts a refresh that reaches the listener, and finishing it releases the header's animation view. */
@RunWith(RobolectricTestRunner.class)
public class CommonRefreshHeaderTest {

    @Test
    public void pullRefreshesAndFinishingReleasesTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        CommonRefreshHeader header = new CommonRefreshHeader(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        layout.addView(header);
        layout.addView(list);
        List<RefreshLayout> refreshed = new ArrayList<>();
        layout.b0(refreshed::add);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        View loading = header.findViewById(R.id.svga_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 600, 0));

        assertEquals(List.of(layout), refreshed);
        assertTrue(layout.L());

        layout.B();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(layout.L());
        assertEquals(View.GONE, loading.getVisibility());
    }
}
