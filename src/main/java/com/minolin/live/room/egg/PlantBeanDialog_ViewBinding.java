/*
 * Connects PlantBeanDialog's fields to the views of its layout and routes taps on sixteen views to
 * its single onViewClicked handler. The constructor looks up each id in the inflated root and
 * stores the view in the dialog's field. For clickable ids it also keeps its own reference, so
 * unbind can later detach the listener. unbind nulls the dialog's bound fields, then clears the
 * listeners it set, and it may run only once.
 */
package com.minolin.live.room.egg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

public class PlantBeanDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private PlantBeanDialog target;

  /**
   * Click views are kept only so unbind can remove their listeners. The dialog's own fields cannot
   * serve, because unbind nulls those first and the space views have no field at all.
   */
  private View rechargeBgView;

  private View nutritionFreeView;

  private View nutritionOnceView;

  private View nutrition10TimesView;

  private View freeTimesView;

  private View seedView;

  private View ruleView;

  private View rankView;

  private View rewardView;

  private View nutrition50TimesView;

  private View nutrition100TimesView;

  private View closeView;

  private View recordView;

  private View animSettingView;

  private View space50TimesView;

  private View space100TimesView;

  /**
   * Every lookup is required: a missing id, or a view of another class, throws with the quoted
   * description naming the field and method.
   */
  public PlantBeanDialog_ViewBinding(PlantBeanDialog target, View source) {
    this.target = target;

    target.ivHomeBg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'ivHomeBg'", ImageView.class);
    // view is reused for each clickable id: found once, cast into the dialog field, saved here,
    // then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_recharge_bg, "field 'ivRechargeBg' and method 'onViewClicked'");
    target.ivRechargeBg = Utils.castView(view, R.id.iv_recharge_bg, "field 'ivRechargeBg'", ImageView.class);
    rechargeBgView = view;
    // The debouncing listener ignores rapid repeat taps across bound views and passes the tapped
    // view on. onViewClicked then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views such as the gold label get no listener.
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    // The free-draw image starts a draw only while free chances remain.
    view = Utils.findRequiredView(source, R.id.iv_nutrition_free, "field 'ivNutritionFree' and method 'onViewClicked'");
    target.ivNutritionFree = Utils.castView(view, R.id.iv_nutrition_free, "field 'ivNutritionFree'", ImageView.class);
    nutritionFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nutrition_once, "field 'ivNutritionOnce' and method 'onViewClicked'");
    target.ivNutritionOnce = Utils.castView(view, R.id.iv_nutrition_once, "field 'ivNutritionOnce'", ImageView.class);
    nutritionOnceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nutrition_10_times, "field 'ivNutrition10Times' and method 'onViewClicked'");
    target.ivNutrition10Times = Utils.castView(view, R.id.iv_nutrition_10_times, "field 'ivNutrition10Times'", ImageView.class);
    nutrition10TimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_free_times and iv_seed receive clicks, but onViewClicked has no case for them.
    view = Utils.findRequiredView(source, R.id.tv_free_times, "field 'tvFreeTimes' and method 'onViewClicked'");
    target.tvFreeTimes = Utils.castView(view, R.id.tv_free_times, "field 'tvFreeTimes'", TextView.class);
    freeTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_seed, "field 'ivSeed' and method 'onViewClicked'");
    target.ivSeed = Utils.castView(view, R.id.iv_seed, "field 'ivSeed'", ImageView.class);
    seedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Rule, rank, reward and record each open the same list dialog with a different cfgType.
    view = Utils.findRequiredView(source, R.id.iv_rule, "field 'ivRule' and method 'onViewClicked'");
    target.ivRule = Utils.castView(view, R.id.iv_rule, "field 'ivRule'", ImageView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rank, "field 'ivRank' and method 'onViewClicked'");
    target.ivRank = Utils.castView(view, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reward, "field 'ivReward' and method 'onViewClicked'");
    target.ivReward = Utils.castView(view, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The 50 and 100 images are clickable too, yet fall to onViewClicked's default. Those draws
    // start from space_50_times and space_100_times.
    view = Utils.findRequiredView(source, R.id.iv_nutrition_50_times, "field 'ivNutrition50Times' and method 'onViewClicked'");
    target.ivNutrition50Times = Utils.castView(view, R.id.iv_nutrition_50_times, "field 'ivNutrition50Times'", ImageView.class);
    nutrition50TimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nutrition_100_times, "field 'ivNutrition100Times' and method 'onViewClicked'");
    target.ivNutrition100Times = Utils.castView(view, R.id.iv_nutrition_100_times, "field 'ivNutrition100Times'", ImageView.class);
    nutrition100TimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close tap dismisses the dialog, whose onDestroyView then calls unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two SVGA views are only stored; the dialog sets their callbacks itself.
    target.svgaSeed = Utils.findRequiredViewAsType(source, R.id.svga_seed, "field 'svgaSeed'", SVGAImageView.class);
    target.svgaReward = Utils.findRequiredViewAsType(source, R.id.svga_reward, "field 'svgaReward'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anim_setting, "field 'tvAnimSetting' and method 'onViewClicked'");
    target.tvAnimSetting = Utils.castView(view, R.id.tv_anim_setting, "field 'tvAnimSetting'", TextView.class);
    animSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These Groups show or hide several views together; refreshCfg and showPoundEggFreeBtn change
    // their visibility.
    target.groupFreeTimes = Utils.findRequiredViewAsType(source, R.id.group_free_times, "field 'groupFreeTimes'", Group.class);
    target.group50Times = Utils.findRequiredViewAsType(source, R.id.group_50_times, "field 'group50Times'", Group.class);
    target.group100Times = Utils.findRequiredViewAsType(source, R.id.group_100_times, "field 'group100Times'", Group.class);
    // The space views get click handling only, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.space_50_times, "method 'onViewClicked'");
    space50TimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.space_100_times, "method 'onViewClicked'");
    space100TimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlantBeanDialog target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog's own null checks, such as on tvGold or svgaSeed, detect
    // that the views are released.
    target.ivHomeBg = null;
    target.ivRechargeBg = null;
    target.tvGold = null;
    target.ivNutritionFree = null;
    target.ivNutritionOnce = null;
    target.ivNutrition10Times = null;
    target.tvFreeTimes = null;
    target.ivSeed = null;
    target.ivRule = null;
    target.ivRank = null;
    target.ivReward = null;
    target.ivNutrition50Times = null;
    target.ivNutrition100Times = null;
    target.ivClose = null;
    target.svgaSeed = null;
    target.svgaReward = null;
    target.ivRecord = null;
    target.tvAnimSetting = null;
    target.groupFreeTimes = null;
    target.group50Times = null;
    target.group100Times = null;

    // Listeners are detached so the released views no longer call into the dialog.
    rechargeBgView.setOnClickListener(null);
    rechargeBgView = null;
    nutritionFreeView.setOnClickListener(null);
    nutritionFreeView = null;
    nutritionOnceView.setOnClickListener(null);
    nutritionOnceView = null;
    nutrition10TimesView.setOnClickListener(null);
    nutrition10TimesView = null;
    freeTimesView.setOnClickListener(null);
    freeTimesView = null;
    seedView.setOnClickListener(null);
    seedView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
    nutrition50TimesView.setOnClickListener(null);
    nutrition50TimesView = null;
    nutrition100TimesView.setOnClickListener(null);
    nutrition100TimesView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    animSettingView.setOnClickListener(null);
    animSettingView = null;
    // The space views are cleared last, in the same way as the other click views.
    space50TimesView.setOnClickListener(null);
    space50TimesView = null;
    space100TimesView.setOnClickListener(null);
    space100TimesView = null;
  }
}
