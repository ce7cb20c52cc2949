/*
 * Lets layouts refer to a NestedScrollView under this app's own class name, adding no behavior
 * beyond the inflation constructor.
 */
package com.minolin.live.ui.me.user.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The profile page's scrolling body.
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
