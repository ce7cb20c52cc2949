package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The combo button shown after a gift is sent. Setting a listener shows it; every tap sends the
 * gift once more and restarts the countdown. When the countdown runs out without a tap the button
 * hides and the combo listener hears onComboStop. reset hides it at once, without onComboStop.
 */
public class ComboButton extends AppCompatTextView {
    private static final long COMBO_WINDOW_MS = 3000;

    public interface ComboListener {
        void onComboSend();

        void onComboStop();
    }

    public interface OnComboListener {
        void onCombo();
    }

    private ComboListener comboListener;
    private OnComboListener onComboListener;
    private final Runnable stopRunnable = this::stopCombo;

    public ComboButton(Context context) {
        this(context, null);
    }

    public ComboButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(v -> {
            startCountdown();
            if (comboListener != null) comboListener.onComboSend();
            if (onComboListener != null) onComboListener.onCombo();
        });
    }

    public void setComboListener(ComboListener listener) {
        comboListener = listener;
        startCountdown();
    }

    public void setOnComboListener(OnComboListener listener) {
        onComboListener = listener;
        startCountdown();
    }

    public void reset() {
        removeCallbacks(stopRunnable);
        comboListener = null;
        onComboListener = null;
        setVisibility(GONE);
    }

    private void startCountdown() {
        setVisibility(VISIBLE);
        removeCallbacks(stopRunnable);
        postDelayed(stopRunnable, COMBO_WINDOW_MS);
    }

    private void stopCombo() {
        ComboListener listener = comboListener;
        reset();
        if (listener != null) listener.onComboStop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(stopRunnable);
        super.onDetachedFromWindow();
    }
}
