/*
 * Builds the bottom action bar of an audio chat room. It inflates its layout, finds the mic,
 * message, emoticon, gift, remote-mic and message-area views, and forwards their clicks to a
 * BottomViewCommonListener set from outside. Callers change its state through the overridden
 * setters: whether the mic button responds, which mic and remote-mute icons show, and whether the
 * message button is enabled. The message button's enabled state is also kept in a field that
 * onClick checks, so input opens only when a listener is set and messaging is enabled. The
 * starting state comes from the room's public-chat switch and from a config value read at
 * construction.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.juxiao.library_utils.log.Logger;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.VersionsCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.BottomViewCommonListener;

/**
 * 语聊房间：底部操作菜单
 */

public class AudioBottomView extends BaseBottomView implements View.OnClickListener {

    private ImageView micBtn;//开麦、禁麦
    private LinearLayout sendMsgBtn;
    private SVGAImageView sendGiftBtn;
    private ImageView faceBtn;
    private ImageView remoteMicBtn;//远程开麦
    private BottomViewCommonListener listener;
    /**
     * Holds the last value passed to setInputMsgBtnEnable. It stays false if no room info exists
     * during construction, so message clicks are ignored until a caller enables it.
     */
    private boolean inputMsgEnabled;
    private RelativeLayout msgLayout;
    private ImageView msgMarkView;

    /**
     * Set from the "micInListOption" config value; true only when that value equals 1.
     */
    private boolean micInList;

    public AudioBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children here, so every
        // findViewById call below must come after it.
        LinearLayout.inflate(getContext(), R.layout.layout_room_audio_bottom_view, this);
        SafeJsonObject configData = CoreManager.getCore(VersionsCore.class).getConfigData();
        int option = configData.readInt("micInListOption");
        LogUtil2.print("configData", "" + configData);
        micInList = option == 1;

        micBtn = (ImageView) findViewById(R.id.icon_room_open_mic);
        sendMsgBtn = (LinearLayout) findViewById(R.id.icon_room_send_msg);
        faceBtn = (ImageView) findViewById(R.id.icon_room_face);
        sendGiftBtn = (SVGAImageView) findViewById(R.id.icon_room_send_gift);
        remoteMicBtn = (ImageView) findViewById(R.id.icon_room_open_remote_mic);
        msgLayout = (RelativeLayout) findViewById(R.id.rl_room_msg);
        msgMarkView = (ImageView) findViewById(R.id.iv_room_msg_mark);

        faceBtn.setEnabled(true);
        micBtn.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        sendGiftBtn.setOnClickListener(this);
        remoteMicBtn.setOnClickListener(this);
        msgLayout.setOnClickListener(this);

        // The mic button starts unclickable and shows the closed-mic icon. This removes the
        // listener registered just above, and it comes back only when setMicBtnEnable(true) is
        // called.
        setMicBtnEnable(false);
        setMicBtnOpen(false);
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if(roomInfo!=null){
            // A public chat switch of 0 enables the message button; any other value disables it.
            // When room info is null, neither branch runs.
            if (roomInfo.getPublicChatSwitch() == 0) {
                setInputMsgBtnEnable(true);
            } else {
                setInputMsgBtnEnable(false);
            }
        }

    }

    @Override
    public void hideMicControls() {
        // GONE rather than INVISIBLE, so the layout gives up the space these buttons held.
        micBtn.setVisibility(GONE);
        faceBtn.setVisibility(GONE);
    }

    @Override
    public void showMicControls() {
        micBtn.setVisibility(VISIBLE);
        faceBtn.setVisibility(VISIBLE);
    }

    public void setMsgMarkVisible(boolean visible) {
        if (msgMarkView != null) {
            msgMarkView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Set again after every draw pass: focusable, but not focusable in touch mode, so a tap
        // goes straight to a click instead of first taking focus.
        faceBtn.setFocusable(true);
        faceBtn.setFocusableInTouchMode(false);
    }

    @Override
    public void onClick(View v) {
        // Each case calls the listener only if one has been set, so clicks that come before
        // setBottomViewCommonListener are dropped.
        switch (v.getId()) {
            case R.id.icon_room_send_msg:
                if (listener != null && inputMsgEnabled) {
                    listener.onInputShow();
                }
                break;
            case R.id.icon_room_open_mic:
                if (listener != null) {
                    listener.onMicToggle();
                }
                break;
            case R.id.icon_room_send_gift:
                if (listener != null) {
                    listener.onGiftClick();
                }
                break;
            case R.id.icon_room_share:
                if (listener != null) {
                    listener.onRoomInputClick();
                }
                break;
            case R.id.icon_room_face:
                if (listener != null) {
                    listener.onEmoticonClick();
                }
                break;
            case R.id.icon_room_open_remote_mic:
                if (listener != null) {
                    listener.onRemoteMuteToggle();
                }
                break;
            // This case has no break of its own and falls through into default, which only breaks.
            case R.id.rl_room_msg:
                if (listener != null) {
                    listener.onMicHandleRequest();
                }
            default:
                break;

        }

    }

    @Override
    public void setBottomViewCommonListener(BottomViewCommonListener listener) {
        this.listener = listener;
    }

    @Override
    public void setInputMsgBtnEnable(boolean enable) {
        this.inputMsgEnabled = enable;
        sendMsgBtn.setEnabled(enable);
        // postInvalidate asks for a redraw and can be called from a thread other than the UI
        // thread.
        postInvalidate();
        sendMsgBtn.setBackgroundResource(enable ? R.drawable.icon_public_message : R.drawable.icon_public_message_close);
    }

    @Override
    public void setMicBtnEnable(boolean enable) {
        // Changing both clickability and the listener means a disabled mic button neither reacts
        // to touches nor reports clicks.
        if (enable) {
            micBtn.setClickable(true);
            micBtn.setOnClickListener(this);
        } else {
            micBtn.setClickable(false);
            micBtn.setOnClickListener(null);
        }
    }

    @Override
    public void setMicBtnOpen(boolean isOpen) {
        Logger.log("mic_btn", "isOpen = " + isOpen);
        if (isOpen) {
            micBtn.setImageResource(R.drawable.icon_room_open_mic);
        } else {
            micBtn.setImageResource(R.drawable.icon_room_close_mic);
        }
    }

    @Override
    public void setRemoteMuteOpen(boolean canRemoteMute) {
        Logger.log("remote_mic_btn", "isOpen = " + canRemoteMute);
        // The mapping is inverted: true shows the "close" drawable and false shows the "open" one.
        if (canRemoteMute) {
            remoteMicBtn.setImageResource(R.drawable.icon_remote_mute_close);
        } else {
            remoteMicBtn.setImageResource(R.drawable.icon_remote_mute_open);
        }
    }
}
