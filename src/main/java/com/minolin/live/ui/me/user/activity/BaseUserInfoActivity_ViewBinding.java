/*
 * Wires the @BindView fields of BaseUserInfoActivity to views found by id, and routes taps on
 * tv_copy to onViewClicked. The one-argument constructor searches the window's decor view. unbind
 * nulls every field and the click listener, and after that the binding cannot be used again.
 */
package com.minolin.live.ui.me.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;
import com.minolin.live.ui.widget.EnableScrollViewPager;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;

public class BaseUserInfoActivity_ViewBinding implements Unbinder {
  private BaseUserInfoActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View copyView;

  public BaseUserInfoActivity_ViewBinding(BaseUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseUserInfoActivity_ViewBinding(final BaseUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type throws instead of leaving a null
    // field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", EnableScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.clFindRoom = Utils.findRequiredViewAsType(source, R.id.cl_find_room, "field 'clFindRoom'", ImageView.class);
    target.rvMedal = Utils.findRequiredViewAsType(source, R.id.rv_medal, "field 'rvMedal'", RecyclerView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    copyView = view;
    // The debouncing listener filters rapid repeat taps before calling onViewClicked with the
    // tapped view, and that handler switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseUserInfoActivity target = this.target;
    // A second call throws, because the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.viewPager = null;
    target.indicator = null;
    target.ivAvatar = null;
    target.tvId = null;
    target.tvName = null;
    target.tvFollowNum = null;
    target.tvFansNum = null;
    target.ivUserImg = null;
    target.tv2 = null;
    target.clFindRoom = null;
    target.rvMedal = null;
    target.ivSex = null;

    // Removing the listener drops its reference to the activity, which the anonymous class holds
    // through the final target parameter.
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
