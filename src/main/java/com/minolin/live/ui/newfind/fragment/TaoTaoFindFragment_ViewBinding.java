/*
 * Finds the fragment's views inside a source view, stores them in the fragment's fields, and sends
 * clicks on five views to the fragment's single onClick method. The constructor must run once the
 * layout is inflated. Each required lookup throws if the id is missing or the view has the wrong
 * type, and the message names the field or method. The views that carry listeners are also kept in
 * this object's own fields so that unbind can detach those listeners later. unbind clears the
 * fragment's fields and may be called only once.
 */
package com.minolin.live.ui.newfind.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.view.MyListView;

public class TaoTaoFindFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings; unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private TaoTaoFindFragment target;

  /**
   * Views that carry click listeners, kept only so unbind can remove them; releaseView is the same
   * view instance as the fragment's ivRelease field.
   */
  private View releaseView;
  private View gonghuiView;
  private View zhouxingView;
  private View huodongView;
  private View arrayView;

  public TaoTaoFindFragment_ViewBinding(final TaoTaoFindFragment target, View source) {
    this.target = target;

    View view;
    target.myListView = Utils.findRequiredViewAsType(source, R.id.mylist, "field 'myListView'", MyListView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_zone_tab, "field 'radioGroup'", RadioGroup.class);
    // The release icon is both a field and a click source, so it is found once as a plain View,
    // then cast for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_square_release, "field 'ivRelease' and method 'onClick'");
    target.ivRelease = Utils.castView(view, R.id.iv_square_release, "field 'ivRelease'", ImageView.class);
    releaseView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.rb_tab_recommend, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.rb_tab_latest, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.rb_tab_attention, "field 'radioButton3'", RadioButton.class);
    target.tvSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tvSee'", TextView.class);
    target.ivGaoBaiFind = Utils.findRequiredViewAsType(source, R.id.iv_gaobai_find, "field 'ivGaoBaiFind'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // The next four views only produce clicks and have no fragment field. All five listeners call
    // the same onClick, so it has to tell the views apart by the id of v.
    view = Utils.findRequiredView(source, R.id.iv_gonghui_find, "method 'onClick'");
    gonghuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhouxing_find, "method 'onClick'");
    zhouxingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_huodong_find, "method 'onClick'");
    huodongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_array, "method 'onClick'");
    arrayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TaoTaoFindFragment target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views; the fragment must not use these fields after
    // unbind.
    target.myListView = null;
    target.viewPager = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.radioGroup = null;
    target.ivRelease = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.tvSee = null;
    target.ivGaoBaiFind = null;
    target.layout = null;

    // Each anonymous listener holds the fragment through target, so listeners are removed from the
    // views before the local references are dropped.
    releaseView.setOnClickListener(null);
    releaseView = null;
    gonghuiView.setOnClickListener(null);
    gonghuiView = null;
    zhouxingView.setOnClickListener(null);
    zhouxingView = null;
    huodongView.setOnClickListener(null);
    huodongView = null;
    arrayView.setOnClickListener(null);
    arrayView = null;
  }
}
