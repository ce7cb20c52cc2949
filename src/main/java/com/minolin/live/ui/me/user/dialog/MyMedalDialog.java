/*
 * Shows a full-screen bottom dialog that lists the current user's medals or titles in a two-column
 * grid and lets the user wear or take one off. Call setTitleMode before show(); show() then sets
 * the heading and adapter and requests page 1. loadMedals fetches 20 items per page and fills or
 * extends whichever adapter shownAdapter returns, and both lists share pageIndex. A tap on a wear
 * button goes through onMedalChildClick or onTitleChildClick to useMedal, which sends the request,
 * flips the item's isPurse locally on success and posts a MedalEvent.
 */
package com.minolin.live.ui.me.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.MedalEvent;
import com.minolin.core.user.MedalModel;
import com.minolin.core.user.bean.MedalInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 勋章/称号 佩戴弹窗
 */
public class MyMedalDialog extends Dialog implements View.OnClickListener {
    /**
     * Both adapters live as long as the dialog, but only one is attached to medalList at a time,
     * chosen by titleMode.
     */
    private MedalWearAdapter medalAdapter = new MedalWearAdapter();
    private TitleWearAdapter titleAdapter = new TitleWearAdapter();

    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    private TextView titleView;
    private RecyclerView medalList;

    /**
     * Read by show(), loadMedals, shownAdapter and useMedal; setTitleMode changes it, and the list
     * only switches on the next show().
     */
    private boolean titleMode;
    /**
     * Last page loaded with a success reply; load-more asks for pageIndex + 1. Only a successful
     * response advances it, so after a failure the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Time in ms of the last useMedal request sent; it starts at 0, so the first tap always passes
     * the 1-second throttle.
     */
    private long lastUseTime;

