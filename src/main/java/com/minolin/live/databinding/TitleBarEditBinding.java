/*
 * Declares typed references to an edit screen's views for use with the data binding library: back
 * and clear icons, a save text, an input field, a hint, a TitleBar, three icons and eleven
 * RelativeLayout rows. The class is abstract with only a protected constructor, so instances come
 * from a concrete subclass, which supplies the views. Unlike the ViewBinding classes alongside it,
 * it has no bind method and does no ID lookup or null check, so the @NonNull on each field rests
 * on what the subclass passes in.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minolin.live.base.view.TitleBar;

public abstract class TitleBarEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RelativeLayout rlItem1;

  @NonNull
  public final RelativeLayout rlItem2;

  @NonNull
  public final RelativeLayout rlItem3;

  @NonNull
  public final RelativeLayout rlItem4;

  @NonNull
  public final RelativeLayout rlItem5;

  @NonNull
  public final RelativeLayout rlItem6;

  @NonNull
  public final RelativeLayout rlItem7;

  @NonNull
  public final RelativeLayout rlItem8;

  @NonNull
  public final RelativeLayout rlItem9;

  @NonNull
  public final RelativeLayout rlItem10;

  @NonNull
  public final RelativeLayout rlItem11;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHint;

  /**
   * Protected and not assigned in this class, so it is null until code in a subclass or this
   * package sets it.
   */
  protected View.OnClickListener clickListener;

  protected TitleBarEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvSave, EditText etInput, ImageView ivClear,
      RelativeLayout rlItem1, RelativeLayout rlItem2, RelativeLayout rlItem3,
      RelativeLayout rlItem4, RelativeLayout rlItem5, RelativeLayout rlItem6,
      RelativeLayout rlItem7, RelativeLayout rlItem8, RelativeLayout rlItem9,
      RelativeLayout rlItem10, RelativeLayout rlItem11, ImageView ivIcon1, ImageView ivIcon2,
      ImageView ivIcon3, TitleBar titleBar, TextView tvHint) {
    // Must come first as Java requires; ViewDataBinding takes the binding component, the root view
    // and the number of local observable fields it should track, and the view fields are stored
    // only after that.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvSave = tvSave;
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.rlItem1 = rlItem1;
    this.rlItem2 = rlItem2;
    this.rlItem3 = rlItem3;
    this.rlItem4 = rlItem4;
    this.rlItem5 = rlItem5;
    this.rlItem6 = rlItem6;
    this.rlItem7 = rlItem7;
    this.rlItem8 = rlItem8;
    this.rlItem9 = rlItem9;
    this.rlItem10 = rlItem10;
    this.rlItem11 = rlItem11;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.titleBar = titleBar;
    this.tvHint = tvHint;
  }
}
