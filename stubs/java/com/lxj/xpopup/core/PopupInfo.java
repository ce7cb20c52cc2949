// Stand-in for XPopup (not served by Maven Central): a popup's settings, shared by the builder and the popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean isDismissOnTouchOutside = Boolean.TRUE;
    public boolean isDismissOnBackPressed = true;
    /** The content is built again on the next show. */
    public boolean isDestroyOnDismiss;
    public Boolean hasShadowBg = Boolean.TRUE;
    public boolean enableDrag = true;
    /** A setting the stand-in keeps but does not act on (the pet dialogs turn it off). */
    public boolean d = true;
    /** In px, 0 for none. */
    public int maxWidth;
    /** In px, 0 to wrap. */
    public int popupWidth;
    public PopupAnimation popupAnimation;

    public boolean isDismissOnTouchOutside() {
        return !Boolean.FALSE.equals(isDismissOnTouchOutside);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        isDismissOnTouchOutside = dismiss;
    }
    public int animationDuration;
}
