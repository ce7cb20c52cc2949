package com.minolin.live.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.minolin.live.R;

/**
 * The rules of the invite award, over the invite award screen.
 */
public class InviteRuleDialog extends AlertDialog {

    public InviteRuleDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.invite_rule));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> dismiss());
    }

    /** A screen that shows the invite rules. */
    public interface RuleListener {
    }
}
