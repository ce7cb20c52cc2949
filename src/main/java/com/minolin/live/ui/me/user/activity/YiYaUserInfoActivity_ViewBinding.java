/*
 * Adds click handling for the room and copy views on top of the base bindings, routing both to
 * onViewClicked. No new fields are stored in the activity. The base binding runs first, and unbind
 * detaches these two listeners before the base unbind.
 */
package com.minolin.live.ui.me.user.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class YiYaUserInfoActivity_ViewBinding extends BaseUserInfoActivity_ViewBinding {
  /**
   * Only used to detect a repeated unbind.
   */
  private YiYaUserInfoActivity target3;

  private View roomView;

  private View copyView3;

  public YiYaUserInfoActivity_ViewBinding(YiYaUserInfoActivity target) {
    // Searches the activity window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public YiYaUserInfoActivity_ViewBinding(final YiYaUserInfoActivity target, View source) {
    super(target, source);

    this.target3 = target;

    View view;
    // Fails with an error naming onViewClicked if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_room, "method 'onViewClicked'");
    this.roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    this.copyView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing twice throws instead of detaching listeners from null views.
    if (this.target3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    this.roomView.setOnClickListener(null);
    this.roomView = null;
    this.copyView3.setOnClickListener(null);
    this.copyView3 = null;

    // The base bindings are released after this class's listeners.
    super.unbind();
  }
}
