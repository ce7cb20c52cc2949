/*
 * ButterKnife binding for LuckyBoxActivateView. The constructor fills tvTips from the source view
 * and fails if that id is missing or has another type; unbind sets the field back to null.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class LuckyBoxActivateView_ViewBinding implements Unbinder {
    private LuckyBoxActivateView target;

    public LuckyBoxActivateView_ViewBinding(LuckyBoxActivateView target, View source) {
        this.target = target;

        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        LuckyBoxActivateView target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTips = null;
    }
}
