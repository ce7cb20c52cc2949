/*
 * Shows the user guide screen. Its enter button marks the first launch as done through
 * PreferencesUtils, logs a first_open event, opens MainActivity and closes this screen.
 */
package com.minolin.live.ui.launch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.minolin.core.PreferencesUtils;
import com.minolin.framework.util.util.EventUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.MainActivity;

public class UserGuideActivity extends BaseActivity {
    private ImageView enterHomeButton;

    private void initEnterHomeButton() {
        enterHomeButton = findViewById(R.id.enter_home);
        enterHomeButton.setOnClickListener(this::onEnterHomeClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_guide);
        initEnterHomeButton();
   }

    private void onEnterHomeClick(View view){
        PreferencesUtils.setFristUser(false);
        EventUtils.onEvent(this,"first_open","open");
        MainActivity.start(this);
        // Finishing removes the guide from the back stack, so pressing back in MainActivity does
        // not return here.
        this.finish();
    }
}
