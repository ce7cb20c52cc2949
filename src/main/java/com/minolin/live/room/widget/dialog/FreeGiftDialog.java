/*
 * A full-screen bottom dialog that shows free-gift missions in a three-column grid, plus up to
 * three day-prize slots for an all-finish mission, with a rules panel that swaps in over the
 * content. `show` registers for EventBus, returns to the mission view, gives the adapter a finish
 * callback and calls `loadMissions`. `dismiss` unregisters and cancels the adapter's timer and
 * callback. `loadMissions` fetches the current room's missions, hands the list to the adapter and
 * fills the prize slots. When a waiting mission's countdown ends, the adapter's callback reloads;
 * a reset `FreeGiftEvent` instead rewrites the list locally.
 */
package com.minolin.live.room.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.freegift.bean.FreeGiftMission;
import com.minolin.core.freegift.bean.FreeGiftPrize;
import com.minolin.core.freegift.event.FreeGiftEvent;
import com.minolin.core.freegift.model.FreeGiftModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeGiftDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to build the grid layout manager in `initView`.
     */
    private Context context;
    @BindView(R.id.btn_rule)
    View btnRule;
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.giftListView)
    RecyclerView giftListView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.rule_view)
    View ruleView;
    @BindView(R.id.prize_list_view)
    View prizeListView;
    @BindView(R.id.cl_content)
    View clContent;
    @BindView(R.id.tv_day1)
    TextView tvDay1;
    @BindView(R.id.iv_prize1)
    ImageView ivPrize1;
    @BindView(R.id.tv_day2)
    TextView tvDay2;
    @BindView(R.id.iv_prize2)
    ImageView ivPrize2;
    @BindView(R.id.tv_day3)
    TextView tvDay3;
    @BindView(R.id.iv_prize3)
    ImageView ivPrize3;

    private boolean isArabic;

    private FreeGiftAdapter adapter;
    /**
     * Once posted, re-posts itself on `ruleView` every 1000 ms.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            ruleView.postDelayed(refreshRunnable, 1000);
        }
    };

    public FreeGiftDialog(Context context) {
        // Applies the `GiftBottomSheetDialog` style.
        super(context, R.style.GiftBottomSheetDialog);
        this.context = context;
    }

    /**
     * Handles only replies with code 200, and only after `initView` has created the adapter.
     * "missions" and "allFinishMission" arrive as JSON strings inside "data" and are parsed with
     * the shared Gson instance.
     */
    private void loadMissions() {
        FreeGiftModel.getInstance().getFreeGiftMissionList(AvRoomDataManager.curRoomUid, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null && response.readInt("code") == 200 && adapter != null) {
                    SafeJsonObject data = response.getObjectOrNull("data");
                    List<FreeGiftMission> missions = GsonFactory.getSingletonGson().fromJson(data.readString("missions"), new TypeToken<List<FreeGiftMission>>() {
                    }.getType());
                    adapter.setNewData(missions);
                    FreeGiftMission allFinishMission = GsonFactory.getSingletonGson().fromJson(data.readString("allFinishMission"), FreeGiftMission.class);
                    // A finished all-finish mission with a prize list shows up to three real
                    // prizes with "N days" labels. Slots past the list size keep their earlier
                    // content; for example, a list of 2 fills slots 1 and 2 and leaves slot 3
                    // unchanged.
                    if (allFinishMission.getFinishStatus() == 1 && allFinishMission.getPrizeInfoList() != null) {
                        if (allFinishMission.getPrizeInfoList().size() > 0) {
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), allFinishMission.getPrizeInfoList().get(0).getPrizeImgUrl(), ivPrize1);
                            tvDay1.setText(allFinishMission.getPrizeInfoList().get(0).getDay() + " " + BasicConfig.INSTANCE.getAppContext().getString(R.string.days));
                            tvDay1.setVisibility(View.VISIBLE);
                        }
                        if (allFinishMission.getPrizeInfoList().size() > 1) {
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), allFinishMission.getPrizeInfoList().get(1).getPrizeImgUrl(), ivPrize2);
                            tvDay2.setText(allFinishMission.getPrizeInfoList().get(1).getDay() + " " + BasicConfig.INSTANCE.getAppContext().getString(R.string.days));
                            tvDay2.setVisibility(View.VISIBLE);
                        }
                        if (allFinishMission.getPrizeInfoList().size() > 2) {
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), allFinishMission.getPrizeInfoList().get(2).getPrizeImgUrl(), ivPrize3);
                            tvDay3.setText(allFinishMission.getPrizeInfoList().get(2).getDay() + " " + BasicConfig.INSTANCE.getAppContext().getString(R.string.days));
                            tvDay3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Otherwise all three slots show the first prize's hidden image, or the
                        // default drawable when the list is null or empty, and the day labels are
                        // hidden.
                        if (allFinishMission.getPrizeInfoList() != null && allFinishMission.getPrizeInfoList().size() > 0) {
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), allFinishMission.getPrizeInfoList().get(0).getPrizeHideUrl(), ivPrize1);
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), allFinishMission.getPrizeInfoList().get(0).getPrizeHideUrl(), ivPrize2);
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), allFinishMission.getPrizeInfoList().get(0).getPrizeHideUrl(), ivPrize3);
                        } else {
                            ivPrize1.setImageResource(R.drawable.free_gift_prize);
                            ivPrize2.setImageResource(R.drawable.free_gift_prize);
                            ivPrize3.setImageResource(R.drawable.free_gift_prize);
                        }
                        tvDay1.setVisibility(View.GONE);
                        tvDay2.setVisibility(View.GONE);
                        tvDay3.setVisibility(View.GONE);
                    }
                }

            }
        });
    }


    private void initView() {
        btnRule.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Three missions per row.
        giftListView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new FreeGiftAdapter();
        giftListView.setAdapter(adapter);
        // A finished countdown in the adapter triggers a reload; `show` sets this again because
        // `cancelTimer` clears it on dismiss.
        adapter.setListener(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                loadMissions();
            }
        });

    }

    /**
     * The rules panel and the mission content are shown one at a time: every view in one group is
     * hidden while the other is shown.
     */
    private void toggleRuleView(boolean showRule) {
        if (showRule) {
            tvTitle.setVisibility(View.GONE);
            btnRule.setVisibility(View.GONE);
            giftListView.setVisibility(View.GONE);
            tvSubTitle.setVisibility(View.GONE);
            prizeListView.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            ruleView.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            btnRule.setVisibility(View.VISIBLE);
            giftListView.setVisibility(View.VISIBLE);
            tvSubTitle.setVisibility(View.VISIBLE);
            prizeListView.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
            ruleView.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelling the timer and its callback here stops a pending countdown from reloading after
     * the dialog closes.
     */
    @Override
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adapter != null) {
            adapter.cancelTimer();
        }
        super.dismiss();
    }

    /**
     * The annotation binds only `out_side` and `btn_close`; `btn_rule` and `btn_back` get this
     * listener in `initView`.
     */
    @OnClick({R.id.out_side, R.id.btn_close})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
            case R.id.out_side:
                this.dismiss();
                break;
            case R.id.btn_rule:
                toggleRuleView(true);
                break;
            case R.id.btn_back:
                toggleRuleView(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_free_gift);
        // Without a window, this returns before binding views and creating the adapter, so later
        // adapter null checks skip their work.
        if (this.getWindow() == null)
            return;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // No dimming behind the dialog.
        params.dimAmount = 0;
        this.getWindow().setAttributes(params);
        this.getWindow().setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
        // True when the app language equals the Arabic constant.
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.getAppContext()), Constants.LANG_AR);
        initView();
    }

    /**
     * Runs on the main thread. A reset copies id, status, end time and prize data from the event's
     * mission into the first row, sets every other row's status to 0 and restores the prize slots
     * to default without a network call. Any other event refetches from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreeGiftEvent(FreeGiftEvent event) {
        if (event.isReset() && adapter != null) {
            List<FreeGiftMission> missions = adapter.getData();
            for (int i = 0; i < missions.size(); i++) {
                if (i == 0) {
                    missions.get(0).setMissionId(event.getFreeGiftUpdateAttachment().freeGiftMission.getMissionId());
                    missions.get(0).setFinishStatus(event.getFreeGiftUpdateAttachment().freeGiftMission.getFinishStatus());
                    missions.get(0).setEndFinishTime(event.getFreeGiftUpdateAttachment().freeGiftMission.getEndFinishTime());
                    missions.get(0).setPrizeInfo(event.getFreeGiftUpdateAttachment().freeGiftMission.getPrizeInfo());
                    missions.get(0).setPrizeInfoList(event.getFreeGiftUpdateAttachment().freeGiftMission.getPrizeInfoList());
                } else {
                    missions.get(i).setFinishStatus(0);
                }
            }
            adapter.notifyDataSetChanged();
            ivPrize1.setImageResource(R.drawable.free_gift_prize);
            ivPrize2.setImageResource(R.drawable.free_gift_prize);
            ivPrize3.setImageResource(R.drawable.free_gift_prize);
            tvDay1.setVisibility(View.GONE);
            tvDay2.setVisibility(View.GONE);
            tvDay3.setVisibility(View.GONE);
        } else {
            loadMissions();
        }

    }

    @Override
    public void show() {
        // `super.show()` must run first, because the first show runs `onCreate`, which binds the
        // views and creates the adapter that the calls below use.
        super.show();
        // The guard avoids registering twice when the dialog is shown again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        toggleRuleView(false);
        if (adapter != null) {
            adapter.setListener(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    loadMissions();
                }
            });
        }
        loadMissions();
    }


    /**
     * Holds a single countdown timer for all rows: binding a waiting row cancels the previous
     * timer, so only the most recently bound waiting row counts down.
     */
    public static class FreeGiftAdapter extends BaseQuickAdapter<FreeGiftMission, BaseViewHolder> {

        private CountDownTimer countDownTimer;
        private ResultCallback listener;

        public FreeGiftAdapter() {
            super(R.layout.item_free_gift);
        }

        @Override
        protected void convert(BaseViewHolder helper, FreeGiftMission item) {
            ImageView ivGift = helper.getView(R.id.iv_gift);
            TextView tvNum = helper.getView(R.id.tv_num);
            TextView tvStatus = helper.getView(R.id.tv_status);
            TextView tvCounter = helper.getView(R.id.tv_counter);
            // A weak reference keeps the timer from holding the row view; once it is cleared, the
            // timer cancels itself on its next callback.
            WeakReference<TextView> counterRef = new WeakReference<>(tvCounter);

            FreeGiftPrize prizeInfo = item.getPrizeInfo();
            // Rows without prize info return before any of their views are changed.
            if (prizeInfo == null) {
                return;
            }
            tvNum.setVisibility(View.GONE);
            tvCounter.setVisibility(View.GONE);
            // Finished rows show the prize image and its count, for example prizeNum 5 shows "x5".
            if (item.getFinishStatus() == 1) { // 完成任务
                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), prizeInfo.getPrizeImgUrl(), ivGift);
                tvStatus.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.congratulations));
                tvNum.setText("x" + prizeInfo.getPrizeNum());
                tvNum.setVisibility(View.VISIBLE);
            } else if (item.getFinishStatus() == 2) { // 等待中，显示倒计时

                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), prizeInfo.getPrizeHideUrl(), ivGift);
                tvStatus.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.waiting_text));

                // The remaining time is the end time minus the server clock, used in milliseconds.
                // For example, a gap of 60000 counts down 60 seconds, one tick per second. A gap
                // of zero or less starts no timer, but the counter is still made visible.
                long leftTime = item.getEndFinishTime() - BasicConfig.serverCurTime;
                if (leftTime > 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(leftTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (counterRef.get() == null) {
                                cancel();
                                return;
                            }
                            String lastTime = DateUtils.formatDuration(millisUntilFinished);
                            counterRef.get().setText(lastTime);
                        }

                        @Override
                        public void onFinish() {
                            if (counterRef.get() == null) {
                                cancel();
                                return;
                            }
                            counterRef.get().setVisibility(View.GONE);
                            if (listener != null) {
                                listener.onSuccess("finish");
                            }
                        }
                    };
                    countDownTimer.start();
                }
                tvCounter.setVisibility(View.VISIBLE);

            } else {
                // Any other status shows the hidden prize image and the waiting text with no
                // counter.
                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), prizeInfo.getPrizeHideUrl(), ivGift);
                tvStatus.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.waiting_text));
            }

        }


        /**
         * Also clears the listener, so `show` has to set it again before the next countdown can
         * trigger a reload.
         */
        public void cancelTimer() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            listener = null;
        }

        public void setListener(ResultCallback listener) {
            this.listener = listener;
        }

    }
}
