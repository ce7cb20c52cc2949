package com.minolin.live.ui.common.widget.dialog.listener;

import com.minolin.live.ui.common.widget.dialog.CommonDialog;

/** The listener of CommonDialog's OK/cancel prompts, under the name the room screens use. */
public interface ConfirmListener extends CommonDialog.DialogListener {
}
