/*
 * Shows followed rooms and recommendations in a two-column grid. The presenter is asked for a
 * page, and it answers through onHomeAttentionListSuccess or onHomeAttentionListFailed.
 * Pull-to-refresh resets page to 1 and reloads. Because load-more is disabled and page is only
 * ever set to 1 here, each success replaces the list. Item types decide how many columns a row
 * spans, what a click opens, and the side margins that SpacingDecoration applies.
 */
package com.minolin.live.ui.home.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.home.RoomAttentionInfo;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.home.HomeAttentionMainPresenter;
import com.minolin.live.presenter.home.HomeAttentionXCView;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.home.adpater.HomeAttentionMainAdapter;

import lombok.Data;
import mvp.RequiresPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@RequiresPresenter(HomeAttentionMainPresenter.class)
public class HomeAttentionMainFragment extends BaseMvpFragment<HomeAttentionXCView, HomeAttentionMainPresenter>
        implements HomeAttentionXCView, OnRefreshListener {

    @BindView(R.id.srl_base_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_base_list)
    RecyclerView mRecyclerView;

    private HomeAttentionMainAdapter adapter;
    /**
     * Page 1 means replace the adapter data on success. Any other page appends.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected void loadData() {
        getPresenter().getRoomAttention(page, pageSize);
    }

    @Override
    public void initView() {
        initAdapter();
        initRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_attention;
    }

    public void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    public void initAdapter() {
        // Starts empty. Rows appear only after the presenter returns data.
        adapter = new HomeAttentionMainAdapter(context, null);
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> {
            // Types 2, 4 and 5 span both grid columns, and every other type takes one. If the
            // lookup throws, for example on an out-of-range index, the item falls back to one
            // column.
            try {
                int type = adapter.getData().get(i).getItemType();
                if(type == 4
                || type == 2
                || type == 5) {
                    return 2;
                } else {
                    return 1;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return 1;
        });
        mRecyclerView.addItemDecoration(new SpacingDecoration());
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeAttentionMainAdapter.AttentionItemClickListener() {
            @Override
            public void onItemClick(View view, HomeAttentionInfo item, int position, int groupPosition) {
                // Types other than 1, 2 and 3 fall through the switch, and clicks on them do
                // nothing.
                if(item == null) {
                    return;
                }
                switch (item.getItemType()) {
                    case 1:
                        LiveRoomActivity.openRoom(context, item.getAttention().getUid());
                        break;
                    case 2:
                        // groupPosition picks the entry inside this row's recommendation list. The
                        // clicked view id then chooses between opening that room and following it.
                        RoomAttentionInfo.RoomAttentionRecBean attentionRecBean = item.getRecBeanList().get(groupPosition);
                        if(view.getId() == R.id.item_avatar_civ) {
                            LiveRoomActivity.openRoom(context, attentionRecBean.getUid());
                        } else if(view.getId() == R.id.item_attention_btn) {
                            getPresenter().attentionRoom(attentionRecBean.getRoomId());
                        }
                        break;
                    case 3:
                        LiveRoomActivity.openRoom(context, item.getRoomBean().getUid());
                        break;
                }
            }
        });
        // Only pull-to-refresh is available, which is why page never moves past 1 in this class.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onHomeAttentionListFailed(String message) {
        // Both spinners are stopped so the layout does not stay in a loading state. The existing
        // list is left as it was.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onHomeAttentionListSuccess(List data) {
        if (page == 1) {
            // setData swaps the whole list, while addData keeps the current rows and appends the
            // new ones.
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Data
    public static class HomeAttentionInfo implements MultiItemEntity{
        private int itemType;
        private int index;
        private RoomAttentionInfo.Attentions attention;
        private RoomAttentionInfo.RoomAttentionRecBean roomBean;
        private List<RoomAttentionInfo.RoomAttentionRecBean> recBeanList;
    }

    /**
     * Fragment fields filled in by the SpacingDecoration constructor, so they stay 0 until
     * initAdapter creates the decoration.
     */
    private int spaceLarge = 0;
    private int spaceSmall = 0;

    // 间距设置，使其各条目之间的间距一致
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private SpacingDecoration() {
            // For example, if dip2px gives 45 and 30 px, those become the large and small gaps.
            spaceLarge = ScreenUtils.dip2px(context, 15);
            spaceSmall = ScreenUtils.dip2px(context, 10);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each call resolves the adapter item at this view's position and computes the offsets
            // from it.
            int position = parent.getChildAdapterPosition(view);
            boolean flag = false;

            if(adapter.getData() != null && adapter.getData().get(position) != null) {
                HomeAttentionMainFragment.HomeAttentionInfo item = adapter.getItem(position);
                if (item.getItemType() == 1
                        || item.getItemType() == 3) {
                    flag = true;
                    // Even-index cards get the large gap on the outer left and the small gap on
                    // the right. Odd cards mirror this. With the 45 and 30 px example, an odd card
                    // gets left 10 px and right 45 px.
                    if(item.getIndex() % 2 ==0) {
                        outRect.left = spaceLarge;
                        outRect.right = spaceSmall;
                    } else {
                        outRect.left = spaceSmall / 3;
                        outRect.right = spaceLarge;
                    }
                    // Integer division runs first: with spaceSmall 30, this gives 30 / 5 * 4,
                    // which is 24 px.
                    outRect.bottom = spaceSmall / 5 * 4;
                }
                outRect.top = 0;
            }

            // Full-width and other types get no side or bottom gaps, so they stay flush with the
            // list edges.
            if(!flag) {
                outRect.right = 0;
                outRect.left = 0;
                outRect.bottom = 0;
            }
        }
    }


}
