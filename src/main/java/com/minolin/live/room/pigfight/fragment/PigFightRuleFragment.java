/*
 * Shows the rule list as numbered text lines inside the MVP list base class. loadData asks
 * PigFightRuleListPresenter for the rules. The presenter returns them through showRuleList, which
 * passes the result to the base class's list handling. Pull-to-refresh and load-more are turned
 * off, so the list is filled only by loadData.
 */
package com.minolin.live.room.pigfight.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.framework.http_image.result.ServiceResult;
import mvp.RequiresPresenter;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpListFragment;
import com.minolin.live.presenter.pigfight.IPigFightRuleListView;
import com.minolin.live.presenter.pigfight.PigFightRuleListPresenter;

import java.util.List;

@RequiresPresenter(value = PigFightRuleListPresenter.class)
public class PigFightRuleFragment extends BaseMvpListFragment<PigFightRuleFragment.PigFightRuleListAdapter, IPigFightRuleListView, PigFightRuleListPresenter> implements IPigFightRuleListView {
    @Override
    public void loadData() {
        // The reply does not come back from this call. The presenter delivers it later to
        // showRuleList.
        getMvpPresenter().getRuleList();
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void setupRefresh() {
        loadMoreEnabled = false;
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected PigFightRuleListAdapter createAdapter() {
        return new PigFightRuleListAdapter();
    }

    @Override
    public void showRuleList(ServiceResult<List<String>> result) {
        // Passes the result to the base class together with a fallback message for when there is
        // no data.
        handleListResult(result, "暂无数据");
    }

    public class PigFightRuleListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PigFightRuleListAdapter() {
            super(R.layout.item_plant_bean_rule);
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            // The number comes from the adapter position plus one, so the first rule shows "1" and
            // the third shows "3".
            helper.setText(R.id.tv_content, item)
                    .setText(R.id.tv_index, String.valueOf((helper.getAdapterPosition() + 1)));
        }
    }
}
