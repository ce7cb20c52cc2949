/*
 * Connects the views of a CrazyEggDialog's layout to that dialog's fields and routes taps on
 * eleven of those views to its single onClick(View), which must branch on the view id. The
 * (target, source) constructor performs every lookup at once, so the dialog's content must already
 * be inflated into source. unbind() later reverses both the field assignments and the listeners.
 * The View fields held here exist only so unbind() can detach the listeners it attached, including
 * on views the dialog never stores itself.
 */
package com.minolin.live.room.crazyegg.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.qgame.animplayer.AnimView;
import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CrazyEggDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks bindings already released, which makes a second
   * unbind() throw.
   */
  private CrazyEggDialog target;

  /**
   * Kept only for unbind(), one per clickable view, so listeners can be removed even where the
   * dialog holds no field for the view, as with the outside, rank, record, reward, rule and
   * recharge views.
   */
  private View viewSilverTab;

  private View viewGoldenTab;

  private View viewOneTime;

  private View viewTenTime;

  private View viewHundredTime;

  private View viewOutSide;

  private View viewRank;

  private View viewRecord;

  private View viewReward;

  private View viewRule;

  private View viewRecharge;

  /**
   * Uses the window's decor view as the lookup root, so it only works after the dialog's content
   * view has been set; before that the required lookups fail.
   */
  public CrazyEggDialog_ViewBinding(CrazyEggDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CrazyEggDialog_ViewBinding(final CrazyEggDialog target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, naming the quoted field, so a
    // layout that drops or renames an id fails at bind time rather than leaving a null field.
    target.clContent = Utils.findRequiredView(source, R.id.cl_content, "field 'clContent'");
    View view;
    view = Utils.findRequiredView(source, R.id.silver_tab, "field 'silverTab' and method 'onClick'");
    // One lookup serves both the field and the click listener; castView throws if the view is not
    // a TextView, so a changed widget type in the layout surfaces here.
    target.silverTab = Utils.castView(view, R.id.silver_tab, "field 'silverTab'", TextView.class);
    viewSilverTab = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.golden_tab, "field 'goldenTab' and method 'onClick'");
    target.goldenTab = Utils.castView(view, R.id.golden_tab, "field 'goldenTab'", TextView.class);
    viewGoldenTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a listener use the single-step typed lookup, which combines the required check
    // and the cast.
    target.ivEgg = Utils.findRequiredViewAsType(source, R.id.iv_egg, "field 'ivEgg'", ImageView.class);
    target.ivHammer = Utils.findRequiredViewAsType(source, R.id.iv_hammer, "field 'ivHammer'", ImageView.class);
    target.ivSingleResult = Utils.findRequiredViewAsType(source, R.id.iv_single_result, "field 'ivSingleResult'", ImageView.class);
    target.eggAnimView = Utils.findRequiredViewAsType(source, R.id.egg_animview, "field 'eggAnimView'", AnimView.class);
    // Stored as a plain View, so the dialog can only use View methods on these containers.
    view = Utils.findRequiredView(source, R.id.ll_one_time, "field 'llOneTime' and method 'onClick'");
    target.llOneTime = view;
    viewOneTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ten_time, "field 'llTenTime' and method 'onClick'");
    target.llTenTime = view;
    viewTenTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hundred_time, "field 'llHundredTime' and method 'onClick'");
    target.llHundredTime = view;
    viewHundredTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOneTimes = Utils.findRequiredViewAsType(source, R.id.tv_one_times, "field 'tvOneTimes'", TextView.class);
    target.tvTenTimes = Utils.findRequiredViewAsType(source, R.id.tv_ten_times, "field 'tvTenTimes'", TextView.class);
    target.tvHundredTimes = Utils.findRequiredViewAsType(source, R.id.tv_hundred_times, "field 'tvHundredTimes'", TextView.class);
    target.tvCoin1 = Utils.findRequiredViewAsType(source, R.id.tv_coin_1, "field 'tvCoin1'", TextView.class);
    target.tvCoin2 = Utils.findRequiredViewAsType(source, R.id.tv_coin_2, "field 'tvCoin2'", TextView.class);
    target.tvCoin3 = Utils.findRequiredViewAsType(source, R.id.tv_coin_3, "field 'tvCoin3'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    // Bound only for its click; the dialog has no field for it, so the reference lives solely in
    // viewOutSide.
    view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
    viewOutSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank, "method 'onClick'");
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "method 'onClick'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reward, "method 'onClick'");
    viewReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rule, "method 'onClick'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the field be nulled before the clears run, so a second call
    // hits the check and throws instead of clearing twice.
    CrazyEggDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the view tree; any dialog code touching
    // these fields after unbind() gets null.
    target.clContent = null;
    target.silverTab = null;
    target.goldenTab = null;
    target.ivEgg = null;
    target.ivHammer = null;
    target.ivSingleResult = null;
    target.eggAnimView = null;
    target.llOneTime = null;
    target.llTenTime = null;
    target.llHundredTime = null;
    target.tvOneTimes = null;
    target.tvTenTimes = null;
    target.tvHundredTimes = null;
    target.tvCoin1 = null;
    target.tvCoin2 = null;
    target.tvCoin3 = null;
    target.tvCoin = null;

    // Removing the listeners stops the anonymous classes, which capture the dialog, from keeping
    // it reachable through the views.
    viewSilverTab.setOnClickListener(null);
    viewSilverTab = null;
    viewGoldenTab.setOnClickListener(null);
    viewGoldenTab = null;
    viewOneTime.setOnClickListener(null);
    viewOneTime = null;
    viewTenTime.setOnClickListener(null);
    viewTenTime = null;
    viewHundredTime.setOnClickListener(null);
    viewHundredTime = null;
    viewOutSide.setOnClickListener(null);
    viewOutSide = null;
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewReward.setOnClickListener(null);
    viewReward = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
