/*
 * Abstract data-binding base holding a RecyclerView and a toolbar. Subclasses such as
 * GradeRuleBinding find these views and pass them up through the constructor.
 */
package com.minolin.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.AppToolBar;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public final AppToolBar toolbar;

    /**
     * Bound variable shared with subclasses. It is null until a setter in a subclass assigns it,
     * and GradeRuleBinding reads it in executeBindings.
     */
    protected Boolean isCharm;

    protected RecyclerToolbarBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            RecyclerView recyclerView,
            AppToolBar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
