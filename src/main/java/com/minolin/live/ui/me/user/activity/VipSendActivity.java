/*
 * Shows the user's giftable VIP items in a two-column grid, fetched from MallModel 20 at a time
 * with type "vip", and lets the user pick one to send. The first load, pull-to-refresh and a
 * give-success event all request page 1, and load-more requests the page after the last good one.
 * Each successful response stores its page number in the shared page field before handleItems
 * reads it to decide whether to replace or append. The selection lives on the adapter, is matched
 * again by item id after each page-1 reload, and gates the send button, which hands the item's
 * details to SendFriendsActivity.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.minolin.core.mall.event.GiveEvent;
import com.minolin.core.mall.model.MallModel;
import com.minolin.core.user.bean.SendItemInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.dialog.VipSendRuleDialog;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.VipResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP赠送主页面，展示可赠送的VIP列表
 */
public class VipSendActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SendItemAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private SuperTextView sendButton;
    /**
     * The last page that loaded successfully. It only changes inside onResponse, so a failed
     * load-more asks for the same next page again.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, VipSendActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_send);
        // With no launch intent the layout is shown but no listeners are set and no list is
        // requested.
        if (getIntent() == null) return;
        initViews();
    }

    private void initViews() {
        findViewById(R.id.arrow_back).setOnClickListener(this);
        findViewById(R.id.iv_rule).setOnClickListener(this);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> VipSendActivity.this.onRefresh());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SendItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> VipSendActivity.this.onItemClick(adapter1, view, position));
        // Binding load-more to this RecyclerView makes the adapter call onLoadMore when the user
        // scrolls to the end of the grid.
        adapter.setOnLoadMoreListener(() -> onLoadMore(), recyclerView);
        loadList(page);
    }

    private void onRefresh() {
        loadList(1);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions past the current item count are ignored.
        if (position < this.adapter.getItemCount()) {
            SendItemInfo info = this.adapter.getItem(position);
            if (info != null) {
                this.adapter.selectedItem = info;
                // Rebinding every cell lets convert clear the old highlight and draw the new one
                // in the same pass.
                this.adapter.notifyDataSetChanged();
            }
            sendButton.setAlpha(1f);
            sendButton.setEnabled(true);
        }
    }

    private void onLoadMore(){
        loadList(page + 1);
    }

    private void loadList(int page){
        // The parameter page shadows the field, so both callbacks see the page that was requested,
        // not the field's value when the reply arrives.
        MallModel.getInstance().getMineSendList("vip", page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<SendItemInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
                // A failed page-1 load only stops the spinner. Only a failed load-more marks the
                // adapter's load-more as failed.
                if (page != 1) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(ServiceResult res) {
                refreshLayout.setRefreshing(false);
                if (res != null && res.isSuccess()){
                    // This must run before handleItems, which reads the field to choose between
                    // replacing and appending.
                    VipSendActivity.this.page = page;
                    handleItems((List<SendItemInfo>) res.getData());
                }
            }
        });
    }

    private void handleItems(List<SendItemInfo> list){
        if (list != null && list.size() > 0){
            if (page == 1){
                removeStatusFragment();
                adapter.setNewData(list);
                // The old selection is matched by item id. For example, if id 7 was selected and
                // id 7 is in the new list, selectedItem becomes the fresh object with its updated
                // days; if id 7 is gone it becomes null, and the button is disabled below.
                if (adapter.selectedItem != null) {
                    SendItemInfo fresh = null;
                    for (SendItemInfo info : list) {
                        if (info != null && info.getItemId() == adapter.selectedItem.getItemId()) {
                            fresh = info;
                            break;
                        }
                    }
                    adapter.selectedItem = fresh;
                }
                // A first page with fewer than 20 items means there is nothing more to fetch, so
                // load-more is turned off.
                if (list.size() < 20) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
            // Sending stays disabled until an item is picked. An earlier selection survives
            // reloads while its item is still listed, so the button is left as it is then.
            if (sendButton != null && adapter.selectedItem == null) {
                sendButton.setAlpha(0.5f);
                sendButton.setEnabled(false);
            }
        } else {
            if (page != 1){
                // An empty later page ends paging. With true, the adapter hides its end-of-list
                // view.
                adapter.loadMoreEnd(true);
            } else {
                // An empty first page clears the grid, shows the no-data status and disables
                // sending.
                adapter.setNewData(null);
                showNoData();
                if (sendButton != null) {
                    sendButton.setAlpha(0.5f);
                    sendButton.setEnabled(false);
                }
            }
        }
    }

    public void showNoData() {
        super.showNoDataStatus(getString(R.string.search_no_data));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.arrow_back){
            VipSendActivity.this.finish();
        } else if (id == R.id.btn_send){
            if (adapter.selectedItem == null) return;
            // The item's fields are passed by position. The -1, 0 and false arguments are
            // constants here, and their meaning is defined by SendFriendsActivity.start.
            SendFriendsActivity.start(this, -1,
                    adapter.selectedItem.getItemId(), adapter.selectedItem.getPicUrl(), 0, adapter.selectedItem.getDaysRemaining(),
                    adapter.selectedItem.getItemName(), adapter.selectedItem.getCanGiveDays(), adapter.selectedItem.getGiveDayProportion(),
                    adapter.selectedItem.getItemLevel(), false);
        } else if (id == R.id.iv_rule){
            VipSendRuleDialog.Companion.show(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveSuccess(GiveEvent event){
        // After a successful give, page 1 is reloaded so the days shown are current. The selection
        // is kept if its item is still listed.
        if (event.getEvent() == GiveEvent.EVENT_GIVE_SUCCESS){
            loadList(1);
        }
    }

    /**
     * Binds item_send_vip cells and holds the current selection. The activity sets selectedItem
     * and then refreshes the cells.
     */
    public static class SendItemAdapter extends BaseQuickAdapter<SendItemInfo, BaseViewHolder> {

        /**
         * Compared by item id, never by reference, both here and in handleItems.
         */
        public SendItemInfo selectedItem;

        public SendItemAdapter() {
            super(R.layout.item_send_vip);
        }

        @Override
        protected void convert(BaseViewHolder helper, SendItemInfo item) {
            View fl_root = helper.getView(R.id.fl_root);
            ImageView iv_pic = helper.getView(R.id.iv_pic);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_can_give_day = helper.getView(R.id.tv_can_give_day);
            if (item != null){
                iv_pic.setImageResource(VipResourceUtils.getVipIconRes(item.getItemLevel()));
                tv_time.setText(item.getDaysRemaining() + " " + mContext.getString(R.string.x_days));
                // For levels above 1 the label shows the level below. For example, level 5 with 30
                // giftable days gives "VIP4 30", while level 1, or anything lower, gives "VIP1
                // 30".
                tv_can_give_day.setText(StringResUtil.getFormattedString(R.string.can_give_days, item.getItemLevel() > 1 ? "VIP" + (item.getItemLevel()-1) + " " + item.getCanGiveDays() : "VIP1 " + item.getCanGiveDays()));
                // Both branches set the background state, the icon and both colours, because
                // recycled cells keep whatever the previous item left.
                if (selectedItem != null && selectedItem.getItemId() == item.getItemId()) {
                    fl_root.setSelected(true);
                    tv_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_day_light, 0, 0, 0);
                    tv_time.setTextColor(Color.parseColor("#F9DA90"));
                    tv_can_give_day.setTextColor(Color.parseColor("#F9DA90"));
                } else {
                    fl_root.setSelected(false);
                    tv_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_day_dark, 0, 0, 0);
                    tv_time.setTextColor(Color.parseColor("#999999"));
                    tv_can_give_day.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        }
    }
}
