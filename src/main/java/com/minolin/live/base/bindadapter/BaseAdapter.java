/*
 * Bridges BaseQuickAdapter to data binding: each row holder is created by inflating a binding and
 * storing it on the holder, and subclasses then fill rows through that binding instead of the
 * holder.
 */
package com.minolin.live.base.bindadapter;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * <p> Adapter适配器封装 </p>
 */
public abstract class BaseAdapter<T, V extends ViewDataBinding> extends BaseQuickAdapter<T, BindingViewHolder<V>> {

    /**
     * Subclasses fill one row here; it is called on every bind with the holder's stored binding.
     */
    protected abstract void convert(V binding, T item);

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BindingViewHolder<V> helper, T item) {
        convert(helper.getBinding(), item);
        // Forces the bindings to run now, so the row shows the new item right away instead of on a
        // later frame.
        helper.getBinding().executePendingBindings();
    }

    @Override
    protected BindingViewHolder<V> createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // The binding is not attached to the parent, because RecyclerView attaches row views
        // itself.
        V binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        BindingViewHolder<V> helper = new BindingViewHolder<>(binding.getRoot());
        helper.setBinding(binding);
        return helper;
    }
}
