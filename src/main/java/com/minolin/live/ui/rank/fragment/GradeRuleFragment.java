/*
 * Shows one list of grade-rule texts in a RecyclerView built in code. newInstance stores whether
 * the tab is the charm one. onCreateView reads that flag back to colour every row through
 * GradeRuleAdapter.
 */
package com.minolin.live.ui.rank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.R;
import com.minolin.live.ui.rank.adapter.GradeRuleAdapter;

import java.util.Arrays;

/**
 * One tab of the grade rules: the wealth or the charm level ranges.
 */
public class GradeRuleFragment extends Fragment {

    public static GradeRuleFragment newInstance(boolean charm) {
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateView.
        bundle.putBoolean("isCharm", charm);
        GradeRuleFragment fragment = new GradeRuleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // No layout file is used; the list itself is the fragment's whole view.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // requireArguments throws IllegalStateException if the fragment was made without
        // newInstance.
        GradeRuleAdapter adapter = new GradeRuleAdapter(requireArguments().getBoolean("isCharm"));
        list.setAdapter(adapter);
        // Both tabs load the same grade_rule array; only the text colour set by the adapter tells
        // them apart.
        adapter.setNewData(Arrays.asList(getResources().getStringArray(R.array.grade_rule)));
        return list;
    }
}
