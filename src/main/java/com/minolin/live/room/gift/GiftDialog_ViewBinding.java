/*
 * ButterKnife binding for GiftDialog: it fills the three countdown-related fields from the
 * dialog's views and routes clicks on the countdown area to GiftDialog.onClick through a
 * debouncing listener. unbind releases these fields and the click listener and may be called only
 * once.
 */
package com.minolin.live.room.gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class GiftDialog_ViewBinding implements Unbinder {
    private GiftDialog target;
    private View clickedView;

    /**
     * Each field lookup fails at once with the quoted description if the view is absent or of
     * another type.
     */
    public GiftDialog_ViewBinding(GiftDialog target, View view) {
        this.target = target;
        target.gift_dialog_amount_layout = Utils.findRequiredViewAsType(view, R.id.gift_dialog_amount_layout, "field 'gift_dialog_amount_layout'", RelativeLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.llGiftTimeTick, "field 'llGiftTimeTick' and method 'onClick'");
        target.llGiftTimeTick = Utils.castView(view2, R.id.llGiftTimeTick, "field 'llGiftTimeTick'", LinearLayout.class);
        this.clickedView = view2;
        // The debouncing wrapper drops rapid repeat taps before they reach onClick, which would
        // otherwise send a gift for each tap.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                target.onClick(view3);
            }
        });
        target.tvTimeTick = Utils.findRequiredViewAsType(view, R.id.tvTimeTick, "field 'tvTimeTick'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftDialog target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one already cleared the target reference.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.gift_dialog_amount_layout = null;
        target.llGiftTimeTick = null;
        target.tvTimeTick = null;
        this.clickedView.setOnClickListener(null);
        this.clickedView = null;
    }
}
