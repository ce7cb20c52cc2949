/*
 * Binds the four PigFightDialog image fields to their views by id, and unbind clears them again.
 * It adds no listeners, because the dialog sets its own in onSetListener.
 */
package com.minolin.live.room.pigfight;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class PigFightDialog_ViewBinding implements Unbinder {
    private PigFightDialog target;

    public PigFightDialog_ViewBinding(PigFightDialog target, View source) {
        this.target = target;

        // A missing id, or a view that is not an ImageView, throws with the quoted field name.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.ivRule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'ivRule'", ImageView.class);
        target.ivEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
    }

    @Override
    public void unbind() {
        PigFightDialog target = this.target;
        // Unbinding twice throws here, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.ivPlay = null;
        target.ivRule = null;
        target.ivEnter = null;
    }
}
