package com.minolin.live.ui.newfind.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.minolin.live.R;

/**
 * How the find (moments) pages work, opened from their help buttons.
 */
public class FindHelpDialog extends AlertDialog {

    public FindHelpDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.find_help));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> dismiss());
    }
}
