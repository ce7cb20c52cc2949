/*
 * Shows a paged three-column grid of room backgrounds, with the current one (backPic) marked as
 * selected. Pages of 20 are fetched through RoomSettingModel. Load-more asks for the page after
 * the last loaded one, and pull-to-refresh asks for page 1. The page field only changes after a
 * successful response. Page 1 gets an extra leading entry with id "-1" that opens the custom
 * background upload screen, priced from the priceGold and days extras. Picking any other entry
 * returns its id and picture URL with result code 2 and closes the screen.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.room.bean.ChatSelectBgBean;
import com.minolin.core.room.model.RoomSettingModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.view.TitleBar;
import com.minolin.live.room.avroom.adapter.RoomSelectBgAdapter;

import java.util.List;

public class RoomSelectBgActivity extends BaseActivity {

    /**
     * Stays "0" when the intent has no backPic extra or it is empty.
     */
    private String backPic = "0";

    private RoomSelectBgAdapter adapter;

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    /**
     * Last page loaded successfully. A failed request leaves it unchanged, so the next load-more
     * asks for the same page again.
     */
    private int page = 1;
    private boolean isArabic;

    private int days;
    private long priceGold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("backPic"))) {
            this.backPic = getIntent().getStringExtra("backPic");
        }

        days = getIntent().getIntExtra("days", 0);
        priceGold = getIntent().getLongExtra("priceGold", 0L);
        // Decides the order of the price and day count in the upload entry's label.
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR);

        setContentView(R.layout.activity_chat_room_select_bg);
        initTitleBar(getString(R.string.room_bg));
        titleBar.addAction(new TitleBar.TitleBarAction(R.drawable.ic_record) {
            @Override
            public void performAction(View v) {
                RoomBgUploadRecordActivity.start(RoomSelectBgActivity.this);
            }
        });

        refreshLayout = findViewById(R.id.refresh_layout);

        recyclerView = findViewById(R.id.rv_chat_room_select_bg);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RoomSelectBgAdapter();
        adapter.selectedBgId = backPic;
        adapter.setOnBgSelectListener(bean -> onBgSelected(bean));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        refreshLayout.setOnRefreshListener(() -> loadFirstPage());

        loadPage(page);
    }

    private void onBgSelected(ChatSelectBgBean bean) {
        // "-1" is the upload entry built in loadPage. This branch opens the upload screen and
        // keeps this screen open.
        if ("-1".equals(bean.id)) {
            RoomBgUploadActivity.start(RoomSelectBgActivity.this, priceGold, days);
        } else {
            Intent intent = new Intent();
            intent.putExtra("selectIndex", bean.id);
            intent.putExtra("selectUrl", bean.picUrl);
            setResult(2, intent);
            finish();
        }
    }

    private void loadNextPage() {
        loadPage(page + 1);
    }

    private void loadFirstPage() {
        loadPage(1);
    }

    private void loadPage(int targetPage) {
        // Asks for 20 items per page, which matches the size checks in onResponse.
        RoomSettingModel.getInstance().getListByUid("", targetPage, 20,
                new RxNetClient.ResponseCallback<ServiceResult<List<ChatSelectBgBean>>>() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(ServiceResult data) {
                        refreshLayout.setRefreshing(false);
                        // A null or unsuccessful response only stops the spinners. Data and page
                        // stay unchanged.
                        if (data != null && data.isSuccess()) {
                            page = targetPage;
                            if (page == 1) {
                                // Leading entry that opens the custom background upload
                                ChatSelectBgBean up = new ChatSelectBgBean();
                                up.id = "-1";
                                if (isArabic) {
                                    // priceGold is a long, so the total is computed in long
                                    // arithmetic. With priceGold 100 and days 30, this gives
                                    // "30/3000" followed by the days string, and the other branch
                                    // gives "3000/30" followed by it.
                                    up.setBackName(days + "/" + priceGold * days + getString(R.string.days));
                                } else {
                                    up.setBackName(priceGold * days + "/" + days + getString(R.string.days));
                                }

                                ((List<ChatSelectBgBean>) data.getData()).add(0, up);
                                adapter.setNewData((List<ChatSelectBgBean>) data.getData());

                                // The size includes the added upload entry. A server page of 19
                                // items makes 20 and keeps load-more on, while 18 or fewer turns
                                // it off.
                                if (((List<ChatSelectBgBean>) data.getData()).size() < 20) {
                                    adapter.setEnableLoadMore(false);
                                }
                            } else {
                                adapter.addData((List<ChatSelectBgBean>) data.getData());
                                // Only an empty later page ends load-more. A short page that is
                                // not empty leaves it enabled.
                                if (((List<ChatSelectBgBean>) data.getData()).size() == 0) {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        }
                        // Runs after every response, failed or not, so the load-more spinner
                        // always stops.
                        adapter.loadMoreComplete();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
