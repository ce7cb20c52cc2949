/*
 * Shows a ListAdapter's items as the children of a ViewFlipper that moves through them vertically
 * on a timer. The constructor reads the interval, the duration and the duration flag from XML,
 * then installs the in and out animations. setAdapter attaches an observer, so any change or
 * invalidation of the data rebuilds all children and restarts auto-flipping.
 */
package com.minolin.live.ui.widget.vscrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.minolin.live.R;
import com.minolin.live.StyleableAttrs;

public class VerticalScrollLayout extends ViewFlipper {

    private ListAdapter adapter;

    /**
     * 自定义滚动动画时长标志
     */
    private boolean useCustomDuration = false;

    /**
     * 自动滚动间隔时长
     */
    private int flipInterval = 3000;

    /**
     * 滚动动画时长
     */
    private int animDuration = 500;

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Indexes 0 to 2 follow the entry order of StyleableAttrs.verticalScrollLayoutAttrs.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.minolin.live.StyleableAttrs.verticalScrollLayoutAttrs);
        // Each read falls back to the field's current value, so 500 ms and 3000 ms apply when the
        // attribute is absent.
        animDuration = typedArray.getInt(
                0,
                animDuration);
        useCustomDuration = typedArray.getBoolean(
                1,
                false);
        flipInterval =  typedArray.getInt(
                2,
                flipInterval);
        typedArray.recycle();
        setFlipInterval(flipInterval);

        Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scroll_in);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scroll_out);
        // Without the flag the animation resources keep their own durations and animDuration is
        // ignored.
        if (useCustomDuration) {
            animIn.setDuration(animDuration);
            animOut.setDuration(animDuration);
        }
        setInAnimation(animIn);
        setOutAnimation(animOut);
    }

    /**
     * Both callbacks rebuild everything, so editing a single item re-creates every child view.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onAdapterDataChanged(VerticalScrollLayout.this);
        }

        @Override
        public void onInvalidated() {
            onAdapterDataChanged(VerticalScrollLayout.this);
        }
    };

    static void onAdapterDataChanged(VerticalScrollLayout widget) {
        widget.populateViews();
    }

    private void populateViews() {
        if ( null == adapter || adapter.getCount() == 0 ) {
            return;
        }
        removeAllViews();
        for ( int i = 0; i < adapter.getCount(); i++ ) {
            // Passing null as the convert view means no view is reused; each rebuild asks the
            // adapter for fresh views.
            View view = adapter.getView(i, null, this);
            if ( null == view ) {
                return;
            }
            addView(view);
        }
        // Flipping starts only after the children are in place, using the interval set in
        // readAttributes.
        startFlipping();
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaching the observer first keeps a replaced adapter from rebuilding this layout later.
        if ( null != this.adapter ) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if ( null != this.adapter ) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        populateViews();
    }
}
