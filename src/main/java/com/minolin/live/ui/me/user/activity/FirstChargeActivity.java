/*
 * Reads the shared first-charge result once in initView to build the offer. The offer is a tip
 * line with highlighted coin amounts and inline coin icons, a horizontal prize list, a price
 * button and, when there are recent prizes, a flipping ticker. Tapping the background or the close
 * button finishes the page. The charge button picks a recharge screen based on the current room
 * state, then finishes. onCreate sets up the full-screen window before super.onCreate and
 * setContentView, and initView runs last because it looks up views in that layout. onDestroy posts
 * HomeEvent.EVENT_CHECK_ACTIVITY after clearing the cache.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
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
import com.minolin.core.firstcharge.FirstChargeProdVo;
import com.minolin.core.home.event.HomeEvent;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.adapter.RecentPrizeAdapter;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.widget.vscrollview.VerticalScrollLayout;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import firstcharge.FirstChargeCache;

/**
 * Full-screen first-charge offer popup built entirely from the shared FirstChargeCache.firstChargeResult.
 * Destroying it clears that cache, so the popup can only be shown again after the cache is filled
 * again.
 */
public class FirstChargeActivity extends BaseActivity {

    /**
     * Ticker for recent prizes; it gets an adapter and starts flipping only when the cached
     * recent-prize list is non-empty, otherwise it stays as inflated.
     */
    private VerticalScrollLayout scrollLayout;

    /**
     * Binds one prize per row: the image is scaled center-inside, the name row is shown only for a
     * non-empty name, and the show value becomes the title with a small coin drawable at its end.
     */
    public static class FirstChargePrizeAdapter extends BaseQuickAdapter<FirstChargePrizeVo, BaseViewHolder> {
        public FirstChargePrizeAdapter() {
            super(R.layout.item_first_charge_prize);
        }

