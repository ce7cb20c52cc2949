/*
 * Shows a paged list of recent bills for one bill type, taken from the "type" argument, and lets
 * the user narrow it by a filter pair and by a day. init reads the arguments, binds views, the
 * refresh layout and the adapter, then asks the bills core for the filter config. When the config
 * arrives, it sets the calendar range in days, triggers the first reload and builds the filter
 * lists; when it fails, it retries after 15 seconds. Bill pages of up to 50 come back as refresh
 * or load-more BillEvents. Each handler checks both the event code and the event's type against
 * billType, so several instances can share the bus.
 */
package com.minolin.live.ui.me.bills.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.github.gzuliyujiang.calendarpicker.CalendarPicker;
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.bean.BillBean;
import com.minolin.core.bills.IBillsCore;
import com.minolin.core.bills.bean.BillFilterConfigBean;
import com.minolin.core.bills.bean.BillFilterUIBean;
import com.minolin.core.bills.bean.BillTypeBean;
import com.minolin.core.bills.event.BillEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.libcommon.utils.RunnableHandler;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.bills.adapter.RecentBillAdapter;
import com.minolin.live.ui.me.bills.dialog.BillFilterDialog;
import com.minolin.live.ui.me.user.adapter.ItemDividerDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetTextI18n")
public class RecentBillFragment extends BaseFragment {

    /**
     * Replaced by the "type" argument when one is set; it is passed on every config and list
     * request.
     */
    private int billType = 1;
    private int page = 1;

    /**
     * Both query filters start at 0, the id that the built filter lists use for "all".
     */
    private int directionType;
    private int typeId;

    /**
     * selectedDate defaults to now for the calendar and the no-data label, but selectedDateStr
     * stays null, and so is sent as null, until the user picks a day.
     */
    private Date selectedDate;//记录所选日期
    private String selectedDateStr;
    private RecentBillAdapter adapter;

    private View loadingView;
    private TextView filterTitle, noDataDate;
    private RecyclerView recyclerView;
    private View noDataLayout, backToTop, footerView;
    private SmartRefreshLayout refreshLayout;

    private final RunnableHandler handler = new RunnableHandler();

    private CalendarPicker calendarDialog;
    private final ArrayList typeFilters = new ArrayList<>();
    private BillFilterDialog filterDialog;
    private BillFilterUIBean typeFilterUI, directionFilterUI;
    private ColorScheme colorScheme;
    /**
     * Number of days of bills the calendar may reach back, taken from the filter config.
     */
    private int maxDays; // 天

    private void showFilterDialog() {
        if (getActivity() == null) {
            return;
        }
        // The filter lists stay empty until a config with bill types has been built, so before
        // that a tap does nothing.
        if (typeFilters.isEmpty()) {
            return;
        }
        dismissFilterDialog();
        filterDialog = BillFilterDialog.DialogFactory.show(getActivity(), typeFilterUI, directionFilterUI, typeFilters, directionFilters, (type, direction) -> {
            // Storing the chosen pair makes the next dialog open with it preselected; the two ids
            // go into every later request.
            typeFilterUI = type;
            directionFilterUI = direction;

            directionType = direction.getTypeId();
            typeId = type.getTypeId();

            reloadBills();
            filterTitle.setText(type.getText() + " - " + direction.getText());
            return null;
        });
    }

    private final ArrayList directionFilters = new ArrayList<>();

