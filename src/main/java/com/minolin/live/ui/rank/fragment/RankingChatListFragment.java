/*
 * Loads a room's ranking of the given type and shows it in a list with a top-three header. The
 * arguments set in newInstance are read into type, uid and roomUid, which then fill the request
 * parameters. loadRanking runs on start and again on every pull-down. Each response or error ends
 * the refresh spinner. A usable list replaces the rows and header; anything else clears them and
 * shows the empty layout. Row and avatar taps both end in openUser with the contributor's uid.
 */
package com.minolin.live.ui.rank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minolin.core.UriProvider;
import com.minolin.core.bean.RankingXCInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.rank.adapter.RankingListAdapter;
import com.minolin.live.utils.FindNavigator;

import java.util.Map;

import params.RequestParams;

/**
 * One page of a room's ranking: type 1 the members who gave the most gold, type 2 those who
 * received the most. Pulling down reloads it; a row or a top-three avatar opens that user's page.
 */
public class RankingChatListFragment extends BaseFragment {
    private int type;
    private String uid;
    private String roomUid;
    private SwipeRefreshLayout refreshLayout;
    private View emptyLayout;
    private RankingListAdapter adapter;

    /**
     * The keys written here are the ones readArguments reads back.
     */
    public static Fragment newInstance(int type, String uid, String roomUid) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("uid", uid);
        bundle.putString("roomUid", roomUid);
        Fragment fragment = new RankingChatListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_ranking_item;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A null bundle leaves type at 0 and both ids null.
        if (bundle != null) {
            type = bundle.getInt("type");
            uid = bundle.getString("uid");
            roomUid = bundle.getString("roomUid");
        }
    }

    @Override
    protected void onFindViews() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        emptyLayout = rootView.findViewById(R.id.ranking_content_empty_ll);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built with the type known at this point, which decides the level picture
        // in every row.
        adapter = new RankingListAdapter(R.layout.item_ranking_list, getContext(), type);
        // The header is set before any data, so the adapter can fill its avatars on the first
        // setNewData.
        adapter.setHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_ranking_list_header_xc, recyclerView, false));
        adapter.setOnItemClickListener((a, view, position) -> openUser(adapter.getItem(position).getCtrbUid()));
        // The tag holds the ctrbUid set by the adapter; it is parsed back from its string form
        // into a long.
        adapter.setOnHeaderAvatarClickListener(view -> openUser(Long.parseLong(view.getTag().toString())));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onSetListener() {
        // A pull-down sends the same request again with the same parameters.
        refreshLayout.setOnRefreshListener(this::loadRanking);
    }

    @Override
    protected void initiate() {
        loadRanking();
    }

    private void openUser(long userId) {
        FindNavigator.openUserInfoPage(getContext(), userId);
    }

    private void loadRanking() {
        // The room, user and ranking type are added to the shared default parameters, with the
        // type sent as text such as "1".
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", uid);
        params.put("roomUid", roomUid);
        params.put("type", String.valueOf(type));
        RxNetClient.getInstance().get(UriProvider.getRankingXCList(), params, new RxNetClient.ResponseCallback<ServiceResult<RankingXCInfo>>() {
            @Override
            public void onResponse(ServiceResult<RankingXCInfo> response) {
                // The spinner is stopped first, so it ends whether or not the list has data.
                refreshLayout.setRefreshing(false);
                // A failed call, missing data, a null list or an empty list all count as empty.
                boolean empty = !response.isSuccess() || response.getData() == null || response.getData().getList() == null
                        || response.getData().getList().isEmpty();
                // Passing null clears the rows and hides all three header avatars.
                adapter.setNewData(empty ? null : response.getData().getList());
                emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Exception e) {
                // On an error the rows already shown stay, and the empty view keeps its last
                // state.
                refreshLayout.setRefreshing(false);
                toast(e.getMessage());
            }
        });
    }
}
