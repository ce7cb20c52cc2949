/*
 * Reads the cached first-charge result to list the rewarded prizes in a horizontal row. The go
 * button opens the cached activity page URL when it is present, and then finishes. Unlike the
 * offer popup, a missing cache does not close this page: initView returns before any click
 * listener is attached. onCreate configures the full-screen window before inflating the layout and
 * calling initView.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.firstcharge.FirstChargePrizeVo;
import com.minolin.core.home.event.HomeEvent;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import firstcharge.FirstChargeCache;

/**
 * Reward popup shown after the first charge, reading the shared FirstChargeCache.firstChargeResult. It clears
 * that cache and posts HomeEvent(1) when destroyed.
 */
public class FirstChargeSuccessActivity extends BaseActivity {

    /**
     * Binds only the prize image, scaled center-inside, and the prize name; unlike the offer
     * adapter there is no days row and no coin icon.
     */
    public static class FirstChargeRewardsAdapter extends BaseQuickAdapter<FirstChargePrizeVo, BaseViewHolder> {
        public FirstChargeRewardsAdapter() {
            super(R.layout.item_first_charge_prize);
        }

        @Override
        protected void convert(BaseViewHolder helper, FirstChargePrizeVo item) {
            ImageView ivPrize = helper.getView(R.id.iv_prize);
            TextView tvTitle = helper.getView(R.id.tv_title);

            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), item.getPrizeImgUrl(), ivPrize);
            ivPrize.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Concatenation turns a null prize name into the text "null" instead of passing null
            // to setText.
            tvTitle.setText(item.getPrizeName()+"");
        }
    }

    private void initView() {
        // Returning here leaves the background, close and go views without listeners, so none of
        // those taps finish the page.
        if (FirstChargeCache.firstChargeResult == null) {
            return;
        }

        findViewById(R.id.root_view).setOnClickListener(this::onRootClick);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);

        RecyclerView recyclerView = findViewById(R.id.prize_list_view);

        FirstChargeRewardsAdapter adapter = new FirstChargeRewardsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Prizes are set only when the list is non-empty; otherwise the list shows no rows.
        if (FirstChargeCache.firstChargeResult.getPrizeList() != null && FirstChargeCache.firstChargeResult.getPrizeList().size() > 0) {
            adapter.setNewData(FirstChargeCache.firstChargeResult.getPrizeList());
        }

        TextView btnGo = findViewById(R.id.btn_go);
        btnGo.setOnClickListener(this::onGoClick);
    }

    private void onRootClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onGoClick(View v) {
        // The cache is checked again at click time because this handler reads it afresh; a null
        // cache or an empty URL skips the web page and just finishes.
        if (FirstChargeCache.firstChargeResult != null && !TextUtils.isEmpty(FirstChargeCache.firstChargeResult.getActH5Url())) {
            CommonWebViewActivity.start(this, FirstChargeCache.firstChargeResult.getActH5Url());
        }
        finish();
    }

    /**
     * Nothing is passed in the intent; the page depends entirely on FirstChargeCache being filled
     * before it is created.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FirstChargeSuccessActivity.class));
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request and the window flags have to precede super.onCreate and
        // setContentView for the feature request to be accepted.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first_charge_success);

        initView();
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared before posting, so listeners of the check event find no cached
        // result.
        FirstChargeCache.firstChargeResult = null;
        EventBus.getDefault().post(new HomeEvent(HomeEvent.EVENT_CHECK_ACTIVITY));
        super.onDestroy();
    }
}
