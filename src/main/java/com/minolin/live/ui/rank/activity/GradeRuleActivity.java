/*
 * Shows a list of grade rules in either the charm or the gold variant, chosen by a boolean extra.
 * start puts the flag in the intent. onCreate reads the flag (false when absent), hands it to the
 * data-bound layout, picks the toolbar title and builds the list. The rule texts always come from
 * the same string array; the flag reaches only the adapter and the binding.
 */
package com.minolin.live.ui.rank.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.databinding.GradeRuleBinding;
import com.minolin.live.ui.rank.adapter.GradeRuleAdapter;

import java.util.Arrays;
import java.util.List;

public class GradeRuleActivity extends BaseActivity {
    private GradeRuleBinding binding;
    private GradeRuleAdapter adapter;
    private boolean charmMode;

    /**
     * Must run after the binding is set, so that the recycler view exists; the adapter receives
     * the mode flag when it is constructed.
     */
    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new GradeRuleAdapter(charmMode);
        binding.recyclerView.setAdapter(adapter);
        // Arrays.asList wraps the resource array in a fixed-size list.
        List<String> mList = Arrays.asList(getResources().getStringArray(R.array.grade_rule));
        adapter.setNewData(mList);
    }

    private void goBack(View v) {
        finish();
    }
    public static void start(Context context, boolean isCharm) {
        Intent intent = new Intent(context, GradeRuleActivity.class);
        intent.putExtra("isCharm",isCharm);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setupList, which needs the flag for the adapter.
        charmMode = getIntent().getBooleanExtra("isCharm", false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_grade_rule);
        binding.setIsCharm(charmMode);

        binding.toolbar.setTitle(getString(charmMode ? R.string.charm_grade_rule
                : R.string.gold_grade_rule));
        binding.toolbar.setOnBackBtnListener(this::goBack);
        setupList();

    }
}
