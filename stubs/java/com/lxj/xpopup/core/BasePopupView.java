// Stand-in for XPopup (not served by Maven Central): a popup drawn as a view laid over the activity's content. show() inflates
// getImplLayoutId() into a container (placed by the subclass), runs the creation hooks once, and adds the popup to
// the activity; a tap outside the container or Back dismisses it when its PopupInfo allows. The popup is a
// LifecycleOwner: resumed while shown, stopped when dismissed, destroyed when it is set to destroy on dismiss, and in
// any case when its host activity is destroyed (the popup observes the host's lifecycle, as the library does).
// Hooks the app overrides, by XPopup's names: initPopupContent() on create, doAfterShow() after each show,
// doAfterDismiss() after each dismiss; afterCreate() runs after create, handleBackPressed() handles Back; m() dismisses.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import com.lxj.xpopup.widget.SmartDragLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo;
    private SmartDragLayout container;
    private View implView;
    private boolean created;
    private boolean shown;
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /** Destroys the popup with its host activity. */
    private final DefaultLifecycleObserver hostObserver = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(LifecycleOwner host) {
            host.getLifecycle().removeObserver(this);
            if (shown) hide();
            if (created) destroy();
        }
    };

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** Where the content sits in the popup. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    public View getPopupImplView() {
        return implView;
    }

    protected FrameLayout getPopupContainer() {
        return container;
    }

    public Window getHostWindow() {
        Activity activity = activity(getContext());
        return activity == null ? null : activity.getWindow();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** The activity the popup shows over. */
    public Activity getActivity() {
        return activity(getContext());
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void createContent() {
        container = new SmartDragLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = getMaxHeight();
                if (max > 0) heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(max, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : getContentGravity() == Gravity.CENTER ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        int height = getContentGravity() == Gravity.FILL ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        addView(container, new LayoutParams(width, height, getContentGravity()));
        if (getImplLayoutId() != 0) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
            container.addView(implView);
        }
    }

    public BasePopupView show() {
        Activity activity = activity(getContext());
        if (shown || activity == null) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (!created) {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) lifecycle = new LifecycleRegistry(this);
            createContent();
            initPopupContent();
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
            afterCreate();
            created = true;
            if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().addObserver(hostObserver);
        }
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? 0 : 0x7f000000);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shown = true;
        requestFocus();
        beforeShow();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        doAfterShow();
        return this;
    }

    public boolean isShow() {
        return shown;
    }

    /** dismiss. */
    public void m() {
        if (!shown) return;
        beforeDismiss();
        hide();
        onDismiss();
        doAfterDismiss();
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    /** Takes the popup off the activity and stops it. */
    private void hide() {
        shown = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    private void destroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        removeAllViews();
        implView = null;
        created = false;
    }

    public void dismiss() {
        m();
    }

    /** Back pressed: dismisses when the popup allows it. */
    protected void handleBackPressed() {
        if (popupInfo.isDismissOnBackPressed) m();
    }

    /** onCreate, after the content is inflated. */
    protected void initPopupContent() {
    }

    /** After initPopupContent() and onCreate(). */
    protected void afterCreate() {
    }

    /** After each show. */
    protected void doAfterShow() {
    }

    /** After each dismiss. */
    protected void doAfterDismiss() {
    }

    /** Before each show, once the popup is laid over the activity. */
    protected void beforeShow() {
    }

    /** Before each dismiss. */
    protected void beforeDismiss() {
    }

    protected void onCreate() {
    }

    /** When a popup set to destroy on dismiss is dismissed, or its host activity is destroyed: its content is dropped after this. */
    protected void onDestroy() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && shown) {
            if (event.getAction() == KeyEvent.ACTION_UP) handleBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside)
                && (container == null || event.getX() < container.getLeft() || event.getX() > container.getRight()
                || event.getY() < container.getTop() || event.getY() > container.getBottom())) {
            m();
        }
        return true;
    }
}
