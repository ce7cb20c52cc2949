/*
 * Binds the GiftWallFragment fields to the views of its inflated layout and clears them again. The
 * constructor looks up each view by id under source. unbind nulls the same six fields and the
 * target, so the fragment holds no view references afterwards.
 */
package com.minolin.live.ui.me.user.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.live.R;

import butterknife.internal.Utils;

public class GiftWallFragment_ViewBinding implements Unbinder {
  private GiftWallFragment target;

  /**
   * Each findRequired call throws if the id is missing under source, so a layout without one of
   * these views fails here rather than on first use.
   */
  public GiftWallFragment_ViewBinding(GiftWallFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bgGiftwallTop3 = Utils.findRequiredView(source, R.id.bg_giftwall_top3, "field 'bgGiftwallTop3'");
    target.ivGiftwallTop1 = Utils.findRequiredViewAsType(source, R.id.iv_giftwall_top_1, "field 'ivGiftwallTop1'", ImageView.class);
    target.ivGiftwallTop2 = Utils.findRequiredViewAsType(source, R.id.iv_giftwall_top_2, "field 'ivGiftwallTop2'", ImageView.class);
    target.ivGiftwallTop3 = Utils.findRequiredViewAsType(source, R.id.iv_giftwall_top_3, "field 'ivGiftwallTop3'", ImageView.class);
    target.rvGiftWall = Utils.findRequiredViewAsType(source, R.id.rv_gift_wall, "field 'rvGiftWall'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftWallFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.bgGiftwallTop3 = null;
    target.ivGiftwallTop1 = null;
    target.ivGiftwallTop2 = null;
    target.ivGiftwallTop3 = null;
    target.rvGiftWall = null;
  }
}
