/*
 * Binds a dialog layout rooted at a LinearLayout holding an OK button, a title and the four text
 * views tvVip6 to tvVip9. bind resolves the six children in order and constructs the binding only
 * when all are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class VipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVip6;

  @NonNull
  public final TextView tvVip7;

  @NonNull
  public final TextView tvVip8;

  @NonNull
  public final TextView tvVip9;

  /**
   * Private, so bind is the only path to an instance, and each argument has already passed its
   * null check.
   */
  private VipDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull TextView tvTitle, @NonNull TextView tvVip6, @NonNull TextView tvVip7,
      @NonNull TextView tvVip8, @NonNull TextView tvVip9) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvTitle = tvTitle;
    this.tvVip6 = tvVip6;
    this.tvVip7 = tvVip7;
    this.tvVip8 = tvVip8;
    this.tvVip9 = tvVip9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is btn_ok, tv_title, then tv_vip6 to tv_vip9. For example, with tv_vip7 and
   * tv_vip9 both absent, the exception names tv_vip7, because the block is left at the first
   * failure.
   */
  @NonNull
  public static VipDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip6;
      TextView tvVip6 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip6 == null) {
        break missingId;
      }

      id = R.id.tv_vip7;
      TextView tvVip7 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip7 == null) {
        break missingId;
      }

      id = R.id.tv_vip8;
      TextView tvVip8 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip8 == null) {
        break missingId;
      }

      id = R.id.tv_vip9;
      TextView tvVip9 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip9 == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new VipDialogBinding((LinearLayout) rootView, btnOk, tvTitle, tvVip6, tvVip7, tvVip8,
          tvVip9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
