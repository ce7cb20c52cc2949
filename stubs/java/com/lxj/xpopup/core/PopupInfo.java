// Stand-in for XPopup (not served by Maven Central): a popup's settings, shared by the builder and the popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    /** isDismissOnTouchOutside. */
    public Boolean q = Boolean.TRUE;
    /** isDismissOnBackPressed. */
    public boolean C = true;
    /** isDestroyOnDismiss: the content is built again on the next show. */
    public boolean D;
    /** hasShadowBg. */
    public Boolean S = Boolean.TRUE;
    /** enableDrag. */
    public boolean A = true;
    /** A setting the stand-in keeps but does not act on (the pet dialogs turn it off). */
    public boolean d = true;
    /** maxWidth in px, 0 for none. */
    public int j;
    /** popupWidth in px, 0 to wrap. */
    public int l;
    public PopupAnimation popupAnimation;

    public boolean isDismissOnTouchOutside() {
        return !Boolean.FALSE.equals(q);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        q = dismiss;
    }
    public int animationDuration;
}
