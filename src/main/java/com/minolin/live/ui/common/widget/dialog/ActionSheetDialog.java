package com.minolin.live.ui.common.widget.dialog;

import android.view.View;

/**
 * The action sheet CommonDialog.showActionSheet shows: a list of items and a cancel button.
 */
public final class ActionSheetDialog {

    private ActionSheetDialog() {
    }

    /** Hears a tap on an item that has no action of its own. */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
