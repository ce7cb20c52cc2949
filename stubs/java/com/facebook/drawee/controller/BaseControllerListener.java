// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): BaseControllerListener, told when a view's image is set or fails.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public class BaseControllerListener<INFO> {
    /** onFinalImageSet. */
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
    }

    /** onFailure. */
    public void onFailure(String id, Throwable throwable) {
    }
}
