package com.minolin.live.ui.me.wallet.view;

import android.app.AlertDialog;
import android.content.Context;

import com.minolin.live.R;

/**
 * Tells the user a key code was redeemed: the gold it added.
 */
public class CDKeyChargeDialog extends AlertDialog {

    public CDKeyChargeDialog(Context context, int goldNum) {
        super(context);
        setMessage(context.getString(R.string.charge_gold, String.valueOf(goldNum)));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> dismiss());
    }
}
