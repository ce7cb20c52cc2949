/*
 * Binds PigFightView's three view fields by id from an inflated hierarchy, each as a required view
 * of the expected type, and nulls them again on unbind.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

public class PigFightView_ViewBinding implements Unbinder {
    private PigFightView target;

    public PigFightView_ViewBinding(PigFightView target, View view) {
        this.target = target;

        // findRequiredViewAsType fails if an id is absent or has another type, naming the field in
        // its message.
        target.clPigFight = Utils.findRequiredViewAsType(view, R.id.cl_pig_fight_view, "field 'clPigFight'", ConstraintLayout.class);
        target.svgaPigFight = Utils.findRequiredViewAsType(view, R.id.svga_pig_fight, "field 'svgaPigFight'", SVGAImageView.class);
        target.ivPig = Utils.findRequiredViewAsType(view, R.id.iv_pig, "field 'ivPig'", ImageView.class);


    }

    @Override
    public void unbind() {
        PigFightView target = this.target;
        if (target == null) {
            // Unbinding is allowed once; the target is nulled, so a second call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.clPigFight = null;
        target.svgaPigFight = null;
        target.ivPig = null;
    }
}
