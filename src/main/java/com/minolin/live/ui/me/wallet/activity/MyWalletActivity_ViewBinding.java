/*
 * A ButterKnife-style binder for MyWalletActivity. It finds the toolbar and pager, and attaches
 * debouncing click listeners to the two tab views that call onClickRecharge and onClickEarnings.
 * It fills mIndicatorTvs with the same two views in recharge-then-earnings order. The tab views
 * are kept in fields so that unbind can remove their listeners after it has nulled the activity's
 * fields.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * These hold the tab views only so unbind can remove the click listeners it set.
   */
  private View rechargeTab;
  private View earningsTab;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", AppToolBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    View view;
    // Each tab view is looked up twice, once here to attach a click handler and once below as a
    // TextView for the list; both lookups return the same view.
    view = Utils.findRequiredView(source, R.id.indicator_recharge_tv, "method 'onClickRecharge'");
    rechargeTab = view;
    // DebouncingOnClickListener lets quick repeated taps through only once, so a double tap calls
    // the handler a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRecharge(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.indicator_earnings_tv, "method 'onClickEarnings'");
    earningsTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEarnings(clicked);
      }
    });
    // Null entries are dropped from the array before it becomes the list; because both lookups are
    // required, the list holds both tabs, in the order of the BindViews ids.
    target.mIndicatorTvs = Utils.listFilteringNull(
        new TextView[] {
            Utils.findRequiredViewAsType(source, R.id.indicator_recharge_tv, "field 'mIndicatorTvs'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.indicator_earnings_tv, "field 'mIndicatorTvs'", TextView.class)
        });
  }

  /**
   * The target is cleared before anything else, so a second call throws; the tab listeners are
   * then detached so the views no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mViewPager = null;
    target.mIndicatorTvs = null;

    rechargeTab.setOnClickListener(null);
    rechargeTab = null;
    earningsTab.setOnClickListener(null);
    earningsTab = null;
  }
}
