/*
 * Abstract data-binding base that passes component, root view and field count to ViewDataBinding
 * and exposes one TextView as label.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView label;

    protected SingleTextViewBinding(Object component, View view, int fieldCount, TextView textView) {
        super(component, view, fieldCount);
        this.label = textView;
    }
}
