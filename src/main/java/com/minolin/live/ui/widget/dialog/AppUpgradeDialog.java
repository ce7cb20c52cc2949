package com.minolin.live.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.minolin.live.R;

/**
 * Tells of a new version (as SettingActivity's check does): its number and description, and a button
 * that opens its download address. A forced upgrade can't be dismissed.
 */
public class AppUpgradeDialog {

    private AppUpgradeDialog() {
    }

    public static void start(Context context, boolean force, String desc, String version, String downloadUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.check_new_version) + " " + version)
                .setMessage(desc)
                .setCancelable(!force)
                .setPositiveButton(context.getString(R.string.vip_renew), (dialog, which) -> {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                });
        if (!force) {
            builder.setNegativeButton(context.getString(R.string.cancel), null);
        }
        builder.show();
    }
}
