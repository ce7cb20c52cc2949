/*
 * Binds a LinearLayout containing cancel and ok text views and a mute RecyclerView. bind searches
 * for each id below rootView in turn and constructs the holder once all three resolve. The first
 * id that is not found is reported through a NullPointerException built from its resource name.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class MuteListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnCancel;

  public final TextView btnOk;

  public final RecyclerView rvMute;

  private MuteListBinding(LinearLayout rootView, TextView btnCancel, TextView btnOk,
      RecyclerView rvMute) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.rvMute = rvMute;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MuteListBinding bind(View rootView) {
    int id;
    // A failed check breaks out here, leaving id at the value that could not be resolved.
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

      id = R.id.rv_mute;
      RecyclerView rvMute = ViewBindings.findChildViewById(rootView, id);
      if (rvMute == null) {
        break missingId;
      }

      // The root itself is cast, not searched for, so it must be a LinearLayout or a
      // ClassCastException follows.
      return new MuteListBinding((LinearLayout) rootView, btnCancel, btnOk, rvMute);
    }
    // If btn_cancel is missing, this is the first id checked, so the message names it and no
    // further lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
