/*
 * Shows each string as a padded TextView built in code. Because onCreateDefViewHolder is
 * overridden, no layout is inflated and the 0 layout id goes unused.
 */
package com.minolin.live.ui.me.user.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A profile's personality labels (constellation, timbre, interest), one text label each.
 */
public class PersonalityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PersonalityAdapter() {
        super(0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        int pad = (int) (6 * parent.getResources().getDisplayMetrics().density);
        // Side padding is 6dp and top and bottom padding half of it, in whole pixels: at density 3
        // that is 18px and 9px.
        label.setPadding(pad, pad / 2, pad, pad / 2);
        return createBaseViewHolder(label);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((TextView) helper.itemView).setText(item);
    }
}
