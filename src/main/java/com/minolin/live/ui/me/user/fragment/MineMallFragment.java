/*
 * Chooses the adapter and the MallModel list and wear calls from the tab argument, then pages
 * through the user's items twenty at a time into a two-column grid. loadList sends one request per
 * page. Its ListCallback replaces or appends rows, records the last loaded page and ends paging on
 * a short page. Tapping stores the item's id in both selectedId and the adapter. The wear button
 * sends that id to the tab's use call and reloads page 1 on success.
 */
package com.minolin.live.ui.me.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.mall.model.MallModel;
import com.minolin.core.user.bean.ChatBubbleInfo;
import com.minolin.core.user.bean.EntranceEffectInfo;
import com.minolin.core.user.bean.FloatingScreenInfo;
import com.minolin.core.user.bean.HeadwearInfo;
import com.minolin.core.user.bean.RideInfo;
import com.minolin.core.user.bean.SoundWaveInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.adapter.ChatBubbleAdapter;
import com.minolin.live.ui.me.user.adapter.EntranceEffectAdapter;
import com.minolin.live.ui.me.user.adapter.FloatingScreenAdapter;
import com.minolin.live.ui.me.user.adapter.HeadwearAdapter;
import com.minolin.live.ui.me.user.adapter.MallItemAdapter;
import com.minolin.live.ui.me.user.adapter.RideAdapter;
import com.minolin.live.ui.me.user.adapter.SoundWaveAdapter;

import java.util.List;

/**
 * One tab of "my mall": the items of one kind (MallModel.TAB_*) the user owns, with the days left
 * on each. Tapping selects an item, and the wear button puts the selected one in use.
 */
public class MineMallFragment extends BaseFragment {
    /**
     * A reply shorter than this means there are no more pages.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Replaced by the "tab" argument when present. Any value other than the five checked tabs
     * falls through to rides.
     */
    private int tab = MallModel.TAB_ENTER;
    /**
     * Last page loaded successfully; load-more asks for the one after it.
     */
    private int page = 1;
    /**
     * 0 means nothing is selected, and useSelected then does nothing.
     */
    private long selectedId;
    /**
     * Raw type because the concrete adapter differs per tab; select casts it back.
     */
    private BaseQuickAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;

