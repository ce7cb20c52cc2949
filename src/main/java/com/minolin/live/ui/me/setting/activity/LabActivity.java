/*
 * Debug screen for switching the server environment. On open, it checks the radio button matching
 * Env's current value: 0 checks rbTest, 1 checks rbPre and 2 checks rbPublish. A change stores the
 * same number under "KEY_ENV_IS_DEBUG" and re-initialises UriProvider for that environment. It
 * then sets the user domain to UriProvider.IM_SERVER_URL and logs the user out.
 */
package com.minolin.live.ui.me.setting.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SPStaticUtils;
import com.minolin.core.Env;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;

public class LabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        RadioButton localEnvButton = (RadioButton) findViewById(R.id.rbPublish);
        RadioButton devEnvButton = (RadioButton) findViewById(R.id.rbTest);
        RadioButton preEnvButton = (RadioButton) findViewById(R.id.rbPre);
        // Any value other than 0, 1 or 2 leaves all three buttons unchecked.
        int currEnv = Env.instance().getEnv();
        switch (currEnv) {
            case 0:
                // The buttons are checked before the listener is attached, so restoring the
                // current state triggers no switch and no logout.
                devEnvButton.setChecked(true);
                localEnvButton.setChecked(false);
                preEnvButton.setChecked(false);
                break;
            case 1:
                devEnvButton.setChecked(false);
                localEnvButton.setChecked(false);
                preEnvButton.setChecked(true);
                break;
            case 2:
                devEnvButton.setChecked(false);
                localEnvButton.setChecked(true);
                preEnvButton.setChecked(false);
                break;
        }
        radioGroup.setOnCheckedChangeListener((radioGroup1, checkedId) -> {
            switch (checkedId) {
                case R.id.rbTest:
                    // The stored number uses the same 0/1/2 mapping as the switch above, so
                    // reopening the screen checks the button chosen here.
                    SPStaticUtils.put("KEY_ENV_IS_DEBUG", 0);
                    UriProvider.initDevUri();
                    // In every branch the user domain is set after the matching UriProvider init
                    // call.
                    UriProvider.setUserDomain(UriProvider.IM_SERVER_URL);
                    break;
                case R.id.rbPre:
                    SPStaticUtils.put("KEY_ENV_IS_DEBUG", 1);
                    UriProvider.initPreUri();
                    UriProvider.setUserDomain(UriProvider.IM_SERVER_URL);
                    break;
                case R.id.rbPublish:
                    SPStaticUtils.put("KEY_ENV_IS_DEBUG", 2);
                    UriProvider.initPublishUri();
                    UriProvider.setUserDomain(UriProvider.IM_SERVER_URL);
                    break;
                default:
                    break;
            }
            // Logout runs after every change, including an unknown id that falls to the default
            // branch and changes nothing else.
            CoreManager.getCore(IAuthCore.class).logout();
        });
    }
}
