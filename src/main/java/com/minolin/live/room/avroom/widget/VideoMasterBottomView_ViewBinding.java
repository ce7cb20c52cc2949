/*
 * ButterKnife binding for VideoMasterBottomView. The constructor looks up each @BindView id under
 * source and assigns the view to the matching package-private field. findRequiredViewAsType throws
 * when an id is missing or has the wrong type, and its message names the field. unbind sets every
 * one of these fields to null and can run once; a second call throws IllegalStateException.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

public class VideoMasterBottomView_ViewBinding implements Unbinder {
  private VideoMasterBottomView target;

  public VideoMasterBottomView_ViewBinding(VideoMasterBottomView target, View source) {
    this.target = target;

    target.rlRoomOperate = Utils.findRequiredViewAsType(source, R.id.rl_room_operate, "field 'rlRoomOperate'", RelativeLayout.class);
    target.ivRoomBeauty = Utils.findRequiredViewAsType(source, R.id.iv_room_beauty, "field 'ivRoomBeauty'", ImageView.class);
    target.ivMsgMark = Utils.findRequiredViewAsType(source, R.id.iv_room_msg_mark, "field 'ivMsgMark'", ImageView.class);
    // Uses the untyped lookup because lianMicroRootView is declared as a plain View.
    target.lianMicroRootView = Utils.findRequiredView(source, R.id.rl_room_lian_micro, "field 'lianMicroRootView'");
    target.lianMicroNewIconIv = Utils.findRequiredViewAsType(source, R.id.iv_room_lian_micro_new, "field 'lianMicroNewIconIv'", ImageView.class);
    target.lianMicroIv = Utils.findRequiredViewAsType(source, R.id.iv_room_lian_micro, "field 'lianMicroIv'", ImageView.class);
    target.lianMicroAnimView = Utils.findRequiredViewAsType(source, R.id.svga_room_lian_micro, "field 'lianMicroAnimView'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    VideoMasterBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind call hits the guard above
    // instead of clearing the fields twice.
    this.target = null;

    target.rlRoomOperate = null;
    target.ivRoomBeauty = null;
    target.ivMsgMark = null;
    target.lianMicroRootView = null;
    target.lianMicroNewIconIv = null;
    target.lianMicroIv = null;
    target.lianMicroAnimView = null;
  }
}
