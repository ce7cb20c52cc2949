/*
 * Shows the outcome of one egg smash, held until the dialog is shown. setData stores the egg type,
 * the result and the times label. show() fills a four-column PrizeAdapter grid from the result's
 * prize list and writes the total gold and the times label. Any of the three clickable views
 * dismisses the dialog. The times label also posts a CrazyEggEvent so that a listener can smash
 * again.
 */
package com.minolin.live.room.crazyegg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.crazyegg.bean.CrazyEggPrizeInfo;
import com.minolin.core.crazyegg.bean.CrazyEggResult;
import com.minolin.core.crazyegg.event.CrazyEggEvent;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Centered dialog with the prizes of one multi-prize smash. setData must be called before show.
 * The times label smashes again with the same size (CrazyEggEvent 2, handled by CrazyEggDialog).
 */
public class CrazyEggResultDialog extends Dialog implements View.OnClickListener {

    private TextView tvTotalCoins;
    private TextView tvTimes;
    private PrizeAdapter adapter;
    /**
     * 2 means golden and any other value means silver; it only picks the egg name in the times
     * label.
     */
    private int eggType = 1;
    /**
     * With no result, show() leaves the grid and labels as they were.
     */
    private CrazyEggResult result;
    /**
     * Fills the placeholder of the times string resource.
     */
    private String times = "";

    public CrazyEggResultDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
    }

    /**
     * Takes effect at the next show(); a dialog already on screen is not updated.
     */
    public void setData(int eggType, CrazyEggResult result, String times) {
        this.eggType = eggType;
        this.result = result;
        this.times = times;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_plant_bean_result);
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        tvTotalCoins = findViewById(R.id.tv_total_coins);
        tvTimes = findViewById(R.id.tv_times);
        tvTimes.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.out_side).setOnClickListener(this);
        RecyclerView prizeListView = findViewById(R.id.prize_list);
        prizeListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new PrizeAdapter();
        prizeListView.setAdapter(adapter);
    }

    @Override
    public void show() {
        // super.show() comes first so onCreate has created the views and adapter before they are
        // filled.
        super.show();
        if (result == null) {
            return;
        }
        adapter.setNewData(result.getPrizeItemList());
        // Reads as the total label, a space, then x_gold_coins formatted with totalGold as text.
        tvTotalCoins.setText(getContext().getString(R.string.total) + " "
                + String.format(getContext().getString(R.string.x_gold_coins), "" + result.getTotalGold()));
        // Example: eggType 2 and times "10" give the golden egg name, a space, then the times
        // string with "10" in its placeholder.
        tvTimes.setText(getContext().getString(eggType == 2 ? R.string.crazy_egg_golden : R.string.crazy_egg_silver)
                + " " + StringResUtil.fillPlaceholders(getContext().getString(R.string.times), times));
    }

    @Override
    public void onClick(View v) {
        // Every bound click dismisses before anything else. For the times label, the dialog is
        // already closing when the smash event goes out.
        dismiss();
        if (v.getId() == R.id.tv_times) {
            // Posted on the default EventBus; whoever subscribes to CrazyEggEvent decides what the
            // smash does.
            EventBus.getDefault().post(new CrazyEggEvent(CrazyEggEvent.EVENT_SMASH_EGG));
        }
    }

    public static class PrizeAdapter extends BaseQuickAdapter<CrazyEggPrizeInfo, BaseViewHolder> {

        public PrizeAdapter() {
            super(R.layout.item_plantbean_prize);
        }

        @Override
        protected void convert(BaseViewHolder helper, CrazyEggPrizeInfo item) {
            TextView tvNum = helper.getView(R.id.tv_num);
            ImageLoader.loadImageNoCache(item.getPrizeImgUrl(), (ImageView) helper.getView(R.id.img_prize));
            tvNum.setText("" + item.getPrizeNum());
            // The count badge is hidden when prizeNum is 1 or less and shown with the number above
            // that.
            tvNum.setVisibility(item.getPrizeNum() > 1 ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_coin, item.getGoldPrice() + " " + mContext.getString(R.string.coins));
        }
    }
}
