/*
 * Holds typed references to a layout rooted at a ConstraintLayout with four RecyclerViews, three
 * ImageViews, a FrameLayout, a background view and two text views. The static bind searches under
 * the root for 11 required ids in alphabetical order of their names. It stops at the first absent
 * one with a NullPointerException naming it, and otherwise builds the binding through the private
 * constructor. The fields and getRoot then just return what bind found.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.minolin.live.R;

/**
 * Read-only after bind: all fields are final, so a rebuilt view tree needs a new bind call to get
 * fresh references.
 */
public final class MicPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final RecyclerView bgList;

  @NonNull
  public final FrameLayout flMicPreview;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMicPreview;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final RecyclerView micPreviewList;

  @NonNull
  public final RecyclerView micTabList;

  @NonNull
  public final RecyclerView tabList;

  /**
   * Typed as the SuperTextView library widget, so the view under tv_confirm must be that class or
   * a subclass; a plain TextView there fails bind with a ClassCastException.
   */
  @NonNull
  public final SuperTextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private MicPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull RecyclerView bgList, @NonNull FrameLayout flMicPreview, @NonNull ImageView ivClose,
      @NonNull ImageView ivMicPreview, @NonNull ImageView ivRule,
      @NonNull RecyclerView micPreviewList, @NonNull RecyclerView micTabList,
      @NonNull RecyclerView tabList, @NonNull SuperTextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgList = bgList;
    this.flMicPreview = flMicPreview;
    this.ivClose = ivClose;
    this.ivMicPreview = ivMicPreview;
    this.ivRule = ivRule;
    this.micPreviewList = micPreviewList;
    this.micTabList = micTabList;
    this.tabList = tabList;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicPreviewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // Ids such as bg, iv_close, tv_title and tv_confirm are app-wide R constants that other
    // bindings here also look up; the search is scoped to rootView, so only views under this root
    // count.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_list;
      RecyclerView bgList = ViewBindings.findChildViewById(rootView, id);
      if (bgList == null) {
        break missingId;
      }

      id = R.id.fl_mic_preview;
      FrameLayout flMicPreview = ViewBindings.findChildViewById(rootView, id);
      if (flMicPreview == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mic_preview;
      ImageView ivMicPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivMicPreview == null) {
        break missingId;
      }

      // Example: if iv_rule is absent, the five earlier lookups have already succeeded and id now
      // equals R.id.iv_rule, so that is the name that appears in the error.
      id = R.id.iv_rule;
      ImageView ivRule = ViewBindings.findChildViewById(rootView, id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.mic_preview_list;
      RecyclerView micPreviewList = ViewBindings.findChildViewById(rootView, id);
      if (micPreviewList == null) {
        break missingId;
      }

      id = R.id.mic_tab_list;
      RecyclerView micTabList = ViewBindings.findChildViewById(rootView, id);
      if (micTabList == null) {
        break missingId;
      }

      id = R.id.tab_list;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      SuperTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; it is reached only after all 11
      // children are found.
      return new MicPreviewBinding((ConstraintLayout) rootView, bg, bgList, flMicPreview, ivClose,
          ivMicPreview, ivRule, micPreviewList, micTabList, tabList, tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
