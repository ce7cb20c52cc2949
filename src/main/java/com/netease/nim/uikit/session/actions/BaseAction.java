// UIKit fork (written from its callers): one button of the chat input panel, acting on the session it is shown in.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient MessageFragment fragment;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called by the message fragment that shows the action, with its place among the actions. */
    public void attach(MessageFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    /** A request code of this action's own, so results reach the action that asked. */
    protected int makeRequestCode(int code) {
        return ((index + 1) << 8) + (code & 0xff);
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Activity getActivity() {
        return fragment == null ? null : fragment.getActivity();
    }

    public MessageFragment getFragment() {
        return fragment;
    }

    public String getAccount() {
        return fragment.getAccount();
    }

    public SessionTypeEnum getSessionType() {
        return fragment.getSessionType();
    }

    protected void sendMessage(IMMessage message) {
        fragment.sendMessage(message);
    }
}
