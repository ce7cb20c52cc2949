package com.minolin.live.ui.me.user.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.fragment.AlbumFragment;

/**
 * A user's photos on a page of their own ("userId"): the album, where the user adds and deletes
 * their own photos.
 */
public class UserModifyPhotosActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), AlbumFragment.newInstance(getIntent().getLongExtra("userId", 0L)))
                    .commit();
        }
    }
}
