/*
 * Base for status fragments that gives subclasses a host-supplied click listener and a short toast
 * reporting the network as unusable. The toast takes the application context, so it needs no
 * attached activity.
 */
package com.minolin.live.ui.common.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;

public abstract class AbsStatusFragment extends Fragment {
    protected View.OnClickListener clickListener;

    public void showNotCapableToast() {
        Toast.makeText(BasicConfig.INSTANCE.getAppContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
