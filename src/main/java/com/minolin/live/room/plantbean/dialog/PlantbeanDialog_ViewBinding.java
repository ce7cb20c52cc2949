/*
 * Wires a PlantbeanDialog to its layout with ButterKnife. The constructor looks up five views and
 * stores them into the dialog's fields. It then finds nine clickable views and routes each one's
 * clicks to the dialog's single onClick, which tells them apart by view id. Each clickable view is
 * also kept in a field of this class so that unbind can later detach its listener. unbind may be
 * called only once, and afterwards the dialog's bound fields are null.
 */
package com.minolin.live.room.plantbean.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlantbeanDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a second unbind call is detected.
   */
  private PlantbeanDialog target;

  /**
   * These clickable views are kept only so unbind can remove their listeners; this class never
   * assigns them to any field of the dialog.
   */
  private View outSideView;

  private View btnCloseView;

  private View btnRecordView;

  private View btnRuleView;

  private View btnAchieveView;

  private View btnRewardView;

  private View btnRankView;

  private View btnRechargeView;

  private View llCheckEffectView;

  /**
   * Searches from the window's decor view, so the dialog's content view must already be set and
   * its window must exist.
   */
  public PlantbeanDialog_ViewBinding(PlantbeanDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantbeanDialog_ViewBinding(final PlantbeanDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the field if the id is missing
    // from source, so a layout that drops one of these ids fails at bind time rather than later
    // with a null field. findRequiredViewAsType also fails if the view is not of the given class.
    target.timesList = Utils.findRequiredViewAsType(source, R.id.times_list, "field 'timesList'", RecyclerView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.beanSvgaView = Utils.findRequiredViewAsType(source, R.id.bean_svga, "field 'beanSvgaView'", SVGAImageView.class);
    target.beanGrownupSvgaView = Utils.findRequiredViewAsType(source, R.id.bean_grownup_svga, "field 'beanGrownupSvgaView'", SVGAImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // The text in the last argument appears only in the exception message when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
    outSideView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable it
    // posts, so a rapid double tap reaches target.onClick only once. Every listener here calls the
    // same onClick, which must switch on the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "method 'onClick'");
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rule, "method 'onClick'");
    btnRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_achieve, "method 'onClick'");
    btnAchieveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reward, "method 'onClick'");
    btnRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank, "method 'onClick'");
    btnRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_effect, "method 'onClick'");
    llCheckEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target and clearing it first makes a repeat call throw instead of working on a
    // dialog that is already cleared.
    PlantbeanDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
     }
    this.target = null;

    // Nulls the dialog's view fields so the dialog no longer holds these views; dialog code that
    // touches them after unbind sees null.
    target.timesList = null;
    target.tvCoin = null;
    target.beanSvgaView = null;
    target.beanGrownupSvgaView = null;
    target.ivCheck = null;

    // Each listener is removed before its field is dropped, so a click arriving after unbind
    // cannot reach the dialog through the anonymous listener that captured it.
    outSideView.setOnClickListener(null);
    outSideView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    btnRuleView.setOnClickListener(null);
    btnRuleView = null;
    btnAchieveView.setOnClickListener(null);
    btnAchieveView = null;
    btnRewardView.setOnClickListener(null);
    btnRewardView = null;
    btnRankView.setOnClickListener(null);
    btnRankView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    llCheckEffectView.setOnClickListener(null);
    llCheckEffectView = null;
  }
}
