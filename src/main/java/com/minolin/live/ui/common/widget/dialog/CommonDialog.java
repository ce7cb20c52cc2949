/*
 * Builds platform AlertDialogs and plain Dialogs in code and keeps the one on screen in the dialog
 * field. Every show variant ends in the private show(Dialog), which dismisses the current dialog,
 * applies the stored cancelable defaults and shows the new one. Variants that take their own
 * cancel flags then override those on the shown dialog, through setShownCancelable or directly.
 * Many public methods are aliases forwarding to showProgressDialog, showOkCancelDialog,
 * showOkDialog, showCustomDialog or the private showActionSheet. Button taps reach callers through
 * the listener interfaces at the end.
 */
package com.minolin.live.ui.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import com.minolin.live.R;

import actionsheet.ActionSheetItem;

/**
 * The screens' dialogs: progress, OK/cancel, OK alone and action sheets. One dialog shows at a time;
 * showing another dismisses the one before.
 */
public class CommonDialog {

    /**
     * Context for the dialogs and strings built here, except that showProgressDialog and the
     * loading aliases build with the context passed to them.
     */
    private final Context context;
    private Dialog dialog;
    /**
     * Defaults that show applies to each dialog shown later; changing them does not touch the
     * dialog already on screen. An outside tap closes a dialog only when both are true.
     */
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