    /**
     * Builds two lists. typeFilters holds "all", income and expense entries, each listing the bill
     * types it allows. directionFilters holds "all" plus one entry per bill type, each listing its
     * allowed ids. Example: bill type 5 is income only and type 7 is both. That gives typeIds
     * [0,5,7], incomeTypeIds [0,5,7] and expenseTypeIds [0,7], plus direction entries all [0,1,2],
     * type 5 [0,1] and type 7 [0,1,2].
     */
    private void buildFilters(BillFilterConfigBean bean) {
        typeFilters.clear();
        directionFilters.clear();
        String all = getString(R.string.all);
        ArrayList<Integer> typeIds = new ArrayList<>();
        ArrayList<Integer> incomeTypeIds = new ArrayList<>();
        ArrayList<Integer> expenseTypeIds = new ArrayList<>();
        typeIds.add(0);
        incomeTypeIds.add(0);
        expenseTypeIds.add(0);
        // With no bill types, the method returns after clearing, so both lists stay empty and the
        // filter dialog cannot open.
        if (bean.getBillType() == null) {
            return;
        }
        for (BillTypeBean item : bean.getBillType()) {
            typeIds.add(item.getBillType());
            if (item.getIncome()) incomeTypeIds.add(item.getBillType());
            if (item.getExpense()) expenseTypeIds.add(item.getBillType());
        }
        typeFilterUI = new BillFilterUIBean(1, all, 0, typeIds);
        BillFilterUIBean incomeType = new BillFilterUIBean(2, StringUtils.getString(R.string.income), 1, incomeTypeIds);
        BillFilterUIBean expenseType = new BillFilterUIBean(2, StringUtils.getString(R.string.expenditure), 2, expenseTypeIds);
        typeFilters.add(typeFilterUI);
        typeFilters.add(incomeType);
        typeFilters.add(expenseType);

        ArrayList<Integer> directionIds = new ArrayList<>();
        directionIds.add(0);
        directionIds.add(1);
        directionIds.add(2);
        directionFilterUI = new BillFilterUIBean(1, all, 0, directionIds);
        directionFilters.add(directionFilterUI);
        for (BillTypeBean item : bean.getBillType()) {
            BillFilterUIBean filterUIBean = buildTypeFilter(item);
            directionFilters.add(filterUIBean);
        }
    }

    private void initAdapter() {
        recyclerView = rootView.findViewById(R.id.rvBill);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ItemDividerDecoration(context));
        adapter = new RecentBillAdapter(billType);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling toward later items (dy > 0) shows the back-to-top button and scrolling
                // back hides it; dy of 0 changes nothing.
                if (dy < 0) {
                    if (backToTop.getVisibility() != View.GONE) {
                        backToTop.setVisibility(View.GONE);
                    }
                } else if (dy > 0) {
                    if (backToTop.getVisibility() != View.VISIBLE) {
                        backToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        // Arguments come first because setupViews and initAdapter both read billType.
        readArguments();
        setupViews();
        initRefresh();
        initAdapter();
        loadFilterConfig();
    }

    @Override
    public void setupList() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recent_bill;
    }

