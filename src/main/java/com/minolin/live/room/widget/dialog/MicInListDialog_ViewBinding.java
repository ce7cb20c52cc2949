/*
 * Binds three views of a MicInListDialog layout (title text, swipe-menu list and submit button)
 * into the dialog's fields, and unbind nulls them again. No click listeners are attached here, so
 * unbind only clears fields, and it may run just once.
 */
package com.minolin.live.room.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.minolin.live.R;

public class MicInListDialog_ViewBinding implements Unbinder {
    private MicInListDialog target;

    /**
     * The lookup root is the dialog window's decor view, so the dialog's layout must be set before
     * binding or the required lookups throw.
     */
    public MicInListDialog_ViewBinding(MicInListDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public MicInListDialog_ViewBinding(MicInListDialog target, View source) {
        this.target = target;

        target.tvMicInListDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_mic_in_list_dialog_title, "field 'tvMicInListDialogTitle'", TextView.class);
        target.rvMicInListDialog = Utils.findRequiredViewAsType(source, R.id.rv_mic_in_list_dialog, "field 'rvMicInListDialog'", SwipeMenuRecyclerView.class);
        target.buMicInListDialogSubmit = Utils.findRequiredViewAsType(source, R.id.bu_mic_in_list_dialog_submit, "field 'buMicInListDialogSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        MicInListDialog target = this.target;
        // After a first unbind, target is null, so calling again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMicInListDialogTitle = null;
        target.rvMicInListDialog = null;
        target.buMicInListDialogSubmit = null;
    }
}