    public void setOutsideCancelable(boolean canceledOnClickOutside) {
        setCanceledOnClickOutside(canceledOnClickOutside);
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isShowing() {
        return isDialogShowing();
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** False once the screen this dialog belongs to is finishing: nothing can be shown on it then. */
    public boolean canShow() {
        // Any context that is not an Activity always counts as showable.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /** The dialog shown now (null when none), e.g. to find the views of a custom layout. */
    public Dialog getCurrentDialog() {
        return dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** Whether back or an outside tap closes the dialog shown now (this one only). */
    private void setShownCancelable(boolean cancelable) {
        // Unlike the setters above, this acts on the dialog already shown and leaves the defaults
        // unchanged, so it must follow show, while dialog is non-null. Outside taps also need the
        // stored canceledOnClickOutside: cancelable true with that default false lets only back
        // close the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnClickOutside);
    }

    /**
     * The old dialog is dismissed and dropped before dialog points at the new one, and the stored
     * defaults are set before it shows; callers that override them do so after this returns.
     */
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
        // 24 dp in pixels, e.g. 72 px at density 3, used round the layout and between the spinner
        // and the text.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        // Built with the context argument, not the field, so the progress dialog belongs to
        // whichever screen the caller passes.
        show(new AlertDialog.Builder(context).setView(layout).create());
        // Whatever the stored defaults, a plain progress dialog cannot be closed by back or an
        // outside tap; only dismissDialog removes it. The next overload and showLoading with a
        // flag loosen this afterwards.
        dialog.setCancelable(false);
    }

    /** The spinner, cancelable as asked; onCancel runs when the user cancels it. */
    public void showProgressDialog(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside,
                                   DialogInterface.OnCancelListener onCancel) {
        showProgressDialog(context, message);
        // Overrides the fixed non-cancelable setting for this dialog only; onCancel fires on back
        // or an outside tap, not on dismissDialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        dialog.setOnCancelListener(onCancel);
    }

    public void showProgressDialog(Context context) {
        showProgressDialog(context, context.getString(R.string.waiting_text));
    }

    public void showLoading(Context context, String message) {
        showProgressDialog(context, message);
    }

    public void showLoading(Context context, String message, boolean cancelable) {
        showProgressDialog(context, message);
        // With true, back closes the spinner, and an outside tap does too when the stored outside
        // default is on.
        setShownCancelable(cancelable);
    }

    /** A dialog that shows the given layout; the caller finds its views through getCurrentDialog's window. */
    public void showCustomDialog(int layoutRes) {
        // Uses the field context and a plain Dialog, so the layout sits in a bare dialog window
        // with no buttons; its views can be found only after this returns.
        Dialog next = new Dialog(context);
        next.setContentView(layoutRes);
        show(next);
    }

    public void showCustomLayout(int layoutRes) {
        showCustomDialog(layoutRes);
    }

    public void showCustomViewDialog(int layoutRes) {
        showCustomDialog(layoutRes);
    }

    public void setLayoutRes(int layoutRes) {
        showCustomDialog(layoutRes);
    }

    /** OK runs the listener's onOk (onConfirm for the callers that name it so), cancel its onCancel. */
    public void showOkCancelDialog(String title, String message, String ok, String cancel, DialogListener listener) {
        // The buttons call the listener directly, so a listener must be passed.
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, (d, w) -> {
                    // Both callbacks run, onOk first, so a listener may implement either; with a
                    // CommonDialogAction, OK runs confirmKick and then onConfirm.
                    listener.onOk();
                    listener.onConfirm();
                })
                .setNegativeButton(cancel, (d, w) -> listener.onCancel())
                .create());
    }

    public void showConfirm(String title, String message, String ok, String cancel, DialogListener listener) {
        showOkCancelDialog(title, message, ok, cancel, listener);
    }

    public void showConfirmDialog(String title, String message, String ok, String cancel, DialogListener listener) {
        showOkCancelDialog(title, message, ok, cancel, listener);
    }

    public void showConfirmDialog(String title, String message, DialogListener listener) {
        showOkCancelDialog(title, message, context.getString(android.R.string.ok), context.getString(android.R.string.cancel), listener);
    }

    /** A message with OK and cancel; cancelable says whether back or an outside tap closes it. */
    public void showOkCancelDialog(String message, String ok, String cancel, boolean cancelable, DialogListener listener) {
        // A null title gives a dialog with only the message and the two buttons.
        showOkCancelDialog(null, message, ok, cancel, listener);
        // Runs after show, so the cancelable argument wins over the stored default for this dialog
        // alone.
        setShownCancelable(cancelable);
    }

    public void showOkCancelDialog(String message, boolean cancelable, DialogListener listener) {
        showOkCancelDialog(message, context.getString(android.R.string.ok), context.getString(android.R.string.cancel), cancelable, listener);
    }

    public void showConfirmDialog(String message, boolean cancelable, DialogListener listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    public void show(String message, boolean cancelable, DialogListener listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    public void show(Context context, String message) {
        showProgressDialog(context, message);
    }

    public void showConfirm(String message, boolean cancelable, DialogListener listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    public void showConfirmAction(String message, boolean cancelable, DialogListener listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    public void setContent(String message, boolean cancelable, DialogListener listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    /** A message under a title with one OK button (and a cancel one when showCancel); OK runs onConfirm. */
    public void showConfirmDialog(String message, String title, boolean cancelable, boolean canceledOnTouchOutside,
                                  boolean showCancel, boolean cancelOnOk, DialogListener listener) {
        // OK calls only onConfirm here, not onOk as showOkCancelDialog does.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm());
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel());
        }
        show(builder.create());
        // The two flags override the stored defaults for this dialog; an outside tap closes it
        // only when both are true.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
    }

    public void showSuccessDialog(String title, String message, boolean cancelable, DialogListener listener) {
        // A single OK button calls onConfirm; closing by back or an outside tap calls no listener
        // method.
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm())
                .create());
        setShownCancelable(cancelable);
    }

    /** A message with a check box ("don't show again"); OK hands on whether it is checked. */
    public void showOkCancelWithCheckBoxDialog(String title, String message, String checkText, String ok, String cancel,
                                               CheckedDialogListener listener) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(checkText);
        // The check box is read when OK is tapped, so its final state is passed on; cancel calls
        // onCancel, which does nothing unless overridden.
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(checkBox)
                .setPositiveButton(ok, (d, w) -> listener.onOk(checkBox.isChecked()))
                .setNegativeButton(cancel, (d, w) -> listener.onCancel())
                .create());
    }
    public void showOkDialog(String title, String message, OkDialogListener listener) {
        showMessage(title, message, listener);
    }

    public void showTipsDialog(String title, String message, OkDialogListener listener) {
        showMessage(title, message, listener);
    }

    public void show(String title, String message, String ok, String cancel, DialogListener listener) {
        showOkCancelDialog(title, message, ok, cancel, listener);
    }

    public void show(String title, String message, DialogListener listener) {
        showConfirmDialog(title, message, listener);
    }

    public void showMessage(String title, String message, OkDialogListener listener) {
        showOkDialog(title, message, context.getString(android.R.string.ok), listener);
    }

    public void showAlert(String title, String message, OkDialogListener listener) {
        showMessage(title, message, listener);
    }

