/*
 * Binding for a layout whose only bound view is the root itself.
 */
package com.minolin.live.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {
    private final View rootView;

    private RootViewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RootViewBinding bind(View view) {
        // A null view fails at once with the message rootView, instead of later through getRoot().
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new RootViewBinding(view);
        }
    }
}
