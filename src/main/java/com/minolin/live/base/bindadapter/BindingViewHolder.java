package com.minolin.live.base.bindadapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

/** A row's view holder that keeps the row's data binding, for BaseAdapter's convert. */
public class BindingViewHolder<V extends ViewDataBinding> extends BaseViewHolder {
    private V binding;

    public BindingViewHolder(View view) {
        super(view);
    }

    public V getBinding() {
        return binding;
    }

    public void setBinding(V binding) {
        this.binding = binding;
    }
}
