/*
 * Declares the fields and the user variable of the list_item_friend binding, leaving setUserInfo
 * to a subclass. The constructor passes the binding component, root and local field count to
 * ViewDataBinding and stores the four views it is given.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Base binding of list_item_friend: the views it binds and the bound user, whose name goes to
 * tvText.
 */
public abstract class ListItemFriendBinding extends androidx.databinding.ViewDataBinding {
 public final RelativeLayout itemLayout;
 public final ImageView imageView;
 public final View topLine;
 public final TextView tvText;

 /**
  * Protected so that the subclass's setUserInfo can store the user it binds.
  */
 protected UserInfo userInfo;

 protected ListItemFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
   RelativeLayout itemLayout, ImageView imageView, View topLine, TextView tvText) {
  super(_bindingComponent, _root, _localFieldCount);
  this.itemLayout = itemLayout;
  this.imageView = imageView;
  this.topLine = topLine;
  this.tvText = tvText;
 }

 public abstract void setUserInfo(UserInfo userInfo);
}
