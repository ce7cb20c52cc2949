// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): what holds a
// controller's current drawable.
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {
    Drawable getDrawable();
}
