/*
 * View binding for a pin-to-top panel: a pin button, countdown and remaining-times texts, two tip
 * texts and a title inside a ConstraintLayout root. bind looks up the six children in a fixed
 * order and throws NullPointerException naming the first one missing. Otherwise it builds the
 * instance, so every field is non-null.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.coorchice.library.SuperTextView;
import com.minolin.live.R;

public final class PinTopBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as the library's SuperTextView; bind casts to this class, so the layout must declare
     * this id with it.
     */
    public final SuperTextView btnPinTop;

    public final TextView tvCountDown;

    public final TextView tvRemainTimes;

    public final TextView tvTips1;

    public final TextView tvTips2;

    public final TextView tvTitle;

    private PinTopBinding(ConstraintLayout rootView, SuperTextView btnPinTop, TextView tvCountDown,
            TextView tvRemainTimes, TextView tvTips1, TextView tvTips2, TextView tvTitle) {
        this.rootView = rootView;
        this.btnPinTop = btnPinTop;
        this.tvCountDown = tvCountDown;
        this.tvRemainTimes = tvRemainTimes;
        this.tvTips1 = tvTips1;
        this.tvTips2 = tvTips2;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root itself is not looked up; it is cast to ConstraintLayout only after all six children
     * are found.
     */
    public static PinTopBinding bind(View rootView0) {
        int id;
        // A break from this labeled block skips the return and reaches the throw below, with id
        // still holding the id that failed.
        missingId: {
            id = R.id.btn_pin_top;
            SuperTextView btnPinTop = (SuperTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (btnPinTop == null) {
                break missingId;
            }

            id = R.id.tv_count_down;
            TextView tvCountDown = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tv_remain_times;
            TextView tvRemainTimes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvRemainTimes == null) {
                break missingId;
            }

            id = R.id.tv_tips1;
            TextView tvTips1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvTips1 == null) {
                break missingId;
            }

            id = R.id.tv_tips2;
            TextView tvTips2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvTips2 == null) {
                break missingId;
            }

            // tv_title is the last lookup, so reaching the return means none of the six searches
            // returned null.
            id = R.id.tv_title;
            TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PinTopBinding((ConstraintLayout) rootView0, btnPinTop, tvCountDown,
                    tvRemainTimes, tvTips1, tvTips2, tvTitle);
        }
        // getResourceName converts id to a name such as package:id/tv_tips2 so the message is
        // readable.
        String missingId = rootView0.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
