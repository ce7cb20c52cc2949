/*
 * Shows the crazy egg rules in a full-screen, undimmed dialog anchored to the bottom. ButterKnife
 * wires the outside area and the close button to onClick, and onClick dismisses on either.
 */
package com.minolin.live.room.crazyegg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minolin.live.R;

/**
 * Full-screen, undimmed dialog with the crazy egg rules; the outside area and the close button dismiss it.
 */
public class CrazyEggRuleDialog extends Dialog implements View.OnClickListener {

    public CrazyEggRuleDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_crazy_egg_rule);
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        // Binding after setContentView attaches the @OnClick handler to views of the inflated
        // layout. Without it, nothing closes the dialog except back or a touch outside the window.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.out_side, R.id.btn_close})
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
