/*
 * Looks up rv_photos in the given view and assigns it to UserPhotoFragment.rvPhotos, failing if it
 * is missing; unbind clears that field and the target.
 */
package com.minolin.live.ui.me.user.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class UserPhotoFragment_ViewBinding implements Unbinder {
  private UserPhotoFragment target;

  public UserPhotoFragment_ViewBinding(UserPhotoFragment target, View source) {
    this.target = target;

    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserPhotoFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhotos = null;
  }
}
