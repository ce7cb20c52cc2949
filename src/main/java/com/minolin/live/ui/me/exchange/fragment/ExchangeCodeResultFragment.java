/*
 * Shows the outcome of a code exchange as a bottom dialog listing the received items through
 * ExchangeCodeAdapter. The ExchangeResult arrives as a Parcelable under the argument key "data".
 * The column count follows the item count: one item gets a single-column list, two items share two
 * columns, and any other count, zero included, uses a three-column grid.
 */
package com.minolin.live.ui.me.exchange.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bean.ExchangeResult;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.ui.me.exchange.adapter.ExchangeCodeAdapter;
import com.minolin.live.ui.widget.SpacingItemDecoration;

import com.minolin.framework.util.util.ScreenUtils;

public class ExchangeCodeResultFragment extends BaseDialogFragment {

    /**
     * Keeping the result in the arguments lets a recreated fragment read it again in
     * onViewCreated.
     */
    public static ExchangeCodeResultFragment newInstance(ExchangeResult result) {
        Bundle args = new Bundle();
        args.putParcelable("data",result);
        ExchangeCodeResultFragment fragment = new ExchangeCodeResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same window setup as the code entry dialog: full width, content height, bottom gravity,
        // transparent background.
        Window window = this.getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_me_exchange_code_result, (ViewGroup) window.findViewById(android.R.id.content), false);
        Context context = this.getContext();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
        window.setLayout(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ExchangeResult exchangeResult = getArguments().getParcelable("data");
        // A missing result leaves the list with no layout manager or adapter, so the dialog shows
        // an empty body.
        if (exchangeResult == null) {
            return;
        }
        recyclerView.addItemDecoration(new SpacingItemDecoration(5));
        // Example: five items fall to the last branch, giving a grid of three columns laid out as
        // a row of 3 and a row of 2.
        if (exchangeResult.getData().size() == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }else if (exchangeResult.getData().size() == 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        }else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        }
        // The adapter gets the result's own list, so rows show exactly what getData() returns.
        ExchangeCodeAdapter adapter = new ExchangeCodeAdapter(exchangeResult.getData(), getContext());
        recyclerView.setAdapter(adapter);
    }
}
