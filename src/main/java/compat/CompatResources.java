/*
 * Static helpers that resolve color state lists through ContextCompat and drawables through
 * AppCompat's ResourceManagerInternal singleton. The private constructor keeps the class from
 * being created.
 */
package compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * Silences the restricted-API lint warning raised by calling ResourceManagerInternal.
 */
@SuppressLint({"RestrictedAPI"})
public final class CompatResources {
    private CompatResources() {
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        // Drawables come from ResourceManagerInternal, while colors use ContextCompat.
        return ResourceManagerInternal.get().getDrawable(context, id);
    }
}
