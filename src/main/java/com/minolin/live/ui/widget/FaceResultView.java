package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The face result shown in a chat message row.
 */
public class FaceResultView extends FaceView {

    public FaceResultView(Context context) {
        super(context);
    }

    public FaceResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
