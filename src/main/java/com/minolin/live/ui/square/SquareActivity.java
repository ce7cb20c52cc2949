/*
 * Hosts a single SquareFragment in a view pager below a toolbar whose back button finishes the
 * activity. onCreate sets the layout, binds the views with ButterKnife, and only then calls
 * setupViewPager, because vpContainer and toolbar stay null until they are bound.
 */
package com.minolin.live.ui.square;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.square.fragment.SquareFragment;

import java.util.ArrayList;

import com.minolin.live.base.adapter.TabFragmentAdapter;

public class SquareActivity extends BaseActivity {

    @BindView(R.id.vp_container)
    ViewPager vpContainer;

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    private void setupViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(SquareFragment.newInstance());
        // The pager adapter is built from a list holding just this one fragment.
        vpContainer.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));

        toolbar.setOnBackBtnListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);
        ButterKnife.bind(this);
        setupViewPager();
    }
}
