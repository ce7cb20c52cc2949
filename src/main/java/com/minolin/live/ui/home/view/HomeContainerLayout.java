package com.minolin.live.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer of a profile screen that the floating effects (entrance animations, SVGA, rain) are
 * added to, over the screen's content.
 */
public class HomeContainerLayout extends FrameLayout {

    public HomeContainerLayout(Context context) {
        super(context);
    }

    public HomeContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
