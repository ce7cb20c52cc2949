package com.minolin.live.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.minolin.framework.util.util.download.DownloadIdStore;
import com.minolin.live.R;

/**
 * Tells of a new version (as SettingActivity's check does): its number and description, and a button
 * that downloads its package with the system's DownloadManager; DownloadReceiver hands the finished
 * package to the installer. A forced upgrade can't be dismissed.
 */
public class AppUpgradeDialog {

    private AppUpgradeDialog() {
    }

    public static void start(Context context, boolean force, String desc, String version, String downloadUrl) {
        DialogInterface.OnClickListener upgrade = (dialog, which) -> {
            if (!TextUtils.isEmpty(downloadUrl)) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl))
                        .setTitle(context.getString(R.string.app_name) + " " + version)
                        .setMimeType("application/vnd.android.package-archive");
                long id = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                DownloadIdStore.remember(context, id);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.check_new_version) + " " + version)
                .setMessage(desc)
                .setCancelable(!force)
                .setPositiveButton(context.getString(R.string.v_217_upgrade), upgrade);
        if (!force) {
            builder.setNegativeButton(context.getString(R.string.cancel), null);
        }
        AlertDialog shown = builder.show();
        if (force) {
            shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> upgrade.onClick(shown, DialogInterface.BUTTON_POSITIVE));
        }
    }
}
