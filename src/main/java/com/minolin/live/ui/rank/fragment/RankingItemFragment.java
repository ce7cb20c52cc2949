/*
 * Shows one ranking list in a pull-to-refresh RecyclerView, set up from the type, date type and
 * two user ids passed as arguments. newInstance packs those values into a Bundle, and
 * onInitArguments reads them back. onFindViews binds the views and inflates the list header, and
 * initiate then builds the adapter from them, so initiate depends on onFindViews having run first.
 * loadData and pull-to-refresh both send the same four values to the presenter. The outcome is
 * handled in setupSuccessView or setupFailView, which stop the refresh spinner and switch between
 * the list and the empty-state layout.
 */
package com.minolin.live.ui.rank.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.bean.RankingXCInfo;
import com.minolin.core.bean.UserLevelInfo;
import mvp.RequiresPresenter;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.rankinglist.IRankingListView;
import com.minolin.live.presenter.rankinglist.RankingListPresenter;
import com.minolin.live.presenter.rankinglist.RankingListViewHelper;
import com.minolin.live.ui.rank.adapter.RankingListAdapter;
import com.minolin.live.utils.FindNavigator;

import java.util.List;

@RequiresPresenter(RankingListPresenter.class)
public class RankingItemFragment extends BaseMvpFragment<IRankingListView, RankingListPresenter> implements IRankingListView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RankingListAdapter adapter;
    private View headerView;

    /**
     * Ranking kind, passed to the presenter and also to the adapter's constructor.
     */
    private int type;
    /**
     * Period selector (day, week, month or total, per the argument comment); only the presenter
     * receives it.
     */
    private int dateType;
    /**
     * Compared with queryUid in initiate to choose the empty-state text.
     */
    private String uid;
    private String queryUid;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    private void loadRankingList() {
        // The arguments go to the presenter unchanged on each call, so a refresh repeats exactly
        // the first query.
        getPresenter().getRankingList(uid, queryUid, type, dateType);
    }

    //排行榜itemClickListener
    private void onRankingItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The null check skips navigation when the adapter has no item at that position.
        RankingXCInfo.ListBean bean = (RankingXCInfo.ListBean) adapter.getItem(position);
        if (bean != null) {
            FindNavigator.openUserInfoPage(getContext(), bean.getCtrbUid());
        }
    }

    //排行榜头部itemClickListener

    private void onHeaderAvatarClick(View view) {
        // The avatar view must carry a tag whose text is a numeric user id: a missing tag or
        // non-numeric text throws here instead of opening a page.
        Long uid = Long.valueOf(view.getTag().toString());
        FindNavigator.openUserInfoPage(getContext(), uid);
    }

    //SwipeRefreshLayout刷新 Listener
    private void onRefresh() {
        loadRankingList();
    }

    //展示排行榜
    private void showRankingList(List<RankingXCInfo.ListBean> data) {
        // Replaces the whole list rather than appending, so each refresh shows only the latest
        // result.
        adapter.setNewData(data);
    }


    /**
     * Arguments travel in a Bundle so the values are restored when the system recreates the
     * fragment; onInitArguments reads back the same four keys.
     */
    public static Fragment newInstance(int type, int dateType, String uid, String queryUid) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);//类型
        bundle.putInt("dateType", dateType);//日 周 月 总
        bundle.putString("uid", uid);//个人页面需要显示的uid
        bundle.putString("queryUid", queryUid);
        Fragment fragment = new RankingItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        loadRankingList();
    }

    @Override
    public void initiate() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RankingListAdapter(R.layout.item_ranking_list, context, type);
        adapter.setOnItemClickListener((adapter, view, position) -> onRankingItemClick(adapter, view, position));
        adapter.setHeaderView(headerView);
        adapter.setOnHeaderAvatarClickListener(view -> onHeaderAvatarClick(view));
        //Rv设置适配器Adapter
        recyclerView.setAdapter(adapter);
        // The own-page text is chosen only when both ids are non-empty and equal: uid "12" with
        // queryUid "12" gives "no gifts received yet", while "12" with "34", or either id empty,
        // gives "nobody has sent Ta a gift yet".
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(queryUid) || !uid.equals(queryUid)) {
            this.emptyText.setText("还没有人给Ta送礼");
        } else {
            this.emptyText.setText("还没有收到礼物");
        }

    }

    @Override
    public void onFindViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ranking_content_empty_ll);
        emptyText = (TextView) rootView.findViewById(R.id.ranking_content_empty_tv);
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_ranking_list_header_xc, null);
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt("type");
            dateType = bundle.getInt("dateType");
            uid = bundle.getString("uid");
            queryUid = bundle.getString("queryUid");
        }
    }

    @Override
    public void onSetListener() {
        //SwipeRefreshLayout下拉刷新setOnRefreshListener
        refreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    @Override
    public void setupFailView(String message) {
        toast(message);
        //SwipeRefreshLayout刷新动画Off
        refreshLayout.setRefreshing(false);
        // Clearing the adapter keeps old rows from showing under the empty layout after a failed
        // refresh.
        adapter.setNewData(null);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupSuccessView(List<RankingXCInfo.ListBean> data) {
        //SwipeRefreshLayout刷新动画Off
        refreshLayout.setRefreshing(false);
        if (data != null && data.size() > 0) {
            // The data swap is posted to the RecyclerView's queue and runs later, while the empty
            // layout is hidden at once.
            recyclerView.post(() -> showRankingList(data));
            emptyLayout.setVisibility(View.GONE);
        } else {
            // A null or empty result is shown like a failure, minus the toast.
            adapter.setNewData(null);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_ranking_item;
    }

    @Override
    public void getUserLevelFail(String message) {
        // Both level callbacks are passed on to the shared helper along with this view.
        RankingListViewHelper.getUserLevelFail(this, message);
    }

    @Override
    public void getUserLevelSuccess(UserLevelInfo userLevelInfo) {
        RankingListViewHelper.getUserLevelSuccess(this, userLevelInfo);
    }
}
