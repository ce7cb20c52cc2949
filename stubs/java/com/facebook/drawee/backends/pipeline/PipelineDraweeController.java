// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): PipelineDraweeController, which loads its URI into the view it is set on. An
// asset:// or file URI or a path is decoded (and kept in the pipeline's cache); anything else (a URL is not fetched)
// fails. The listener is told either way, and so are the perf listeners added to it (the request's source is the URI).
package com.facebook.drawee.backends.pipeline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.controller.BaseControllerListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.facebook.drawee.interfaces.DrawableHolder;
import com.facebook.drawee.backends.pipeline.info.internal.ControllerStateListener;
import com.facebook.imagepipeline.listener.RequestListener;

public class PipelineDraweeController {
    private final Uri uri;
    private final BaseControllerListener listener;
    private final List<ControllerStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<RequestListener> requestListeners = new CopyOnWriteArrayList<>();
    private ImageView view;

    PipelineDraweeController(Uri uri, BaseControllerListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void attach(ImageView view) {
        this.view = view;
        String id = String.valueOf(uri);
        for (ControllerStateListener l : stateListeners) l.onSubmit(id);
        for (RequestListener l : requestListeners) l.onRequestStart(id);
        Bitmap bitmap = uri == null ? null : ImagePipeline.getInstance().cache.get(id);
        if (bitmap == null && uri != null) {
            bitmap = decode(view, uri);
            if (bitmap != null) ImagePipeline.getInstance().cache.put(id, bitmap);
        }
        for (RequestListener l : requestListeners) {
            l.onProducerReached(id, id, bitmap != null);
            l.onRequestEnd(id, bitmap != null);
        }
        if (bitmap != null) view.setImageBitmap(bitmap);
        for (ControllerStateListener l : stateListeners) {
            if (bitmap != null) l.onFinalImageSet(id); else l.onFailure(id);
        }
        if (bitmap != null) {
            if (listener != null) listener.onFinalImageSet(id, null, null);
        } else if (listener != null) {
            listener.onFailure(id, new IOException("cannot load " + uri));
        }
    }

    /** Holds the drawable of the view this controller is on. */
    public DrawableHolder getHierarchy() {
        return view == null ? null : view::getDrawable;
    }

    public void addControllerListener2(ControllerStateListener l) {
        stateListeners.add(l);
    }

    public void removeControllerListener2(ControllerStateListener l) {
        stateListeners.remove(l);
    }

    public void addRequestListener(RequestListener l) {
        requestListeners.add(l);
    }

    public void removeRequestListener(RequestListener l) {
        requestListeners.remove(l);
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
