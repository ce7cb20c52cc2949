/*
 * Bottom bar for the video room. It inflates its own layout, binds the child views with
 * ButterKnife and forwards each tap to a BottomViewCommonListener supplied later through
 * setBottomViewCommonListener. Until a listener is set, taps on the message, gift, share,
 * room-operate and mic-link buttons do nothing. The message input is enabled from the room's
 * public chat switch at construction, and setLianMicroState lets the caller change the mic-link
 * icon, animation and click handler.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.BottomViewCommonListener;

public class VideoSlaveBottomView extends BaseBottomView {

    @BindView(R.id.rl_room_operate)
    RelativeLayout rlRoomOperate;
    @BindView(R.id.icon_room_send_msg)
    LinearLayout llSendMsg;
    @BindView(R.id.iv_room_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.icon_room_send_gift)
    ImageView ivSendGift;
    @BindView(R.id.icon_room_share)
    ImageView ivShare;
    @BindView(R.id.iv_room_msg_mark)
    ImageView ivMsgMark;
    @BindView(R.id.rl_room_lian_micro)
    View lianMicroRootView;
    @BindView(R.id.iv_room_lian_micro_new)
    ImageView lianMicroNewIconIv;
    @BindView(R.id.iv_room_lian_micro)
    ImageView lianMicroIv;
    @BindView(R.id.svga_room_lian_micro)
    SVGAImageView lianMicroAnimView;

    private BottomViewCommonListener listener;

    public VideoSlaveBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as the root returns this, so bind(v) fills the fields of this view.
        View v = LinearLayout.inflate(getContext(), R.layout.layout_room_video_slave_bottom_view, this);
        ButterKnife.bind(v);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        llSendMsg.setOnClickListener(view -> onSendMsgClick(view));
        ivSendGift.setOnClickListener(view -> onSendGiftClick(view));
        ivShare.setOnClickListener(view -> onShareClick(view));
        rlRoomOperate.setOnClickListener(view -> onRoomOperateClick(view));
        lianMicroRootView.setOnClickListener(view -> onLianMicroClick(view));

        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            // A switch value of 0 enables the input button and any other value disables it; with
            // no room info, the button keeps its layout state.
            if (roomInfo.getPublicChatSwitch() == 0) {
                setInputMsgBtnEnable(true);
            } else {
                setInputMsgBtnEnable(false);
            }
        }
    }

    private void onSendMsgClick(View view) {
        if (listener != null) {
            listener.onInputShow();
        }
    }

    private void onSendGiftClick(View view) {
        if (listener != null) {
            listener.onGiftClick();
        }
    }

    /**
     * Share and room-operate taps both call onRoomInputClick.
     */
    private void onShareClick(View view) {
        if (listener != null) {
            listener.onRoomInputClick();
        }
    }

    private void onRoomOperateClick(View view) {
        if (listener != null) {
            listener.onRoomInputClick();
        }
    }

    private void onLianMicroClick(View view) {
        if (listener != null) {
            listener.onMicHandleRequest();
        }
    }

    /**
     * Replaces the click handler set in initView, so after this call mic-link taps go to
     * clickListener instead of onMicHandleRequest; passing null removes the handler. connecting
     * selects the icon and runs the SVGA animation, otherwise both are reset.
     */
    public void setLianMicroState(boolean showNewIcon, boolean connecting, View.OnClickListener clickListener) {
        lianMicroNewIconIv.setVisibility(showNewIcon ? VISIBLE : GONE);
        if (connecting) {
            lianMicroIv.setSelected(true);
            lianMicroAnimView.startAnimation();
        } else {
            lianMicroIv.setSelected(false);
            lianMicroAnimView.stopAnimation();
        }
        lianMicroRootView.setOnClickListener(clickListener);
    }

    /**
     * 设置消息标记
     *
     * @param visible true 可见，false 不可见
     */
    public void setMsgMarkVisible(boolean visible) {
        // Ignored when the bound field is null, such as after the bindings have been cleared.
        if (ivMsgMark != null) {
            ivMsgMark.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setBottomViewCommonListener(BottomViewCommonListener listener) {
        this.listener = listener;
    }
}
