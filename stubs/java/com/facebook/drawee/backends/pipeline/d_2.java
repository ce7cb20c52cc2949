// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): PipelineDraweeController, which loads its URI into the view it is set on. An
// asset:// or file URI or a path is decoded (and kept in the pipeline's cache); anything else (a URL is not fetched)
// fails. The listener is told either way.
package com.facebook.drawee.backends.pipeline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.controller.b_2;

import java.io.IOException;
import java.io.InputStream;

public class d_2 {
    private final Uri uri;
    private final b_2 listener;

    d_2(Uri uri, b_2 listener) {
        this.uri = uri;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void attach(ImageView view) {
        String id = String.valueOf(uri);
        Bitmap bitmap = uri == null ? null : c_2.a().cache.get(id);
        if (bitmap == null && uri != null) {
            bitmap = decode(view, uri);
            if (bitmap != null) c_2.a().cache.put(id, bitmap);
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            if (listener != null) listener.onFinalImageSet(id, null, null);
        } else if (listener != null) {
            listener.onFailure(id, new IOException("cannot load " + uri));
        }
    }

    private static Bitmap decode(ImageView view, Uri uri) {
        if ("asset".equals(uri.getScheme())) {
            try (InputStream in = view.getContext().getAssets().open(uri.getPath().substring(1))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return BitmapFactory.decodeFile(uri.getPath());
        return null;
    }
}
