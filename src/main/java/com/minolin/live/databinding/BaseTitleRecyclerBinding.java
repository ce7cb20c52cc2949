/*
 * Abstract data-binding base that holds a screen's title bar and RecyclerView as final fields;
 * TitleRecyclerBinding finds both views and passes them to the constructor.
 */
package com.minolin.live.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.base.view.TitleBar;

public abstract class BaseTitleRecyclerBinding extends androidx.databinding.ViewDataBinding {
 public final RecyclerView recyclerView;
 public final TitleBar titleBar;

 protected BaseTitleRecyclerBinding(Object _bindingComponent, View _root,
 int _localFieldCount
 , RecyclerView recyclerView
 , TitleBar titleBar
 ) {
  super(_bindingComponent, _root, _localFieldCount);
  this.recyclerView = recyclerView;
  this.titleBar = titleBar;
 }

}
