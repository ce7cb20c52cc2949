package com.minolin.live.ui.common.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import actionsheet.ActionSheetItem;

/**
 * The screens' dialogs: progress, OK/cancel, OK alone and action sheets. One dialog shows at a time;
 * showing another dismisses the one before.
 */
public class CommonDialog {

    private final Context context;
    private Dialog dialog;
    private boolean cancelable = true;
    private boolean canceledOnClickOutside = true;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnClickOutside(boolean canceledOnClickOutside) {
        this.canceledOnClickOutside = canceledOnClickOutside;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void show(Dialog next) {
        dismissDialog();
        dialog = next;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnClickOutside);
        dialog.show();
    }

    /** A spinner with a message, until dismissDialog. */
    public void showProgressDialog(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        show(new AlertDialog.Builder(context).setView(layout).create());
        dialog.setCancelable(false);
    }

    /** OK runs the listener's onOk (onConfirm for the callers that name it so), cancel its onCancel. */
    public void showOkCancelDialog(String title, String message, String ok, String cancel, DialogListener listener) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, (d, w) -> {
                    listener.onOk();
                    listener.onConfirm();
                })
                .setNegativeButton(cancel, (d, w) -> listener.onCancel())
                .create());
    }

    public void showConfirm(String title, String message, String ok, String cancel, DialogListener listener) {
        showOkCancelDialog(title, message, ok, cancel, listener);
    }

    public void showOkDialog(String title, String message, String ok, OkDialogListener listener) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, (d, w) -> {
                    if (listener != null) {
                        listener.onOk();
                    }
                })
                .create());
    }

    /** The items' texts as a list, and a cancel button; a tap runs the item's action. */
    public void showActionSheet(List<ActionSheetItem> items, String cancel) {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getText();
        }
        show(new AlertDialog.Builder(context)
                .setItems(texts, (d, which) -> items.get(which).getClickAction().onClick())
                .setNegativeButton(cancel, null)
                .create());
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void dismiss() {
        dismissDialog();
    }

    public interface DialogListener {
        default void onOk() {
        }

        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    public interface OkDialogListener {
        void onOk();
    }
}