    @Override
    public void initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBillFilterConfigFail(BillEvent event) {
        if (event.getEvent() != BillEvent.EVENT_GET_BILL_FILTER_FAIL) {
            return;
        }
        //如果加载失败，尝试重新加载
        if (event.getCurrentType() != billType) {
            return;
        }
        // Each failure schedules another config request after 15000 ms, so retries continue every
        // 15 seconds until one succeeds.
        handler.postDelayed(this::loadFilterConfig, 15000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBillFilterConfigSuccess(BillEvent event) {
        if (event.getEvent() != BillEvent.EVENT_GET_BILL_FILTER_SUCCESS || event.getConfigBean() == null) {
            return;
        }
        if (event.getCurrentType() != billType) {
            return;
        }
        // maxDays is set before the reload so that a footer built from this reply already shows
        // the configured day count.
        maxDays = event.getConfigBean().getDays();
        reloadBills();
        buildFilters(event.getConfigBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreBill(BillEvent event) {
        if (event.getEvent() != BillEvent.EVENT_GET_BILL_LIST_LOAD_MORE || refreshLayout == null
                || event.getBillList() == null) {
            return;
        }
        if (event.getCurrentType() != billType) {
            return;
        }
        // Date lines are set on the new page before it joins the adapter.
        updateDateLines(false, event.getBillList());
        if (!event.getBillList().isEmpty()) {
            adapter.addData(event.getBillList());
        }
        refreshLayout.finishLoadMore();
        // A page shorter than the request size of 50 means the end was reached: load-more is
        // turned off and the end footer is shown.
        final boolean noMoreData = event.getBillList().size() < 50;
        refreshLayout.setEnableLoadMore(!noMoreData);
        adapter.removeAllFooterView();
        if (noMoreData) {
            adapter.addFooterView(getFooterView());
        }
    }

    @Override
    public void onDestroy() {
        dismissFilterDialog();
        dismissCalendar();
        handler.removeCallbacks(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBill(BillEvent event) {
        if (event.getEvent() != BillEvent.EVENT_GET_BILL_LIST_REFRESH || refreshLayout == null
                || event.getBillList() == null) {
            return;
        }
        if (event.getCurrentType() != billType) {
            return;
        }
        // The first list reply clears the initial loading view and enables pull-to-refresh, which
        // initRefresh left off.
        noDataDate.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.finishRefresh();
        final boolean noMoreData = event.getBillList().size() < 50;
        refreshLayout.setEnableLoadMore(!noMoreData);
        updateDateLines(true, event.getBillList());
        adapter.removeAllFooterView();
        if (event.getBillList().isEmpty()) {
            adapter.setNewData(event.getBillList());
            noDataLayout.setVisibility(View.VISIBLE);
            // An empty result names the day it covers; selectedDate is normally set by
            // readArguments, so the label usually appears.
            if (selectedDate != null) {
                noDataDate.setText(TimeUtils.date2String(selectedDate, TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
                noDataDate.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.setNewData(event.getBillList());
            noDataLayout.setVisibility(View.GONE);
            if (noMoreData) {
                adapter.addFooterView(getFooterView());
            }
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Marks the item before each change of day with showLine. For a refresh of days D1, D1, D2,
     * items 0 and 1 first get false, and at index 2 the differing day sets item 1 to true. Item
     * 2's own flag is not set in that branch. Because i must exceed 0, the first item of a list is
     * never marked.
     */
    private void updateDateLines(boolean isRefresh, List<BillBean> list) {
        if (list.isEmpty()) {
            return;
        }
        String lastDate = "";
        if (!isRefresh) {
            int size = adapter.getData().size();
            if (size > 0) {
                BillBean item = adapter.getItem(size - 1);
                if (item != null) {
                    lastDate = TimeUtils.millis2String(item.getCreateTime(), TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                }
            }
        }
        for (int i = 0; i < list.size(); i++) {
            String date = TimeUtils.millis2String(list.get(i).getCreateTime(), TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
            if (!StringUtils.isEmpty(lastDate) && !Objects.equals(lastDate, date) && i > 0) {
                list.get(i - 1).setShowLine(true);
            } else {
                list.get(i).setShowLine(false);
            }
            lastDate = date;
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            // The key matches the one newInstance writes.
            billType = getArguments().getInt("type");
        }
        if (selectedDate == null) {
            selectedDate = TimeUtils.getNowDate();
        }
    }

    private void dismissCalendar() {
        if (calendarDialog != null) calendarDialog.dismiss();
        calendarDialog = null;
    }

    private void dismissFilterDialog() {
        if (filterDialog != null) filterDialog.m();
        filterDialog = null;
    }

    private void initRefresh() {
        refreshLayout = rootView.findViewById(R.id.srlBill);
        refreshLayout.setEnableOverScrollDrag(false);
        // Both gestures stay off until data arrives; refreshBill turns them on as the reply
        // allows.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The request's cursor is the id of the last shown bill, or 0 for an empty list,
                // which is the same cursor reloadBills uses for a first page.
                page = page + 1;
                long id = 0;
                if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                    id = adapter.getData().get(adapter.getData().size() - 1).getId();
                }
                CoreManager.getCore(IBillsCore.class).getBillList(id, 50, directionType, typeId, billType, selectedDateStr);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                reloadBills();
            }
        });
    }

    public void reloadBills() {
        // Cursor 0 with the current direction, type and date filters asks for a fresh first page
        // of 50.
        page = 1;
        CoreManager.getCore(IBillsCore.class).getBillList(0, 50, directionType, typeId, billType, selectedDateStr);
    }

    private void setupViews() {
        ImageView ivBg = rootView.findViewById(R.id.ivBg);
        filterTitle = rootView.findViewById(R.id.tvFilterTitle);
        noDataLayout = rootView.findViewById(R.id.layoutNoData);
        loadingView = rootView.findViewById(R.id.firstInLoading);
        noDataDate = rootView.findViewById(R.id.tvNoDataCalendar);
        // Header background per bill type: 2 and 3 have their own images, and every other type
        // falls back to the recharge image.
        if (billType == 2) {
            ivBg.setBackgroundResource(R.drawable.bg_exchange_top);
        } else if (billType == 3) {
            ivBg.setBackgroundResource(R.drawable.bg_gold_coins_top);
        } else {
            ivBg.setBackgroundResource(R.drawable.bg_recharge_top);
        }
        final String all = getString(R.string.all);
        // Matches the initial "all" pair of filter ids.
        filterTitle.setText(all + " - " + all);

        rootView.findViewById(R.id.ivDate).setOnClickListener(RecentBillFragment.this::onDateClick);
        filterTitle.setOnClickListener(RecentBillFragment.this::onFilterClick);

        backToTop = rootView.findViewById(R.id.ivBackToTop);
        backToTop.setOnClickListener(RecentBillFragment.this::onBackToTopClick);
    }

    private void onDateClick(View view) {
        showCalendar();
    }

    private void onFilterClick(View view) {
        showFilterDialog();
    }

    private void onBackToTopClick(View view) {
        recyclerView.scrollToPosition(0);
    }

    private final com.github.gzuliyujiang.calendarpicker.OnSingleDatePickListener dateListener = this::onDateSelected;

    private void onDateSelected(Date date) {
        // Kept as a full date-time with zone offset (ending e.g. +08:00) for the request, while
        // selectedDate keeps the Date for the calendar and labels.
        selectedDateStr = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX"));
        selectedDate = date;
        reloadBills();
    }

    private BillFilterUIBean buildTypeFilter(BillTypeBean bean) {
        ArrayList<Integer> types = new ArrayList<>();
        // 0 ("all") is always allowed; 1 is added for income and 2 for expense.
        types.add(0);
        if (bean.getIncome()) types.add(1);
        if (bean.getExpense()) types.add(2);
        return new BillFilterUIBean(2, bean.getBillTypeName(), bean.getBillType(), types);
    }

    public static RecentBillFragment newInstance(int type) {
        RecentBillFragment fragment = new RecentBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadFilterConfig() {
        CoreManager.getCore(IBillsCore.class).getBillFilterConfig(billType);
    }

    private void showCalendar() {
        // With no config yet, or a zero day count, the calendar falls back to two days.
        if (maxDays < 1) {
            maxDays = 2;//默认有两天的账单
        }
        // The picker and its color scheme are built once and reused; only the range, the selection
        // and the listener are set again on each show.
        if (calendarDialog == null) {
            calendarDialog = new CalendarPicker(getActivity());
            colorScheme = new ColorScheme()
                    .dayInvalidBackgroundColor(ColorUtils.getColor(R.color.color_white))
                    .dayInvalidTextColor(ColorUtils.getColor(R.color.color_8E8C94))
                    .dayNormalTextColor(ColorUtils.getColor(R.color.color_222222))
                    .dayNormalBackgroundColor(ColorUtils.getColor(R.color.color_white))
                    .daySelectBackgroundColor(ColorUtils.getColor(R.color.color_1091FF))
                    .daySelectTextColor(ColorUtils.getColor(R.color.color_white))
                    .monthBackgroundColor(ColorUtils.getColor(R.color.color_white))
                    .monthTitleTextColor(ColorUtils.getColor(R.color.color_222222))
                    .monthTitleBackgroundColor(ColorUtils.getColor(R.color.color_white))
                    .monthDividerColor(ColorUtils.getColor(R.color.color_white))
                    .weekBackgroundColor(ColorUtils.getColor(R.color.color_white))
                    .weekTextColor(ColorUtils.getColor(R.color.color_8E8C94))
                    .dayStressTextColor(ColorUtils.getColor(R.color.color_222222));
            calendarDialog.enablePagerSnap();
        }
        // The range covers today plus maxDays - 1 earlier days; for maxDays 7 the start lies 6 ×
        // 86400000 ms before now.
        final Date startDate = TimeUtils.millis2Date(TimeUtils.getNowMills() - (maxDays - 1) * 86400000L);
        calendarDialog.getContentView().setBackgroundResource(R.drawable.shape_r15_white_top);
        calendarDialog.setRangeDate(startDate, TimeUtils.getNowDate());
        calendarDialog.setColorScheme(colorScheme);
        if (selectedDate == null) selectedDate = TimeUtils.getNowDate();
        calendarDialog.setSelectedDate(selectedDate);
        calendarDialog.setOnSingleDatePickListener(dateListener);
        calendarDialog.show();
    }

    private View getFooterView() {
        // Inflated once and cached, so its text keeps the maxDays value from the first call even
        // if a later config changes it.
        if (footerView == null) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bill_foot_view, null);
            TextView tvBottom = footerView.findViewById(R.id.tvBottomLoadEnd);
            tvBottom.setText(StringUtils.getString(R.string.bill_max_record, String.valueOf(maxDays)));
        }
        return footerView;
    }

}
