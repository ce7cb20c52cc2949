/*
 * Runs an in-room prize draw where the user spends coins to smash a silver or golden egg one, ten
 * or a hundred times, and shows the prizes won. Taps on the time buttons call smashEgg, which
 * sends the request with the room owner uid and room id, plays the smash video and sound, and then
 * either pops a single prize over the egg or fills resultDialog. The isBusy flag is shared by
 * every path: it is set when a request starts and cleared by the error paths, the reset runnables
 * or dismiss, and while it is true all buttons and tab switches are ignored. show registers for
 * EventBus events and loads the wallet and recent prizes; dismiss undoes this and closes the child
 * dialogs.
 */
package com.minolin.live.room.crazyegg.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.crazyegg.bean.CrazyEggBarrage;
import com.minolin.core.crazyegg.bean.CrazyEggResult;
import com.minolin.core.crazyegg.event.CrazyEggEvent;
import com.minolin.core.crazyegg.model.CrazyEggModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.room.crazyegg.view.CrazyEggBarrageView;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.StringResUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrazyEggDialog extends Dialog
        implements View.OnClickListener {

    /**
     * Kept for starting activities, building the child dialogs and reading string resources.
     */
    private Context context;
    @BindView(R.id.cl_content)
    View clContent;
    @BindView(R.id.silver_tab)
    TextView silverTab;
    @BindView(R.id.golden_tab)
    TextView goldenTab;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.egg_anim_view)
    AnimView eggAnimView;
    @BindView(R.id.iv_egg)
    ImageView ivEgg;
    @BindView(R.id.iv_single_result)
    ImageView ivSingleResult;
    @BindView(R.id.iv_hammer)
    ImageView ivHammer;
    @BindView(R.id.tv_one_times)
    TextView tvOneTimes;
    @BindView(R.id.tv_coin1)
    TextView tvCoin1;
    @BindView(R.id.tv_ten_times)
    TextView tvTenTimes;
    @BindView(R.id.tv_coin2)
    TextView tvCoin2;
    @BindView(R.id.tv_hundred_times)
    TextView tvHundredTimes;
    @BindView(R.id.tv_coin3)
    TextView tvCoin3;
    @BindView(R.id.ll_one_time)
    View llOneTime;
    @BindView(R.id.ll_ten_time)
    View llTenTime;
    @BindView(R.id.ll_hundred_time)
    View llHundredTime;

    /**
     * Looked up with findViewById in initViews rather than bound by ButterKnife, so it is null
     * until onCreate has run; dismiss checks for that.
     */
    private CrazyEggBarrageView barrageView;
    /**
     * True from the moment a smash request is sent until its result has been shown or the request
     * has failed. smashEgg and onClick check it, so only one smash can be in flight.
     */
    private boolean isBusy;

    /**
     * The five child dialogs are created in onCreate and all closed by dismiss; resultDialog is
     * the only one opened by code rather than by a button.
     */
    private CrazyEggRecordDialog recordDialog;
    private CrazyEggRuleDialog ruleDialog;
    private CrazyEggRewardDialog rewardDialog;
    private CrazyEggRankDialog rankDialog;
    private CrazyEggResultDialog resultDialog;
    /**
     * Loops for as long as the dialog is shown; dismiss pauses it and show starts it again.
     */
    private ObjectAnimator eggShakeAnimator;
    /**
     * The two scale animators pop the single-prize image from 0 to full size; ending them leaves
     * the image at scale 1, and the image is cleared at the same time.
     */
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;

    /**
     * These strings are sent to the server as the smash type and are matched by the switch
     * statements in smashEgg and onSmashEgg.
     */
    private final String typeOne = "one";
    private final String typeTen = "ten";
    private final String typeHundred = "hundred";
    /**
     * 1 selects the silver egg and 2 the golden egg; it picks the backgrounds, prices, video file
     * and the egg type sent with each request.
     */
    private int eggType = 1;

    /**
     * Holds "1", "10" or "100" for the last chosen amount and is passed to resultDialog; it starts
     * empty, which onSmashEgg treats as one time.
     */
    private String selectedTimes = "";

    public CrazyEggDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
        this.context = context;
    }

    /**
     * Fetches recent prizes for the current egg type and feeds them to the scrolling barrage. A
     * failed or null response leaves the barrage as it was, while a successful empty list clears
     * it.
     */
    private void loadRecentPrizes() {
        CrazyEggModel.getInstance().getEggRecentPrizes(AvRoomDataManager.get().getRoomOwnerUid(), eggType,
                new RxNetClient.ResponseCallback<ServiceResult<List<CrazyEggBarrage>>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        if (response !=null && response.isSuccess()){
                            // Each entry is tagged with the current eggType before display, so the
                            // barrage shows the prizes for the active tab.
                            if (((List<CrazyEggBarrage>)response.getData()).size() > 0) {
                                for (int i = 0; i < ((List<CrazyEggBarrage>)response.getData()).size(); i++) {
                                    ((List<CrazyEggBarrage>)response.getData()).get(i).setType(eggType);
                                }
                                barrageView.setBarrageData((List<CrazyEggBarrage>) response.getData());
                            } else {
                                barrageView.setBarrageData(new ArrayList<CrazyEggBarrage>());
                            }
                        }
                    }
                });
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views, and before the first show,
     * which starts eggShakeAnimator.
     */
    private void initViews() {
        silverTab.setSelected(true);
        barrageView = findViewById(R.id.barrage_view);
        // The amount labels are built from one string resource with the count filled in; the
        // prices below are the silver ones, and the golden tab sets its own.
        tvOneTimes.setText(StringResUtil.fillPlaceholders(context.getString(R.string.times), "1"));
        tvTenTimes.setText(StringResUtil.fillPlaceholders(context.getString(R.string.times), "10"));
        tvHundredTimes.setText(StringResUtil.fillPlaceholders(context.getString(R.string.times), "100"));
        tvCoin1.setText("20");
        tvCoin2.setText("200");
        tvCoin3.setText("2000");

        // Moves the egg 10 dp up over 1500 ms and back again, forever, for an idle bobbing effect.
        eggShakeAnimator = ObjectAnimator.ofFloat(ivEgg, "translationY", 0, -(float) DensityUtil.dp2px(10));
        eggShakeAnimator.setDuration(1500);
        eggShakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        eggShakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        eggShakeAnimator.start();

        // Both scale animators wait 1500 ms before growing the prize image over 150 ms, so it
        // appears about as the smash video reaches its end.
        scaleXAnimator = ObjectAnimator.ofFloat(ivSingleResult, "scaleX", 0, 1);
        scaleXAnimator.setStartDelay(1500);
        scaleXAnimator.setDuration(150);
        scaleYAnimator = ObjectAnimator.ofFloat(ivSingleResult, "scaleY", 0, 1);
        scaleYAnimator.setStartDelay(1500);
        scaleYAnimator.setDuration(150);

        // The video plays once per smash; it is started from smashEgg through AnimPlayHelper.
        eggAnimView.setLoop(1);
        eggAnimView.setScaleType(ScaleType.CENTER_CROP);
        eggAnimView.setAnimListener(new IAnimListener() {
            @Override
            public boolean onVideoConfigReady(AnimConfig animConfig) {
                // Returning true accepts the video config as loaded.
                return true;
            }

            @Override
            public void onVideoStart() {
                // hide the static egg and hammer while the smash video plays
                eggAnimView.post(() -> {
                    ivEgg.setVisibility(View.INVISIBLE);
                    ivHammer.setVisibility(View.INVISIBLE);
                });
            }

            @Override
            public void onVideoRender(int frameIndex, AnimConfig config) {

            }

            @Override
            public void onVideoComplete() {
                // The reset runs on the view's thread, since the listener callback may arrive on
                // another one.
                eggAnimView.post(resetRunnable);
            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onFailed(int errorType, String errorMsg) {

            }
        });
    }

    /**
     * Restores the idle egg and hammer after a video ends and clears isBusy. For a single prize
     * this is the only place isBusy is cleared, so that case stays locked until the video
     * completes. It does nothing if the views are not bound.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            if (ivEgg != null){
                ivEgg.setVisibility(View.VISIBLE);
                ivHammer.setVisibility(View.VISIBLE);
                ivSingleResult.setImageResource(0);
                scaleXAnimator.end();
                scaleYAnimator.end();
                isBusy = false;
            }
        }
    };

    /**
     * Used in the video path for more than one prize: posted 1600 ms after the result arrives, it
     * opens resultDialog, restores the idle egg and clears isBusy before stopping the video. It
     * relies on resultDialog having been filled by setData beforehand.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (eggAnimView != null){
                resultDialog.show();
                ivEgg.setVisibility(View.VISIBLE);
                ivHammer.setVisibility(View.VISIBLE);
                ivSingleResult.setImageResource(0);
                scaleXAnimator.end();
                scaleYAnimator.end();
                isBusy = false;
                eggAnimView.stopPlay();
            }
        }
    };

    /**
     * Turns all three amount buttons back to the unselected style of the current egg type, ending
     * the short highlight set by onClick; an eggType other than 1 or 2 changes nothing.
     */
    private Runnable resetButtonsRunnable = new Runnable() {
        @Override
        public void run() {
            if (eggType == 1) {
                llOneTime.setBackgroundResource(R.drawable.btn_silver_bg_unselect);
                llTenTime.setBackgroundResource(R.drawable.btn_silver_bg_unselect);
                llHundredTime.setBackgroundResource(R.drawable.btn_silver_bg_unselect);
            } else if (eggType == 2) {
                llOneTime.setBackgroundResource(R.drawable.btn_golden_bg_unselect);
                llTenTime.setBackgroundResource(R.drawable.btn_golden_bg_unselect);
                llHundredTime.setBackgroundResource(R.drawable.btn_golden_bg_unselect);
            }
        }
    };

    /**
     * Resets all three buttons to unselected first and then highlights the one matching
     * selectedTimes. If selectedTimes is empty or unknown, all three stay unselected.
     */
    private void updateTimeButtonBackgrounds() {
        if (eggType == 1) {
            llOneTime.setBackgroundResource(R.drawable.btn_silver_bg_unselect);
            llTenTime.setBackgroundResource(R.drawable.btn_silver_bg_unselect);
            llHundredTime.setBackgroundResource(R.drawable.btn_silver_bg_unselect);

            switch (selectedTimes) {
                case "1":
                    llOneTime.setBackgroundResource(R.drawable.btn_silver_bg);
                    break;
                case "10":
                    llTenTime.setBackgroundResource(R.drawable.btn_silver_bg);
                    break;
                case "100":
                    llHundredTime.setBackgroundResource(R.drawable.btn_silver_bg);
                    break;
            }
        } else if (eggType == 2) {
            llOneTime.setBackgroundResource(R.drawable.btn_golden_bg_unselect);
            llTenTime.setBackgroundResource(R.drawable.btn_golden_bg_unselect);
            llHundredTime.setBackgroundResource(R.drawable.btn_golden_bg_unselect);
            switch (selectedTimes) {
                case "1":
                    llOneTime.setBackgroundResource(R.drawable.btn_golden_bg);
                    break;
                case "10":
                    llTenTime.setBackgroundResource(R.drawable.btn_golden_bg);
                    break;
                case "100":
                    llHundredTime.setBackgroundResource(R.drawable.btn_golden_bg);
                    break;
            }
        }
    }

    /**
     * Sends one smash request and handles its result. isFromCallBack is true when the request
     * comes from a CrazyEggEvent: no video or sound is played and the results go straight to
     * resultDialog. The call returns quietly while busy, for an empty type, or while the room
     * owner uid is 0.
     */
    private void smashEgg(String type, boolean isFromCallBack) {
        if (isBusy || TextUtils.isEmpty(type))
            return;
        if (AvRoomDataManager.get().getRoomOwnerUid() == 0)
            return;

        // Set before the request so that a second tap during the network call is ignored.
        isBusy = true;
        // A type not among the three constants leaves selectedTimes unchanged.
        switch (type) {
            case typeOne:
                selectedTimes = "1";
                break;
            case typeTen:
                selectedTimes = "10";
                break;
            case typeHundred:
                selectedTimes = "100";
                break;
        }
        CrazyEggModel.getInstance().smashEgg(type, AvRoomDataManager.get().getRoomOwnerUid(), eggType, AvRoomDataManager.get().getCurRoomId(),
                new RxNetClient.ResponseCallback<ServiceResult<CrazyEggResult>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // A failed request only clears isBusy; no message is shown.
                        isBusy = false;
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        // A response that arrives after the dialog was dismissed is dropped, apart
                        // from clearing isBusy.
                        if (response != null && isShowing()) {
                            if (response.isSuccess()) {
                                if (response.getData() != null && ((CrazyEggResult)response.getData()).getPrizeItemList() != null && resultDialog != null) {
                                    if (!isFromCallBack){
                                        // Picks the video for the current egg type from the assets
                                        // and plays the sound effect through the RTC engine.
                                        String eggEffect = eggType == 2 ? "golden_egg_effect.mp4" : "silver_egg_effect.mp4";
                                        AnimPlayHelper.playFromAssets(context, eggAnimView, eggEffect);

                                        String effectPath = "/assets/crazy_egg_audio.mp3";
                                        RtcEngineManager.get().playEffect(0, effectPath, 0);
                                    }
                                    // A single prize from a video smash is shown over the egg
                                    // instead of in resultDialog. The image starts at scale 0 and the animators
                                    // pop it to full size after their 1500 ms start delay, over
                                    // 150 ms. isBusy is cleared later by resetRunnable when the
                                    // video completes.
                                    if (((CrazyEggResult)response.getData()).getPrizeItemList().size() == 1 && !isFromCallBack) {
                                        ivSingleResult.setScaleX(0);
                                        ivSingleResult.setScaleY(0);
                                        String imageShowUrl = ((CrazyEggResult)response.getData()).getPrizeItemList().get(0).getPrizeImgUrl();
                                        ImageLoader.loadImageNoCache(imageShowUrl, ivSingleResult);
                                        scaleXAnimator.start();
                                        scaleYAnimator.start();
                                    } else {
                                        // Filled here in both branches below; in the video branch
                                        // it is shown only when stopRunnable runs 1600 ms later.
                                        resultDialog.setData(eggType, (CrazyEggResult) response.getData(), selectedTimes);

                                        // With no video to wait for, the callback path shows the
                                        // results at once and does the same reset as stopRunnable.
                                        if (isFromCallBack) {
                                            resultDialog.show();
                                            ivEgg.setVisibility(View.VISIBLE);
                                            ivHammer.setVisibility(View.VISIBLE);
                                            ivSingleResult.setImageResource(0);
                                            scaleXAnimator.end();
                                            scaleYAnimator.end();
                                            isBusy = false;
                                        } else {
                                            eggAnimView.postDelayed(stopRunnable, 1600);
                                        }
                                    }
                                    // The balance comes from the response, not from a new wallet
                                    // request. A non-zero value is rounded to a whole number
                                    // before separators are added; for example 1234.5 rounds to
                                    // 1235.
                                    if (((CrazyEggResult)response.getData()).getLeftGold() == 0) {
                                        tvCoin.setText("0");
                                    } else {
                                        tvCoin.setText(FormatUtils.addThousandsSeparators(String.valueOf(Math.round(((CrazyEggResult)response.getData()).getLeftGold()))));
                                    }
                                } else {
                                    // A success with no data, no prize list or no resultDialog
                                    // ends the smash with nothing shown.
                                    isBusy = false;
                                }
                            } else {
                                isBusy = false;
                                // A failure with code 2103 opens the recharge screen; any other
                                // failure shows the server message in a toast.
                                if (response.getCode() == 2103){
                                    NewRechargeActivity.start(context, "dark_theme", 0.0);
                                } else {
                                    SingleToast.showLong(response.getMessage() + "");
                                }
                            }
                        } else {
                            isBusy = false;
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        // Unregistering here pairs with the register in show, so events do not reach a closed
        // dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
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
        isBusy = false;
        if (barrageView != null)
            barrageView.reset();

        if (eggAnimView != null){
            eggAnimView.removeCallbacks(resetRunnable);
            eggAnimView.removeCallbacks(stopRunnable);
            scaleXAnimator.end();
            scaleYAnimator.end();
            // Paused rather than ended; show calls start on it again.
            eggShakeAnimator.pause();
        }
        if (clContent != null) {
            clContent.removeCallbacks(resetButtonsRunnable);
        }
        super.dismiss();
    }

    /**
     * Asks the pay core for the current user's wallet. The coin text changes only in
     * onWalletInfoUpdate or from a smash response, not here.
     */
    public void requestWalletInfo(){
        long uid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        CoreDispatcher.getCore(IPayCore.class).getWalletInfo(uid);
    }

    /**
     * Close, recharge and all child-dialog buttons do nothing while isBusy is true, and each child
     * dialog opens only if it is not already showing.
     */
    @OnClick({R.id.out_side, R.id.btn_rule, R.id.btn_record, R.id.btn_reward, R.id.btn_rank,
            R.id.btn_recharge, R.id.ll_one_time, R.id.ll_ten_time, R.id.ll_hundred_time, R.id.silver_tab, R.id.golden_tab})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.out_side) {
            if (!isBusy)
                this.dismiss();
        } else if (id == R.id.btn_recharge) {
            if (!isBusy){
                NewRechargeActivity.start(context, "dark_theme", 0.0);
            }
        } else if (id == R.id.btn_record) {
            if (!isBusy && !recordDialog.isShowing()){
                recordDialog.show();
            }
        } else if (id == R.id.btn_rule) {
            if (!isBusy && !ruleDialog.isShowing()){
                ruleDialog.show();
            }
        } else if (id == R.id.btn_reward) {
            if (!isBusy && !rewardDialog.isShowing()){
                rewardDialog.show();
            }
        } else if (id == R.id.btn_rank) {
            if (!isBusy && !rankDialog.isShowing()){
                rankDialog.show();
            }
        } else if (id == R.id.ll_one_time) {
            // Each amount button highlights itself, starts the smash, then schedules
            // resetButtonsRunnable 300 ms later. Removing any pending copy first restarts the 300
            // ms, so the highlight lasts that long after the latest tap.
            if (!isBusy){
                selectedTimes = "1";
                updateTimeButtonBackgrounds();
                smashEgg(typeOne, false);
                clContent.removeCallbacks(resetButtonsRunnable);
                clContent.postDelayed(resetButtonsRunnable, 300);
            }
        } else if (id == R.id.ll_ten_time) {
            if (!isBusy){
                selectedTimes = "10";
                updateTimeButtonBackgrounds();
                smashEgg(typeTen, false);
                clContent.removeCallbacks(resetButtonsRunnable);
                clContent.postDelayed(resetButtonsRunnable, 300);
            }
        } else if (id == R.id.ll_hundred_time) {
            if (!isBusy){
                selectedTimes = "100";
                updateTimeButtonBackgrounds();
                smashEgg(typeHundred, false);
                clContent.removeCallbacks(resetButtonsRunnable);
                clContent.postDelayed(resetButtonsRunnable, 300);
            }
        } else if (id == R.id.silver_tab) {
            // Switching tabs is refused while busy or when the tab is already active. It swaps the
            // background, egg and hammer images and prices, clears any button highlight, and
            // reloads the barrage for the new type.
            if ( !isBusy && eggType != 1){
                // 切换到银蛋界面
                eggType = 1;
                silverTab.setSelected(true);
                goldenTab.setSelected(false);
                silverTab.setTextColor(Color.parseColor("#040429"));
                goldenTab.setTextColor(Color.parseColor("#B7591F"));
                clContent.setBackgroundResource(R.drawable.bg_crazy_egg_silver);
                ivEgg.setImageResource(R.drawable.silver_egg);
                ivHammer.setImageResource(R.drawable.silver_hammer);
                ivEgg.setVisibility(View.VISIBLE);
                ivHammer.setVisibility(View.VISIBLE);
                // Silver prices are 20, 200 and 2000 for 1, 10 and 100 times, the same as in
                // initViews.
                tvCoin1.setText("20");
                tvCoin2.setText("200");
                tvCoin3.setText("2000");
                clContent.post(resetButtonsRunnable);
                loadRecentPrizes();
            }
        } else if (id == R.id.golden_tab) {
            if ( !isBusy && eggType != 2){
                // 切换到金蛋界面
                eggType = 2;
                silverTab.setSelected(false);
                goldenTab.setSelected(true);
                silverTab.setTextColor(Color.parseColor("#A1ADDA"));
                goldenTab.setTextColor(Color.parseColor("#3D0000"));
                clContent.setBackgroundResource(R.drawable.bg_crazy_egg_golden);
                ivEgg.setImageResource(R.drawable.golden_egg);
                ivHammer.setImageResource(R.drawable.golden_hammer);
                ivEgg.setVisibility(View.VISIBLE);
                ivHammer.setVisibility(View.VISIBLE);
                // Golden prices are 100, 1000 and 10000, five times the silver ones.
                tvCoin1.setText("100");
                tvCoin2.setText("1000");
                tvCoin3.setText("10000");
                clContent.post(resetButtonsRunnable);
                loadRecentPrizes();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_crazy_egg);
        // Without a window the method returns before the rest of the setup, including binding,
        // runs.
        if (getWindow() == null) return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
        recordDialog = new CrazyEggRecordDialog(context);
        ruleDialog = new CrazyEggRuleDialog(context);
        rewardDialog = new CrazyEggRewardDialog(context);
        rankDialog = new CrazyEggRankDialog(context);
        resultDialog = new CrazyEggResultDialog(context);
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmashEgg(CrazyEggEvent event){
        if (event.getEvent() == CrazyEggEvent.EVENT_SMASH_EGG) {
            String type = "";
            switch (selectedTimes){
                case "1":
                    type = typeOne;
                    break;
                case "10":
                    type = typeTen;
                    break;
                case "100":
                    type = typeHundred;
                    break;
                default:
                    type = typeOne;
            }
            smashEgg(type, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(PayEvent payEvent) {
        if (payEvent.getEvent() == PayEvent.EVENT_WALLET_INFO_UPDATE) {
            if (payEvent.getWalletInfo() != null) {
                if (tvCoin != null){
                    if (payEvent.getWalletInfo().getGoldNum() == 0) {
                        tvCoin.setText("0");
                    } else {
                        tvCoin.setText(FormatUtils.addThousandsSeparators(String.valueOf(
                                Math.round(payEvent.getWalletInfo().getGoldNum()))));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWalletInfo(PayEvent event){
        if (event.getEvent() == PayEvent.EVENT_REFRESH_WALLENT_INFO) {
            requestWalletInfo();
        }
    }

    @Override
    public void show() {
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        eggShakeAnimator.start();
        requestWalletInfo();
        loadRecentPrizes();
    }
}
