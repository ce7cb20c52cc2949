/*
 * Looks up the views this screen adds to the base layout bindings, stores three of them in the
 * activity's fields, and points the clicks of five views at onViewClicked. The constructor runs
 * the base binding first, and unbind clears this class's views before handing over to the base
 * unbind.
 */
package com.minolin.live.ui.me.user.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class UserInfoOthersActivity_ViewBinding extends BaseUserInfoActivity_ViewBinding {
  /**
   * Non-null while bound; unbind uses it to detect a second unbind.
   */
  private UserInfoOthersActivity target2;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View followView;

  private View roomView;

  private View chatView;

  private View copyView2;

  private View findRoomView;

  public UserInfoOthersActivity_ViewBinding(UserInfoOthersActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoOthersActivity_ViewBinding(final UserInfoOthersActivity target, View source) {
    super(target, source);

    this.target2 = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onViewClicked'");
    target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    this.followView = view;
    // A debouncing listener drops a click that follows another too quickly, so a double tap cannot
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room, "field 'ivRoom' and method 'onViewClicked'");
    target.ivRoom = Utils.castView(view, R.id.iv_room, "field 'ivRoom'", ImageView.class);
    this.roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    this.chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_copy gets a click listener but no field.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    this.copyView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_find_room, "method 'onViewClicked'");
    this.findRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoOthersActivity target = this.target2;
    // A second unbind fails here instead of clearing already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target.ivFollow = null;
    target.ivRoom = null;
    target.ivChat = null;

    this.followView.setOnClickListener(null);
    this.followView = null;
    this.roomView.setOnClickListener(null);
    this.roomView = null;
    this.chatView.setOnClickListener(null);
    this.chatView = null;
    this.copyView2.setOnClickListener(null);
    this.copyView2 = null;
    this.findRoomView.setOnClickListener(null);
    this.findRoomView = null;

    // The base bindings are cleared last, after this class's own views.
    super.unbind();
  }
}
