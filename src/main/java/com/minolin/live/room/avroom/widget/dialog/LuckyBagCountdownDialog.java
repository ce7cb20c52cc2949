/*
 * Shows a lucky bag's sender avatar, nick and either its coin amount or its gift with count, then
 * lets the user claim it. When a positive countdown is set, the Open button is disabled and shows
 * the seconds left while a scale animation pulses it. When the countdown ends, or if there was
 * none, the button is reset and enabled. Tapping it calls LuckyBagModel.receiveRedpacket. On
 * success, 23001 or 23004 it posts a LuckyBagEvent carrying the result and dismisses, and a real
 * win also sends a chat-room custom message. setLuckyBagInfo must come before show(), which reads
 * the stored info and countdown.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.core.im.custom.bean.LuckyBagMessageAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.room.bean.LuckyBagResult;
import com.minolin.core.room.event.LuckyBagEvent;
import com.minolin.core.room.model.LuckyBagModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Popup that counts down before a lucky bag can be opened, then claims it. Call setLuckyBagInfo
 * before show().
 */
public class LuckyBagCountdownDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so the countdown's onFinish can load the Open string resource.
     */
    private Context context;
    private LuckyBagInfo luckyBagInfo;
    /**
     * Zero or negative skips the countdown, and show() enables the button at once.
     */
    private long countdownMillis;
    private CircleImageView avatarView;
    private TextView nickView;
    private TextView coinView;
    private View giftLayout;
    private ImageView giftView;
    private TextView giftNumView;
    private TextView openButton;
    /**
     * The countdown callbacks reach the button only through this weak reference and cancel the
     * timer if it has been cleared.
     */
    private WeakReference<TextView> openButtonRef;
    /**
     * Created in initViews; show() attaches its update listener and dismiss() cancels it and
     * strips all listeners.
     */
    private ValueAnimator scaleAnimator;
    /**
     * Replaced on each show() with a countdown; dismiss() cancels it and sets it to null.
     */
    private CountDownTimer countDownTimer;

    public LuckyBagCountdownDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated
     * dialog_room_lucky_bag_countdown layout; onCreate calls it last.
     */
    private void initViews() {
        findViewById(R.id.btn_close).setOnClickListener(this);
        avatarView = findViewById(R.id.iv_avatar);
        nickView = findViewById(R.id.tv_nick);
        coinView = findViewById(R.id.tv_coin);
        giftLayout = findViewById(R.id.ll_gift);
        giftView = findViewById(R.id.iv_gift);
        giftNumView = findViewById(R.id.tv_gift_num);
        openButton = findViewById(R.id.btn_open);
        openButtonRef = new WeakReference<>(openButton);
        // Starts disabled; only show() (no countdown) or the timer's onFinish enables it.
        openButton.setEnabled(false);
        openButton.setOnClickListener(this);

        // Pulses scale from 1 to 1.3 over 800 ms and back, repeating until cancelled; the linear
        // interpolator keeps the speed even.
        scaleAnimator = ValueAnimator.ofFloat(1, 1.3f);
        scaleAnimator.setDuration(800);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * onClick disables the button before calling this, and every path here, including a null bag,
     * a request error or any response, re-enables it so the user can retry.
     */
    private void receiveLuckyBag() {
        if (luckyBagInfo == null) {
            openButton.setEnabled(true);
            return;
        }

        // The claim is keyed by the bag's red packet id and the room uid taken from the stored
        // LuckyBagInfo.
        LuckyBagModel.getInstance().receiveRedpacket(luckyBagInfo.getRedPacketId(), luckyBagInfo.getRoomUid(), new RxNetClient.ResponseCallback<ServiceResult<LuckyBagResult>>() {
            @Override
            public void onError(Exception e) {
                openButton.setEnabled(true);
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<LuckyBagResult> result) {
                openButton.setEnabled(true);
                if (result != null) {
                    // These three codes close the dialog and hand off to the result event; any
                    // other code shows the server message and returns early, so the dialog stays
                    // open for another tap.
                    if (result.isSuccess() || result.getCode() == 23001 || result.getCode() == 23004) {//成功  23004：领取已超时
                        // The event carries the response code, the result data (which may be null)
                        // and the bag info that was claimed.
                        EventBus.getDefault().post(new LuckyBagEvent(LuckyBagEvent.EVENT_SHOW_LUCKY_BAG_RESULT).setResultCode(result.getCode()).setLuckyBagResult(result.getData()).setLuckyBagInfo(luckyBagInfo));
                        // Only a true success with data can announce a win; 23001 and 23004 post
                        // the event and skip the chat message.
                        if (result.isSuccess() && result.getData() != null) {
                            //往IM发一条礼物或者金币消息，显示中奖消息
                            int messageType = 0;
                            boolean isWin = false;
                            // A type 2 result counts as a win when giftNum > 0 and uses message
                            // type 1072; any other type wins when gold > 0 and uses 1071. For
                            // example, type 1 with gold 0 leaves isWin false and sends nothing.
                            if (result.getData().getType() == 2) {
                                if (result.getData().getGiftNum() > 0) {
                                    isWin = true;
                                    messageType = 1072;
                                }
                            } else {
                                if (result.getData().getGold() > 0) {
                                    isWin = true;
                                    messageType = 1071;
                                }
                            }
                            if (isWin) {
                                LuckyBagMessageAttachment attachment = new LuckyBagMessageAttachment(107, messageType);
                                attachment.luckyBagInfo = luckyBagInfo;
                                // The message is addressed to the current room id, converted to a
                                // string.
                                ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getCurRoomId()), attachment);
                                // The gold amount is stored as a string under "goldNumber" in the
                                // local extension, for gift wins too.
                                Map<String, Object> localExtension = new HashMap<>();
                                localExtension.put("goldNumber", "" + result.getData().getGold());
                                message.setLocalExtension(localExtension);
                                // On success the sent message is added to the local message list
                                // through addMessages; on failure the error is only logged.
                                NIMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe((sentMessage, error) -> {
                                    if (error != null) {
                                        com.minolin.framework.util.util.log.LogUtil2.log("onReceiveLuckyBag", error.getMessage());
                                    } else {
                                        NIMNetEaseManager.get().addMessages(sentMessage);
                                    }
                                });
                            }
                        }
                    } else {
                        String msg = "" + result.getMessage();
                        SingleToast.showLong(msg);
                        return;
                    }
                    // Reached only through the success, 23001 and 23004 branch, because every
                    // other code returned above.
                    LuckyBagCountdownDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Removing listeners here stops the update listeners that each countdown show() adds from
     * piling up on the animator across shows. Any exception from cancelling or closing is printed,
     * not thrown.
     */
    @Override
    public void dismiss() {
        try {
            if (scaleAnimator != null) {
                scaleAnimator.cancel();
                scaleAnimator.removeAllListeners();
                scaleAnimator.removeAllUpdateListeners();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            super.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only stores the values; they take effect at the next show().
     */
    public void setLuckyBagInfo(LuckyBagInfo luckyBagInfo, long countdownMillis) {
        this.luckyBagInfo = luckyBagInfo;
        this.countdownMillis = countdownMillis;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_open:
                // Disabling before the request blocks repeat taps until receiveLuckyBag's callback
                // re-enables it.
                openButton.setEnabled(false);
                receiveLuckyBag();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Back presses and outside touches cannot close it, so it closes through the close button
        // or a claim response.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_room_lucky_bag_countdown);
        Window window = getWindow();
        // The window is centered, full width and as tall as its content.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowParams);
        initViews();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views exist before they are filled
        // below.
        super.show();
        // With no bag info, nothing is filled and the button keeps its current state.
        if (luckyBagInfo != null) {
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), luckyBagInfo.getAvatar(), avatarView);
            nickView.setText("" + luckyBagInfo.getNick());
            // Type 2 shows the gift layout with image and count; any other type shows the coin
            // amount.
            if (luckyBagInfo.getType() == 2) {
                coinView.setVisibility(View.GONE);
                giftLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImageSized(luckyBagInfo.getGiftUrl(), giftView, 80, 80);
                // The count is prefixed with "*", so 3 gifts read "*3".
                giftNumView.setText("*" + luckyBagInfo.getGiftNum());
            } else {
                coinView.setText("" + luckyBagInfo.getAmount());
                coinView.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.GONE);
            }
            if (countdownMillis > 0) {
                openButton.setEnabled(false);
                // The larger 27 dip text is for the countdown digits; the reset paths use 17 dip
                // for the Open label.
                openButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
                // Cancels a timer left over from an earlier show() so two countdowns never write
                // to the button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Ticks every 1000 ms and shows whole seconds through integer division, so 2500 ms
                // left reads "2".
                countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (openButtonRef.get() == null) {
                            cancel();
                            return;
                        }
                        String text = String.valueOf((millisUntilFinished / 1000));
                        openButtonRef.get().setText(text);
                    }

                    @Override
                    public void onFinish() {
                        if (openButtonRef.get() == null) {
                            cancel();
                            return;
                        }
                        // Stops the pulse and restores normal size, label and scale before
                        // enabling, so the button is never left enlarged.
                        scaleAnimator.cancel();
                        openButtonRef.get().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        openButtonRef.get().setText(context.getString(R.string.Open));
                        openButtonRef.get().setScaleX(1);
                        openButtonRef.get().setScaleY(1);
                        openButtonRef.get().setEnabled(true);
                    }
                };
                countDownTimer.start();

                // Drives the button's scale from the animator's current value on every frame.
                scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        openButton.setScaleX(value);
                        openButton.setScaleY(value);
                    }
                });
                scaleAnimator.start();
            } else {
                // With no countdown, the button gets the same reset as onFinish and is enabled
                // immediately.
                scaleAnimator.cancel();
                openButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                openButton.setText(context.getString(R.string.Open));
                openButton.setScaleX(1);
                openButton.setScaleY(1);
                openButton.setEnabled(true);
            }

        }
    }
}
