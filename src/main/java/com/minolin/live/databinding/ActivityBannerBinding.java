/*
 * Binds a layout with a ConstraintLayout root to typed references for a banner from the
 * com.youth.banner library, a close image and a check box. The static bind method looks up each
 * child by id in a fixed order, then passes all three views and the cast root to the private
 * constructor. If any lookup fails, it throws rather than returning a partly filled binding.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;
import com.youth.banner.Banner;

public final class ActivityBannerBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner activityBanner;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields is ever
   * null.
   */
  private ActivityBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner activityBanner, @NonNull ImageView btnClose, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.activityBanner = activityBanner;
    this.btnClose = btnClose;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_banner;
      // findChildViewById is generic, so its result is cast to Banner on assignment. A view of
      // another class with this id throws ClassCastException instead of breaking out.
      Banner activityBanner = ViewBindings.findChildViewById(rootView, id);
      if (activityBanner == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // This cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBannerBinding((ConstraintLayout) rootView, activityBanner, btnClose,
          checkBox);
    }
    // id still holds the id whose lookup failed. For example, it is R.id.btn_close when the banner
    // was found but the close image was not. getResourceName turns that id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
