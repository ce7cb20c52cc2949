/*
 * Fills the four view fields of UserGradeRuleActivity from the layout and clears them in unbind;
 * it sets no listeners, because the activity attaches its own click handlers after binding. Each
 * required lookup throws when its id is absent or the view has the wrong type. A second unbind
 * throws because target is already null.
 */
package com.minolin.live.ui.rank.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;

public class UserGradeRuleActivity_ViewBinding implements Unbinder {
  private UserGradeRuleActivity target;

  public UserGradeRuleActivity_ViewBinding(UserGradeRuleActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserGradeRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as released before the fields are nulled.
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.arrowBack = null;
    target.share = null;
  }
}
