/*
 * Binds the views for LuckyWheelAllServerView, as generated for ButterKnife. ButterKnife.bind in
 * that view's initView reaches the two-argument constructor, which looks up each id in the
 * inflated layout and assigns it to a field. unbind clears the fields again.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minolin.live.R;
import com.minolin.live.ui.common.widget.CircleImageView;

import butterknife.internal.Utils;

public class LuckyWheelAllServerView_ViewBinding implements Unbinder {
  private LuckyWheelAllServerView target;

  public LuckyWheelAllServerView_ViewBinding(LuckyWheelAllServerView target) {
    this(target, target);
  }

  public LuckyWheelAllServerView_ViewBinding(LuckyWheelAllServerView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // shows up when the view is built.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.clickView = Utils.findRequiredView(source, R.id.click_view, "field 'clickView'");
    target.benefactorAvatar = Utils.findRequiredViewAsType(source, R.id.benefactor_avatar, "field 'benefactorAvatar'", CircleImageView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
  }

  @Override
  public void unbind() {
    LuckyWheelAllServerView target = this.target;
    // A second unbind throws, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imgBg = null;
    target.clickView = null;
    target.benefactorAvatar = null;
    target.tvContent1 = null;
    target.tvContent2 = null;
  }
}
