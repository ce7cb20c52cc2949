/*
 * Shows scrolling comment rows across two horizontal lanes at fixed vertical offsets, reading
 * items from a shared queue. A handler message with what 1 and arg1 set to a lane index makes
 * BarrageHandler poll the next item. If the lane is free, the handler marks it busy and calls
 * showBarrage, which inflates a row, sizes it from the wider of nick and message, and slides it
 * from past the right edge to past the left edge. After the row's own width has scrolled in plus
 * 200 ms, the lane is freed and the same message is sent again. Each lane therefore keeps pulling
 * items until a poll returns null, and lane state is read and written under synchronized(lanes).
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.framework.util.util.ScreenUtils;

import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class BarrageView extends FrameLayout {

    /**
     * Per-lane state: busy is true while a row is still entering the lane, and topMargin places
     * rows of that lane vertically.
     */
    private static class Lane {
        private boolean busy;
        private long lastTime;
        private int topMargin;

        public boolean isBusy() {
            return busy;
        }

        public void setBusy(boolean busy) {
            this.busy = busy;
        }

        public int getTopMargin() {
            return topMargin;
        }

        public void setTopMargin(int topMargin) {
            this.topMargin = topMargin;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }
    }

    public static class BarrageItem {
        private String message;
        private String nick;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getMessage() {
            return message;
        }

        public String getNick() {
            return nick;
        }
    }

    /**
     * Exactly two lanes, indexed 0 and 1, matching the two entries of laneTopMargins.
     */
    private Lane[] lanes = new Lane[2];
    // 0 时播放弹幕动画
    private int liveState = 0;
    /**
     * Static, so all instances share it, and each init overwrites both entries with the same
     * dimension values.
     */
    private static int[] laneTopMargins = new int[2];
    private Context context;
    private Queue<BarrageItem> messageQueue;
    private BarrageHandler handler;

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        laneTopMargins[0] = this.getResources().getDimensionPixelOffset(R.dimen.barrage_top_margin_176);
        laneTopMargins[1] = this.getResources().getDimensionPixelOffset(R.dimen.barrage_top_margin_261);

        // Every lane starts free, so the first message for either index can show a row at once.
        for (int i = 0; i < 2; i++) {
            Lane lane = new Lane();
            lane.setBusy(false);
            lane.setLastTime(System.currentTimeMillis());
            lane.setTopMargin(laneTopMargins[i]);
            lanes[i] = lane;
        }

        messageQueue = new LinkedList<>();
        // The handler is created on the constructing thread and holds only a weak reference back
        // to this view.
        handler = new BarrageHandler(this);
    }

    /**
     * 一条一条依次显示弹幕
     */
    private void showBarrage(final int laneIndex, BarrageItem bi) {

        // WRAP_CONTENT lets the row size itself, and topMargin alone selects the lane's vertical
        // position.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        synchronized (lanes) {
            lp.topMargin = lanes[laneIndex].getTopMargin();
        }
        final FrameLayout barrage = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_item_barrage, null);
        barrage.setLayoutParams(lp);

        TextView receiver = barrage.findViewById(R.id.view_name_tv);
        String nick = bi.getNick();
        Rect bounds = new Rect();
        // Nick width is measured with the TextView's own paint, then padded by the
        // barrage_offset_nick dimension.
        receiver.getPaint().getTextBounds(nick, 0, nick.length(), bounds);
        int nickWidth = bounds.width() + this.getResources().getDimensionPixelOffset(R.dimen.barrage_offset_nick);
        receiver.setText(nick);

        //头像
        String avatar = bi.getAvatar();
        ImageView avatarIv = barrage.findViewById(R.id.view_circle_avatar);
        ImageLoader.loadAvatar(context, avatar, avatarIv);
        //文本

        TextView tv = barrage.findViewById(R.id.view_message);
        String content = bi.getMessage();
        bounds = new Rect();
        tv.getPaint().getTextBounds(content, 0, content.length(), bounds);
        int messageWidth = bounds.width() + this.getResources().getDimensionPixelOffset(R.dimen.barrage_offset);
        tv.setText(bi.getMessage());
        // The wider of the padded nick and message widths decides both how far the row travels and
        // how long the lane stays busy.
        if (nickWidth > messageWidth) {
            messageWidth = nickWidth;
        }
        float moveX = ScreenUtils.getScreenWidth(context);
        // moveX / 3500 is the speed in px/ms that crosses the screen in 3500 ms, and offsetTime is
        // the time to cover the row's width at that speed. For example, a 1080 px screen and a 540
        // px row give 540 / 0.3086 ≈ 1750 ms.
        int offsetTime = Math.round(messageWidth / (moveX / 3500.0f));
        LogUtil2.d("BarrageView", "offsetTime: " + offsetTime);
        // With a nonzero liveState no row is added, but the lane is still freed and re-triggered
        // below, so queued items are consumed without being shown.
        if (liveState == 0) {
            // Travel is moveX + messageWidth at the same speed, so the duration is 3500 +
            // offsetTime. In the example that is 1620 px over 5250 ms.
            TranslateAnimation tAnim = new TranslateAnimation(moveX, -messageWidth, 0f, 0f);
            tAnim.setDuration(3500L + offsetTime);
            tAnim.setInterpolator(new LinearInterpolator());

            tAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    LogUtil2.d("BarrageView", "onAnimationStart" + offsetTime);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each row removes itself when its animation ends, so finished rows do not
                    // accumulate in the layout.
                    BarrageView.this.removeView(barrage);
                }

            });

            barrage.startAnimation(tAnim);
            this.addView(barrage);
        }
        // After offsetTime ms the row's trailing edge has just reached the right screen edge, so a
        // new row starting there cannot overlap it. The extra 200 ms adds a gap, giving 1950 ms in
        // the example.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                synchronized (lanes) {
                    lanes[laneIndex].setBusy(false);
                }
                LogUtil2.d("BarrageView", "postDelayed: " + offsetTime);
                // what 1 with arg1 set to the lane index is the only message BarrageHandler acts
                // on.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = laneIndex;
                handler.sendMessage(msg);
            }

        }, offsetTime + 200);
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * 直播状态
     */
    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    /**
     * The weak reference lets a pending delayed message run after the view is gone without keeping
     * it reachable; a cleared reference makes the message a no-op.
     */
    private static class BarrageHandler extends Handler {
        private WeakReference<BarrageView> viewRef;

        private BarrageHandler(BarrageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                BarrageView barrageView = viewRef.get();
                if (barrageView != null && barrageView.messageQueue != null && barrageView.lanes != null) {
                    BarrageItem bi = barrageView.messageQueue.poll();
                    final int lane2 = msg.arg1;
                    // An item is shown only when the poll returned one and the lane is not busy,
                    // and the lane is marked busy before showBarrage runs.
                    if (bi != null && !barrageView.lanes[lane2].isBusy()) {
                        barrageView.lanes[lane2].setBusy(true);
                        barrageView.showBarrage(lane2, bi);
                    }
                }
            }
        }
    }

}
