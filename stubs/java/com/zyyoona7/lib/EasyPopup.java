// Stand-in for EasyPopup (com.zyyoona7; not served by Maven Central): a PopupWindow holding a layout, shown next to
// an anchor view.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Collects settings through chained setters and applies them to one PopupWindow in apply. It then
 * places that window with offsets from the anchor's bottom-left corner, computed from the measured
 * content.
 */
public class EasyPopup {
    private final Context context;
    private final PopupWindow window = new PopupWindow();
    private View content;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean outsideTouchable = true;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId) {
        content = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    /** In px. */
    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        return setOutsideTouchable(enable);
    }

    /** createPopup. */
    public EasyPopup apply() {
        window.setContentView(content);
        window.setWidth(width);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(outsideTouchable);
        window.setOutsideTouchable(outsideTouchable);
        window.setBackgroundDrawable(new ColorDrawable(0));
        return this;
    }

    public View findViewById(int id) {
        return content.findViewById(id);
    }

    /**
     * Shows the popup by the anchor. vertGravity: 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges
     * aligned; horizGravity: 0 centre, 1 left of it, 2 right of it, 3 left edges aligned, 4 right edges aligned.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = width > 0 ? width : content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int xOff;
        switch (horizGravity) {
            case 1: xOff = -w; break;
            case 2: xOff = anchor.getWidth(); break;
            case 4: xOff = anchor.getWidth() - w; break;
            case 3: xOff = 0; break;
            default: xOff = (anchor.getWidth() - w) / 2;
        }
        int yOff;
        switch (vertGravity) {
            case 1: yOff = -h - anchor.getHeight(); break;
            case 2: yOff = 0; break;
            case 3: yOff = -anchor.getHeight(); break;
            case 4: yOff = -h; break;
            default: yOff = -(anchor.getHeight() + h) / 2;
        }
        window.showAsDropDown(anchor, xOff + x, yOff + y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
