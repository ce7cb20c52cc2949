/*
 * Runs the bean-planting panel shown over the live room. The user picks a count from a two-column
 * grid, and plant sends it for the current room owner. On success plant either plays the grow
 * animation and shows the result dialog when it ends, or shows the result at once. The busy flag
 * is set while a request or animation is in progress, and it blocks other buttons, back press and
 * new plants. show registers for EventBus and refreshes the wallet; dismiss unregisters, closes
 * the five child dialogs and stops both animations.
 */
package com.minolin.live.room.plantbean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.plantbean.bean.PlantbeanResult;
import com.minolin.core.plantbean.evt.PlantBeanEvent;
import com.minolin.core.plantbean.model.PlantBeanModel;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.plantbean.activity.PlantbeanAchieveActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.StringResUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantbeanDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.bean_svga)
    SVGAImageView beanSvgaView;
    @BindView(R.id.bean_grownup_svga)
    SVGAImageView beanGrownupSvgaView;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.times_list)
    RecyclerView timesList;
    @BindView(R.id.iv_check)
    ImageView ivCheck;

    private Context context;
    /**
     * Last count sent by plant, or "" before any plant. A replant event repeats it and the result
     * dialog receives it with the result.
     */
    private String selectedTimes = "";
    /**
     * True from the moment a plant request is sent until its failure, its immediate result or the
     * end of the grow animation; dismiss also clears it.
     */
    private boolean busy = false;
    private PlantbeanRecordDialog recordDialog;
    private PlantbeanRuleDialog ruleDialog;
    private PlantbeanRewardDialog rewardDialog;
    private PlantbeanRankDialog rankDialog;
    private PlantbeanResultDialog resultDialog;
    private PlantTimesAdapter adapter;

    public PlantbeanDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
        this.context = context;
    }

    /**
     * Attached to the grown-up animation in show. It ends the busy state, opens the result dialog
     * that plant filled in, and swaps back to the idle bean animation.
     */
    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onFinished() {
            busy = false;
            if (beanSvgaView != null) {
                resultDialog.show();
                beanSvgaView.setVisibility(View.VISIBLE);
                beanGrownupSvgaView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onStep(int i, double v) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onRepeat() {

        }
    };

    private void initTimesList() {
        // Two columns with items in this order put 50 and 100 on the first row and 1 and 10 on the
        // second.
        timesList.setLayoutManager(new GridLayoutManager(context, 2));
        List types = new ArrayList();
        types.add("50");
        types.add("100");
        types.add("1");
        types.add("10");
        adapter = new PlantTimesAdapter(types);
        timesList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // This local shadows the field; plant stores the value in the field only when it
                // actually sends a request.
                String selectedTimes = adapter.getItem(i);
                plant(selectedTimes, false);
            }
        });
        // The checkbox icon reflects isCloseEffect on the model singleton, so its state is shared
        // by everything that reads PlantBeanModel.getInstance().
        if (PlantBeanModel.getInstance().isCloseEffect) {

            ivCheck.setImageResource(R.drawable.plantbean_effect_check);
        } else {
            ivCheck.setImageResource(R.drawable.plantbean_effect_uncheck);
        }
    }

    private void plant(String selectedTimes, boolean isReplant) {
        String times = "";
        // Maps the displayed count to the word the request uses. Any other string leaves times
        // empty and nothing is sent, for example the initial "" on a replant before any plant.
        if ("1".equals(selectedTimes)) {
            times = "one";
        } else if ("10".equals(selectedTimes)) {
            times = "ten";
        } else if ("50".equals(selectedTimes)) {
            times = "fifty";
        } else if ("100".equals(selectedTimes)) {
            times = "hundred";
        }

        if (!busy && !TextUtils.isEmpty(times)) {
            // Returns before busy is set, so with no room owner the dialog stays usable.
            if (AvRoomDataManager.get().getRoomOwnerUid() == 0) {
                return;
            }
            busy = true;
            this.selectedTimes = selectedTimes;
            PlantBeanModel.getInstance().plantBean(times, AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<ServiceResult<PlantbeanResult>>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    busy = false;
                }

                @Override
                public void onResponse(ServiceResult<PlantbeanResult> serviceResult) {
                    if (serviceResult == null) {
                        busy = false;
                        return;
                    }
                    if (!serviceResult.isSuccess()) {
                        busy = false;
                        // Every failure clears busy. Code 2103 opens the recharge screen instead
                        // of showing the message.
                        if (serviceResult.getCode() == 2103) {
                            NewRechargeActivity.start(context, "dark_theme", 0.0);
                        } else {
                            SingleToast.showLong("" + serviceResult.getMessage());
                        }
                        return;
                    }

                    // The result is handed over before either branch below can show resultDialog.
                    if (resultDialog != null) {
                        resultDialog.setResult(serviceResult.getData(), PlantbeanDialog.this.selectedTimes);
                    }

                    if (beanSvgaView == null) {
                        busy = false;
                        return;
                    }
                    // With effects turned off or on a replant, the result shows at once and busy
                    // clears here. Otherwise busy stays true until svgaCallback.onFinished runs at
                    // the end of the animation.
                    if (PlantBeanModel.getInstance().isCloseEffect || isReplant) {
                        resultDialog.show();
                        busy = false;
                    } else {
                        beanSvgaView.setVisibility(View.GONE);
                        beanGrownupSvgaView.setVisibility(View.VISIBLE);
                        beanGrownupSvgaView.startAnimation();
                    }
                    // A balance of 0 is written directly. Any other balance is rounded to a whole
                    // number and passed through addThousandsSeparators, so 1234.6 becomes 1235
                    // before grouping.
                    if (serviceResult.getData().getLeftGold() == 0) {
                        tvCoin.setText("0");
                    } else {
                        tvCoin.setText(FormatUtils.addThousandsSeparators("" + Math.round(serviceResult.getData().getLeftGold())));
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Unregistering here matches the registration in show, so events stop reaching a closed
        // dialog and a later show can register again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (context instanceof LiveRoomActivity) {
            ((LiveRoomActivity)context).setRoomFragmentOption(false);
        }
        if (recordDialog != null) {
            recordDialog.dismiss();
        }
        if (ruleDialog != null) {
            ruleDialog.dismiss();
        }
        if (rewardDialog != null) {
            rewardDialog.dismiss();
        }
        if (rankDialog != null) {
            rankDialog.dismiss();
        }
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        if (beanSvgaView != null) {
            beanSvgaView.stopAnimation();
        }
        // Detaching the callback means no later onFinished can reach this dialog once it is
        // closed; show attaches it again.
        if (beanGrownupSvgaView != null) {
            beanGrownupSvgaView.stopAnimation();
            beanGrownupSvgaView.setCallback(null);
        }
        // Reset so that a reopened dialog is not locked by an animation that was cut short.
        busy = false;
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored while busy, matching the close buttons.
        if (!busy) {
            super.onBackPressed();
        }
    }

    //刷新我的钱包
    public void refreshWallet() {
        // Asks the pay core for the current user's wallet. The balance text changes only in
        // onWalletInfoUpdate, when an update PayEvent arrives.
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        CoreManager.getCore(IPayCore.class).getWalletInfo(uid);
    }
    @OnClick({R.id.btn_rule, R.id.btn_rank, R.id.btn_reward, R.id.btn_record, R.id.out_side, R.id.btn_achieve, R.id.btn_close, R.id.btn_recharge, R.id.ll_check_effect})
    @Override
    public void onClick(View v) {
        // Every action does nothing while busy. The child dialogs are created in onCreate, and
        // each opens only if it is not already showing.
        switch (v.getId()) {
            case R.id.btn_achieve:
                if (!busy) {
                    PlantbeanAchieveActivity.start(context);
                }
                break;
            case R.id.btn_rule:
                if (!busy && !ruleDialog.isShowing()) {
                    ruleDialog.show();
                }
                break;
            case R.id.btn_rank:
                if (!busy && !rankDialog.isShowing()) {
                    rankDialog.show();
                }
                break;
            case R.id.btn_reward:
                if (!busy && !rewardDialog.isShowing()) {
                    rewardDialog.show();
                }
                break;
            case R.id.btn_record:
                if (!busy && !recordDialog.isShowing()) {
                    recordDialog.show();
                }
                break;
            case R.id.btn_close:
            case R.id.out_side:
                if (!busy) {
                    dismiss();
                }
                break;
            case R.id.btn_recharge:
                if (!busy) {
                    NewRechargeActivity.start(context, "dark_theme", 0.0);
                }
                break;
            case R.id.ll_check_effect:
                if (!busy) {
                    // Flips the shared isCloseEffect flag and its icon, so the next plant either
                    // plays or skips the grow animation.
                    if (PlantBeanModel.getInstance().isCloseEffect) {
                        ivCheck.setImageResource(R.drawable.plantbean_effect_uncheck);
                        PlantBeanModel.getInstance().isCloseEffect = false;
                    } else {
                        ivCheck.setImageResource(R.drawable.plantbean_effect_check);
                        PlantBeanModel.getInstance().isCloseEffect = true;
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_plant_bean);
        Window dialogWindow = this.getWindow();
        // Without a window none of the setup below runs, including view binding and child dialog
        // creation.
        if (dialogWindow == null) return;
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // A full-size, undimmed window anchored at the bottom, so the panel covers the screen
        // without darkening it.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Binding must follow setContentView so that the annotated fields find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        // The child dialogs are created once here and reused by onClick and plant; dismiss closes
        // them.
        recordDialog = new PlantbeanRecordDialog(context);
        ruleDialog = new PlantbeanRuleDialog(context);
        rewardDialog = new PlantbeanRewardDialog(context);
        rankDialog = new PlantbeanRankDialog(context);
        resultDialog = new PlantbeanResultDialog(context);
        initTimesList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlantBean(PlantBeanEvent event) {
        // EVENT_PLANT repeats the last count with isReplant true, so the result dialog appears
        // without the grow animation.
        switch (event.getEvent()) {
            case PlantBeanEvent.EVENT_PLANT:
                plant(selectedTimes, true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(PayEvent event) {
        if (event.getEvent() == PayEvent.EVENT_WALLET_INFO_UPDATE) {
            if (event.getWalletInfo() != null) {
                if (tvCoin == null) {
                    return;
                }
                // Same formatting as the balance in plant: 0 is written as "0", and other values
                // are rounded and grouped.
                if (event.getWalletInfo().getGoldNum() == 0) {
                    tvCoin.setText("0");
                } else {
                    tvCoin.setText(FormatUtils.addThousandsSeparators("" + Math.round(event.getWalletInfo().getGoldNum())));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWalletInfo(PayEvent event) {
        // Shares the PayEvent type with onWalletInfoUpdate; each subscriber checks the event code
        // and ignores the others.
        if (event.getEvent() == PayEvent.EVENT_REFRESH_WALLENT_INFO) {
            refreshWallet();
        }
    }

    @Override
    public void show() {
        // super.show runs first so that onCreate has bound the views before the animations are
        // touched below.
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (context instanceof LiveRoomActivity) {
            ((LiveRoomActivity)context).setRoomFragmentOption(true);
        }
        refreshWallet();
        beanSvgaView.startAnimation();
        // One loop means the grow animation plays once per plant, after which svgaCallback ends
        // the busy state.
        beanGrownupSvgaView.setLoops(1);
        beanGrownupSvgaView.setCallback(svgaCallback);
    }

    /**
     * Shows each count string as a bold italic label built from the times format string; the "100"
     * item gets its own background.
     */
    public static class PlantTimesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PlantTimesAdapter(List<String> types) {
            super(R.layout.item_plant_times, types);
        }

        @Override
        protected void convert(BaseViewHolder helper, String types) {
            if (types != null) {
                View view = helper.getView(R.id.root_view);
                TextView tvName = helper.getView(R.id.tv_times);
                tvName.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                tvName.setText(" " + String.format(StringResUtil.getPrintfString(R.string.times), types) + " ");
                if ("100".equals(types)) {
                    view.setBackgroundResource(R.drawable.bg_item_plant_times_spec);
                }
            }
        }
    }
}
