/*
 * Wraps the wheel panel with a spin button, a status badge and a fee label, and runs elimination
 * rounds on it. scheduleSpin queues a player and starts a countdown that ticks once per second;
 * when the countdown ends, startRotation spins the panel in linear full turns. startSpinAnimator
 * then decelerates the wheel to the angle of the first queued member and posts a
 * LuckyWheelPlayingEvent naming that member as loser. While the model still lists more than one
 * member, nextRoundRunnable removes the loser and starts the next spin after a delay. Button
 * clicks only post an event carrying the current status, and cancelAnimations stops every animator
 * and posted runnable and empties the queue.
 */
package com.minolin.live.room.luckywheel.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.luckywheel.bean.LuckyWheelMember;
import com.minolin.core.luckywheel.event.LuckyWheelPlayingEvent;
import com.minolin.core.luckywheel.model.LuckyWheelModel;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;

import countdown.CountdownRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LuckyWheelView extends FrameLayout {

    private Context context;
    private LuckyWheelPanel panel;
    private ImageView turntableBtn;
    private ImageView statusImage;
    private TextView feeText;
    private LuckyWheelMember currentMember;
    private LuckyWheelMember loser;
    private ValueAnimator spinAnimator;
    private ValueAnimator resetAnimator;
    /**
     * Stays at -1 until setStatus is first called; 5 is set while spinning and 6 once a loser has
     * been picked.
     */
    private int status = -1;
    /**
     * The same list object is handed to the panel and has members removed from it in place between
     * rounds.
     */
    private List members = new ArrayList<>();
    /**
     * Queue of players waiting for a result, kept unique by uid; its head is the member the wheel
     * stops on.
     */
    private List pendingMembers = new ArrayList<>();
    private int countdown = 0;
    /**
     * Length in ms of each full linear turn and of the final decelerating turn; it stays at 200
     * until scheduleSpin computes a longer value.
     */
    private long spinDuration = 200;
    private int repeatCount = 5;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(context, R.layout.lucky_wheel_layout, this);
        this.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        initViews();
    }

    private void initViews() {
        panel = findViewById(R.id.panel);
        turntableBtn = findViewById(R.id.turntable_btn);
        statusImage = findViewById(R.id.iv_status);
        feeText = findViewById(R.id.tv_fee);
        // Only the fee label follows Arabic right-to-left order; the rest of the view is forced
        // left-to-right.
        Locale language = MultiLanguages.getAppLanguage(getContext());
        if (MultiLanguages.equalsLanguage(language, Constants.LANG_AR)) {
            feeText.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // The click does not change any state itself; whoever receives the posted status decides
        // what it means.
        turntableBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyWheelPlayingEvent event = new LuckyWheelPlayingEvent();
                event.status = status;
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Reports one less than the list size, so an empty list gives -1.
     */
    public int getMemberNum() {
        return members.size() - 1;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Listeners are removed before cancel because cancel still fires onAnimationEnd, which would
     * otherwise start another spin or post a loser event.
     */
    public void cancelAnimations() {
        if (spinAnimator != null) {
            spinAnimator.removeAllUpdateListeners();
            spinAnimator.removeAllListeners();
            spinAnimator.cancel();
        }
        if (resetAnimator != null) {
            resetAnimator.removeAllUpdateListeners();
            resetAnimator.removeAllListeners();
            resetAnimator.cancel();
        }
        panel.removeCallbacks(nextRoundRunnable);
        turntableBtn.removeCallbacks(countdownRunnable);
        pendingMembers.clear();
    }

    public void scheduleSpin(long startTime, long endTime, LuckyWheelMember player, LuckyWheelMember lucker) {
        // A uid that is already queued is not added a second time.
        if (pendingMembers.size() > 0) {
            boolean memberInProcessing = false;
            for (int i = 0; i < pendingMembers.size(); i++) {
                if (((LuckyWheelMember) pendingMembers.get(i)).getUid() == player.getUid()) {
                    memberInProcessing = true;
                    break;
                }
            }
            if (!memberInProcessing) {
                pendingMembers.add(player);
            }
        } else {
            pendingMembers.add(player);
        }
        if (lucker != null) {
            loser = lucker;
        }
        setStatus(5); // running
        // Whole seconds until the start time, rounded; for example, 4600 ms ahead gives 5, and a
        // start time already passed gives 0.
        int timeLeft = Math.round((float) (startTime - BasicConfig.serverCurTime) * 0.001f);
        countdown = timeLeft < 0 ? 0 : timeLeft;
        // The last 3 s before the end time are kept out and the rest is split over repeatCount
        // turns; for example, a 15000 ms window gives (15000 - 3000) / 5 = 2400 ms per turn.
        long duration = (endTime - 3000 - startTime) / (long) repeatCount;
        // keep the previous duration unless the new one exceeds 200ms
        if (duration > 200) {
            spinDuration = duration;
        }
        turntableBtn.setClickable(false);
        // When the countdown is already 0, nothing here starts the spin.
        if (countdown > 0) {
            statusImage.setImageResource(CountdownRes.getCountdownRes(countdown));
            statusImage.setVisibility(VISIBLE);
            // Removing first keeps repeated calls from running two countdown chains at once.
            turntableBtn.removeCallbacks(countdownRunnable);
            turntableBtn.postDelayed(countdownRunnable, 1000);
        }
    }

    public void setMembers(List<LuckyWheelMember> members) {
        this.members = members;
        // The slice angles stored by the panel assume zero rotation, so rotation is reset before
        // it redraws.
        panel.setRotation(0);
        panel.setMembers(this.members);
    }

    /**
     * The enabled button image and the fee are set first; cases 0, 2 and 4 then switch to the
     * disabled image, and cases 5 to 7 hide the badge and fee. Any other value keeps the enabled
     * image and leaves the badge and clickability unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
        turntableBtn.setImageResource(R.drawable.turntable_btn_enable);
        if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null) {
            feeText.setText(LuckyWheelModel.getInstance().curLuckyWheelInfo.getCommissionFee() + "");
            feeText.setVisibility(VISIBLE);
        }
        switch (status) {
            case 0:
                statusImage.setImageResource(R.drawable.status_ready);
                statusImage.setVisibility(VISIBLE);
                turntableBtn.setImageResource(R.drawable.turntable_btn_disable);
                turntableBtn.setClickable(false);
                return;
            case 1:
                statusImage.setImageResource(R.drawable.status_go);
                statusImage.setVisibility(VISIBLE);
                turntableBtn.setClickable(true);
                return;
            case 2:
                statusImage.setImageResource(R.drawable.status_go);
                statusImage.setVisibility(VISIBLE);
                turntableBtn.setImageResource(R.drawable.turntable_btn_disable);
                turntableBtn.setClickable(false);
                return;
            case 3:
                statusImage.setImageResource(R.drawable.status_join);
                statusImage.setVisibility(VISIBLE);
                turntableBtn.setClickable(true);
                return;
            case 4:
                statusImage.setImageResource(R.drawable.status_join);
                statusImage.setVisibility(VISIBLE);
                turntableBtn.setImageResource(R.drawable.turntable_btn_disable);
                turntableBtn.setClickable(false);
                return;
            case 5:
            case 6:
            case 7:
                statusImage.setVisibility(GONE);
                feeText.setVisibility(GONE);
                turntableBtn.setClickable(false);
                return;
        }
    }

    /**
     * One run makes repeat + 1 full turns after the delay. When it ends with work queued, the
     * wheel decelerates onto a member; otherwise it makes one more single turn, so the wheel keeps
     * spinning until a player is queued.
     */
    public void startRotation(int delay, int repeat) {
        setStatus(5); // running
        // Ending at 360 looks the same as 0, so the next animator can start from 0 without a
        // visible jump.
        spinAnimator = ValueAnimator.ofInt(new int[]{0, 360});
        spinAnimator.setDuration(spinDuration);
        spinAnimator.setStartDelay(delay);
        spinAnimator.setRepeatCount(repeat);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(rotationListener);
        spinAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (pendingMembers.size() > 0 || loser != null) {
                    startSpinAnimator();
                } else {
                    startRotation(0, 0);
                }
            }
        });
        spinAnimator.start();
    }

    /**
     * Returns without animating when the queue is empty. The head member stays in the queue until
     * the deceleration ends.
     */
    private void startSpinAnimator() {
        if (pendingMembers.size() == 0) {
            return;
        }
        currentMember = (LuckyWheelMember) pendingMembers.get(0);
        // Decelerates from 0 to the member's stored angle; for example, 315 stops with that
        // member's slice at the top. An unknown member gives 0, so the wheel does not move.
        resetAnimator = ValueAnimator.ofInt(new int[]{0, panel.getMemberAngle(currentMember)});
        resetAnimator.setDuration(spinDuration);
        resetAnimator.setInterpolator(new DecelerateInterpolator());
        resetAnimator.addUpdateListener(rotationListener);
        resetAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // More than one member left in the model means another round follows; otherwise
                // the event is flagged as the last one and no next round is scheduled.
                if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null && LuckyWheelModel.getInstance().curLuckyWheelInfo.getMemberList() != null && LuckyWheelModel.getInstance().curLuckyWheelInfo.getMemberList().size() > 1) {
                    if (pendingMembers.size() > 0) {
                        pendingMembers.remove(0);
                    }
                    setStatus(6);
                    LuckyWheelPlayingEvent event = new LuckyWheelPlayingEvent();
                    event.status = status;
                    event.loser = currentMember;
                    EventBus.getDefault().post(event);
                    // next round
                    panel.postDelayed(nextRoundRunnable, 2000);
                } else {
                    // game over
                    if (pendingMembers.size() > 0) {
                        pendingMembers.remove(0);
                    }
                    setStatus(6);
                    LuckyWheelPlayingEvent event = new LuckyWheelPlayingEvent();
                    event.status = status;
                    event.loser = currentMember;
                    event.isLast = true;
                    EventBus.getDefault().post(event);
                }
            }
        });
        resetAnimator.start();
    }

    private Runnable nextRoundRunnable = new Runnable() {
        @Override
        public void run() {
            // Rotation returns to 0 before the panel recomputes its angles for the smaller member
            // list.
            panel.setRotation(0);
            // refresh members
            removeCurrentFromMembers();
            panel.setMembers(members);
            // Fewer members give a longer pause before the spin; for example, 6 members wait (10 -
            // 6) * 10 + 800 = 840 ms, then make repeatCount + 1 turns.
            startRotation((10 - members.size()) * 10 + 800, repeatCount);
        }
    };

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // With a countdown of 3, the ticks show 2 and then 1, and the third tick, about 3 s
            // after scheduleSpin, starts the spin.
            countdown--;
            if (countdown > 0) {
                statusImage.setImageResource(CountdownRes.getCountdownRes(countdown));
                turntableBtn.setClickable(false);
                turntableBtn.postDelayed(countdownRunnable, 1000);
            } else {
                startRotation(0, repeatCount);
            }
        }
    };

    private ValueAnimator.AnimatorUpdateListener rotationListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Both animators share this listener and write their int value directly as the
                    // panel's rotation in degrees.
                    int value = (int) animation.getAnimatedValue();
                    panel.setRotation(value);
                }
            };

    /**
     * Removes the first entry whose uid matches the current member, directly from the list the
     * panel also holds; it does nothing when no member is current.
     */
    private void removeCurrentFromMembers() {
        if (currentMember != null) {
            for (int i = 0; i < members.size(); i++) {
                if (((LuckyWheelMember) members.get(i)).getUid() == currentMember.getUid()) {
                    members.remove(i);
                    return;
                }
            }
        }
    }
}
