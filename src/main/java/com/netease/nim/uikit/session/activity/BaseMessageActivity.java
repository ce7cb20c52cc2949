// UIKit fork (written from its callers): the base of the chat screens. It reads the session from the intent,
// sets up the toolbar and puts the subclass's message fragment into its container.
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;

public abstract class BaseMessageActivity extends UI {
    protected String sessionId;
    protected SessionCustomization customization;
    protected MessageFragment messageFragment;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        messageFragment = fragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) messageFragment.onActivityResult(requestCode, resultCode, data);
    }
}
