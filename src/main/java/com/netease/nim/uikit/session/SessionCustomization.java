// UIKit fork (written from its callers): what a chat screen offers: its input-panel actions and stickers.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
    public boolean withSticker;

    /** Hands a picker's result back to the action that asked for it. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (actions == null) return;
        for (BaseAction action : actions) action.onActivityResult(requestCode, resultCode, data);
    }
}