        @Override
        protected void convert(BaseViewHolder helper, FirstChargePrizeVo item) {
            ImageView ivPrize = helper.getView(R.id.iv_prize);
            TextView tvDays = helper.getView(R.id.tv_days);
            TextView tvTitle = helper.getView(R.id.tv_title);

            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), item.getPrizeImgUrl(), ivPrize);
            ivPrize.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // GONE rather than INVISIBLE, so an unnamed prize takes no space for that row.
            if (TextUtils.isEmpty(item.getPrizeName())){
                tvDays.setVisibility(View.GONE);
            }else{
                tvDays.setText(item.getPrizeName());
                tvDays.setVisibility(View.VISIBLE);
            }
            // Concatenating with an empty string forces the CharSequence overload of setText
            // instead of setText(int), which would read a number as a resource id.
            tvTitle.setText(item.getShowValue()+"");
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_coin_mini, 0);
        }
    }

    private void initView() {
        // Without cached data the page closes at once, and the return keeps every later line from
        // dereferencing the null cache.
        if (FirstChargeCache.firstChargeResult == null) {
            finish();
            return;
        }

        findViewById(R.id.root_view).setOnClickListener(this::onRootClick);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);

        scrollLayout = findViewById(R.id.vscroll_layout);

        FirstChargeProdVo prodVo = FirstChargeCache.firstChargeResult.getFirstChargePopupLowProdVo();
        // The tip text is built only when both the low product and the prize list exist; otherwise
        // tv_tips keeps whatever the layout gives it.
        if (prodVo != null) {
            if (FirstChargeCache.firstChargeResult.getPrizeList() != null) {
                // The first array item goes before the coin amount and the second before the prize
                // total; a missing item becomes an empty string instead of throwing.
                String[] texts = StringResUtil.getStringArray(R.string.first_recharge_to_get);
                String strTheme = texts.length > 0 ? texts[0] : "";
                String strReceive = texts.length > 1 ? texts[1] : "";

                String strCoin = "" + FirstChargeCache.firstChargeResult.getFirstChargePopupLowProdVo().getChangeGoldNum();
                TextView tvTips = findViewById(R.id.tv_tips);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(strTheme);
                ssb.append(" ");

                ssb.append(strCoin);
                // The span offsets are taken after appending, so they cover exactly the coin
                // digits: for strTheme "Get" and strCoin "500", the text is "Get 500", start is 4
                // and end is 7.
                int start = ssb.toString().length() - strCoin.length();
                int end = ssb.toString().length();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ED6D2C"));
                ssb.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");

                // The placeholder text is never shown as letters, because the ImageSpan set over
                // it draws the coin icon instead; the hard-coded 7 below is the length of
                // "holder1" and "holder2", so renaming a placeholder needs that number changed
                // too.
                String holder = "holder1";
                ssb.append(holder);

                int start2 = ssb.toString().length()-7;
                int end2 = ssb.toString().length();

                ImageSpan imageSpan;
                // 2 is DynamicDrawableSpan.ALIGN_CENTER and 1 is ALIGN_BASELINE, so the icon is
                // centered on API levels above Q and baseline-aligned on Q and below.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    imageSpan = new ImageSpan(this, R.drawable.ic_coin_mini, 2);
                } else {
                    imageSpan = new ImageSpan(this, R.drawable.ic_coin_mini, 1);
                }
                ssb.setSpan(imageSpan, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssb.append(" ");
                ssb.append(strReceive);
                ssb.append(" ");

                // Sums every prize's show value into a long; an empty list gives 0, which is still
                // appended and highlighted.
                long value = 0;
                for (int i = 0; i < FirstChargeCache.firstChargeResult.getPrizeList().size(); i++) {
                    value += FirstChargeCache.firstChargeResult.getPrizeList().get(i).getShowValue();
                }

                ssb.append(String.valueOf(value));
                // Same offset arithmetic as for the coin amount: for a total of 1200 the span
                // covers the last four characters just appended.
                int start3 = ssb.toString().length() - String.valueOf(value).length();
                int end3 = ssb.toString().length();
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ED6D2C"));
                ssb.setSpan(foregroundColorSpan2, start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");

                String holder2 = "holder2";
                ssb.append(holder2);

                int start4 = ssb.toString().length()-7;
                int end4 = ssb.toString().length();

                ImageSpan imageSpan2;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    imageSpan2 = new ImageSpan(this, R.drawable.ic_coin_mini, 2);
                } else {
                    imageSpan2 = new ImageSpan(this, R.drawable.ic_coin_mini, 1);
                }
                ssb.setSpan(imageSpan2, start4, end4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTips.setText(ssb);
            }
        }

        RecyclerView recyclerView = findViewById(R.id.prize_list_view);

        FirstChargePrizeAdapter adapter = new FirstChargePrizeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The adapter gets data only when the list is non-empty, so a null list leaves it with no
        // rows instead of passing null.
        if (FirstChargeCache.firstChargeResult.getPrizeList() != null && FirstChargeCache.firstChargeResult.getPrizeList().size() > 0) {
            adapter.setNewData(FirstChargeCache.firstChargeResult.getPrizeList());
        }

        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, and English
        // symbols make the separator a dot on every device locale: 4.99 gives "4.99", 4.50 gives
        // "4.5" and 5.0 gives "5".
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        // With no low product the price stays empty, and the button reads just "$".
        String strPrice = "";
        if (FirstChargeCache.firstChargeResult.getFirstChargePopupLowProdVo() != null) {
            strPrice = df.format(FirstChargeCache.firstChargeResult.getFirstChargePopupLowProdVo().getMoney());
        }
        TextView btnFirstCharge = findViewById(R.id.btn_first_charge);
        btnFirstCharge.setText(strPrice + "$");
        btnFirstCharge.setOnClickListener(this::onFirstChargeClick);

        // The ticker is only wired and started when there is at least one recent prize.
        if (FirstChargeCache.firstChargeResult.getRecentPrizes() != null && FirstChargeCache.firstChargeResult.getRecentPrizes().size() > 0) {
            RecentPrizeAdapter adapter2 = new RecentPrizeAdapter();
            scrollLayout.setAdapter(adapter2);
            adapter2.setList(FirstChargeCache.firstChargeResult.getRecentPrizes());
            scrollLayout.startFlipping();
        }
    }

    private void onRootClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onFirstChargeClick(View v) {
        // 点击充值
        if (AvRoomDataManager.get().getRoomInfo() != null && !AvRoomDataManager.get().isMinimize()) {
            NewRechargeActivity.start(this, "dark_theme", 0.0);
        } else {
            startActivity(new Intent(this, MyWalleOriginActivity.class));
        }

        // Finishing after starting the next screen closes the popup, which runs onDestroy and its
        // cache clearing.
        finish();
    }

    /**
     * No extras are passed, because everything comes from FirstChargeCache; if the cache is empty
     * at creation, the page finishes immediately.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FirstChargeActivity.class));
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, so the window flags
        // and the full-size layout params are all applied ahead of super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first_charge);

        initView();
    }

    @Override
    protected void onDestroy() {
        // The cache is nulled before the event is posted, so anything reacting to
        // EVENT_CHECK_ACTIVITY sees no first-charge result.
        FirstChargeCache.firstChargeResult = null;
        EventBus.getDefault().post(new HomeEvent(HomeEvent.EVENT_CHECK_ACTIVITY));
        super.onDestroy();
    }
}
