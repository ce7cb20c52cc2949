/*
 * Binds ivBtn into PlantCucumberDialog and sends clicks on iv_btn and iv_close to onViewClicked.
 * unbind clears the field and removes both listeners.
 */
package com.minolin.live.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

@SuppressWarnings("ALL")
public class PlantCucumberDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; it is nulled by unbind so that a second call throws.
     */
    private PlantCucumberDialog target;

    private View viewIvBtn;

    private View viewIvClose;

    public PlantCucumberDialog_ViewBinding(final PlantCucumberDialog target, View source) {
        this.target = target;

        View view;
        // The view lookups throw if either id is missing, and the iv_btn lookup also throws if
        // that view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_btn, "field 'ivBtn' and method 'onViewClicked'");
        target.ivBtn = Utils.castView(view, R.id.iv_btn, "field 'ivBtn'", ImageView.class);
        viewIvBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlantCucumberDialog target = this.target;
        // Calling unbind twice fails fast at this check instead of calling methods on the
        // already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBtn = null;

        viewIvBtn.setOnClickListener(null);
        viewIvBtn = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
