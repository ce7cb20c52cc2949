/*
 * Shows the user's giftable mall items for one category as a two-column paged grid, lets the user
 * select one item and preview its effect, and opens the friend-picker screen to give the selected
 * item. initView reads the tab argument, wires the refresh, load-more and click listeners, and
 * loads page 1. loadSendList maps the tab to a prop type string and requests 20 items per page;
 * its callback passes successful results to showSendItems. The selection lives in the adapter's
 * public selectedItem field: onItemClick sets it, convert reads it to highlight the matching cell,
 * and onClick uses it to start the give flow. A give-success event reloads page 1.
 */
package com.minolin.live.ui.me.user.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.activity.SendFriendsActivity;
import com.minolin.live.ui.me.user.activity.ShowChatBubbleActivity;
import com.minolin.live.ui.me.user.activity.ShowEffectActivity;
import com.minolin.live.ui.me.user.activity.ShowEntranceEffectActivity;
import com.minolin.live.ui.me.user.activity.ShowFloatingScreenActivity;
import com.minolin.live.ui.me.user.activity.ShowHeadwearActivity;
import com.minolin.live.ui.me.user.activity.ShowSoundWaveActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的商城-可赠送
 */
public class MineMallSendFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the default 1 unless the arguments bundle supplies a tab. It picks the prop type
     * requested and is passed on to the give screen.
     */
    private int tab = 1;
    private SendItemAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Last page that loaded successfully. It changes only on success, so a failed load-more is
     * retried with the same number: page 2 loaded, page 3 fails, and the next load-more asks for
     * page 3 again.
     */
    private int page = 1;
    private SuperTextView sendButton;

    /**
     * The tab goes into the arguments bundle rather than a field, so initView can read it back
     * when the fragment is recreated.
     */
    public static MineMallSendFragment newInstance(int tab) {
        MineMallSendFragment fragment = new MineMallSendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            tab = getArguments().getInt("tab");
        }
        refreshLayout = mView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        sendButton = mView.findViewById(R.id.btn_send);

        adapter = new SendItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // Load-more is bound to the RecyclerView, so scrolling to the end calls onLoadMore, which
        // requests page + 1.
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);

        loadSendList(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_mall_send;
    }

    @Override
    public void initListener() {
        sendButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Any tab outside the six listed constants sends an empty prop type string.
     */
    private void loadSendList(int targetPage) {
        String propType;
        if (tab == MallModel.TAB_ENTER) {
            propType = "car";
        } else if (tab == MallModel.TAB_HEADWEAR) {
            propType = "headwear";
        } else if (tab == MallModel.TAB_BUBBLE) {
            propType = "chat_bubble";
        } else if (tab == MallModel.TAB_SOUNDWAVE) {
            propType = "sound_wave";
        } else if (tab == MallModel.TAB_FLOATINGSCREEN) {
            propType = "floating_screen";
        } else if (tab == MallModel.TAB_ENTRANCE_EFFECT) {
            propType = "entrance_effect";
        } else {
            propType = "";
        }
        // The page size of 20 must match the `list.size() < 20` end-of-data check in
        // showSendItems.
        MallModel.getInstance().getMineSendList(propType, targetPage, 20, new RxNetClient.ResponseCallback<ServiceResult<List<SendItemInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
                // A failed first page or refresh leaves the current grid as it is. Only a failed
                // load-more is reported to the adapter, so its footer can offer a retry.
                if (targetPage != 1) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(ServiceResult serviceResult) {
                refreshLayout.setRefreshing(false);
                if (serviceResult != null && serviceResult.isSuccess()) {
                    // page is set before showSendItems because that method reads it to choose
                    // between replacing and appending. A refresh with targetPage 1 sets page to 1,
                    // so the list is replaced.
                    page = targetPage;
                    showSendItems((List) serviceResult.getData());
                } else if (targetPage != 1) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    public void showEmptyView() {
        super.showNoData(getString(R.string.search_no_data));
    }

    private void showSendItems(List<SendItemInfo> list) {
        // A non-empty page either replaces the grid (page 1) or is appended to it. An empty page
        // either ends paging or, on page 1, shows the empty state.
        if (list != null && list.size() > 0) {
            if (page == 1) {
                hideStatus();
                adapter.setNewData(list);
                // The selection moves to the reloaded copy of its item (its days as they are now),
                // or is dropped when the item is no longer listed.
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
                // A first page shorter than the page size means there is nothing more to fetch.
                // For example, 12 items turn load-more off.
                if (list.size() < 20) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                adapter.addData(list);
            }
            // Clears the adapter's loading state after both a replace and an append, so the next
            // scroll to the end can trigger another load.
            adapter.loadMoreComplete();
            if (sendButton != null) {
                // The send button is dimmed only when nothing is selected; an earlier selection
                // keeps it enabled across reloads while its item is still listed.
                if (adapter.selectedItem == null) {
                    sendButton.setAlpha(0.5f);
                    sendButton.setEnabled(false);
                }
            }
        } else {
            // An empty later page means the previous page was the last one, so paging is marked as
            // ended instead of failed.
            if (page != 1) {
                adapter.loadMoreEnd(true);
            } else {
                // An empty first page clears the grid, shows the no-data status and dims the send
                // button.
                adapter.setNewData(null);
                showEmptyView();
                if (sendButton != null) {
                    sendButton.setAlpha(0.5f);
                    sendButton.setEnabled(false);
                }
            }
        }
    }

    private void onRefresh() {
        loadSendList(1);
    }

    private void onLoadMore() {
        loadSendList(page + 1);
    }

    /**
     * Selecting an item repaints every cell, because convert must clear the old highlight as well
     * as draw the new one. The send button is then enabled.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (position < adapter.getItemCount()) {
            SendItemInfo item = adapter.getItem(position);
            if (item != null) {
                adapter.selectedItem = item;
                adapter.notifyDataSetChanged();
            }
            sendButton.setAlpha(1f);
            sendButton.setEnabled(true);
        }
    }

    /**
     * The adapter parameter shadows the field, so the field is reached through this.adapter.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < this.adapter.getItemCount()) {
            SendItemInfo item = this.adapter.getItem(position);
            if (item != null) {
                // Only the play icon is handled. convert registers it as a child click target for
                // each bound item.
                if (view.getId() == R.id.iv_play) {
                    // Any exception from URL encoding or from starting a preview activity is
                    // printed and ignored, so a bad URL cannot end the click handler abnormally.
                    try {
                        // Empty URLs stay empty instead of being encoded. The picture URL below is
                        // used without encoding.
                        String mp4Url = TextUtils.isEmpty(item.getMp4Url()) ? "" : UrlUtils.encodeUrl(item.getMp4Url(), UrlUtils.DEFAULT_ENCODING);
                        boolean hasMp4 = !TextUtils.isEmpty(mp4Url);
                        String vggUrl = TextUtils.isEmpty(item.getVggUrl()) ? "" : UrlUtils.encodeUrl(item.getVggUrl(), UrlUtils.DEFAULT_ENCODING);
                        boolean hasVgg = !TextUtils.isEmpty(vggUrl);
                        String picUrl = TextUtils.isEmpty(item.getPicUrl()) ? "" : item.getPicUrl();

                        if ("car".equals(item.getPropType())) {
                            // The car preview takes the first non-empty source: mp4, then vgg,
                            // then picture. For example, an item with no mp4 but a vgg URL opens
                            // the vgg with hasMp4 false and hasVgg true.
                            ShowEffectActivity.start(mContext, TextUtils.isEmpty(mp4Url) ? (TextUtils.isEmpty(vggUrl) ? picUrl : vggUrl) : mp4Url, hasMp4, hasVgg, true, true);
                        } else if ("headwear".equals(item.getPropType())) {
                            ShowHeadwearActivity.start(mContext, TextUtils.isEmpty(vggUrl) ? picUrl : vggUrl);
                        } else if ("chat_bubble".equals(item.getPropType())) {
                            ShowChatBubbleActivity.start(mContext, picUrl);
                        } else if ("sound_wave".equals(item.getPropType())) {
                            ShowSoundWaveActivity.start(mContext, vggUrl);
                        }else if ("floating_screen".equals(item.getPropType())) {
                            String thumbnailUrl = "";
                            String thumbnailUrlGif[] = null;
                            // Resource type 2 previews the mp4 URL and type 1 the vgg URL. Any
                            // other type copies the picture list into an array instead, leaving
                            // thumbnailUrl empty.
                            if ( item.getResourceType() == 2 ){
                                thumbnailUrl = mp4Url;
                            }else if ( item.getResourceType() == 1 ){
                                thumbnailUrl = vggUrl;
                            }else if( item.getPicUrlList() != null ){
                                thumbnailUrlGif = new String[item.getPicUrlList().size()];
                                for ( int i = 0;i<item.getPicUrlList().size();i++ ){
                                    thumbnailUrlGif[i] = item.getPicUrlList().get(i);
                                }
                            }
                            ShowFloatingScreenActivity.start(mContext, item.getResourceType(), thumbnailUrl, thumbnailUrlGif, item.getPicEffect(), true, false);
                        }else if ("entrance_effect".equals(item.getPropType())) {
                            // The entrance effect falls back from mp4 to vgg only, with no picture
                            // fallback.
                            ShowEntranceEffectActivity.start(mContext, hasMp4 ? mp4Url : vggUrl, hasMp4, hasVgg, true, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Does nothing while no item is selected, although the button is normally disabled in that
        // state anyway.
        if (v.getId() == R.id.btn_send) {
            if (adapter.selectedItem != null) {
                // The selected item's id, picture, remaining days, name, giftable days and
                // give-day proportion are passed with the current tab. The remaining arguments are
                // fixed literals.
                SendFriendsActivity.start(mContext, tab, adapter.selectedItem.getItemId(), adapter.selectedItem.getPicUrl(), 0L,
                        adapter.selectedItem.getDaysRemaining(), adapter.selectedItem.getItemName(), adapter.selectedItem.getCanGiveDays(), adapter.selectedItem.getGiveDayProportion(),
                        0, false);
            }
        }
    }

    /**
     * Delivered on the main thread. A successful give reloads page 1, so changed days are shown
     * and showSendItems re-matches the selection against the fresh list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveSuccess(GiveEvent event) {
        if (event.getEvent() == GiveEvent.EVENT_GIVE_SUCCESS) {
            loadSendList(1);
        }
    }

    /**
     * Renders one grid cell per item. selectedItem is read and written by the fragment, which must
     * call a notify method after changing it for the highlight to update.
     */
    public static class SendItemAdapter extends BaseQuickAdapter<SendItemInfo, BaseViewHolder> {

        /**
         * Matched against items by item id, not by reference, so a selection still highlights
         * after a reload replaces the item objects.
         */
        public SendItemInfo selectedItem;

        public SendItemAdapter() {
            super(R.layout.item_send);
        }

        @Override
        protected void convert(BaseViewHolder helper, SendItemInfo item) {
            View flRoot = helper.getView(R.id.fl_root);
            ImageView ivPic = helper.getView(R.id.iv_pic);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvCanGiveDay = helper.getView(R.id.tv_can_give_day);
            if (item != null) {
                // The image loader is given the application context rather than the adapter's
                // context.
                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), item.getPicUrl(), ivPic);
                // The remaining days come from the item, with the localized day unit appended
                // after a space.
                tvTime.setText(item.getDaysRemaining() + " " + mContext.getString(R.string.x_days));
                tvCanGiveDay.setText(StringResUtil.getFormattedString(R.string.can_give_days, item.getCanGiveDays()+""));
                // A cell is highlighted only when its item id equals the selected item's id. Every
                // other cell is reset to the normal icon and colors, which matters because views
                // are recycled.
                if (selectedItem != null && selectedItem.getItemId() == item.getItemId()) {
                    flRoot.setSelected(true);
                    tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_time_select, 0, 0, 0);
                    tvTime.setTextColor(Color.parseColor("#FFA92D"));
                    tvCanGiveDay.setTextColor(Color.parseColor("#FFAA30"));
                } else {
                    flRoot.setSelected(false);
                    tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_time, 0, 0, 0);
                    tvTime.setTextColor(Color.parseColor("#A394C3"));
                    tvCanGiveDay.setTextColor(Color.parseColor("#222222"));
                }
                // Registers the play icon as a child click target so onItemChildClick receives its
                // taps. Cells whose item is null get no registration.
                helper.addOnClickListener(R.id.iv_play);
            }
        }

    }

}
