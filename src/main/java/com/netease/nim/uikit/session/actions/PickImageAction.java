// UIKit fork (written from its callers): an input-panel action that picks a picture and hands it over as a file.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public abstract class PickImageAction extends BaseAction {
    private static final int PICK_IMAGE = 1;
    /**
     * Sent as EXTRA_ALLOW_MULTIPLE, so the picker may return several pictures at once.
     */
    private final boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File pickedImage);

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        // Launched from the fragment, so the result comes back through
        // MessageFragment.onActivityResult and on to this action.
        getFragment().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SessionCustomization hands every result to every action, so a result is handled only if
        // its code matches this action's own; at index 0 that code is (1 << 8) + 1 = 257, and at
        // index 2 it is 769.
        if (requestCode != makeRequestCode(PICK_IMAGE) || resultCode != Activity.RESULT_OK || data == null) return;
        // A multi-pick comes back as ClipData and is handled item by item. The single URI in
        // getData is read only when there is no ClipData, so one result is never handed over
        // twice.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) pick(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            pick(data.getData());
        }
    }

    /** Copies the picture into the app's cache, where the message can refer to it as a file. */
    private void pick(Uri uri) {
        Activity activity = getActivity();
        // There is no activity once the fragment is detached, and then nothing is copied.
        if (activity == null) return;
        // A random name keeps several picks from overwriting each other in the cache directory.
        File file = new File(activity.getCacheDir(), "pick_" + UUID.randomUUID() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            Log.e("PickImageAction", "copying picked image failed: " + uri, e);
            // A failed copy removes the partly written file and skips onPicked.
            file.delete();
            return;
        }
        // This runs after try-with-resources has closed both streams, so the file is complete when
        // handed over.
        onPicked(file);
    }
}
