/*
 * Shows a bottom dialog where the user types an exchange code and hands it to a CodeSubmitListener
 * set by the caller. The submit button is enabled only while the field holds any text. A valid
 * click trims the input and passes it to the listener, then dismisses the dialog; if the trimmed
 * text is empty, it shows a toast instead. Releasing a touch on the outer layout dismisses the
 * dialog. The inner layout and image consume their own touches, so taps on the content never reach
 * that outer listener.
 */
package com.minolin.live.ui.me.exchange.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.utils.SafeClickListener;
import com.minolin.live.utils.TaskToastHelper;

import com.minolin.framework.util.util.ScreenUtils;

public class ExchangeCodeFragment extends BaseDialogFragment {

    private Button submitButton;
    private EditText codeInput;
    /**
     * Never changes from 0, so the release check in the outer touch listener passes for every
     * release, whatever the distance moved.
     */
    private int touchSlop = 0;              // 移动最小距离
    /**
     * Coordinates of the last ACTION_DOWN or ACTION_UP seen by the outer layout, relative to that
     * layout.
     */
    private int lastX, lastY;               // 点击的坐标
    /**
     * When this is null, a valid click neither submits nor dismisses; the dialog simply stays
     * open.
     */
    public CodeSubmitListener listener;

    /**
     * The arguments bundle is empty; this fragment reads no arguments.
     */
    public static ExchangeCodeFragment newInstance() {
        Bundle args = new Bundle();
        ExchangeCodeFragment fragment = new ExchangeCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(CodeSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog exists by the time onCreateView runs, so its window can be set to full screen
        // width, content height, bottom gravity and a transparent background.
        Window window = this.getDialog().getWindow();
        // The content view is passed only for layout parameters; attach is false because the
        // returned view is attached by the fragment.
        View view = inflater.inflate(R.layout.dialog_me_exchange_code, (ViewGroup) window.findViewById(android.R.id.content), false);
        Context context = this.getContext();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
        window.setLayout(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeInput = view.findViewById(R.id.et_exchange_code);
        submitButton = view.findViewById(R.id.btn_binder_request);
        ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.constraint);
        LinearLayout touchLayout = (LinearLayout) view.findViewById(R.id.ll_touch);
        ImageView touchImage = (ImageView) view.findViewById(R.id.iv_touch);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This test uses the raw text, so a field holding only spaces still enables the
                // button, and the click then falls through to the toast.
                if (!TextUtils.isEmpty(s.toString())) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onFastClick() {

            }

            @Override
            protected void onValidClick() {
                // The code is trimmed both for this check and for the value sent: "  ab " submits
                // "ab", while "   " shows the toast.
                if (!TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    if (listener != null){
                        listener.onCodeSubmit(codeInput.getText().toString().trim());
                        // Dismissing allowing state loss avoids an exception if the listener's
                        // work leaves the host with its state already saved.
                        dismissAllowingStateLoss();
                    }
                } else {
                    TaskToastHelper.getInstance().showTaskToast(getContext(),"请输入兑换码");
                }
            }
        });
        layout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        int diffX = x - lastX;
                        int diffY = y - lastY;
                        // Example: down at (10,10) and up at (4,30) give diffX -6 and diffY 20;
                        // the max is 20 and 20 >= 0, so the dialog closes.
                        if (Math.abs(Math.max(diffX, diffY)) >= touchSlop) {
                            dismiss();
                        }
                        lastX = x;
                        lastY = y;
                        break;
                }
                // Returning true on ACTION_DOWN is what makes the layout receive the matching
                // ACTION_UP.
                return true;
            }
        });
        // Consuming every touch here keeps taps on the dialog body from bubbling up to the
        // dismissing outer layout.
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        touchImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public interface CodeSubmitListener {
        void onCodeSubmit(String code);
    }
}
