/*
 * Abstract LinearLayout base for a room's bottom bar. Subclasses must accept a
 * BottomViewCommonListener, while the input, mic and remote-mute setters and the mic-control
 * show/hide calls do nothing here, so a subclass overrides only the ones it supports.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.minolin.live.room.avroom.other.BottomViewCommonListener;

/**
 * 房间底部基础类
 */
public abstract class BaseBottomView extends LinearLayout {


    public BaseBottomView(Context context) {
        super(context);
    }

    public BaseBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setBottomViewCommonListener(BottomViewCommonListener bottomViewCommonListener);

    /**
     * Callers may invoke these hooks on any subclass, and nothing happens unless that subclass
     * overrides them.
     */
    public void setInputMsgBtnEnable(boolean enable) {

    }

    public void setMicBtnEnable(boolean enable) {

    }

    public void setRemoteMuteOpen(boolean enable){

    }

    public void setMicBtnOpen(boolean open) {

    }

    public void showMicControls() {
    }

    public void hideMicControls() {
    }
}
