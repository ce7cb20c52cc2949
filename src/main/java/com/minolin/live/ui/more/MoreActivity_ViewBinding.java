/*
 * Fills and clears the three view fields of MoreActivity: the constructor finds the pager, back
 * arrow and indicator by id under source, failing if any is absent or of the wrong type, and
 * unbind sets all three back to null.
 */
package com.minolin.live.ui.more;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_content, "field 'mViewPager'", ViewPager.class);
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.home_yu_chat_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // Unbinding twice throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields, so a failed second call leaves nothing
    // half-released.
    this.target = null;

    target.mViewPager = null;
    target.arrowBack = null;
    target.mMagicIndicator = null;
  }
}
