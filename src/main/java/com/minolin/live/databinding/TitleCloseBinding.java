/*
 * Wraps a ConstraintLayout containing a close image and a title text view. bind looks up the close
 * button first and then the title, throwing a NullPointerException with the resource name of the
 * first one absent. When both are present it returns a holder around the cast root.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class TitleCloseBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView btnClose;

  public final TextView tvTitle;

  private TitleCloseBinding(ConstraintLayout rootView, ImageView btnClose, TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TitleCloseBinding bind(View rootView) {
    int id;
    // Each lookup sets id first, so a break reports the view that was not found, not the previous
    // one.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, since the cast is unchecked before this point.
      return new TitleCloseBinding((ConstraintLayout) rootView, btnClose, tvTitle);
    }
    // With btn_close present and tv_title absent, the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
