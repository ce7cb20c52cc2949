/*
 * Drives a forced upgrade end to end. A logged-in session's backend advertises a newer version,
 * and requesting a ticket brings up the upgrade dialog. Confirming it queues one download with
 * DownloadManager, and a completion broadcast must then open the installer on the downloaded
 * file's URI. SystemDownloads is installed through @Config, so DownloadManager can report the MIME
 * type of the finished download.
 */
package com.minolin.framework.util.util.download;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** The forced upgrade's download: the system's DownloadManager fetches the package, and DownloadReceiver hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpgradeDownloadTest.SystemDownloads.class)
public class UpgradeDownloadTest {

    /** Robolectric's DownloadManager, and the type of a finished download that it leaves out: the one its request named. */
    @Implements(DownloadManager.class)
    public static class SystemDownloads extends ShadowDownloadManager {
        /**
         * Answers with the MIME type recorded on the request with this id; String.valueOf turns a
         * request without a type into the text null instead of returning null.
         */
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            return String.valueOf(Shadow.<ShadowRequest>extract(getRequest(id)).getMimeType());
        }
    }

    @Test
    public void theDownloadedPackageGoesToTheInstaller() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(MainActivity.class).setup();
            // The last argument is the package URL; the download query below must report the same
            // URI.
            session.backend.setLatestVersion(3, "2.0.1", "Faster rooms", "https://example.invalid/app.apk");
            // The upgrade dialog appears after requestTicket in this flow, which is why the wait
            // follows it.
            CoreManager.getCore(IAuthCore.class).requestTicket();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the click's queued main-looper work before checking that the dialog is still
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            // A forced upgrade stays in front while its package downloads.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

            DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager downloads = shadowOf(manager);
            // Exactly one request: the click enqueued the package download once.
            assertEquals(1, downloads.getRequestCount());
            Cursor started = manager.query(new DownloadManager.Query());
            assertTrue(started.moveToFirst());
            assertEquals("https://example.invalid/app.apk", started.getString(started.getColumnIndex(DownloadManager.COLUMN_URI)));
            long id = started.getLong(started.getColumnIndex(DownloadManager.COLUMN_ID));
            // The system finishes the download and tells the app.
            Shadow.<ShadowDownloadManager.ShadowRequest>extract(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The completion broadcast carries the id in EXTRA_DOWNLOAD_ID; idling the looper lets
            // the receiver run before the started activity is read.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();

            // The installer intent must be a VIEW of the package-archive type whose data equals
            // the URI DownloadManager gives for this id.
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertNotNull(install.getData());
            assertEquals(manager.getUriForDownloadedFile(id), install.getData());
        }
    }
}
