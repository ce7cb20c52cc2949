package com.minolin.live.ui.widget.dialog;

/**
 * The shared confirm dialog: one OKCancelV2Dialog that callers set up on getInstance() and show.
 */
public class OKCancelDialog extends OKCancelV2Dialog {
    private static OKCancelDialog instance;

    public static OKCancelDialog getInstance() {
        if (instance == null) {
            instance = new OKCancelDialog();
        }
        return instance;
    }
}
