package com.minolin.live.ui.common.widget.dialog;

import android.content.Context;

/** The screens' dialogs under the name the room actions use: CommonDialog (getDialogManager hands it out). */
public class DialogManager extends CommonDialog {

    public DialogManager(Context context) {
        super(context);
    }

    /** OK runs onConfirm, cancel onCancel. */
    public interface OnMessageDialogActionListener extends DialogListener {
    }
}
