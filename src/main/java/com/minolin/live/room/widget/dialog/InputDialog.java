/*
 * Shows a bottom-anchored dialog that fills the window, has a transparent background and opens
 * with the soft keyboard up, to collect a positive whole-number amount. onCreate sets the layout
 * and window attributes and then wires the views. The confirm button checks the text and notifies
 * a registered ConfirmListener, which can read the value through getInputText(). A tap on the
 * R.id.layout view hides the keyboard and closes the dialog.
 */
package com.minolin.live.room.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;

public class InputDialog extends Dialog {

    private EditText editText;
    private TextView confirmButton;
    private ConstraintLayout layout;

    private ConfirmListener confirmListener;

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Must run after setContentView in onCreate, because the lookups find nothing before the
     * layout is inflated. Until then editText is null, so getInputText() fails if it is called
     * before the dialog is created.
     */
    private void initViews() {
        editText = findViewById(R.id.edit);
        confirmButton = findViewById(R.id.tv_confirm);
        layout = findViewById(R.id.layout);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE makes the keyboard appear when the window takes focus, working with the
        // focus request on editText above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        confirmButton.setOnClickListener(this::onConfirmClick);
        layout.setOnClickListener(this::onLayoutClick);
    }

    /**
     * The && short-circuits, so empty text goes to the toast without parsing. Otherwise the text
     * must parse as an int above zero: "3" confirms, while "0" or "-2" shows the toast. This
     * method hides the keyboard but does not dismiss the dialog.
     */
    private void onConfirmClick(View view) {
        if (editText.getText().toString().length() > 0 && Integer.valueOf(editText.getText().toString()) > 0) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            // The keyboard is hidden only when a focused view with a window token exists, because
            // hideSoftInputFromWindow needs that token.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }else {
            SingleToast.showShort(getContext(), "الرجاء إدخال كمية الهدية");
        }
    }

    private void onLayoutClick(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // dismiss comes after the keyboard is hidden, so the focused view still has its window
        // token at that point.
        dismiss();
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edittext_layout);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_anim_style);
        initViews();
    }

    /**
     * onConfirm carries no value; the entered amount is available through getInputText().
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
