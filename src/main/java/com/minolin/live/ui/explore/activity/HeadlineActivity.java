/*
 * Shows a tabbed feed of headline entries, one HeadlineFragment per category, either for everyone
 * or, when isSelf is set, for the user's own records. initPager builds the tab list and a parallel
 * list of fragments, binds a MagicIndicator to a ViewPager2, and keeps currentPosition in step
 * with the visible page. The title bar's refresh action uses currentPosition to refresh only the
 * page on screen, and the history action reopens this activity in self mode.
 */
package com.minolin.live.ui.explore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.home.TabInfo;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.view.TitleBar;
import com.minolin.live.ui.explore.fragment.HeadlineFragment;
import com.minolin.live.ui.home.adpater.HeadlineIndicatorAdapter;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.ViewPagerHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 头条
 */
public class HeadlineActivity extends BaseActivity implements HeadlineIndicatorAdapter.HeadlineClickListener {
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    /**
     * Tab order here is the on-screen order, and index i of this list pairs with index i of
     * fragments.
     */
    private List tabs = new ArrayList<TabInfo>();
    private List fragments = new ArrayList<HeadlineFragment>();
    /**
     * Updated only from onPageSelected, so it always names the page last shown by the pager.
     */
    private int currentPosition = 0;
    /**
     * Read once from the intent in onCreate; it picks the title, hides the history action and is
     * passed to every fragment.
     */
    private boolean isSelf;

    /**
     * Passing true opens the same screen in self mode, which is how the history action reuses this
     * class.
     */
    public static void start(Context context, boolean isSelf) {
        Intent intent = new Intent(context, HeadlineActivity.class);
        intent.putExtra("isSelf", isSelf);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headline);
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        // initTitleBarWithTitle runs before initPager, so fragments is still empty at this point
        // and the refresh action must check the list size when tapped.
        initTitleBarWithTitle(getString(isSelf ? R.string.record : R.string.headlines));
        initPager();
    }

    @Override
    public void initTitleBarWithTitle(String title) {
        super.initTitleBarWithTitle(title);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.addAction(new TitleBar.TitleBarAction(R.drawable.ic_refresh) {
            @Override
            public void performAction(View v) {
                // The bounds check avoids an index error if the list is empty or the position is
                // out of range.
                if (fragments.size() > 0 && currentPosition < fragments.size()) {
                    ((HeadlineFragment) fragments.get(currentPosition)).refresh();
                }
            }
        });

        // The history entry is offered only in the general feed, so self mode cannot open another
        // self-mode copy from here.
        if (!isSelf) {
            titleBar.addAction(new TitleBar.TitleBarAction(R.drawable.ic_headline_history) {
                @Override
                public void performAction(View v) {
                    HeadlineActivity.start(HeadlineActivity.this, true);
                }
            });
        }
    }

    private void initPager() {
        // The ids passed to fragments are not in position order, so position 2 loads id 9, and
        // position 3 loads id 2.
        tabs.add(new TabInfo(0, getString(R.string.all)));
        tabs.add(new TabInfo(1, getString(R.string.big_gifts)));
        tabs.add(new TabInfo(9, getString(R.string.gamify)));
        tabs.add(new TabInfo(2, getString(R.string.lucky)));
        tabs.add(new TabInfo(8, getString(R.string.multiple)));
        tabs.add(new TabInfo(6, getString(R.string.treasure_chest)));
        tabs.add(new TabInfo(3, getString(R.string.games)));

        indicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_page);
        // On Android 10 and older the pager gets bottom padding equal to the navigation bar
        // height.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            viewPager.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(this));
        }

        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(HeadlineFragment.newInstance(((TabInfo) tabs.get(i)).getId(), isSelf));
        }

        // The adapter gets the same tabs list, so its tab indexes match the pager positions that
        // onItemClick uses.
        HeadlineIndicatorAdapter headlineIndicatorAdapter = new HeadlineIndicatorAdapter(this, tabs, 0);
        headlineIndicatorAdapter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        headlineIndicatorAdapter.setOnItemClickListener(this);
        // Mode 3 is chosen when the app language matches LANG_AR, and mode 2 otherwise.
        headlineIndicatorAdapter.setMode(MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR)
                ? 3 : 2);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdapter(headlineIndicatorAdapter);
        indicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // createFragment hands back the prebuilt instance at that position instead of building a
        // new one.
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        // A limit equal to the page count keeps all seven pages attached once they have been
        // created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);

        ViewPagerHelper.bind(indicator, viewPager);

        // After the indicator is bound, this callback records the selected page for the refresh
        // action.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                try {
                    // Reads FragmentStateAdapter's private saved-state map and clears it on every
                    // page change, so any fragment the adapter recreates starts without restored
                    // state; if the reflection fails, the error is logged and the page still
                    // becomes current.
                    Field mSavedStates = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                    mSavedStates.setAccessible(true);
                    LongSparseArray savedStates = (LongSparseArray) mSavedStates.get(pagerAdapter);
                    savedStates.clear();
                } catch (Exception e) {
                    LogUtil2.log("HeadlineActivity", "onPageSelected error: " + e.getMessage());
                }
                currentPosition = position;
            }
        });

        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(viewPager);

            // Triples the RecyclerView's touch slop inside the pager, so a drag must travel three
            // times as far before paging starts; a slop of 8 px becomes 24 px. Any reflection
            // failure leaves the default slop in place.
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // currentPosition is still 0 here, so the first tab is shown.
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Called by the indicator adapter when a tab is tapped; onPageSelected then updates
     * currentPosition.
     */
    @Override
    public void onItemClick(int position) {
        viewPager.setCurrentItem(position);
    }

}
