/*
 * Fills SquareActivity's pager and toolbar fields with views found by id, and clears them again on
 * unbind. The one-argument constructor looks for the views under the window's decor view.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.minolin.live.ui.square;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

import butterknife.internal.Utils;

public class SquareActivity_ViewBinding implements Unbinder {
  private SquareActivity target;

  public SquareActivity_ViewBinding(SquareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SquareActivity_ViewBinding(SquareActivity target, View source) {
    this.target = target;

    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    SquareActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContainer = null;
    target.toolbar = null;
  }
}
