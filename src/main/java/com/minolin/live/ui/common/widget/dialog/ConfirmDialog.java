package com.minolin.live.ui.common.widget.dialog;

import android.content.Context;

/** A confirm prompt on its own: CommonDialog's OK/cancel dialog with the listener names its callers use. */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void hideDialog() {
        dismissDialog();
    }

    /** OK runs onOk and onConfirm, cancel onCancel. */
    public interface ConfirmListener extends DialogListener {
    }

    public interface OnConfirmListener extends DialogListener {
    }

    public interface SuccessListener extends DialogListener {
    }
}
