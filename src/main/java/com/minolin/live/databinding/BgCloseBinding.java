/*
 * Holds typed references to a ConstraintLayout root, a background view and a close image. bind
 * looks up each child by id in a fixed order and builds the holder only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the id that failed.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class BgCloseBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View bg;

  public final ImageView ivClose;

  private BgCloseBinding(ConstraintLayout rootView, View bg, ImageView ivClose) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivClose = ivClose;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BgCloseBinding bind(View rootView) {
    int id;
    // The labelled block lets a failed lookup jump to the error path while id still holds the id
    // that was not found.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Casting throws ClassCastException if rootView is not a ConstraintLayout.
      return new BgCloseBinding((ConstraintLayout) rootView, bg, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
