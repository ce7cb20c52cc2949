/*
 * Shows the current user's star travel records as a paged list in a bottom sheet. initViews loads
 * page 1 at once, pull-to-refresh reloads page 1, and the adapter's load-more callback fetches the
 * next page. getRecord appends rows or replaces them depending on the page it was called with, and
 * it stops the refresh spinner on every reply or error. The pageNum field is the cursor shared by
 * these paths, while each request keeps its own copy of the page it asked for.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import params.RequestParams;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.TimeUtil;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播间-星球旅行更多-记录弹框
 */
public class RoomTravelRecordDialog extends BaseDialogFragment {

    private RecyclerView receiver_travelrecord;
    private ImageView iv_back;
    private RoomTravelRecordAdapter  recordAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Rows requested per page; a reply shorter than this is treated as the last page.
     */
    private int pageSize = 20;
    /**
     * 1-based page cursor; onRefresh resets it and onLoadMore advances it.
     */
    private int pageNum = 1;

    private void initViews(View view) {
        receiver_travelrecord = view.findViewById(R.id.receiver_travelrecord);
        iv_back = view.findViewById(R.id.iv_back);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        receiver_travelrecord.setLayoutManager(new LinearLayoutManager(getContext()));
        recordAdapter = new RoomTravelRecordAdapter(R.layout.item_user_gift_record_list, new ArrayList<>());
        receiver_travelrecord.setAdapter(recordAdapter);
        iv_back.setOnClickListener(v -> onBackClick(v));
        // The first load is sent here, before the refresh and load-more listeners are attached.
        getRecord(pageNum, pageSize);
        refreshLayout.setOnRefreshListener(() -> onRefresh());
        // Load-more is bound to the RecyclerView so that the adapter calls onLoadMore when the
        // list is scrolled to its end.
        recordAdapter.setOnLoadMoreListener(() -> onLoadMore(), receiver_travelrecord);
    }

    private void onBackClick(View v) {
        dismiss();
    }

    private void onRefresh() {
        // Resets the cursor so that later load-more calls continue from page 2.
        pageNum = 1;
        getRecord(pageNum, pageSize);
    }


    /**
     * pageNum advances before the request is sent and is rolled back if the request fails.
     */
    private void onLoadMore() {
        pageNum++;
        getRecord(pageNum, pageSize);
    }

    /**
     * The parameters shadow the fields; the callbacks read the page number this request was made
     * with, not the cursor's current value.
     */
    private void getRecord(int pageNum, int pageSize) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().get(UriProvider.getStarTrekTravelRecord(), params, new RxNetClient.ResponseCallback<ServiceResult<List<GiftRecordInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<GiftRecordInfo>> response) {
                if (response.isSuccess()) {
                    // Later pages append. With pageSize 20, a page of 7 rows is added and loading
                    // ends; an empty page ends loading without adding anything; a full page of 20
                    // leaves loading open.
                    if (pageNum > 1) {
                        if (!ListUtils.isEmpty(response.getData())) {
                            if(response.getData().size()<pageSize){
                                recordAdapter.loadMoreEnd(true);
                            }
                            recordAdapter.addData(response.getData());
                            recordAdapter.loadMoreComplete();
                        } else {
                            recordAdapter.loadMoreEnd(true);
                        }
                    } else if (pageNum == 1) {
                        // Page 1 replaces all rows. Load-more stays enabled only for a full first
                        // page: 20 rows enable it, while 7 rows or a null list disable it.
                        recordAdapter.setNewData(response.getData());
                        if(response.getData() == null || response.getData().size()<pageSize){
                            recordAdapter.setEnableLoadMore(false);
                        }else {
                            recordAdapter.setEnableLoadMore(true);
                        }
                    }
                }
                // Stops the pull spinner whether or not the server reported success.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Exception e) {
                // Only a later page moves the field back, to the page before the failed one, and
                // reports the failure to the adapter; a failed first page only stops the spinner.
                if (pageNum > 1) {
                    RoomTravelRecordDialog.this.pageNum = pageNum - 1;
                    recordAdapter.loadMoreFail();
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reuses the gift record row layout: gift name and count go in the first label and the record
     * time in the second, with the giver name and time hidden.
     */
    public class RoomTravelRecordAdapter extends BaseQuickAdapter<GiftRecordInfo, BaseViewHolder> {
        public RoomTravelRecordAdapter(int layoutResId, List<GiftRecordInfo> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, GiftRecordInfo item) {
            ((TextView) (helper.getView(R.id.tv_gift_name))).setTextColor(getResources().getColor(R.color.white));
            ((TextView) (helper.getView(R.id.tv_gift_gold))).setTextColor(getResources().getColor(R.color.white_op_40));
            ((TextView) (helper.getView(R.id.tv_gift_name))).setText(item.getGiftName() + " x " + item.getGiftNum());
            ((TextView) (helper.getView(R.id.tv_gift_gold))).setText(TimeUtil.formatTime(item.getCreateTime()));
            ((TextView) (helper.getView(R.id.tv_give_name))).setVisibility(View.GONE);
            ((TextView) (helper.getView(R.id.tv_give_time))).setVisibility(View.GONE);
            // Each row shows its divider.
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item.getPicUrl(), (ImageView) (helper.getView(R.id.iv_gift_img)));
        }
    }

    /**
     * Shows with a null tag, so the sheet cannot be found by tag later.
     */
    public void showDialog(FragmentManager fm) {
        this.show(fm, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View root = inflater.inflate(R.layout.dialog_room_travel_record_layout, (ViewGroup) window.findViewById(android.R.id.content), false);
        //去掉背景
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        setCancelable(true);
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }
}