    public static MineMallFragment newInstance(int tab) {
        MineMallFragment fragment = new MineMallFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_badge_list;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            tab = getArguments().getInt("tab", tab);
        }
        // Every adapter gets true, which for RideAdapter is showDaysRemaining.
        adapter = tab == MallModel.TAB_HEADWEAR ? new HeadwearAdapter(true)
                : tab == MallModel.TAB_BUBBLE ? new ChatBubbleAdapter(true)
                : tab == MallModel.TAB_SOUNDWAVE ? new SoundWaveAdapter(true)
                : tab == MallModel.TAB_FLOATINGSCREEN ? new FloatingScreenAdapter(true)
                : tab == MallModel.TAB_ENTRANCE_EFFECT ? new EntranceEffectAdapter(true)
                : new RideAdapter(true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);
        emptyView = rootView.findViewById(R.id.iv_empty);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // A pull always restarts from page 1, which replaces the list.
        refreshLayout.setOnRefreshListener(() -> loadList(1));
        // page only advances when a reply succeeds, so after a failed page the retry asks for the
        // same page again.
        adapter.setOnLoadMoreListener(() -> loadList(page + 1), recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> select(position));
        rootView.findViewById(R.id.btn_wear).setOnClickListener(v -> useSelected());
        loadList(1);
    }

    @SuppressWarnings("unchecked")
    private void select(int position) {
        Object item = adapter.getItem(position);
        // Sound waves are read by their own id getter and stored in SoundWaveAdapter's id field.
        // Every other tab goes through MallItemAdapter's itemId and id.
        selectedId = adapter instanceof SoundWaveAdapter ? ((SoundWaveInfo) item).getSoundWaveId()
                : ((MallItemAdapter) adapter).itemId(item);
        if (adapter instanceof SoundWaveAdapter) {
            ((SoundWaveAdapter) adapter).id = selectedId;
        } else {
            ((MallItemAdapter) adapter).id = selectedId;
        }
        // Redraws every row with the new id in place.
        adapter.notifyDataSetChanged();
    }

    /**
     * Each request carries its own pageNo in the callback, so the reply knows whether to replace
     * or append.
     */
    private void loadList(int pageNo) {
        MallModel model = MallModel.getInstance();
        if (tab == MallModel.TAB_HEADWEAR) {
            model.getMineHeadwearList(pageNo, PAGE_SIZE, new ListCallback<HeadwearInfo>(pageNo) { });
        } else if (tab == MallModel.TAB_BUBBLE) {
            model.getMineChatBubbleList(pageNo, PAGE_SIZE, new ListCallback<ChatBubbleInfo>(pageNo) { });
        } else if (tab == MallModel.TAB_SOUNDWAVE) {
            model.getMineSoundWaveList(pageNo, PAGE_SIZE, new ListCallback<SoundWaveInfo>(pageNo) { });
        } else if (tab == MallModel.TAB_FLOATINGSCREEN) {
            model.getMineFloatingScreenList(pageNo, PAGE_SIZE, new ListCallback<FloatingScreenInfo>(pageNo) { });
        } else if (tab == MallModel.TAB_ENTRANCE_EFFECT) {
            model.getMyEntranceEffectList(pageNo, PAGE_SIZE, new ListCallback<EntranceEffectInfo>(pageNo) { });
        } else {
            model.getMineCarList(pageNo, PAGE_SIZE, new ListCallback<RideInfo>(pageNo) { });
        }
    }

    /**
     * Page 1 replaces the list (an empty one shows the empty image), later pages are appended. Each
     * use is a subclass naming T, so that RxNetClient reads the reply as that bean.
     */
    private abstract class ListCallback<T> extends RxNetClient.ResponseCallback<ServiceResult<List<T>>> {
        private final int pageNo;

        ListCallback(int pageNo) {
            this.pageNo = pageNo;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(ServiceResult<List<T>> response) {
            // The refresh spinner stops on every reply, successful or not.
            refreshLayout.setRefreshing(false);
            // A failed page 1 keeps the old list and only marks loading as failed.
            if (response == null || !response.isSuccess()) {
                adapter.loadMoreFail();
                return;
            }
            List<T> data = response.getData();
            // Recorded only here, after a successful reply.
            page = pageNo;
            if (pageNo == 1) {
                adapter.setNewData(data);
                // The empty image is updated only on page 1; appended pages never change it.
                emptyView.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (data != null) {
                adapter.addData(data);
            }
            // For example, page 2 returning 7 of 20 rows is appended and loading then ends, while
            // a full 20 keeps load-more active for page 3.
            if (data == null || data.size() < PAGE_SIZE) {
                // Stops further load-more requests.
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
        }

        @Override
        public void onError(Exception e) {
            refreshLayout.setRefreshing(false);
            adapter.loadMoreFail();
        }
    }

    private void useSelected() {
        // Nothing is sent until an item has been tapped.
        if (selectedId == 0) {
            return;
        }
        RxNetClient.ResponseCallback<SafeJsonObject> callback = new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject response) {
                // Success reloads from page 1, and selectedId and the adapter's id are kept. A
                // null reply shows nothing.
                if (response != null && response.readInt("code") == 200) {
                    loadList(1);
                } else if (response != null) {
                    toast(response.readString("message"));
                }
            }

            @Override
            public void onError(Exception e) {
                // Failures show the exception's message.
                toast(e.getMessage());
            }
        };
        // Same tab order as loadList, so each tab wears through its own use call.
        MallModel model = MallModel.getInstance();
        if (tab == MallModel.TAB_HEADWEAR) {
            model.useHeadwear(selectedId, callback);
        } else if (tab == MallModel.TAB_BUBBLE) {
            model.useChatBubble(selectedId, callback);
        } else if (tab == MallModel.TAB_SOUNDWAVE) {
            model.useSoundWave(selectedId, callback);
        } else if (tab == MallModel.TAB_FLOATINGSCREEN) {
            model.useFloatingScreen(selectedId, callback);
        } else if (tab == MallModel.TAB_ENTRANCE_EFFECT) {
            model.useEntranceEffect(selectedId, callback);
        } else {
            model.useCar(selectedId, callback);
        }
    }
}
