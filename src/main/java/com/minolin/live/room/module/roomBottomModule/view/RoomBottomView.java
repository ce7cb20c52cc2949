/*
 * Bottom bar of the audio room. It inflates its layout, attaches this class as click listener on
 * eight controls and as long-click listener on the mic button, and forwards each tap to a
 * RoomBottomListener. Public methods let the controller redraw the mic, remote-mute and
 * chat-switch states from RtcEngineManager and AvRoomDataManager. The listener is cleared when the
 * view leaves the window, so taps after that go nowhere until a new listener is set.
 */
package com.minolin.live.room.module.roomBottomModule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.model.RoomBaseModel;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.RoomBottomListener;
import com.minolin.live.room.module.roomBottomModule.controller.RoomBottomController;

/**
 * <p> 房间底部状态 view </P >
 */

public class RoomBottomView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    private RoomBottomController controller;

    /**
     * Set by setBottomViewCommonListener. While it is null, before binding or after detach, every
     * tap is ignored.
     */
    private RoomBottomListener listener;

    private ImageView micBtn;

    private LinearLayout msgLayout;

    private SVGAImageView giftView;

    private ImageView faceBtn;

    private ImageView remoteMicBtn;

    private RelativeLayout msgRoot;

    private ImageView msgMark;

    private ImageView musicBtn;

    private ImageView operateBtn;

    /**
     * Mirrors the room's public chat switch. onClick also checks it, in addition to disabling the
     * layout.
     */
    private boolean msgEnabled = true;

    public RoomBottomView(Context context) {
        super(context);
        initViews();
    }

    public RoomBottomView(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews();
    }

    public RoomBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this. The mic starts disabled and shown closed until refreshMicState
     * runs.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_audio_bottom_view, this, true);
        micBtn = findViewById(R.id.icon_room_open_mic);
        msgLayout = findViewById(R.id.icon_room_send_msg);
        faceBtn = findViewById(R.id.icon_room_face);
        giftView = findViewById(R.id.icon_room_send_gift);
        remoteMicBtn = findViewById(R.id.icon_room_open_remote_mic);
        msgRoot = findViewById(R.id.rl_room_msg);
        msgMark = findViewById(R.id.iv_room_msg_mark);
        musicBtn = findViewById(R.id.iv_music);
        operateBtn = findViewById(R.id.iv_room_operate);

        faceBtn.setEnabled(true);

        micBtn.setOnClickListener(this);
        micBtn.setOnLongClickListener(this);
        msgLayout.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        giftView.setOnClickListener(this);
        remoteMicBtn.setOnClickListener(this);
        msgRoot.setOnClickListener(this);
        musicBtn.setOnClickListener(this);
        operateBtn.setOnClickListener(this);


        setMicBtnEnable(false);

        setMicBtnOpen(false);

        // If room info is not loaded yet, the chat control keeps its layout defaults.
        refreshChatSwitch();

    }

    /**
     * Gives three outcomes: audience role means disabled and closed, a muted speaker means enabled
     * and closed, and an unmuted speaker means enabled and open.
     */
    public void refreshMicState() {

        if (RtcEngineManager.get().isAudienceRole()) {
            setMicBtnEnable(false);
            setMicBtnOpen(false);
        } else {
            if (RtcEngineManager.get().isMute()) {
                setMicBtnEnable(true);
                setMicBtnOpen(false);
            } else {
                setMicBtnEnable(true);
                setMicBtnOpen(true);
            }
        }
    }

    public void setBottomViewCommonListener(RoomBottomListener listener) {
        this.listener = listener;
    }

    public void setController(RoomBottomController controller) {
        this.controller = controller;
    }

    /**
     * Disabling removes the click listener, so taps no longer reach onClick. The long-click
     * listener set in initViews is not changed here.
     */
    public void setMicBtnEnable(boolean enable) {
        if (enable) {
            micBtn.setClickable(true);
            micBtn.setOnClickListener(this);
        } else {
            micBtn.setClickable(false);
            micBtn.setOnClickListener(null);
        }
    }

    /**
     * 麦克风按钮图标，变声开启时使用变声图标
     */
    public void setMicBtnOpen(boolean isOpened) {
        if (isOpened) {
            micBtn.setImageResource(RoomBaseModel.isChangeVoice ? R.drawable.icon_voice_change_on : R.drawable.icon_room_open_mic);
        } else {
            micBtn.setImageResource(RoomBaseModel.isChangeVoice ? R.drawable.icon_voice_change_off : R.drawable.icon_room_close_mic);
        }
    }

    public void setRemoteMuteOpen(boolean isRemoteMute) {
        // True, meaning remote audio is muted, selects the close icon. False selects the open
        // icon.
        if (isRemoteMute) {
            remoteMicBtn.setImageResource(R.drawable.icon_remote_mute_close);
        } else {
            remoteMicBtn.setImageResource(R.drawable.icon_remote_mute_open);
        }
    }

    // 隐藏按钮
    public void hideMicAndFace() {
        micBtn.setVisibility(GONE);
        faceBtn.setVisibility(GONE);
    }

    public void setReservedFlag(boolean reservedFlag) {
    }


    // 显示按钮
    public void showMicAndFace() {
        micBtn.setVisibility(VISIBLE);
        faceBtn.setVisibility(VISIBLE);
    }

    public void setMsgMarkVisible(boolean visible) {
        // Guards against a layout without the mark view.
        if (msgMark != null) {
            msgMark.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void refreshChatSwitch() {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) return;
        // A switch value of 0 enables public chat, and any other value disables it. The background
        // and the enabled state both follow msgEnabled.
        msgEnabled = roomInfo.getPublicChatSwitch() == 0;
        msgLayout.setBackgroundResource(msgEnabled ? R.drawable.icon_public_message : R.drawable.icon_public_message_close);
        msgLayout.setEnabled(msgEnabled);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. An unknown id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_music:
                if (listener != null) {
                    listener.onMusicClick();
                }
                break;
            case R.id.iv_room_operate:
                if (listener != null) {
                    listener.onOperateClick();
                }
                break;
            case R.id.icon_room_open_mic:
                if (listener != null) {
                    listener.onOpenMicClick();
                }
                break;
            case R.id.icon_room_send_msg:
                // Sending a message also needs public chat to be enabled.
                if (listener != null && msgEnabled) {
                    listener.onSendMsgClick();
                }
                break;
            case R.id.rl_room_msg:
                if (listener != null) {
                    listener.onRoomMsgClick();
                }
                break;
            case R.id.icon_room_face:
                if (listener != null) {
                    listener.onFaceClick();
                }
                break;
            case R.id.icon_room_send_gift:
                if (listener != null) {
                    listener.onGiftClick();
                }
                break;
            case R.id.icon_room_open_remote_mic:
                if (listener != null) {
                    listener.onRemoteMicClick();
                }
                break;
            default:
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before detaching so no tap reaches the controller afterwards. A reattached view
        // needs setBottomViewCommonListener again.
        listener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the mic button handles long presses. It returns true even without a listener, so
        // the press is consumed.
        if (view.getId() == R.id.icon_room_open_mic) {
            if (listener != null) {
                listener.onMicLongClick();
            }
            return true;
        }
        // Returning false leaves the long press unconsumed for any other view.
        return false;
    }
}
