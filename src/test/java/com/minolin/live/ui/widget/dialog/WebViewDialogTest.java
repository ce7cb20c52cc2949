/*
 * Shows the room's web page dialog on a plain FragmentActivity, then recreates the activity. It
 * checks that the fragment the manager restores loads the same URL. Looper idles after showing and
 * after recreating let the fragment transactions and view creation finish.
 */
package com.minolin.live.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The room's web page dialog, shown as the room shows it, keeps its page when the screen is recreated (a rotation). */
@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {

    @Test
    public void aRecreatedDialogShowsItsPageAgain() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        WebViewDialog dialog = new WebViewDialog();
        dialog.setUrl("http://127.0.0.1/charm-rank");
        // The tag is how the restored fragment is found after recreation.
        dialog.showSafely(screen.get().getSupportFragmentManager(), "roomWebviewDialog");
        // showSafely commits a transaction; idling runs it so the dialog is really added.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one, whose fragment manager restores a
        // new dialog instance under the same tag.
        WebViewDialog shown = (WebViewDialog) screen.recreate().get().getSupportFragmentManager().findFragmentByTag("roomWebviewDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's view is the WebView itself, and its last loaded URL must survive the
        // restore.
        assertEquals("http://127.0.0.1/charm-rank", shadowOf((WebView) shown.getView()).getLastLoadedUrl());
    }
}
