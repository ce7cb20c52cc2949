/*
 * Shows a full-screen, undimmed list of plant-bean prizes in a four-column grid and lets the user
 * preview a prize's animation. Layout and window are set up once in onCreate, while each call to
 * show fetches the list again for the current room owner and hands it to RewardAdapter. Tapping an
 * item that has an effect URL starts ShowEffectActivity. The close button and the outside area
 * dismiss the dialog through onClick, which ButterKnife binds to those two ids.
 */
package com.minolin.live.room.plantbean.dialog;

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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.plantbean.bean.PlantbeanPrizeInfo;
import com.minolin.core.plantbean.model.PlantBeanModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.ShowEffectActivity;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class PlantbeanRewardDialog extends Dialog implements View.OnClickListener {

    private RecyclerView prizeListView;
    private RewardAdapter adapter;

    public PlantbeanRewardDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.setContentView(R.layout.dialog_plant_bean_reward);
        // Without a window, the rest of setup is skipped, including creation of the adapter.
        if (this.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams attr = this.getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 0.0f leaves the content behind the dialog undimmed even though the window fills the
        // screen.
        attr.dimAmount = 0.0f;
        this.getWindow().setAttributes(attr);
        this.getWindow().setGravity(Gravity.BOTTOM);

        // Binding attaches the @OnClick handler for btn_close and out_side; the list itself is
        // looked up by hand just below.
        ButterKnife.bind(this);
        this.prizeListView = findViewById(R.id.prize_list);
        this.prizeListView.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
        this.adapter = new RewardAdapter();
        this.prizeListView.setAdapter(adapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Guards against a position past the end of the list, for example from a click
                // that arrives after the data changed.
                if (i < PlantbeanRewardDialog.this.adapter.getItemCount()) {
                    PlantbeanPrizeInfo info = adapter.getItem(i);
                    // Only prizes with at least one effect URL open the preview, which matches the
                    // items whose play button is visible.
                    if (info != null && !(TextUtils.isEmpty(info.getSvgaUrl()) && TextUtils.isEmpty(info.getMp4Url()))) {
                        try {
                            // an mp4 effect takes precedence over the svga one
                            boolean isMp4 = !TextUtils.isEmpty(info.getMp4Url());
                            String url = info.getSvgaUrl();
                            if (isMp4) {
                                url = info.getMp4Url();
                            }
                            // Example: an item with an svga URL and no mp4 URL gives isMp4 false
                            // and passes the svga URL, and the next flag is true because an svga
                            // URL exists.
                            ShowEffectActivity.start(PlantbeanRewardDialog.this.getContext(), url, isMp4, !TextUtils.isEmpty(info.getSvgaUrl()), true, true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.btn_close, R.id.out_side})
    public void onClick(View view) {
        // The id check means any other view passed in leaves the dialog open.
        if (view.getId() == R.id.btn_close || view.getId() == R.id.out_side) {
            this.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Loading after super.show refreshes the list each time the dialog appears, not only on
        // first creation.
        this.loadRewardList();
    }

    private void loadRewardList() {
        PlantBeanModel.getInstance()
                .getPlantbeanRewardList(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<ServiceResult<List<PlantbeanPrizeInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // The raw ServiceResult's data is cast to a list of prizes and
                                // replaces whatever the adapter held.
                                PlantbeanRewardDialog.this.adapter.setNewData((List) response.getData());
                            } else {
                                // Concatenating with an empty string turns a null message into the
                                // text "null" instead of throwing.
                                SingleToast.showLong("" + response.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * Binds each prize row: its image, a play button shown only when an effect exists, and the
     * gold price labelled in coins.
     */
    public static class RewardAdapter extends BaseQuickAdapter<PlantbeanPrizeInfo, BaseViewHolder> {
        public RewardAdapter() {
            super(R.layout.item_plantbean_prize);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlantbeanPrizeInfo item) {
            ImageView imgPrize = helper.getView(R.id.img_prize);
            ImageView btnPlay = helper.getView(R.id.btn_play);
            TextView tvCoin = helper.getView(R.id.tv_coin);
            if (item != null) {
                // Loads the prize image through ImageLoader's no-cache path.
                ImageLoader.loadImageNoCache(item.getImgUrl(), imgPrize);
                if (TextUtils.isEmpty(item.getSvgaUrl()) && TextUtils.isEmpty(item.getMp4Url())) {
                    btnPlay.setVisibility(View.GONE);
                } else {
                    btnPlay.setVisibility(View.VISIBLE);
                }
                // For a gold price of 100, the label reads 100, a space, then the localized coins
                // string.
                tvCoin.setText(item.getGoldPrice() + " " + mContext.getString(R.string.coins));

            }
        }

    }
}
