/*
 * Lists room events in a two-column grid with pull-to-refresh and paged loading of 20 items per
 * request. loadActivities handles refresh, first load and load-more, and commits the page number
 * only after a successful reply. Tapping a card opens its detail web page. The card's child views
 * either subscribe or enter a room that is live, and subscribe toggles the local subscription flag
 * and count after the server accepts.
 */
package com.minolin.live.ui.explore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.explore.bean.RoomActivityVo;
import com.minolin.core.explore.model.ExploreModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;

import app.urls.WebUrls;

import java.util.List;

public class RoomActActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RoomActAdapter adapter;
    /**
     * Holds the last page that loaded successfully; it starts at 1 for the first request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_act);
        initTitleBarWithTitle(getString(R.string.room_events));
        initViews();
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView = findViewById(R.id.room_act_list_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new RoomActAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter calls loadMore when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the item count before getItem is called.
                if (position < RoomActActivity.this.adapter.getItemCount()) {
                    RoomActivityVo item = RoomActActivity.this.adapter.getItem(position);
                    if (item != null) {
                        // The detail URL carries the event id and from=1, for example eventId=42
                        // gives "...?eventId=42&from=1".
                        CommonWebViewActivity.startWithTitleType(RoomActActivity.this, 3, WebUrls.ROOM_EVENT_DETAIL
                                + "?eventId=" + item.getId() + "&from=1");
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < RoomActActivity.this.adapter.getItemCount()) {
                    RoomActivityVo item = RoomActActivity.this.adapter.getItem(position);
                    if (item != null) {
                        if (view.getId() == R.id.tv_subscrip) {
                            // Subscribing is skipped when status is 1, the state in which the card
                            // shows the go button instead of the time.
                            if (item.getStatus() != 1) {
                                subscribe(item);
                            }
                        } else if (view.getId() == R.id.ll_go) {
                            LiveRoomActivity.openRoom(RoomActActivity.this, item.getRoomUid());
                        }
                    }
                }
            }
        });

        findViewById(R.id.btn_my_subscrip).setOnClickListener(this::openMySubscriptions);
        // The first load uses the field's starting value of 1.
        loadActivities(page);
    }

    private void refresh() {
        loadActivities(1);
    }

    /**
     * Requests the page after the last committed one. A failed load leaves page unchanged, so the
     * same page is requested again.
     */
    private void loadMore() {
        loadActivities(page + 1);
    }

    private void openMySubscriptions(View view) {
        CommonWebViewActivity.startWithTitleType(RoomActActivity.this, 3, WebUrls.ROOM_EVENT_SUBSCRIPTION);
    }


    /**
     * The parameter shadows the field: it names the requested page, and the field is only assigned
     * from it on success.
     */
    private void loadActivities(int page) {
        ExploreModel.getInstance().findAllRoomActivitys(page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<RoomActivityVo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
                // Errors on page 1 only stop the spinner, because load-more failure state applies
                // only to later pages.
                if (page > 1) adapter.loadMoreFail();
            }

            @Override
            public void onResponse(ServiceResult response) {
                refreshLayout.setRefreshing(false);
                if (response != null && response.isSuccess()) {
                    RoomActActivity.this.page = page;
                    // An empty first page clears the list and shows the no-data view, while an
                    // empty later page marks the end of loading.
                    if (response.getData() == null || ((List<RoomActivityVo>) response.getData()).size() <= 0) {
                        if (RoomActActivity.this.page == 1) {
                            adapter.setNewData(null);
                            showDefaultNoData();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        if (RoomActActivity.this.page == 1) {
                            adapter.setNewData((List<RoomActivityVo>) response.getData());
                            // A first page shorter than the page size means nothing follows, so 15
                            // items disable load-more.
                            if (((List<RoomActivityVo>) response.getData()).size() < 20)
                                adapter.setEnableLoadMore(false);
                        } else
                            adapter.addData((List<RoomActivityVo>) response.getData());
                        // Called for both a first page and appended pages, to end the load-more
                        // state.
                        adapter.loadMoreComplete();
                    }
                } else if (page > 1) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomActActivity.class);
        context.startActivity(intent);
    }

    public void subscribe(RoomActivityVo item) {
        if (item == null) return;
        // The flag sent is the item's current subscription state as 1 or 0, not the state the user
        // wants.
        int flag = item.isSubFlag() ? 1 : 0;
        ExploreModel.getInstance().subscriptionRoomActivity(item.getId(), flag, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null) {
                    if (response.readInt("code") == 200) {
                        // The item is toggled only on code 200, and its count moves with the flag,
                        // so a count of 10 becomes 11 on subscribe and goes back to 10 on
                        // unsubscribe.
                        item.setSubFlag(!item.isSubFlag());

                        if (item.isSubFlag()) {
                            item.setUserNum(item.getUserNum() + 1);
                        } else {
                            item.setUserNum(item.getUserNum() - 1);
                        }
                        // The whole list is rebound, because only the item object is known here
                        // and not its position.
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any other code shows the server message, and a null response is ignored.
                        toast(response.readString("message"));
                    }
                }
            }
        });
    }


    /**
     * Binds one event card and registers its clickable child views; the activity's child-click
     * listener tells them apart by view id.
     */
    public static class RoomActAdapter extends BaseQuickAdapter<RoomActivityVo, BaseViewHolder> {

        public RoomActAdapter() {
            super(R.layout.item_room_act);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomActivityVo item) {
            ImageView ivCover = helper.getView(R.id.iv_cover);
            TextView tvSubscrip = helper.getView(R.id.tv_subscrip);
            View llGo = helper.getView(R.id.ll_go);
            SVGAImageView liveAnim = helper.getView(R.id.live_animation);
            TextView tvTime = helper.getView(R.id.tv_time);

            ImageLoader.loadCenterCropBitmap(BasicConfig.INSTANCE.getAppContext(), item.getEventImage(), ivCover, R.drawable.nim_avatar_default);
            tvSubscrip.setText(FormatUtils.formatCount(item.getUserNum()));
            if (item.isSubFlag()) {
                tvSubscrip.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_subscrip, 0, 0, 0);
            } else {
                tvSubscrip.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_unsubscrip, 0, 0, 0);
            }
            // Without these registrations, taps on these views would not reach onItemChildClick.
            helper.addOnClickListener(R.id.tv_subscrip);
            helper.addOnClickListener(R.id.ll_go);
            if (item.getStatus() == 1) {
                // The animation is started only if it is not already running, so rebinding a live
                // card does not restart it.
                if (!liveAnim.isAnimating()) {
                    liveAnim.startAnimation();
                }
                llGo.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
            } else {
                liveAnim.stopAnimation();
                llGo.setVisibility(View.GONE);

                // leftTime is treated as seconds and rounded up. 90000 gives h=25 and d=2, so the
                // card shows "2" with the days label; 3601 gives h=2 and d=1, so it shows "2" with
                // the hours label.
                long h = (long) Math.ceil(item.getLeftTime() / 3600.0);
                long d = (long) Math.ceil(item.getLeftTime() / (24 * 3600.0));
                // The days label appears only when more than one day is left: exactly 86400
                // seconds gives d=1 and shows 24 with the hours label.
                if (d > 1) {
                    tvTime.setText(d + mContext.getString(R.string.days));
                } else {
                    // A negative leftTime such as -7200 gives h=-2, which is clamped to 0 hours.
                    if (h < 0) h = 0;
                    tvTime.setText(h + mContext.getString(R.string.hours));
                }
                tvTime.setVisibility(View.VISIBLE);
            }
        }
    }
}
