/*
 * CountDownTimer that shows remaining seconds on a TextView. Each onTick and onFinish goes to the
 * CountDownCallback when one was passed to the four-argument constructor; otherwise a default
 * applies. The default tick disables the view and shows whole seconds with the first two
 * characters colored. The default finish shows a retry label and re-enables clicks.
 */
package com.minolin.live.ui.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 倒计时并在 TextView 上显示剩余秒数
 */
public class SmsCountDownTimer extends CountDownTimer {

    // 用来显示倒计时的TextView对象
    private TextView textView;

    // 倒计时的时间字体颜色
    private int textColor = Color.RED;

    // 回调接口
    private CountDownCallback callback;

    // 回调接口定义
    public interface CountDownCallback {
        /**
         * Receives the same TextView given to the constructor, so the callback owns all text and
         * clickable state.
         */
        void onCountdownFinished(TextView textView);
        void onCountdownTick(TextView textView, long millisUntilFinished);
    }

    /**
     * Leaves callback null, so the default text handling is always used.
     */
    public SmsCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    /**
     * Affects only the default tick path; the color starts as red.
     */
    public void setTickColor(int color) {
        textColor = color;
    }

    @Override
    public void onFinish() {
        // 如果有回调函数，则调用它的方法
        if (callback != null) {
            // With a callback present, the default retry label and re-enabling are skipped
            // entirely.
            callback.onCountdownFinished(textView);
        } else {
            // 如果没有回调函数，则执行默认的操作
            textView.setText("重新获取");
            textView.setClickable(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 如果有回调函数，则调用它的方法
        if (callback != null) {
            callback.onCountdownTick(textView, millisUntilFinished);
        } else {
            // 如果没有回调函数，则执行默认的操作
            textView.setClickable(false);
            // Integer division floors the value. For example, 59400 ms shows "59" and 900 ms shows
            // "0".
            textView.setText(millisUntilFinished / 1000 + "");
            SpannableString spannableString = new SpannableString(textView.getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            try {
                // Coloring characters 0 to 2 throws for one-digit text such as "9". The exception
                // is swallowed, leaving that text uncolored.
                spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }catch (Exception ignored){}
        }
    }

    // 构造函数，添加一个回调函数的参数
    public SmsCountDownTimer(TextView textView, long millisInFuture, long countDownInterval, CountDownCallback callback) {
        // The only constructor that stores a callback.
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.callback = callback;
    }
}
