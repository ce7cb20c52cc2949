/*
 * Looks up the views of a FreeGiftDialog layout, stores them in the dialog's fields, and routes
 * clicks on the outside area and the close button to the dialog's onClick; unbind undoes all of
 * this. The one-argument constructor searches the dialog window's decor view, and the two-argument
 * one searches any root it is given. Every lookup is required and type-checked, so a missing id or
 * a view of the wrong class throws while binding, with the field or method named in the message.
 * unbind clears the target first, so calling it a second time throws.
 */
package com.minolin.live.room.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeGiftDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats a null value as a sign that the
   * bindings were already cleared.
   */
  private FreeGiftDialog target;

  /**
   * Both click views are kept so unbind can detach their listeners once the dialog's fields are
   * cleared.
   */
  private View viewOutSide;

  private View viewBtnClose;

  public FreeGiftDialog_ViewBinding(FreeGiftDialog target) {
    // Calls getWindow() on the dialog, so the layout must already be in that window for the
    // lookups below to find their ids.
    this(target, target.getWindow().getDecorView());
  }

  public FreeGiftDialog_ViewBinding(final FreeGiftDialog target, View source) {
    this.target = target;

    View view;
    target.clContent = Utils.findRequiredView(source, R.id.cl_content, "field 'clContent'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRule = Utils.findRequiredView(source, R.id.btn_rule, "field 'btnRule'");
    target.ruleView = Utils.findRequiredView(source, R.id.content_question, "field 'ruleView'");
    target.giftListView = Utils.findRequiredViewAsType(source, R.id.gift_list_view, "field 'giftListView'", RecyclerView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.prizeListView = Utils.findRequiredView(source, R.id.prize_list_view, "field 'prizeListView'");
    target.ivPrize1 = Utils.findRequiredViewAsType(source, R.id.iv_prize_1, "field 'ivPrize1'", ImageView.class);
    target.tvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day_1, "field 'tvDay1'", TextView.class);
    target.ivPrize2 = Utils.findRequiredViewAsType(source, R.id.iv_prize_2, "field 'ivPrize2'", ImageView.class);
    target.tvDay2 = Utils.findRequiredViewAsType(source, R.id.tv_day_2, "field 'tvDay2'", TextView.class);
    target.ivPrize3 = Utils.findRequiredViewAsType(source, R.id.iv_prize_3, "field 'ivPrize3'", ImageView.class);
    target.tvDay3 = Utils.findRequiredViewAsType(source, R.id.tv_day_3, "field 'tvDay3'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
    viewOutSide = view;
    // The debouncing listener drops further clicks on any debounced view until a posted re-enable
    // runs on the main thread. Each listener passes on the clicked view, so onClick can tell the
    // two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FreeGiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContent = null;
    target.tvTitle = null;
    target.btnRule = null;
    target.ruleView = null;
    target.giftListView = null;
    target.tvSubTitle = null;
    target.prizeListView = null;
    target.ivPrize1 = null;
    target.tvDay1 = null;
    target.ivPrize2 = null;
    target.tvDay2 = null;
    target.ivPrize3 = null;
    target.tvDay3 = null;
    target.tvTips = null;
    target.btnBack = null;

    viewOutSide.setOnClickListener(null);
    viewOutSide = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
