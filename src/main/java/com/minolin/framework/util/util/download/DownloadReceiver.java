/*
 * Handles system download broadcasts. On a completed download whose id DownloadIdStore holds, it
 * opens the package installer if the file is an APK, then drops the id from the store. Other ids
 * and notification clicks are ignored.
 */
package com.minolin.framework.util.util.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minolin.framework.util.util.log.LogUtil2;

import java.util.Objects;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.printLog(this, "DM onReceive: %s", intent);
        if (Objects.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // download complete
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // A missing id extra yields -1 and is checked like any other id. An id not in the
            // store ends handling here, so it is never forgotten either.
            if (!DownloadIdStore.contains(id)) {
                // ignore mismatched download ids
                return;
            }

            DownloadManager dm = (DownloadManager)
                    context.getSystemService(Context.DOWNLOAD_SERVICE);

            if ("application/vnd.android.package-archive".equalsIgnoreCase(
                    dm.getMimeTypeForDownloadedFile(id))) {
                // package download, open package installer
                Intent packageIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because startActivity is called from a receiver's Context,
                // not an Activity.
                packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                packageIntent.setDataAndType(dm.getUriForDownloadedFile(id),
                        dm.getMimeTypeForDownloadedFile(id));
                context.startActivity(packageIntent);
            }
            // A matched id is forgotten whatever its MIME type, not only for packages.
            DownloadIdStore.forget(context, id);

        } else if (Objects.equals(intent.getAction(),
                DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            // nothing to do when the download notification is clicked
        }
    }
}
