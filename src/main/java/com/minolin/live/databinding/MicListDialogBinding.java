/*
 * Binds a dialog layout with a ConstraintLayout root to a background view, a close image, a
 * RecyclerView and a title text. bind finds each child by id in a fixed order and passes them,
 * with the cast root, to the private constructor. It throws on the first absent view, so callers
 * never receive a partly filled binding.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class MicListDialogBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView micList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, once all four lookups have returned views.
   */
  private MicListDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView ivClose, @NonNull RecyclerView micList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivClose = ivClose;
    this.micList = micList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicListDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg;
      // bg is typed as a plain View, so any view class with this id is accepted. The later lookups
      // cast to ImageView, RecyclerView and TextView, where a view of the wrong class fails with
      // ClassCastException.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mic_list;
      RecyclerView micList = ViewBindings.findChildViewById(rootView, id);
      if (micList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MicListDialogBinding((ConstraintLayout) rootView, bg, ivClose, micList, tvTitle);
    }
    // id names the lookup that failed. For example, a layout lacking R.id.mic_list fails with that
    // name even if R.id.tv_title is also absent, because lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
