/*
 * A rolling pager that always shows its own pill-and-dot page indicator. When interceptEnabled is
 * set, it also decides during each drag whether the parent may take the touch. Each constructor
 * calls setHintView(null), which ignores its argument and installs ColorPointHintView with opaque
 * white for the current page and translucent white for the others. setAdapter keeps a reference so
 * getAdapter can return it.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;

import com.jude.rollviewpager.HintView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ShapeHintView;

public class Banner extends RollPagerView {
    private PagerAdapter pagerAdapter;
    private float totalDx = 0;
    private float totalDy = 0;
    private float lastX = 0, lastY = 0;
    private float downX = 0;
    /**
     * Public switch, off by default; while it is off the banner never changes the parent's
     * intercept state.
     */
    public boolean interceptEnabled = false;

    public Banner(Context context) {

        super(context);
        setHintView(null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintView(null);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHintView(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptEnabled) {
            // Every event first claims the touch from the parent; a move below may hand it back.
            getParent().requestDisallowInterceptTouchEvent(true);
        }


        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the running distances and records where it began; downX is
                // not updated again until the next touch-down.
                totalDx = totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                downX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:

                float x = ev.getX(), y = ev.getY();
                // Absolute steps are summed per axis, so back-and-forth movement adds up instead
                // of cancelling out.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                if (interceptEnabled) {
                    // The parent may intercept when the touch began within 100 pixels of the left
                    // edge or the path so far is more vertical than horizontal. Example: downX
                    // 300, totalDx 40 and totalDy 10 give canScroll false, so the banner keeps the
                    // swipe; downX 50 lets the parent take it in any direction.
                    boolean canScroll = (downX < 100) || (totalDx < totalDy);

                    getParent().requestDisallowInterceptTouchEvent(!canScroll);
                }

                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    public PagerAdapter getAdapter() {
        return pagerAdapter;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Stored after super.setAdapter so getAdapter returns exactly what was passed here.
        this.pagerAdapter = adapter;
    }


    @Override
    public void setHintView(HintView hintView) {
        // The argument, including the null passed by the constructors, is ignored; every call
        // installs a fresh ColorPointHintView.
        super.setHintView(new ColorPointHintView(getContext(), Color.parseColor("#ffffffff"), Color.parseColor("#60ffffff")));
    }

    private class ColorPointHintView extends ShapeHintView {
        private int selectedColor;
        private int normalColor;

        public ColorPointHintView(Context context, int selectedColor, int normalColor) {
            super(context);
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
        }

        @Override
        public Drawable makeFocusDrawable() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(selectedColor);
            // An 11x6dp shape with 3dp corners draws a short pill for the current page, while the
            // normal 6x6dp shape with the same radius is a circle.
            drawable.setCornerRadius(Util.dip2px(getContext(), 3f));
            drawable.setSize(Util.dip2px(getContext(), 11f), Util.dip2px(getContext(), 6f));
            return drawable;
        }

        @Override
        public Drawable makeNormalDrawable() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(normalColor);
            drawable.setCornerRadius(Util.dip2px(getContext(), 3f));
            drawable.setSize(Util.dip2px(getContext(), 6f), Util.dip2px(getContext(), 6f));
            return drawable;
        }
    }
}
