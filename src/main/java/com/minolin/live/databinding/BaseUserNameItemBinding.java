package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Base for the user name row: the views its layout binds and the bound user, whose name goes to
 * tvText.
 */
public abstract class BaseUserNameItemBinding extends androidx.databinding.ViewDataBinding {
 public final RelativeLayout layout;
 public final ImageView imageView;
 public final View topLine;
 public final TextView tvText;

 protected UserInfo userInfo;

 protected BaseUserNameItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
   RelativeLayout layout, ImageView imageView, View topLine, TextView tvText) {
  super(_bindingComponent, _root, _localFieldCount);
  this.layout = layout;
  this.imageView = imageView;
  this.topLine = topLine;
  this.tvText = tvText;
 }
}
