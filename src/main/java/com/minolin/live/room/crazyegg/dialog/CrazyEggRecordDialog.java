/*
 * Shows the user's crazy egg prize history for the current room, one egg type at a time. The
 * dialog keeps the selected type in a field. show() and each tab click pass it to selectType.
 * selectType marks the tab and requests that type's records from CrazyEggModel for the room owner.
 * The reply fills RecordAdapter, whose rows show each record's date, time, prize image, count and
 * coin values. A reply for a tab that is no longer selected is dropped, so only the latest tab's
 * data reaches the list.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.crazyegg.bean.CrazyEggRecord;
import com.minolin.core.crazyegg.model.CrazyEggModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * Bottom dialog listing the current user's prizes from the silver (type 1) or golden (type 2) egg
 * in the current room, picked with the two tabs. The list is reloaded on every show.
 */
public class CrazyEggRecordDialog extends Dialog implements View.OnClickListener {

    private TextView tvSilverTab;
    private TextView tvGoldenTab;
    private View noDataLayout;
    private RecordAdapter adapter;
    /**
     * The egg type whose records are shown: 1 silver, 2 golden. It starts at 1 and persists across
     * shows, so reopening the dialog returns to the last tab used.
     */
    private int type = 1;

    public CrazyEggRecordDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_crazy_egg_record);
        // Without a window the layout setup and view lookup are skipped, so the view fields and
        // the adapter stay unset.
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Zero dim keeps the room behind visible. The match-parent window covers the screen, and
        // the out_side view in the layout takes the taps that dismiss it.
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        tvSilverTab = findViewById(R.id.tv_silver_tab);
        tvGoldenTab = findViewById(R.id.tv_golden_tab);
        noDataLayout = findViewById(R.id.no_data_layout);
        tvSilverTab.setOnClickListener(this);
        tvGoldenTab.setOnClickListener(this);
        findViewById(R.id.out_side).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        RecyclerView recordListView = findViewById(R.id.record_list);
        recordListView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecordAdapter();
        recordListView.setAdapter(adapter);
    }

    @Override
    public void show() {
        // super.show() runs first because it triggers onCreate on the first show, and selectType
        // needs the views and adapter that onCreate creates.
        super.show();
        selectType(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_silver_tab:
                selectType(1);
                break;
            case R.id.tv_golden_tab:
                selectType(2);
                break;
            case R.id.out_side:
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    /**
     * The parameter shadows the field. The callbacks compare the type captured here with the
     * field's current value to detect replies that arrive after the user switched tabs.
     */
    private void selectType(int type) {
        this.type = type;
        tvSilverTab.setSelected(type == 1);
        tvGoldenTab.setSelected(type == 2);
        CrazyEggModel.getInstance().getEggRecordList(AvRoomDataManager.get().getRoomOwnerUid(), type,
                new RxNetClient.ResponseCallback<ServiceResult<List<CrazyEggRecord>>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // Example: the user taps golden (2) and then silver (1) before the golden
                        // request fails. Here type is 2 but the field is 1, so the error is
                        // ignored and the silver list stays.
                        if (type != CrazyEggRecordDialog.this.type) {
                            return;
                        }
                        // A failed request empties the list, shows the no-data layout and toasts
                        // the exception message.
                        adapter.setNewData(null);
                        noDataLayout.setVisibility(View.VISIBLE);
                        SingleToast.showLong("" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<List<CrazyEggRecord>> result) {
                        // A null result or a stale reply (its type differs from the selected tab)
                        // changes nothing.
                        if (result == null || type != CrazyEggRecordDialog.this.type) {
                            return;
                        }
                        if (result.isSuccess()) {
                            adapter.setNewData(result.getData());
                            // Visibility follows the adapter's list after the swap, so an empty
                            // record list shows the no-data layout.
                            noDataLayout.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // A server-side failure only toasts; the previous list and the no-data
                            // state stay as they were.
                            SingleToast.showLong("" + result.getMessage());
                        }
                    }
                });
    }

    public static class RecordAdapter extends BaseQuickAdapter<CrazyEggRecord, BaseViewHolder> {

        public RecordAdapter() {
            super(R.layout.item_plantbean_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, CrazyEggRecord item) {
            TextView tvNum = helper.getView(R.id.tv_num);
            // The date and time labels are two formats of the same createTime.
            helper.setText(R.id.tv_date, DateUtils.formatDate(item.getCreateTime(), "MM/dd"));
            helper.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), "HH:mm:ss"));
            ImageLoader.loadImageNoCache(item.getPrizeImgUrl(), (ImageView) helper.getView(R.id.iv_prize));
            tvNum.setText("" + item.getPrizeNum());
            // The count badge appears only for more than one prize. Example: a prizeNum of 3 shows
            // "3", and 1 hides the badge.
            tvNum.setVisibility(item.getPrizeNum() > 1 ? View.VISIBLE : View.GONE);
            // The coins string is appended without a space, e.g. price 50 becomes 50 followed
            // directly by the coins label.
            helper.setText(R.id.tv_price, item.getGoldPrice() + mContext.getString(R.string.coins));
            helper.setText(R.id.tv_total_coins, item.getTotalValue() + mContext.getString(R.string.coins));
        }
    }
}
