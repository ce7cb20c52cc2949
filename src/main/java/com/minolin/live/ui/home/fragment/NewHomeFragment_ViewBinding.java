/*
 * Butter Knife binding that routes clicks on the search and top icons to the fragment's
 * onClickView. It keeps both views only so unbind can detach their listeners.
 * DebouncingOnClickListener ignores further clicks that arrive before the current one has been
 * handled.
 */
package com.minolin.live.ui.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class NewHomeFragment_ViewBinding implements Unbinder {
    private NewHomeFragment target;

    private View searchView;

    private View topView;

    public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickView'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both listeners call the same method with the clicked view, so onClickView must
                // tell the two apart by the view it receives.
                target.onClickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top, "method 'onClickView'");
        topView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // No fragment fields are bound here, so unbind only nulls the target and removes the two
        // click listeners, after which clicks no longer reach the fragment.
        target = null;

        searchView.setOnClickListener(null);
        searchView = null;
        topView.setOnClickListener(null);
        topView = null;
    }
}
