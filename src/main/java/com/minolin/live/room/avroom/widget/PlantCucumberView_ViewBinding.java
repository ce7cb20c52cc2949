/*
 * Assigns PlantCucumberView's tvGold from the source view by id, as a required TextView, and nulls
 * it again on unbind.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class PlantCucumberView_ViewBinding implements Unbinder {
    private PlantCucumberView target;

    public PlantCucumberView_ViewBinding(PlantCucumberView target, View source) {
        this.target = target;

        target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    }

    @Override
    public void unbind() {
        PlantCucumberView target = this.target;
        if (target == null) {
            // A second unbind throws, since the target is cleared after the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvGold = null;
    }
}
