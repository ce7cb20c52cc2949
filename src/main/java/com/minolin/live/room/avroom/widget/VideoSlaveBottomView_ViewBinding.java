/*
 * Fills the @BindView fields of a VideoSlaveBottomView by looking up each id in a source view, and
 * clears them again in unbind. Each lookup is required: a missing id or a view of the wrong type
 * makes the constructor throw instead of leaving a field null.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

public class VideoSlaveBottomView_ViewBinding implements Unbinder {

    private VideoSlaveBottomView target;

    public VideoSlaveBottomView_ViewBinding(VideoSlaveBottomView target, View source) {
        this.target = target;
        target.rlRoomOperate = Utils.findRequiredViewAsType(source, R.id.rl_room_operate, "field 'rlRoomOperate'", RelativeLayout.class);
        target.llSendMsg = Utils.findRequiredViewAsType(source, R.id.icon_room_send_msg, "field 'llSendMsg'", LinearLayout.class);
        target.tvSendMsg = Utils.findRequiredViewAsType(source, R.id.iv_room_send_msg, "field 'tvSendMsg'", TextView.class);
        target.ivSendGift = Utils.findRequiredViewAsType(source, R.id.icon_room_send_gift, "field 'ivSendGift'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.icon_room_share, "field 'ivShare'", ImageView.class);
        target.ivMsgMark = Utils.findRequiredViewAsType(source, R.id.iv_room_msg_mark, "field 'ivMsgMark'", ImageView.class);
        // lianMicroRootView is declared as a plain View, so no type check is needed for it.
        target.lianMicroRootView = Utils.findRequiredView(source, R.id.rl_room_lian_micro, "field 'lianMicroRootView'");
        target.lianMicroNewIconIv = Utils.findRequiredViewAsType(source, R.id.iv_room_lian_micro_new, "field 'lianMicroNewIconIv'", ImageView.class);
        target.lianMicroIv = Utils.findRequiredViewAsType(source, R.id.iv_room_lian_micro, "field 'lianMicroIv'", ImageView.class);
        target.lianMicroAnimView = Utils.findRequiredViewAsType(source, R.id.svga_room_lian_micro, "field 'lianMicroAnimView'", SVGAImageView.class);
    }

    /**
     * Can run only once: the target reference is cleared before the fields, so a second call finds
     * it null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        VideoSlaveBottomView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field lets the view's null-checked methods, such as setMsgMarkVisible,
        // skip their work after unbinding.
        target.rlRoomOperate = null;
        target.llSendMsg = null;
        target.tvSendMsg = null;
        target.ivSendGift = null;
        target.ivShare = null;
        target.ivMsgMark = null;
        target.lianMicroRootView = null;
        target.lianMicroNewIconIv = null;
        target.lianMicroIv = null;
        target.lianMicroAnimView = null;
    }
}
