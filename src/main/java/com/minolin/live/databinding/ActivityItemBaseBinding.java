/*
 * Abstract data binding base that keeps an icon ImageView and its LinearLayout container as final
 * fields; subclasses find the views and pass them, with the root and local field count, to this
 * constructor.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityItemBaseBinding extends ViewDataBinding {
   @NonNull
   public final ImageView icon;

   @NonNull
   public final LinearLayout container;

   protected ActivityItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, LinearLayout container) {
      super(_bindingComponent, _root, _localFieldCount);
      this.icon = icon;
      this.container = container;
   }
}
