// Stand-in for TakePhoto (com.jph.takephoto; not served by Maven Central): starts the camera (writing to the given file) or the gallery, and on the
// result copies the picked image to that file, compresses it when asked, and reports its path.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    static final int PICK_FROM_CAPTURE = 1001;
    static final int PICK_FROM_GALLERY = 1002;

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.listener = listener;
    }

    /** Orientation is left as the camera wrote it. */
    public void setCorrectImage(boolean correct) {
    }

    /**
     * The showCompressDialog flag is ignored in this stub, where the library shows a progress
     * dialog while it compresses.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), PICK_FROM_CAPTURE);
    }

    /** Picks from the gallery into a new file in the app's cache folder. */
    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(Uri.fromFile(new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg")), null);
    }

    /**
     * The crop options are ignored in this stub and the picked image is kept as it is, whereas the
     * library crops it to those options.
     */
    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_FROM_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) outPutUri = savedInstanceState.getParcelable("outPutUri");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_CAPTURE && requestCode != PICK_FROM_GALLERY) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        File out = new File(outPutUri.getPath());
        try {
            if (requestCode == PICK_FROM_GALLERY) {
                if (data == null || data.getData() == null) throw new IOException("no image picked");
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
            if (!out.isFile()) throw new IOException("no image at " + out);
            String path = out.getPath();
            listener.takeSuccess(new TResult(new TImage(path, compressConfig == null ? path : compress(out))));
        } catch (IOException e) {
            listener.takeFail(null, e.getMessage());
        }
    }

    /** Re-encodes the image as JPEG at falling quality until it fits the configured size. */
    private String compress(File file) throws IOException {
        if (file.length() <= compressConfig.getMaxSize()) return file.getPath();
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) throw new IOException("not an image: " + file);
        File out = new File(file.getParentFile(), "compress_" + file.getName());
        // Only the JPEG quality drops in this stub and the pixel size stays, whereas the library's
        // compression also scales the image down to a maximum pixel size.
        for (int quality = 90; ; quality -= 10) {
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
            if (out.length() <= compressConfig.getMaxSize() || quality <= 10) return out.getPath();
        }
    }
}
