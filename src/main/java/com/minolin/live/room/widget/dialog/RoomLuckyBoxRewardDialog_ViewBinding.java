/*
 * Binds the reward dialog's annotated fields and confirm click to views of the inflated layout,
 * and undoes that binding. The constructor looks up each view by id, assigns it to the target,
 * then hooks the confirm view to onViewClicked. unbind nulls the same fields and removes the click
 * listener, and it may run only once.
 */
package com.minolin.live.room.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class RoomLuckyBoxRewardDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second unbind.
   */
  private RoomLuckyBoxRewardDialog target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewConfirm;

  public RoomLuckyBoxRewardDialog_ViewBinding(RoomLuckyBoxRewardDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.ivRewardFirst = Utils.findRequiredViewAsType(source, R.id.iv_reward_first, "field 'ivRewardFirst'", ImageView.class);
    target.ivRewardSecond = Utils.findRequiredViewAsType(source, R.id.iv_reward_second, "field 'ivRewardSecond'", ImageView.class);
    target.ivRewardThird = Utils.findRequiredViewAsType(source, R.id.iv_reward_third, "field 'ivRewardThird'", ImageView.class);
    target.tvRewardTips = Utils.findRequiredViewAsType(source, R.id.tv_reward_tips, "field 'tvRewardTips'", TextView.class);
    target.tvRewardFirst = Utils.findRequiredViewAsType(source, R.id.tv_reward_first, "field 'tvRewardFirst'", TextView.class);
    target.tvRewardSecond = Utils.findRequiredViewAsType(source, R.id.tv_reward_second, "field 'tvRewardSecond'", TextView.class);
    target.tvRewardThird = Utils.findRequiredViewAsType(source, R.id.tv_reward_third, "field 'tvRewardThird'", TextView.class);
    target.groupRewardFirst = Utils.findRequiredViewAsType(source, R.id.group_reward_first, "field 'groupRewardFirst'", Group.class);
    target.groupRewardSecond = Utils.findRequiredViewAsType(source, R.id.group_reward_second, "field 'groupRewardSecond'", Group.class);
    target.groupRewardThird = Utils.findRequiredViewAsType(source, R.id.group_reward_third, "field 'groupRewardThird'", Group.class);
    target.ivRewardFirstLight = Utils.findRequiredViewAsType(source, R.id.iv_reward_first_bg_light, "field 'ivRewardFirstLight'", ImageView.class);
    target.ivRewardSecondLight = Utils.findRequiredViewAsType(source, R.id.iv_reward_second_bg_light, "field 'ivRewardSecondLight'", ImageView.class);
    target.ivRewardThirdLight = Utils.findRequiredViewAsType(source, R.id.iv_reward_third_bg_light, "field 'ivRewardThirdLight'", ImageView.class);
    // The description names the method here, since this view feeds a click handler rather than a
    // field.
    view = Utils.findRequiredView(source, R.id.tv_reward_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RoomLuckyBoxRewardDialog target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.ivRewardFirst = null;
    target.ivRewardSecond = null;
    target.ivRewardThird = null;
    target.tvRewardTips = null;
    target.tvRewardFirst = null;
    target.tvRewardSecond = null;
    target.tvRewardThird = null;
    target.groupRewardFirst = null;
    target.groupRewardSecond = null;
    target.groupRewardThird = null;
    target.ivRewardFirstLight = null;
    target.ivRewardSecondLight = null;
    target.ivRewardThirdLight = null;

    // Removing the listener drops the anonymous class's captured reference to target from the
    // view.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
