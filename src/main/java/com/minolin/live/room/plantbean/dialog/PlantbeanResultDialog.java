/*
 * Shows a centered full-screen dialog with the prizes from one PlantbeanResult in a four-column
 * grid, plus the total gold and a line built from the times string. The caller passes the data
 * through setResult and then calls show, which fills the views, and show leaves them untouched if
 * no result was set. Tapping the times text dismisses the dialog and posts a PlantBeanEvent of
 * type EVENT_PLANT on the default EventBus. The OK button and the outside area only dismiss.
 */
package com.minolin.live.room.plantbean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.plantbean.bean.PlantbeanPrizeInfo;
import com.minolin.core.plantbean.bean.PlantbeanResult;
import com.minolin.core.plantbean.evt.PlantBeanEvent;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;

import org.greenrobot.eventbus.EventBus;

public class PlantbeanResultDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.prize_list)
    RecyclerView prizeListView;
    @BindView(R.id.tv_total_coins)
    TextView tvTotalCoins;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    /**
     * Null until setResult is called; show skips all filling while it is null.
     */
    private PlantbeanResult result;
    private String times = "";
    private PrizeAdapter adapter;

    public PlantbeanResultDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
    }

    /**
     * Must run before show, since show reads both values; calling it on a dialog that is already
     * showing changes nothing until the next show.
     */
    public void setResult(PlantbeanResult result, String times) {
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

        ButterKnife.bind(this);

        // Four columns: eight prizes fill two rows, and nine put a single item in a third row.
        prizeListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        prizeListView.setVerticalFadingEdgeEnabled(true);
        adapter = new PrizeAdapter();
        prizeListView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
        // A null prize list keeps whatever the adapter already held, while the total and the times
        // text are still updated.
        if (result != null) {
            if (result.getPrizeItemList() != null) {
                adapter.setNewData(result.getPrizeItemList());
            }
            // The total line is the total string, a space, then x_gold_coins formatted with the
            // gold amount as a string.
            tvTotalCoins.setText(getContext().getString(R.string.total) + " " +
                    String.format(StringResUtil.getString(R.string.x_gold_coins),
                            "" + result.getTotalGold()));
            tvTimes.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            // times is inserted into the times string resource as given, through String.format.
            tvTimes.setText(String.format(StringResUtil.getString(R.string.times), times));
        }
    }

    @OnClick({R.id.tv_times, R.id.btn_ok, R.id.out_side})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses first, then posts EVENT_PLANT so that subscribers on the default EventBus
            // can act on it; this class has no handler for the event itself.
            case R.id.tv_times:
                dismiss();
                EventBus.getDefault().post(new PlantBeanEvent(PlantBeanEvent.EVENT_PLANT));
                break;
            case R.id.btn_ok:
            case R.id.out_side:
                dismiss();
                break;
        }
    }

    /**
     * Binds one PlantbeanPrizeInfo to each item_plantbean_prize grid cell.
     */
    public static class PrizeAdapter extends BaseQuickAdapter<PlantbeanPrizeInfo, BaseViewHolder> {

        public PrizeAdapter() {
            super(R.layout.item_plantbean_prize);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlantbeanPrizeInfo item) {
            ImageView ivPrize = helper.getView(R.id.img_prize);
            TextView tvNum = helper.getView(R.id.tv_num);
            TextView tvCoin = helper.getView(R.id.tv_coin);
            if (item != null) {
                ImageLoader.loadImage(item.getPrizeImgUrl(), ivPrize);
                // The count view shows only for counts above 1 and is hidden otherwise, which also
                // clears it on recycled cells.
                if (item.getPrizeNum() > 1) {
                    tvNum.setText("" + item.getPrizeNum());
                    tvNum.setVisibility(View.VISIBLE);
                } else {
                    tvNum.setVisibility(View.GONE);
                }
                // Unlike the record list, this puts a space between the price and the coins
                // string.
                tvCoin.setText(item.getGoldPrice() + " " + mContext.getString(R.string.coins));
            }
        }
    }
}
