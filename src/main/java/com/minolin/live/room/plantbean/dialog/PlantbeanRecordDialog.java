/*
 * Shows a full-screen bottom dialog listing the records returned for the current room owner's uid,
 * fetched through PlantBeanModel and drawn by RecordAdapter. onCreate sets up the window, binds
 * the views and attaches an empty adapter. show then requests the data each time and either fills
 * the adapter or shows a toast. noDataLayout appears in place of the list when the answer holds no
 * records.
 */
package com.minolin.live.room.plantbean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.plantbean.bean.PlantbeanRecord;
import com.minolin.core.plantbean.model.PlantBeanModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class PlantbeanRecordDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.record_list)
    RecyclerView recordListView;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    private RecordAdapter adapter;

    public PlantbeanRecordDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_plant_bean_record);

        // Without a window, binding and adapter setup are skipped, and those fields stay null.
        if (getWindow() == null) {
            return;
        }
        // Fills the screen with no dimming and anchors the window at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);

        ButterKnife.bind(this);

        recordListView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecordAdapter();
        recordListView.setAdapter(adapter);
    }

    /**
     * super.show() triggers onCreate on first use, so the adapter exists before the request is
     * made. The data is fetched again on every show, keyed by the room owner's uid from
     * AvRoomDataManager.
     */
    @Override
    public void show() {
        super.show();
        PlantBeanModel.getInstance().getBeanRecordList(AvRoomDataManager.get().getRoomOwnerUid(),
                new RxNetClient.ResponseCallback<ServiceResult<List<PlantbeanRecord>>>() {
                    @Override
                    public void onError(Exception e) {
                        // Failures are only printed; the list keeps its previous content and no
                        // toast appears.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult<List<PlantbeanRecord>> result) {
                        if (result != null) {
                            // On success the whole list is replaced; on failure the server's
                            // message is shown and the list is left as it was.
                            if (result.isSuccess()) {
                                adapter.setNewData(result.getData());
                                // Size 0 shows noDataLayout and any positive size hides it: 3
                                // records give GONE, an empty list gives VISIBLE.
                                noDataLayout.setVisibility(result.getData().size() > 0 ? View.GONE : View.VISIBLE);
                            } else {
                                SingleToast.showLong("" + result.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * Both ids only dismiss the dialog; any other id falls through the switch.
     */
    @OnClick({R.id.btn_close, R.id.out_side})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
            case R.id.out_side:
                dismiss();
                break;
        }
    }

    /**
     * Binds one PlantbeanRecord to each item_plantbean_record row.
     */
    public static class RecordAdapter extends BaseQuickAdapter<PlantbeanRecord, BaseViewHolder> {

        public RecordAdapter() {
            super(R.layout.item_plantbean_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlantbeanRecord item) {
            TextView tvDate = helper.getView(R.id.tv_date);
            TextView tvTime = helper.getView(R.id.tv_time);
            ImageView ivPrize = helper.getView(R.id.iv_prize);
            TextView tvNum = helper.getView(R.id.tv_num);
            TextView tvPrice = helper.getView(R.id.tv_price);
            TextView tvTotalCoins = helper.getView(R.id.tv_total_coins);
            if (item != null) {
                // The same createTime is formatted twice, once as month/day and once as
                // hours:minutes:seconds on a 24-hour clock, and shown in two separate views.
                String showDate = DateUtils.formatDate(item.getCreateTime(), "MM/dd");
                String showTime = DateUtils.formatDate(item.getCreateTime(), "HH:mm:ss");
                tvDate.setText("" + showDate);
                tvTime.setText("" + showTime);
                ImageLoader.loadImage(item.getPrizeImgUrl(), ivPrize);
                // The count badge appears only above 1, so a prize number of 3 shows "3" while 1
                // or 0 hides the view. Setting GONE in the else branch matters because rows are
                // recycled and may still show a previous item's badge.
                if (item.getPrizeNum() > 1) {
                    tvNum.setText("" + item.getPrizeNum());
                    tvNum.setVisibility(View.VISIBLE);
                } else {
                    tvNum.setVisibility(View.GONE);
                }
                // The number is followed directly by the coins string with no space between them.
                tvPrice.setText(item.getGoldPrice() + mContext.getString(R.string.coins));
                tvTotalCoins.setText(item.getTotalValue() + mContext.getString(R.string.coins));
            }
        }
    }
}