    public void showOkDialog(String title, String message, String ok, OkDialogListener listener) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, (d, w) -> {
                    // The listener may be null here; OK then just closes the dialog.
                    if (listener != null) {
                        listener.onOk();
                    }
                })
                .create());
    }

    /** The items' texts as a list, and a cancel button; a tap runs the item's action. */
    public void showActionSheet(List<ActionSheetItem> items, String cancel) {
        showActionSheet(items, cancel, null);
    }

    public void showActionSheet(List<ActionSheetItem> items, String cancel, boolean cancelable) {
        showActionSheet(items, cancel);
        setShownCancelable(cancelable);
    }

    /** As above; a tap on an item without an action of its own goes to the listener, with the item's position. */
    public void showActionSheet(List<ActionSheetItem> items, String cancel, boolean cancelable,
                                ActionSheetDialog.OnItemClickListener listener) {
        showActionSheet(items, cancel, listener);
        setShownCancelable(cancelable);
    }

    /**
     * Texts are copied in list order, so the position handed back is the index in items.
     */
    private void showActionSheet(List<ActionSheetItem> items, String cancel, ActionSheetDialog.OnItemClickListener listener) {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getText();
        }
        show(new AlertDialog.Builder(context)
                .setItems(texts, (d, which) -> {
                    // An item's own click action comes first; the listener, given the dialog's
                    // ListView as the view, sees only items without one. With no listener, such a
                    // tap only closes the sheet.
                    if (items.get(which).getClickAction() != null) {
                        items.get(which).getClickAction().onClick();
                    } else if (listener != null) {
                        listener.onItemClick(((AlertDialog) d).getListView(), which);
                    }
                })
                .setNegativeButton(cancel, null)
                .create());
    }

    public void showActionDialog(List<ActionSheetItem> items, String cancel) {
        showActionSheet(items, cancel);
    }

    public void showCancelableActionDialog(List<ActionSheetItem> items, String cancel, boolean cancelable) {
        showActionSheet(items, cancel, cancelable);
    }

    public void showActionSheetDialog(List<ActionSheetItem> items, String cancel, boolean cancelable) {
        showActionSheet(items, cancel, cancelable);
    }

    public void showCommonPopupDialog(List<ActionSheetItem> items, String cancel, boolean cancelable) {
        showActionSheet(items, cancel, cancelable);
    }

    public void showSelectSheet(List<ActionSheetItem> items, String cancel, boolean cancelable) {
        showActionSheet(items, cancel, cancelable);
    }

    public void showMenu(List<ActionSheetItem> items, String cancel, boolean cancelable) {
        showActionSheet(items, cancel, cancelable);
    }

    public void showOptionDialog(List<ActionSheetItem> items, String cancel, boolean cancelable) {
        showActionSheet(items, cancel, cancelable);
    }

    /** The callers pass 0 for the sheet's style: there is one. */
    public void showCommonPopupDialog(List<ActionSheetItem> items, String cancel, int style) {
        // style is ignored by this and the three overloads below; each shows the same sheet as
        // showActionSheet(items, cancel).
        showActionSheet(items, cancel);
    }

    public void showActionSheet(List<ActionSheetItem> items, String cancel, int style) {
        showActionSheet(items, cancel);
    }

    public void showActionSheetAt(List<ActionSheetItem> items, String cancel, int style) {
        showActionSheet(items, cancel);
    }

    public void showItems(List<ActionSheetItem> items, String cancel, int style) {
        showActionSheet(items, cancel);
    }

    public void showItems(List<ActionSheetItem> items, String cancel) {
        showActionSheet(items, cancel);
    }

    public void release() {
        dismissDialog();
    }

    public void dismissDialog() {
        // Only a showing dialog is dismissed, but the reference is cleared either way, so
        // afterwards isDialogShowing is false and getCurrentDialog returns null.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void dismiss() {
        dismissDialog();
    }

    /**
     * Each method has an empty default, so callers override only the buttons they care about.
     */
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

    /** OK runs onConfirm. */
    public interface ConfirmCallback extends DialogListener {
    }

    public interface CheckedDialogListener {
        void onOk(boolean checked);

        default void onCancel() {
        }
    }

    /** A dialog action that callers extend: OK runs onConfirm, and confirmKick for the kick prompts. */
    public abstract static class CommonDialogAction implements DialogListener {
        /**
         * Empty by default; subclasses override it to act on OK.
         */
        public void confirmKick() {
        }

        /**
         * Because onOk forwards here and showOkCancelDialog calls onOk before onConfirm, a
         * subclass overriding both has confirmKick run first.
         */
        @Override
        public void onOk() {
            confirmKick();
        }
    }
}
