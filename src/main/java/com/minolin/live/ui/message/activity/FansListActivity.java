/*
 * Shows a FansListFragment, created with the argument 101, inside fragment_container, and an
 * iv_back view that finishes the activity. It also overrides the base class's blackStatusBar hook
 * to return false.
 */
package com.minolin.live.ui.message.activity;

import android.os.Bundle;
import android.view.View;

import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.message.fragment.FansListFragment;

public class FansListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackClick(view));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, FansListFragment.newInstance(101), FansListFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }
}