    public MyMedalDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
    }

    @Override
    public void show() {
        // super.show() must come first because on the first call it runs onCreate, which finds
        // titleView and medalList; touching them earlier would hit null fields.
        super.show();
        if (titleMode) {
            titleView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.my_title));
            medalList.setAdapter(titleAdapter);
        } else {
            titleView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.my_medal));
            medalList.setAdapter(medalAdapter);
        }
        // Every show restarts at page 1, so reopening the dialog or switching mode replaces the
        // list instead of appending to it.
        loadMedals(1);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // out_side gets its click listener from ButterKnife.bind in onCreate, through
        // MyMedalDialog_ViewBinding.
        if (v.getId() == R.id.out_side) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_my_medal);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        // Binding has to follow setContentView, because it looks up out_side in the window's decor
        // view.
        ButterKnife.bind(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.empty_layout);
        titleView = findViewById(R.id.tv_title);
        medalList = findViewById(R.id.my_medal_list);
        medalList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        refreshLayout.setOnRefreshListener(() -> loadFirstPage());
        // The medal adapter is a default; show() swaps in the title adapter when titleMode is set.
        medalList.setAdapter(medalAdapter);
        // Each adapter gets its own load-more and wear-button handlers, all bound to the same
        // RecyclerView that both adapters share.
        medalAdapter.setOnLoadMoreListener(() -> loadNextMedalPage(), medalList);
        medalAdapter.setOnItemChildClickListener((adapter, view, position) -> onMedalChildClick(adapter, view, position));
        titleAdapter.setOnLoadMoreListener(() -> loadNextTitlePage(), medalList);
        titleAdapter.setOnItemChildClickListener((adapter, view, position) -> onTitleChildClick(adapter, view, position));
    }

    private void loadFirstPage() {
        loadMedals(1);
    }

    private void loadNextMedalPage() {
        loadMedals(pageIndex + 1);
    }

    private void onMedalChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position check keeps getItem within the adapter's item count.
        if (view.getId() == R.id.btn_wear && position < medalAdapter.getItemCount()) {
            MedalInfo medalInfo = medalAdapter.getItem(position);
            // Any isPurse other than 2 maps to type 1 (wear), and 2 maps to type 2, which the
            // adapters show as cancel. While disabled is set, wearing is blocked but cancelling
            // still goes through.
            int type = medalInfo.getIsPurse() == 2 ? 2 : 1;
            if (medalAdapter.disabled && type == 1) {
                return;
            }
            useMedal(type, medalInfo);
        }
    }

    private void loadNextTitlePage() {
        // Uses the same pageIndex as the medal list; loadMedals picks the list from titleMode, not
        // from which listener fired.
        loadMedals(pageIndex + 1);
    }

    private void onTitleChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_wear && position < titleAdapter.getItemCount()) {
            MedalInfo titleInfo = titleAdapter.getItem(position);
            int type = titleInfo.getIsPurse() == 2 ? 2 : 1;
            if (titleAdapter.disabled && type == 1) {
                return;
            }
            useMedal(type, titleInfo);
        }
    }

    private void loadMedals(int page) {
        // Type 1 requests titles and 0 requests medals; the page size of 20 is also the threshold
        // for turning off load-more below.
        int type = titleMode ? 1 : 0;
        MedalModel.getInstance().getUserMedalList(CoreManager.getCore(IAuthCore.class).getCurrentUid(), type, page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<MedalInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // The spinner stops in every case. Only load-more pages (page > 1) report failure
                // to the adapter; a failed page 1 leaves the current list as it is.
                refreshLayout.setRefreshing(false);
                if (page > 1) {
                    shownAdapter().loadMoreFail();
                }
            }

            @Override
            public void onResponse(ServiceResult<List<MedalInfo>> response) {
                refreshLayout.setRefreshing(false);
                if (response != null && response.isSuccess()) {
                    pageIndex = page;
                    // emptyView is null when onCreate returned early because there was no window.
                    // The page is still recorded, but no list is touched.
                    if (emptyView == null) {
                        return;
                    }
                    BaseQuickAdapter adapter = shownAdapter();
                    if (response.getData() != null && response.getData().size() > 0) {
                        // Page 1 replaces the data. A first page with fewer than 20 items, for
                        // example 7, is the whole list, so load-more is turned off. Later pages
                        // are appended.
                        if (pageIndex == 1) {
                            // 清空列表
                            emptyView.setVisibility(View.GONE);
                            adapter.setNewData(response.getData());
                            if (response.getData().size() < 20) {
                                adapter.setEnableLoadMore(false);
                            }
                        } else {
                            // 增加一页数据
                            adapter.addData(response.getData());
                        }
                        // Ends the load-more spinner so that the next scroll to the bottom can
                        // fire the listener again.
                        adapter.loadMoreComplete();
                    } else {
                        // An empty page 1 clears the list and shows the empty view. An empty later
                        // page, e.g. page 3 after 20 + 20 items, marks the end so no further
                        // requests go out; passing true hides the end footer.
                        if (pageIndex == 1) {
                            // 没有数据
                            adapter.setNewData(null);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            // 最后一页
                            adapter.loadMoreEnd(true);
                        }
                    }
                } else if (page > 1) {
                    // A non-success reply for a later page reports failure; a non-success page 1
                    // only stops the spinner.
                    shownAdapter().loadMoreFail();
                }
            }
        });
    }

    /** The list adapter of the mode shown: titles or medals. */
    private BaseQuickAdapter shownAdapter() {
        return titleMode ? titleAdapter : medalAdapter;
    }

    /**
     * The item's current state is sent as isPurse. On a 200 reply the local copy is switched to
     * the other value, so the row re-renders with the opposite button.
     */
    private void useMedal(int isPurse, MedalInfo medalInfo) {
        if (medalInfo == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long diff = now - lastUseTime;
        // Taps within 1000 ms of the last request sent are dropped. With a request at t=5000, a
        // tap at t=5600 (diff 600) is ignored and one at t=6100 goes out; lastUseTime only moves
        // when a request is sent.
        if (diff < 1000) {
            return;
        }
        lastUseTime = now;
        // The third argument matches loadMedals: 1 for titles, 0 for medals.
        MedalModel.getInstance().useMedal(isPurse, medalInfo.getMedalId(), titleMode ? 1 : 0,
                new RxNetClient.ResponseCallback<SafeJsonObject>() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(SafeJsonObject response) {
                        // Only code 200 counts as success, and any other code shows the server's
                        // message; a null reply or onError shows nothing.
                        if (response != null) {
                            if (response.readInt("code") == 200) {
                                SingleToast.showShort(BasicConfig.INSTANCE.getAppContext()
                                        .getString(R.string.success));
                                // 刷新状态
                                if (isPurse == 1) {
                                    // The change is made to the object the adapter holds, so
                                    // notifyDataSetChanged below re-runs convert with the new
                                    // label without fetching again.
                                    medalInfo.setIsPurse(2);
                                } else {
                                    medalInfo.setIsPurse(1);
                                }
                                // 数据更新了
                                if (titleMode) {
                                    if (titleAdapter != null) {
                                        titleAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (medalAdapter != null) {
                                        medalAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Posting MedalEvent.REFRESH_EVENT lets other EventBus subscribers
                                // reload medal data after a change.
                                EventBus.getDefault().post(new MedalEvent(MedalEvent.REFRESH_EVENT));
                            } else {
                                SingleToast.showShort(response.readString("message"));
                            }
                        }
                    }
                });
    }

    /**
     * Sets the same flag on both adapters and redraws them. While it is true, rows whose isPurse
     * is not 2 are dimmed and the click handlers ignore their wear taps.
     */
    public void setAdaptersDisabled(boolean calledPK) {
        if (medalAdapter != null) {
            medalAdapter.disabled = calledPK;
            medalAdapter.notifyDataSetChanged();
        }
        if (titleAdapter != null) {
            titleAdapter.disabled = calledPK;
            titleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes effect on the next show(); it does not swap the adapter of a dialog that is already
     * showing.
     */
    public void setTitleMode(boolean titleMode) {
        this.titleMode = titleMode;
    }

    /**
     * 勋章穿戴列表
     */
    public static class MedalWearAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {

        /**
         * When true, convert draws items that are not at isPurse 2 with the dimmed style, and the
         * dialog's click handler drops wear requests for them.
         */
        public boolean disabled;

        public MedalWearAdapter() {
            super(R.layout.item_medal_wear);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalInfo item) {
            ImageView img = helper.getView(R.id.iv_pic);
            SuperTextView wearTxt = helper.getView(R.id.btn_wear);
            TextView nameTxt = helper.getView(R.id.tv_name);

            ImageLoader.loadImage(item.getPicUrl(), img);
            nameTxt.setText(item.getMedalName() + "");

            // isPurse 2 always gets the dimmed image and the cancel label, whatever disabled says.
            // Other values get the wear label and are dimmed only when disabled is set.
            if (item.getIsPurse() == 2) {
                img.setAlpha(0.5f);
                wearTxt.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.cancel));
                wearTxt.setStrokeColor(Color.parseColor("#434343"));
                wearTxt.setSolid(Color.parseColor("#C4C4C4"));
            } else {
                wearTxt.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.wear));
                if (disabled) {
                    img.setAlpha(0.5f);
                    wearTxt.setStrokeColor(Color.parseColor("#434343"));
                    wearTxt.setSolid(Color.parseColor("#C4C4C4"));
                } else {
                    img.setAlpha(1f);
                    wearTxt.setStrokeColor(Color.parseColor("#976023"));
                    wearTxt.setSolid(Color.parseColor("#FFC176"));
                }
            }
            // Registers btn_wear so that its taps reach the dialog's OnItemChildClickListener.
            helper.addOnClickListener(R.id.btn_wear);
        }
    }

    /**
     * 称号穿戴列表
     */
    public static class TitleWearAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {

        /**
         * Same meaning as MedalWearAdapter.disabled.
         */
        public boolean disabled;

        public TitleWearAdapter() {
            super(R.layout.item_title_wear);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalInfo item) {
            ImageView img = helper.getView(R.id.iv_pic);
            SuperTextView wearTxt = helper.getView(R.id.btn_wear);
            TextView nameTxt = helper.getView(R.id.tv_name);

            ImageLoader.loadImage(item.getPicUrl(), img);
            nameTxt.setText(item.getMedalName() + "");

            if (item.getIsPurse() == 2) {
                img.setAlpha(0.5f);
                wearTxt.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.cancel));
                wearTxt.setStrokeColor(Color.parseColor("#434343"));
                wearTxt.setSolid(Color.parseColor("#C4C4C4"));
            } else {
                wearTxt.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.wear));
                if (disabled) {
                    img.setAlpha(0.5f);
                    wearTxt.setStrokeColor(Color.parseColor("#434343"));
                    wearTxt.setSolid(Color.parseColor("#C4C4C4"));
                } else {
                    img.setAlpha(1f);
                    wearTxt.setStrokeColor(Color.parseColor("#976023"));
                    wearTxt.setSolid(Color.parseColor("#FFC176"));
                }
            }
            helper.addOnClickListener(R.id.btn_wear);
        }
    }
}
