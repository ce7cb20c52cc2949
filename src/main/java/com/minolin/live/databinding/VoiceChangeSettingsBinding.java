/*
 * Wraps a voice change settings panel under a ConstraintLayout root. The panel has a background
 * view, a setting button, a switch FrameLayout with separate on and off icons, normal mode, title
 * and voice change texts, and a RecyclerView of voices. bind finds the nine children in field
 * order, stops at the first absent one and throws with its id; when all are present, it passes
 * them with the root to the private constructor. The binding stores references only and holds no
 * state of its own.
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

import com.minolin.live.R;

public final class VoiceChangeSettingsBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final View background;

   @NonNull
   public final ImageView settingButton;

   @NonNull
   public final FrameLayout switchButton;

   @NonNull
   public final ImageView switchOffIcon;

   @NonNull
   public final ImageView switchOnIcon;

   @NonNull
   public final TextView normalModeText;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView voiceChangeText;

   @NonNull
   public final RecyclerView voiceListView;

   private VoiceChangeSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull ImageView settingButton, @NonNull FrameLayout switchButton, @NonNull ImageView switchOffIcon, @NonNull ImageView switchOnIcon, @NonNull TextView normalModeText, @NonNull TextView titleText, @NonNull TextView voiceChangeText, @NonNull RecyclerView voiceListView) {
      this.rootView = rootView;
      this.background = background;
      this.settingButton = settingButton;
      this.switchButton = switchButton;
      this.switchOffIcon = switchOffIcon;
      this.switchOnIcon = switchOnIcon;
      this.normalModeText = normalModeText;
      this.titleText = titleText;
      this.voiceChangeText = voiceChangeText;
      this.voiceListView = voiceListView;
   }

   @NonNull
   @Override
    public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static VoiceChangeSettingsBinding bind(@NonNull View view) {
      // id is reassigned before every search so the exception names the view being looked for;
      // e.g. if btn_switch is absent, the icons and texts are never searched and the message names
      // btn_switch.
      int id = R.id.bg;
      missingId: {
         View background = ViewBindings.findChildViewById(view, id);
         if (background == null) {
            break missingId;
         }

         id = R.id.btn_setting;
         // The ImageView type comes from this assignment, so a view with this id but another type
         // throws ClassCastException instead of the missing-view error.
         ImageView settingButton = ViewBindings.findChildViewById(view, id);
         if (settingButton == null) {
            break missingId;
         }

         id = R.id.btn_switch;
         FrameLayout switchButton = ViewBindings.findChildViewById(view, id);
         if (switchButton == null) {
            break missingId;
         }

         id = R.id.iv_switch_off;
         ImageView switchOffIcon = ViewBindings.findChildViewById(view, id);
         if (switchOffIcon == null) {
            break missingId;
         }

         id = R.id.iv_switch_on;
         ImageView switchOnIcon = ViewBindings.findChildViewById(view, id);
         if (switchOnIcon == null) {
            break missingId;
         }

         id = R.id.tv_normal_mode;
         TextView normalModeText = ViewBindings.findChildViewById(view, id);
         if (normalModeText == null) {
            break missingId;
         }

         // Other bindings in this package also use tv_title, but findChildViewById searches only
         // under this root, so those views do not clash.
         id = R.id.tv_title;
         TextView titleText = ViewBindings.findChildViewById(view, id);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.tv_voice_change;
         TextView voiceChangeText = ViewBindings.findChildViewById(view, id);
         if (voiceChangeText == null) {
            break missingId;
         }

         id = R.id.voice_list_view;
         RecyclerView voiceListView = ViewBindings.findChildViewById(view, id);
         if (voiceListView == null) {
            break missingId;
         }

         // The argument order must match the constructor: the root first, then the nine views in
         // the order they were found.
         return new VoiceChangeSettingsBinding((ConstraintLayout) view, background, settingButton, switchButton, switchOffIcon, switchOnIcon, normalModeText, titleText, voiceChangeText, voiceListView);
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }
}
