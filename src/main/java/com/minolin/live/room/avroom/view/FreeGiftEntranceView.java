/*
 * Shows a room's free-gift mission entrance, kept hidden until mission data arrives, with an
 * optional red dot and a countdown to the mission's end. On construction it reuses a cached
 * mission update from AvRoomDataManager when that update belongs to the current user; otherwise it
 * asks the server for the room's in-progress mission. Both paths end in updateMission, which owns
 * the single CountDownTimer and clears the cached update after applying it. Hosts call release to
 * cancel the timer and drop the listeners.
 */
package com.minolin.live.room.avroom.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.freegift.bean.FreeGiftMission;
import com.minolin.core.freegift.model.FreeGiftModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;

import java.lang.ref.WeakReference;

public class FreeGiftEntranceView extends FrameLayout {
    private TextView counterText;
    private View redDot;
    private ViewGroup container;
    private int maxX;
    private int maxY;
    private CountDownTimer timer;
    /**
     * The timer callbacks read the counter through this weak reference and cancel themselves once
     * it has been cleared.
     */
    private WeakReference<TextView> counterRef;
    private OnClickListener clickListener;
    private OnTouchListener touchListener;

    public FreeGiftEntranceView(Context context) {
        super(context);
        init(context);
    }

    public FreeGiftEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreeGiftEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.free_gift_entrance_view, this, true);
        counterText = container.findViewById(R.id.tv_counter);
        redDot = container.findViewById(R.id.red_dot);
        counterRef = new WeakReference<>(counterText);

        // Stays hidden until updateMission receives a mission whose status is not -1.
        setVisibility(GONE);
        maxX = ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(54);
        maxY = ScreenUtil.getScreenHeight(context) - DensityUtil.dp2px(60);

        // A cached attachment for a different user is ignored, and the server is asked instead.
        if (AvRoomDataManager.get().freeGiftUpdateAttachment != null &&
                AvRoomDataManager.get().freeGiftUpdateAttachment.uid == CoreManager.getCore(IAuthCore.class).getCurrentUid()){
            updateMission(AvRoomDataManager.get().freeGiftUpdateAttachment.freeGiftMission,AvRoomDataManager.get().showFreeGiftRedDot);
        } else
                loadInProgressMission();

        // Routes clicks to the listener from setClickListener, passing this view; with no listener
        // set, a click does nothing.
        setOnClickListener(v -> dispatchClick(v));
    }

    private void dispatchClick(View v) {
        if (clickListener != null)
            clickListener.onClick(this);
    }

    public void loadInProgressMission() {
        // 加载进行中的免费礼物任务
        FreeGiftModel.getInstance()
                .findInProgressFreeGift(AvRoomDataManager.curRoomUid, new RxNetClient.ResponseCallback<ServiceResult<FreeGiftMission>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult<FreeGiftMission> response) {
                        // Failed or empty replies leave the view as it is, which on first load
                        // means hidden.
                        if (response != null && response.isSuccess() && response.getData() != null){
                            FreeGiftMission freeGiftMission = response.getData();
                            updateMission(freeGiftMission,AvRoomDataManager.get().showFreeGiftRedDot);
                        }
                    }
                });
    }

    public void hideRedDot(){
        if (redDot != null) {
            redDot.setVisibility(GONE);
            // Clearing the shared flag also stops later updateMission calls from showing the dot
            // again until something sets the flag back to true.
            AvRoomDataManager.get().showFreeGiftRedDot = false;
        }
    }

    public void release(){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        clickListener = null;
        touchListener = null;
    }

    /**
     * 状态为-1时隐藏入口；状态为2时显示红点和剩余时间倒计时
     */
    public void updateMission(FreeGiftMission freeGiftMission, boolean  showDot) {
        if (freeGiftMission == null || counterText == null) return;
        // Any earlier countdown is stopped first so that two timers never write to the same text.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        counterText.setVisibility(GONE);
        int finishStatus = freeGiftMission.getFinishStatus();
        // Status -1 hides the whole entrance. Statuses other than -1 and 2 show the entrance with
        // no dot and no countdown.
        if (finishStatus == -1){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (finishStatus == 2){
                if (showDot){
                    redDot.setVisibility(VISIBLE);
                    // The shared flag is consumed once the dot is shown.
                    AvRoomDataManager.get().showFreeGiftRedDot = false;
                }
                // Remaining time is the end time minus the server clock. For example, an end of
                // 1,000,000 ms and a server time of 940,000 ms give a 60,000 ms countdown that
                // ticks once per second. If the result is not positive, the counter stays hidden.
                long endTime = freeGiftMission.getEndFinishTime() - BasicConfig.serverCurTime;
                if (endTime > 0){
                    if (timer != null){
                        timer.cancel();
                    }
                    timer = new CountDownTimer(endTime,1000){
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (counterRef.get() == null){
                                cancel();
                            } else {
                                // Minutes are counted whole, so 3,660,000 ms shows "61:00".
                                String time = DateUtils.formatDuration(millisUntilFinished);
                                counterRef.get().setText(time);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (counterRef.get() == null){
                                cancel();
                            } else {
                                // When the countdown finishes only the counter hides; the entrance
                                // itself stays visible.
                                counterRef.get().setVisibility(GONE);
                            }
                        }
                    }.start();
                    counterText.setVisibility(VISIBLE);
                }
            }
        }
        // Clears the cached attachment on every call that passes the null check, so a cached
        // update is applied at most once.
        AvRoomDataManager.get().freeGiftUpdateAttachment = null;

    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnTouchDownListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
