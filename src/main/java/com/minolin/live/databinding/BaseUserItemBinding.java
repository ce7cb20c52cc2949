/*
 * Abstract data-binding base for a user list row. It holds the row's root layout, avatar, sex and
 * option icons, level view, name, age and id texts, and invite button as final fields. Subclasses
 * such as ListItemShareFansBindingImpl find these views and hand them to the protected constructor
 * once, so the fields never change afterwards.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.view.LevelView;

public abstract class BaseUserItemBinding extends androidx.databinding.ViewDataBinding {
 public final TextView buInvite;
 public final RelativeLayout rootLayout;
 public final CircleImageView imageView;
 public final TextView itemIdText;
 public final ImageView ivNewUserSex;
 public final ImageView ivShareFansOption;
 public final LevelView levelView;
 public final TextView tvItemName;
 public final TextView tvNewUserItemAge;

 /**
  * _localFieldCount goes to ViewDataBinding unchanged; ListItemShareFansBindingImpl passes 0
  * because it observes no fields.
  */
 protected BaseUserItemBinding(Object _bindingComponent, View _root,
 int _localFieldCount
 , TextView buInvite
 , RelativeLayout rootLayout
 , CircleImageView imageView
 , TextView itemIdText
 , ImageView ivNewUserSex
 , ImageView ivShareFansOption
 , LevelView levelView
 , TextView tvItemName
 , TextView tvNewUserItemAge
 ) {
  super(_bindingComponent, _root, _localFieldCount);
  this.buInvite = buInvite;
  this.rootLayout = rootLayout;
  this.imageView = imageView;
  this.itemIdText = itemIdText;
  this.ivNewUserSex = ivNewUserSex;
  this.ivShareFansOption = ivShareFansOption;
  this.levelView = levelView;
  this.tvItemName = tvItemName;
  this.tvNewUserItemAge = tvNewUserItemAge;
 }

}
