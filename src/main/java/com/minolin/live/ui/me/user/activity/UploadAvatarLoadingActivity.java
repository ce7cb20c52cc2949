/*
 * Shows a full-screen progress layout while an avatar upload runs and closes when a FileEvent
 * reports the outcome. A successful upload with a non-empty URL triggers a user-info update
 * carrying only the current uid and the new avatar URL. Both success and failure finish the
 * activity, and other FileEvent types leave it open.
 */
package com.minolin.live.ui.me.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.file.FileEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadAvatarLoadingActivity extends BaseActivity {

    /**
     * Takes an Activity, so no new-task flag is needed to launch it.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, UploadAvatarLoadingActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window setup comes before super.onCreate: no title, fullscreen, sized to match the
        // screen and with zero dim, so only the progress layout appears over what is behind it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        getWindow().setAttributes(params);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_progress_dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpload(FileEvent event) {
        if (event.getEvent() == FileEvent.EVENT_UPLOAD) {
            if (event.getUrl() != null && !event.getUrl().isEmpty()) {
                // A fresh UserInfo with only uid and avatar set is sent, so this request carries
                // just those two values.
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                userInfo.setAvatar(event.getUrl());

                CoreManager.getCore(IUserCore.class).requestUpdateUserInfo(userInfo);
            }

            // Finishes even when the URL is null or empty; in that case no update is requested.
            finish();
        } else if (event.getEvent() == FileEvent.EVENT_UPLOAD_FAIL) {
            finish();
        }
    }

}
