/*
 * Fills the three view fields of HeadWearImageView with views found by id under a source view. A
 * missing id or a wrong view type makes Utils.findRequiredViewAsType throw. unbind sets the fields
 * back to null.
 */
package com.minolin.live.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

import butterknife.internal.Utils;

public class HeadWearImageView_ViewBinding implements Unbinder {
  private HeadWearImageView target;

  public HeadWearImageView_ViewBinding(HeadWearImageView target) {
    // The target view itself is used as the root searched for the ids.
    this(target, target);
  }

  public HeadWearImageView_ViewBinding(HeadWearImageView target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivAvatar'", ImageView.class);
    target.ivHeadwear = Utils.findRequiredViewAsType(source, R.id.iv_headwear, "field 'ivHeadwear'", ImageView.class);
    target.svgaHeadwear = Utils.findRequiredViewAsType(source, R.id.svga_headwear, "field 'svgaHeadwear'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local and nulling the field makes a second unbind throw
    // IllegalStateException.
    HeadWearImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivHeadwear = null;
    target.svgaHeadwear = null;
  }
}
