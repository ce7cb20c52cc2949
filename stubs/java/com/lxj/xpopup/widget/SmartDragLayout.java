// Stand-in for XPopup (not served by Maven Central): the frame that holds a popup's content. The stand-in's popups
// are not dragged; enableDrag records whether the popup allows it.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class SmartDragLayout extends FrameLayout {
    private boolean dragEnabled = true;

    public SmartDragLayout(Context context) {
        super(context);
    }

    public void enableDrag(boolean enable) {
        dragEnabled = enable;
    }
}
