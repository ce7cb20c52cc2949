/*
 * Bridges a Fresco PipelineDraweeController to ImageStateListener callbacks. setAttached(true)
 * builds, once, controller and request state listeners sharing one ImageState and Clock, and
 * registers them on the controller; setAttached(false) removes them. The controller listener
 * reports back through the notify methods. These hand a state snapshot to each registered
 * listener, but only while attached.
 */
package app.drawee;

import android.graphics.Rect;

import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImageRenderingInfra;
import com.facebook.fresco.ui.common.VisibilityState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.facebook.common.time.Clock;
import com.facebook.drawee.interfaces.DrawableHolder;
import com.facebook.fresco.ui.common.ImageState;
import com.facebook.fresco.ui.common.ImageStateListener;
import com.facebook.fresco.ui.common.ImageStateNotifier;
import com.facebook.fresco.ui.common.ImageStateSnapshot;
import com.facebook.drawee.backends.pipeline.info.internal.ControllerStateListener;
import com.facebook.drawee.backends.pipeline.info.internal.RequestStateListener;
import com.facebook.imagepipeline.listener.CompositeRequestListener;
import com.facebook.imagepipeline.listener.RequestListener;

/**
 * 图片加载监听
 */
public class ImageListenerManager implements ImageStateNotifier {
    /**
     * The Clock passed to both state listeners built in initControllers.
     */
    private final Clock hierarchy;
    private final com.facebook.drawee.backends.pipeline.PipelineDraweeController pipeline;
    private final ImageState imageInfo;
    /**
     * Stays null until the first addListener. It is then a CopyOnWriteArrayList, so adds or clears
     * during a notify loop do not disturb the iteration.
     */
    private List listeners;
    private ControllerStateListener viewListener;
    private RequestStateListener drawableFactory;
    private CompositeRequestListener viewCallbacks;
    private boolean attached;

    public ImageListenerManager(Clock hierarchy, com.facebook.drawee.backends.pipeline.PipelineDraweeController pipeline) {
        this.hierarchy = hierarchy;
        this.pipeline = pipeline;
        imageInfo = new ImageState(ImageRenderingInfra.DRAWEE);
    }

    /**
     * Each listener is built only while its field is null, so repeated attaches reuse the same
     * instances. The composite wraps the single RequestStateListener so that it registers as one
     * request listener.
     */
    private void initControllers() {
        if (viewListener == null) {
            viewListener = new ControllerStateListener(hierarchy, imageInfo, this);
        }

        if (drawableFactory == null) {
            drawableFactory = new RequestStateListener(hierarchy, imageInfo);
        }

        if (viewCallbacks == null) {
            viewCallbacks = new CompositeRequestListener(new RequestListener[]{drawableFactory});
        }
    }

    @Override
    public void notifyVisibilityChanged(ImageState imageInfo, VisibilityState state) {
        // Returns before taking a snapshot when detached or when nobody listens.
        if (!attached) {
            return;
        }

        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        ImageStateSnapshot eventInfo = imageInfo.snapshot();
        for (ImageStateListener listener : (List<ImageStateListener>) listeners) {
            listener.onVisibilityChanged(eventInfo, state);
        }
    }

    @Override
    public void notifyStatusChanged(ImageState imageInfo, ImageLoadStatus loadStatus) {
        // The status is recorded before the attached check, so the state stays current while
        // detached; only the events are withheld.
        imageInfo.setStatus(loadStatus);

        if (!attached) {
            return;
        }

        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // Here imageInfo is the parameter, which shadows the field; updateSizeFromDrawable writes
        // width and height into the field.
        if (loadStatus == ImageLoadStatus.SUCCESS) {
            // 回调前，更新图片size
            updateSizeFromDrawable();
        }

        ImageStateSnapshot eventInfo = imageInfo.snapshot();
        for (ImageStateListener listener : (List<ImageStateListener>) listeners) {
            listener.onStatusChanged(eventInfo, loadStatus);
        }
    }

    public void addListener(ImageStateListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            listeners = new CopyOnWriteArrayList();
        }

        listeners.add(listener);
    }

    public void updateSizeFromDrawable() {
        DrawableHolder cacheResult = pipeline.getHierarchy();
        // A missing hierarchy or drawable leaves any earlier size in place.
        if (cacheResult == null || cacheResult.getDrawable() == null) {
            return;
        }

        Rect bounds = cacheResult.getDrawable().getBounds();
        imageInfo.setWidth(bounds.width());
        imageInfo.setHeight(bounds.height());
    }

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * The built state listeners are kept, so a later setAttached(true) reuses them after the
     * reset.
     */
    public void release() {
        clearListeners();
        setAttached(false);
        imageInfo.reset();
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
        if (this.attached) {
            initControllers();
            if (viewListener != null) {
                pipeline.addControllerListener2( viewListener);
            }

            if (viewCallbacks != null) {
                pipeline.addRequestListener( viewCallbacks);
            }
        } else {
            // Removal passes the same instances that were added, which is why the fields are kept
            // rather than rebuilt.
            if (viewListener != null) {
                pipeline.removeControllerListener2( viewListener);
            }

            if (viewCallbacks != null) {
                pipeline.removeRequestListener( viewCallbacks);
            }
        }
    }
}
