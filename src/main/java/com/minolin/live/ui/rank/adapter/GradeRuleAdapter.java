package com.minolin.live.ui.rank.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The level ranges of the grade rules, one per row: pink for the charm grades, gold for the
 * wealth grades.
 */
public class GradeRuleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final boolean charm;

    public GradeRuleAdapter(boolean charm) {
        super(android.R.layout.simple_list_item_1);
        this.charm = charm;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView text = helper.getView(android.R.id.text1);
        text.setText(item);
        text.setTextColor(charm ? Color.parseColor("#FFFF495C") : Color.parseColor("#FFBF8749"));
    }
}
