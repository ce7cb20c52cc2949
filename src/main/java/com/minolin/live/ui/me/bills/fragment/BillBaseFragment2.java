/*
 * Serves as a base for paged bill-history screens. It finds the shared views, wires refresh,
 * load-more, back-to-top and filter controls, and turns the current page plus filter into one
 * IBillsCore request chosen by getBillType(). Subclasses create the adapter over the shared
 * records list and handle the result events, so pageIndex and records are state that both sides
 * change. A refresh sets pageIndex to 1, load-more adds one, and the subclass clears or appends
 * records when the page arrives. initView must run before initListeners and initRecyclerView,
 * which use the views it finds.
 */
package com.minolin.live.ui.me.bills.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.language.MultiLanguages;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.Constants;
import com.minolin.core.bean.BillSelectorBean;
import com.minolin.core.bills.IBillsCore;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseLazyFragment;
import com.minolin.live.ui.me.wallet.view.BillSelectorDialog;
import com.minolin.live.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyView;
import com.minolin.live.ui.widget.itemdecotion.DecorationCallback;
import com.minolin.live.ui.widget.itemdecotion.GroupItemDecoration;
import com.minolin.live.utils.SafeClickListener;

import com.minolin.framework.util.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BillBaseFragment2 extends BaseLazyFragment {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected TextView goldSumView;
    protected TextView charmSumView;
    protected RelativeLayout dateLayout;
    /**
     * Page to request next, starting at 1. Page 1 means a fresh list, and subclasses undo the
     * increment when a later page fails.
     */
    protected int pageIndex = 1;
    /**
     * Raw list shared with the subclass adapter. The group decoration casts entries to
     * GiftRecordInfo by position to read their time.
     */
    protected List records = new ArrayList<GiftRecordInfo>();
    protected DefaultEmptyView emptyView;

    @Override
    public void onLoadError() {
        super.onLoadError();
    }

    @Override
    protected void onLazyLoad() {
        reloadData();
    }

    /**
     * The first lazy load asks for page 1 with the loading state shown.
     */
    private void reloadData() {
        pageIndex = 1;
        showLoading();
        loadRecords();
    }

    private void onRefreshClick(View v) {
        pageIndex = 1;
        showLoading();
        loadRecords();
    }

    /**
     * Reloads page 1 without the loading state. The scroll to the top happens in the subclass when
     * page 1 arrives.
     */
    private void onBackToTopClick(View v) {
        pageIndex = 1;
        loadRecords();
    }

    /**
     * Filter chosen in the dialog. It stays null until the first confirm, and until then
     * loadRecords sends zero dates and no filter values.
     */
    private BillSelectorBean selector;

    /**
     * A confirmed filter replaces the previous one and restarts from page 1.
     */
    private void onSelectorConfirmed(BillSelectorBean b) {
        pageIndex = 1;
        selector = b;
        selectorDialog.dismissAllowingStateLoss();
        showLoading();
        loadRecords();
    }

    /**
     * Created once on first open and then reused, so it keeps the bill type and the initial filter
     * it was built with.
     */
    BillSelectorDialog selectorDialog;

    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        goldSumView = (TextView) rootView.findViewById(R.id.tv_gold_sum);
        charmSumView = (TextView) rootView.findViewById(R.id.tv_charm_sum);
        dateLayout = (RelativeLayout) rootView.findViewById(R.id.ll_date);
        emptyView = new DefaultEmptyView(context);
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        // Routes clicks from this listener to a full reload of page 1 with the loading state.
        return v -> onRefreshClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill2;
    }

    @Override
    public void initListeners() {
        rootView.findViewById(R.id.iv_selector).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onFastClick() {
                //nothing
            }

            @Override
            protected void onValidClick() {
                showSelectorDialog();
            }
        });
        // Pull-to-refresh restarts at page 1. The refresh header is closed by the subclass result
        // and error handlers.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadRecords();
            }
        });

        // Load-more asks for the following page. If that request fails, the subclass steps
        // pageIndex back.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                pageIndex++;
                loadRecords();
            }
        });

        rootView.findViewById(R.id.btn_to_top).setOnClickListener(v -> onBackToTopClick(v));
    }

    /**
     * Chooses the request in loadRecords and is passed to the filter dialog. Types 0, 1, 2 and 4
     * issue requests, and any other value loads nothing.
     */
    protected abstract int getBillType();

    protected void loadRecords() {

        // Zero means no date bound. When only one end is set, the range collapses onto that value:
        // start 500 with end 0 becomes 500..500, and end 700 with start 0 becomes 700..700. When
        // both are set they stay as given.
        long dateStart = 0;
        long dateEnd = 0;
        if (selector != null) {
            if (selector.getDateStart() > 0 || selector.getDateEnd() > 0) {
                if (selector.getDateStart() > 0 && selector.getDateEnd() == 0) {
                    dateStart = selector.getDateStart();
                    dateEnd = selector.getDateStart();
                } else if (selector.getDateEnd() > 0 && selector.getDateStart() == 0) {
                    dateStart = selector.getDateEnd();
                    dateEnd = selector.getDateEnd();
                } else {
                    dateStart = selector.getDateStart();
                    dateEnd = selector.getDateEnd();
                }
                // The normalized range is written back, so the reused dialog and later pages see
                // both ends set.
                selector.setDateStart(dateStart);
                selector.setDateEnd(dateEnd);
            }
        }
        int type = getBillType();
        switch (type) {
            case 0:
                if (selector == null) {
                    // Without a filter the request carries zero dates, no gift, no person and no
                    // type. The page size is 20 in every request, which matches the subclasses'
                    // full-page check.
                    CoreManager.getCore(IBillsCore.class).getBillRecodeHistory(pageIndex, 20, 0, 0, 0, null, 0, 2);
                } else {
                    CoreManager.getCore(IBillsCore.class).getBillRecodeHistory(pageIndex, 20, dateStart, dateEnd, selector.getGiftSel(), selector.getPeopleInput(), selector.getTypeSel(), 2);
                }
                break;
            // 充值明细
            case 2: {
                // Charge history takes only the date range, and the other filter fields are not
                // sent.
                CoreManager.getCore(IBillsCore.class).getChargeBillsHistory(pageIndex, 20, dateStart, dateEnd, 4);
                break;
            }
            //兑换明细
            case 4: {
                // Exchange history likewise takes only the date range from the filter.
                CoreManager.getCore(IBillsCore.class).getBillRecordList(pageIndex, 20, dateStart, dateEnd, 10);
                break;
            }
            case 1:
                if (selector == null) {
                    // Sent-gift history takes the gift and person filters but no type filter.
                    CoreManager.getCore(IBillsCore.class).getSendGiftHistory(pageIndex, 20, 0, 0, 0, null, 6);
                } else {
                    CoreManager.getCore(IBillsCore.class).getSendGiftHistory(pageIndex, 20, dateStart, dateEnd, selector.getGiftSel(), selector.getPeopleInput(), 6);
                }
                break;
            default:
                break;
        }
    }

    protected void showEmptyTitle(String message) {
        // A null or empty message keeps the empty view's current title.
        if (emptyView != null && !TextUtils.isEmpty(message)) {
            emptyView.setTitle(message);
        }
    }

    public void showSelectorDialog() {
        // Built lazily with the current bill type and filter.
        if (selectorDialog == null) {
            selectorDialog = BillSelectorDialog.newInstance(getBillType(), selector);
        }
        // Tapping the filter icon again while the dialog is open does not show it a second time.
        if (!selectorDialog.getShown()) {
            selectorDialog.showSafely(getChildFragmentManager(), BillSelectorDialog.class.getSimpleName());
        }
        // The listener is set again on every call, after showing, so confirms reach
        // onSelectorConfirmed.
        selectorDialog.setListener(b -> onSelectorConfirmed(b));
    }


    @Override
    public void initRecyclerView() {
        try {
            // Header height is 40 in dp, and the background is white. Headers are
            // left-aligned unless the app language is Arabic.
            GroupItemDecoration groupItemDecoration = GroupItemDecoration.Builder.create(new DecorationCallback() {
                @Override
                public String getGroupName(int position) {
                    // Rows with equal time strings form one group, and positions outside records
                    // return no group.
                    if (records.size() > position && position >= 0) {
                        String time = ((GiftRecordInfo) records.get(position)).time;
                        return time;
                    } else {
                        return null;
                    }
                }

                @Override
                public View getGroupView(int position) {
                    if (records.size() > position && position >= 0 && records.size() > 0) {
                        // The header parses the same time string with AccountUtils.toLong and
                        // shows it as yyyy-MM-dd.
                        View view = getLayoutInflater().inflate(R.layout.item_group, null, false);
                        ((TextView) view.findViewById(R.id.tv)).setText(DateUtils.formatDate(AccountUtils.toLong(((GiftRecordInfo) records.get(position)).time), "yyyy-MM-dd"));
                        return view;
                    } else {
                        return null;
                    }
                }
            }).setGroupHeight(ScreenUtils.dip2px(context, 40.0)).setAlignLeft(MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR) ? false : true).setGroupBackground(getResources().getColor(R.color.white)).build();
            recyclerView.addItemDecoration(groupItemDecoration);
            RecyclerView.LayoutManager mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(context);
            // Block touches on the list while a refresh is running
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return refreshLayout.isRefreshing();
                }
            });
            recyclerView.setLayoutManager(mLayoutManager);
        } catch (Exception e) {
        }
    }
}
