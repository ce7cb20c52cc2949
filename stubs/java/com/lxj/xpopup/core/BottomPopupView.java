// Stand-in for XPopup (not served by Maven Central): a popup whose content sits at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import com.lxj.xpopup.widget.SmartDragLayout;

public class BottomPopupView extends BasePopupView {
    /** The container of the content. */
    protected SmartDragLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initPopupContent() {
        bottomPopupContainer = (SmartDragLayout) getPopupContainer();
    }

    public SmartDragLayout getBottomPopupContainer() {
        return bottomPopupContainer;
    }
}
