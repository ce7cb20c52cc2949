package com.minolin.live.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layout whose content a status view (loading, error, no data) can cover: BaseFragment.showNoData puts it there. */
public class StatusLayout extends FrameLayout {

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
