/*
 * Fills GiftFragment's grid field and empty-state field from an inflated view, and clears both
 * again on unbind. Both lookups are optional, so a layout that lacks either id leaves that field
 * null instead of failing. unbind nulls its own target first, so a second call throws
 * IllegalStateException.
 */
package com.minolin.live.room.gift.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.minolin.live.R;
import com.minolin.live.ui.widget.AutoLoadRecyclerView;

import butterknife.internal.Utils;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", AutoLoadRecyclerView.class);
    target.llGiftEmpty = Utils.findOptionalViewAsType(source, R.id.ll_gift_empty, "field 'llGiftEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llGiftEmpty = null;
  }
}
