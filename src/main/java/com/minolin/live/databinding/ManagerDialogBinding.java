/*
 * Binds a LinearLayout dialog holding cancel and ok text views and a RecyclerView. bind checks the
 * three ids in order and returns a holder only when all are present. A missing id makes it throw a
 * NullPointerException carrying that id's resource name, and a root that is not a LinearLayout
 * fails the cast.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class ManagerDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnCancel;

  public final TextView btnOk;

  public final RecyclerView rvManager;

  private ManagerDialogBinding(LinearLayout rootView, TextView btnCancel, TextView btnOk,
      RecyclerView rvManager) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.rvManager = rvManager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ManagerDialogBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.rv_manager;
      // The generic lookup is cast to RecyclerView by assignment, so a view of another class under
      // rv_manager throws ClassCastException, not the missing-view error.
      RecyclerView rvManager = ViewBindings.findChildViewById(rootView, id);
      if (rvManager == null) {
        break missingId;
      }

      return new ManagerDialogBinding((LinearLayout) rootView, btnCancel, btnOk, rvManager);
    }
    // getResourceName can itself throw if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
