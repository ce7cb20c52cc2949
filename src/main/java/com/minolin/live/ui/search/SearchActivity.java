/*
 * Hosts two SearchFragment pages, rooms and users, in a ViewPager2 with a tab strip above them.
 * The same fragments array feeds the pager and receives every query. After the system recreates
 * the activity, the array is refilled with the restored fragments. Each trimmed, non-empty text
 * change is sent to both pages. Tab taps move the pager through onTabClick, and ViewPagerHelper
 * keeps the tab strip in step with swipes.
 */
package com.minolin.live.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.home.adpater.HomeTabIndicatorAdapter;
import com.minolin.live.ui.home.adpater.TabClickListener;
import com.minolin.live.ui.search.fragment.SearchFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.ViewPagerHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Search, opened from the home tab: what is typed is searched as rooms and as users, each in its own page.
 */
public class SearchActivity extends BaseActivity implements TabClickListener {
    /**
     * Index 0 is rooms and index 1 is users, the same order as the tabs built below.
     */
    private final SearchFragment[] fragments = {SearchFragment.newInstance(0), SearchFragment.newInstance(1)};
    private ViewPager2 pager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The pager gets back the pages the system restored; searches must go to those same pages.
            for (int i = 0; i < fragments.length; i++) {
                // FragmentStateAdapter tags each page "f" followed by its item id, which by
                // default is the position.
                Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + i);
                if (restored instanceof SearchFragment) {
                    fragments[i] = (SearchFragment) restored;
                }
            }
        }
        setContentView(R.layout.activity_search);
        pager = findViewById(R.id.vp_search);
        // Both pages are searched as the user types, so both are kept alive to receive their results.
        pager.setOffscreenPageLimit(1);
        // The pager is given the stored instances, which are the same objects that receive the
        // searches.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments[position];
            }

            @Override
            public int getItemCount() {
                return fragments.length;
            }
        });
        List<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(0, getString(R.string.search_rooms)));
        tabs.add(new TabInfo(1, getString(R.string.search_users)));
        HomeTabIndicatorAdapter tabAdapter = new HomeTabIndicatorAdapter(this, tabs);
        tabAdapter.setOnItemClickListener(this);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs evenly across the strip's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(tabAdapter);
        MagicIndicator indicator = findViewById(R.id.mi_search);
        indicator.setNavigator(navigator);
        // Swiping the pager updates the strip; the reverse direction goes through onTabClick.
        ViewPagerHelper.bind(indicator, pager);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        EditText input = findViewById(R.id.et_search);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming turns "  cat " into "cat".
                String key = s.toString().trim();
                // Blank or whitespace-only text sends nothing, so clearing the box leaves the last
                // results in place.
                if (!TextUtils.isEmpty(key)) {
                    // Every keystroke searches both pages, not just the visible one.
                    for (SearchFragment fragment : fragments) {
                        fragment.search(key);
                    }
                }
            }
        });
    }

    @Override
    public void onTabClick(int position) {
        // The tab position is used directly as the page index; this works because tabs and pages
        // share the same order.
        pager.setCurrentItem(position);
    }
}
