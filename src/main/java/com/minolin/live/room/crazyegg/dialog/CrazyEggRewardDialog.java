/*
 * Shows the prizes that the silver or golden egg of the current room can give. ButterKnife binds
 * both tab views and routes the tab, outside and close clicks to onClick. The selected type is
 * kept in a field, and show() and each tab click call selectType, which requests that type's prize
 * list from CrazyEggModel for the room owner and fills RewardAdapter. An item tap passes the
 * tapped prize to playEffect, which opens ShowEffectActivity.
 */
package com.minolin.live.room.crazyegg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.coorchice.library.SuperTextView;
import com.minolin.core.crazyegg.bean.CrazyEggPrizeInfo;
import com.minolin.core.crazyegg.model.CrazyEggModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.ShowEffectActivity;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * Full-screen, undimmed prize grid of the silver (type 1) or golden (type 2) egg, picked with the
 * two tabs. Tapping a prize with an effect URL plays it. The list is reloaded on every show.
 */
public class CrazyEggRewardDialog extends Dialog implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate; it stays null until onCreate has run.
     */
    @BindView(R.id.tv_silver_tab)
    SuperTextView tvSilverTab;
    @BindView(R.id.tv_golden_tab)
    SuperTextView tvGoldenTab;
    private RewardAdapter adapter;
    /**
     * The egg type shown: 1 silver, 2 golden. It persists across shows, so reopening keeps the
     * last tab.
     */
    private int type = 1;

    public CrazyEggRewardDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_crazy_egg_reward);
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        // Binding must follow setContentView because it looks up the annotated views and click
        // targets in the inflated layout. The @OnClick bindings are the only click wiring here.
        ButterKnife.bind(this);
        RecyclerView prizeListView = findViewById(R.id.prize_list);
        prizeListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new RewardAdapter();
        prizeListView.setAdapter(adapter);
        // The tap resolves the prize from the adapter's current data at that moment, and
        // playEffect ignores a null item.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> playEffect(adapter.getItem(position)));
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the ButterKnife fields and adapter exist on the first show.
        selectType(type);
    }

    @Override
    @OnClick({R.id.tv_silver_tab, R.id.tv_golden_tab, R.id.out_side, R.id.btn_close})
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
     * Unlike the record dialog, the callbacks do not compare the reply's type with the selected
     * tab.
     */
    private void selectType(int type) {
        this.type = type;
        tvSilverTab.setSelected(type == 1);
        tvGoldenTab.setSelected(type == 2);
        CrazyEggModel.getInstance().getEggRewardList(AvRoomDataManager.get().getRoomOwnerUid(), type,
                new RxNetClient.ResponseCallback<ServiceResult<List<CrazyEggPrizeInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // A failed request empties the grid and toasts the exception message.
                        adapter.setNewData(null);
                        SingleToast.showLong("" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<List<CrazyEggPrizeInfo>> response) {
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            adapter.setNewData(response.getData());
                        } else {
                            // A server-side failure toasts and leaves the current grid in place.
                            SingleToast.showLong("" + response.getMessage());
                        }
                    }
                });
    }

    /**
     * An mp4 effect takes precedence over the svga one; a prize with neither does nothing.
     */
    private void playEffect(CrazyEggPrizeInfo info) {
        if (info == null || (TextUtils.isEmpty(info.getSvgaUrl()) && TextUtils.isEmpty(info.getMp4Url()))) {
            return;
        }
        // Example: with both URLs set, isMp4 is true and the mp4 URL is passed. With only svga
        // set, isMp4 is false, the svga URL is passed, and the svga flag is true.
        boolean isMp4 = !TextUtils.isEmpty(info.getMp4Url());
        String url = isMp4 ? info.getMp4Url() : info.getSvgaUrl();
        // The third argument says whether an svga URL exists, independent of which URL was chosen.
        ShowEffectActivity.start(getContext(), url, isMp4, !TextUtils.isEmpty(info.getSvgaUrl()), true, true);
    }

    public static class RewardAdapter extends BaseQuickAdapter<CrazyEggPrizeInfo, BaseViewHolder> {
        public RewardAdapter() {
            super(R.layout.item_plantbean_prize);
        }

        @Override
        protected void convert(BaseViewHolder helper, CrazyEggPrizeInfo item) {
            ImageView imgPrize = helper.getView(R.id.img_prize);
            ImageView btnPlay = helper.getView(R.id.btn_play);
            TextView tvCoin = helper.getView(R.id.tv_coin);
            // The image comes from getImgUrl, the prize list's image field.
            ImageLoader.loadImageNoCache(item.getImgUrl(), imgPrize);
            // The play button shows exactly when playEffect would act: at least one of the svga
            // and mp4 URLs is non-empty.
            btnPlay.setVisibility(TextUtils.isEmpty(item.getSvgaUrl()) && TextUtils.isEmpty(item.getMp4Url()) ? View.GONE : View.VISIBLE);
            tvCoin.setText(item.getGoldPrice() + " " + mContext.getString(R.string.coins));
        }
    }
}
