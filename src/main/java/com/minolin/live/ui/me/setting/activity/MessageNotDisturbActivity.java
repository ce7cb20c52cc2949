/*
 * A single Switch is the whole content view. It reads its start state from SpUtils and writes back
 * on every toggle, so there is no separate save step.
 */
package com.minolin.live.ui.me.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;

import com.minolin.framework.util.util.SpUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;

/**
 * The "do not disturb" setting for messages: one switch, kept in the app's preferences under
 * KEY_NOT_DISTURB.
 */
public class MessageNotDisturbActivity extends BaseActivity {
    public static final String KEY_NOT_DISTURB = "message_not_disturb";

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageNotDisturbActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch notDisturb = new Switch(this);
        notDisturb.setText(R.string.message_not_disturb);
        // The stored value defaults to false when the key was never written, so the switch starts
        // off.
        notDisturb.setChecked((Boolean) SpUtils.getSpValue(this, KEY_NOT_DISTURB, false));
        // Each change is written at once, so leaving the screen by any route keeps it.
        notDisturb.setOnCheckedChangeListener((button, checked) -> SpUtils.putSpValue(this, KEY_NOT_DISTURB, checked));
        setContentView(notDisturb);
    }
}
