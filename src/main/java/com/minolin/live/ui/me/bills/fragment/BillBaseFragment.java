/*
 * Shared base for the older bill-list fragments. It holds the RecyclerView, the swipe-refresh
 * layout, the current page number and billList, the rows that the shown subclasses give to their
 * adapters and that the date-group headers read. The lazy first show, the retry click, swipe
 * refresh and a filter pick all end in loadPage. The page-1 starts reset pageIndex to 1 first.
 * Subclasses attach their adapter in initRecyclerView after calling super, and fill billList from
 * their result callbacks.
 */
package com.minolin.live.ui.me.bills.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minolin.core.bean.BillSelectorBean;
import com.minolin.core.bills.bean.BillItemEntity;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.TimeUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseLazyFragment;
import com.minolin.live.ui.me.wallet.view.BillSelectorDialog;
import com.minolin.live.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.minolin.live.ui.widget.itemdecotion.GroupDecoration;
import com.minolin.live.ui.widget.itemdecotion.GroupListener;

import com.minolin.framework.util.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BillBaseFragment extends BaseLazyFragment implements View.OnClickListener {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Pages count from 1. The value 1 marks a fresh load, on which subclasses replace rows rather
     * than append them.
     */
    protected int pageIndex = 1;
    protected List<BillItemEntity> billList = new ArrayList<>();
    /**
     * Holds the last filter picked in BillSelectorDialog and is passed back in when the dialog
     * reopens. It stays null until the first pick.
     */
    private BillSelectorBean selectorBean;

    /**
     * 账单的类型
     */
    protected abstract int getBillType();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    public void onClick(View v) {
        // The dialog opens with the current bill type and the previous filter. Picking a new
        // filter stores it and reloads.
        BillSelectorDialog billSelectorDialog = BillSelectorDialog.newInstance(getBillType(), selectorBean);
        billSelectorDialog.setListener(bean -> {
            selectorBean = bean;
            loadPage();
        });
        billSelectorDialog.show(getChildFragmentManager(), BillSelectorDialog.class.getSimpleName());
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return v -> {
            pageIndex = 1;
            showLoading();
            loadPage();
        };
    }

    @Override
    public void showError() {
        // Stops the swipe spinner so that a failed refresh doesn't leave it spinning over the
        // error view.
        refreshLayout.setRefreshing(false);
        super.showError();
    }

    @Override
    protected void onLazyLoad() {
        pageIndex = 1;
        showLoading();
        loadPage();
    }

    /**
     * This base version sends no request; it only evaluates getBillType() and discards the value.
     */
    protected void loadPage() {
        getBillType();
    }

    @Override
    public void initRecyclerView() {
        GroupDecoration decoration = GroupDecoration.Builder
            .init(new GroupListener() {
                @Override
                public String getGroupName(int position) {
                    // Positions outside billList return null, so the decoration gets no group name
                    // for them.
                    if (billList.size() > position && position >= 0) {
                        return billList.get(position).time;
                    }
                    return null;
                }

                @Override
                public View getGroupView(int position) {
                    if (billList.size() > position && position >= 0) {
                        View view = getLayoutInflater().inflate(R.layout.item_group, null, false);
                        TextView textView = view.findViewById(R.id.tv);
                        // The row's time string is read as a long timestamp and shown in the
                        // header as yyyy-MM-dd.
                        textView.setText(TimeUtils.format(AccountUtils.toLong(billList.get(position).time), "yyyy-MM-dd"));
                        return view;
                    }
                    return null;
                }
            })
            .setGroupHeight(ScreenUtils.dip2px(mContext, 42.0))
            .setCacheEnable(true)
            .setGroupBackground(getResources().getColor(R.color.colorPrimaryDark))
            .build();
        recyclerView.addItemDecoration(decoration);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        rootView.findViewById(R.id.iv_selector).setOnClickListener(this);
        // Pull-to-refresh restarts at page 1 without showLoading, since the swipe spinner already
        // shows progress.
        refreshLayout.setOnRefreshListener(this::refreshFromStart);
    }

    private void refreshFromStart() {
        pageIndex = 1;
        loadPage();
    }
}
