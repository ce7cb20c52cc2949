/*
 * A paged list screen: callers set the adapter, URL, extra params, empty text and an optional
 * DataParser before setupList runs. setupList wires the RecyclerView, empty view, load-more and
 * pull-to-refresh, then fetches page one. fetchPage merges the default params with page number,
 * page size and extras, then sends them through RxNetClient. Its callback replaces rows on page
 * one and appends them on later pages, ending load-more when a page comes back short or empty.
 * pageNum is shared by the load-more listener, the refresh listener and the callback.
 */
package com.minolin.live.base.fragment;

import params.RequestParams;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;

import java.util.List;
import java.util.Map;

public class BaseListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Sent as pageSize and compared with the number of returned rows; fewer rows than this ends
     * paging.
     */
    public int pageSize = 10;
    /**
     * Key under which the page number is sent; it is public so subclasses can rename it.
     */
    public String pageNumKey = "pageNum";
    /**
     * Counts from 1; refresh resets it and each load-more request increments it.
     */
    private int pageNum = 1;
    /**
     * Once pageNum goes past this, load-more is ended.
     */
    public int maxPage = 50;
    private Handler handler = new Handler();

    private BaseQuickAdapter adapter = null;
    private String requestUrl = "";
    private SafeJsonObject params = new SafeJsonObject();
    private String emptyText = "";
    /**
     * Optional; when it is null, rows are read from the response's "data" list.
     */
    private DataParser dataParser;

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public SafeJsonObject getParams() {
        return params;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void findViews() {
        recyclerView = rootView.findViewById(R.id.rv_base_list);
        refreshLayout = rootView.findViewById(R.id.refresh_layout_base_list);
    }

    @Override
    public void initData() {

    }

    /**
     * The setters return this so calls can be chained. The adapter is read only in setupList,
     * while URL and params are read again on every fetch.
     */
    public BaseListFragment setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseListFragment setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public BaseListFragment setParams(SafeJsonObject params) {
        this.params = params;
        return this;
    }

    public BaseListFragment setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    public void setDataParser(DataParser dataParser) {
        this.dataParser = dataParser;
    }

    @Override
    public void setupList() {
        // Without an adapter nothing is wired and no request is sent.
        if (getAdapter() == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(getAdapter());
        getAdapter().setEmptyView(createEmptyView(recyclerView, getEmptyText()));
        getAdapter().setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Incremented before the request so the callback sees the requested page;
                        // after the first page, the first load-more asks for page 2.
                        pageNum++;
                        if (NetworkUtil.isNetAvailable(context)) {
                            fetchPage();
                        } else {
                            getAdapter().loadMoreEnd(true);
                        }
                        // With maxPage 50, requesting page 51 ends load-more, although that
                        // request has already gone out when the network is up.
                        if (pageNum > maxPage) {
                            getAdapter().loadMoreEnd(true);
                        }
                    }
                },
                recyclerView);

        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageNum = 1;
                        fetchPage();
                        // The spinner is shown explicitly here; both callbacks turn it off.
                        refreshLayout.setRefreshing(true);
                    }
                });
        fetchPage();
    }

    private void fetchPage() {
        Map<String, String> map = RequestParams.getDefaultParams();
        // Extras are put after page number and size, so an extra with the same key replaces them.
        map.put(pageNumKey, "" + pageNum);
        map.put("pageSize", "" + pageSize);
        SafeJsonObject extra = getParams();
        // Every extra value is copied as a string through getString.
        for (int i = 0; i < extra.listKeys().length; i++) {
            String key = extra.listKeys()[i];
            map.put(key, extra.getString(key));
        }

        RxNetClient.getInstance()
                .request(
                        getRequestUrl(),
                        map,
                        new RxNetClient.ResponseCallback<SafeJsonObject>() {
                            @Override
                            public void onError(Exception e) {
                                refreshLayout.setRefreshing(false);
                                getAdapter().loadMoreComplete();
                                getAdapter().loadMoreEnd(true);
                                toast("网络异常");

                                if (handler != null) {
                                    // Dismissal is posted to the handler's thread, the thread that
                                    // created this fragment. The null check skips it once the
                                    // fragment has been detached.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getDialogManager().dismissDialog();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onResponse(SafeJsonObject data) {
                                if (handler != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getDialogManager().dismissDialog();
                                        }
                                    });
                                }
                                refreshLayout.setRefreshing(false);

                                // Any code other than 200 shows the server message, or the
                                // fallback text, and leaves the rows and load-more state as they
                                // are.
                                if (data.getInt("code") != 200) {
                                    toast(data.optString("message", "网络异常"));
                                    return;
                                }
                                List list;
                                if (dataParser != null) {
                                    list = dataParser.parse(data);
                                } else {
                                    list = data.getList("data");
                                }
                                // Later pages append rows, and an empty page ends load-more. Page
                                // one replaces all rows.
                                if (pageNum > 1) {
                                    if (ListUtils.isEmpty(list)) {
                                        getAdapter().loadMoreEnd(true);
                                    } else {
                                        getAdapter().addData(list);
                                        getAdapter().loadMoreComplete();
                                    }
                                } else {
                                    getAdapter().setNewData(list);
                                }

                                // With pageSize 10, a page of 7 rows ends load-more, so no further
                                // page is requested; a full page of 10 keeps it open.
                                int size = list.size();
                                if (size < pageSize) {
                                    getAdapter().loadMoreEnd(true);
                                }
                            }
                        });
    }

    /**
     * Lets callers pull rows out of responses that do not keep them under "data".
     */
    public interface DataParser {
        public List parse(SafeJsonObject json);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops pending posts and nulls the handler, so callbacks that arrive after detach skip
        // the dialog dismissal.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
