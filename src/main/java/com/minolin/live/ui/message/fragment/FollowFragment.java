/*
 * Hosts two follow lists as pages of a ViewPager2 under a tab indicator, and keeps the second
 * tab's title showing a current/maximum star count fetched from the praise core. initView builds
 * the tabs and both pages, each made with the showCheck flag read from the arguments.
 * onSetListener then fetches the count, and later praise events fetch it again. Tab clicks move
 * the pager, and pager callbacks drive the indicator, so the two stay in step. Each page selection
 * and onDestroy clear the pager adapter's saved page states through reflection.
 */
package com.minolin.live.ui.message.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.home.adpater.HighlightTabAdapter;
import com.minolin.live.ui.me.user.dialog.StarMarkRuleDialog;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends BaseFragment implements HighlightTabAdapter.TabClickListener {

    /**
     * Copied from the "showCheck" argument by readArguments and passed to both list pages; it
     * stays false when no arguments are given.
     */
    private boolean showCheck;//控制是否可以选择

    private HighlightTabAdapter tabAdapter;
    private ViewPager2 viewPager;
    private FragmentStateAdapter pagerAdapter;
    /**
     * Raw list holding the page fragments in tab order; createFragment casts each entry back to
     * Fragment.
     */
    private List listFragments = new ArrayList<>();

    /**
     * Asks the praise core for the star counts and rewrites both tab titles; the first title is
     * rebuilt unchanged because setTitles takes the whole list.
     */
    private void refreshStarLikeNum() {
        CoreManager.getCore(IPraiseCore.class).getStarLikeNum(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                // Only a response code of 200 updates the titles; any other code, and any error,
                // leave the old counts shown.
                if (response.readInt("code") == 200) {
                    final SafeJsonObject data = response.getObjectOrNull("data");

                    // Missing fields fall back to 0, so a reply without counts shows "(0/0)", the
                    // same as the initial title. For example, cur 3 and max 10 give the star title
                    // followed by "(3/10)".
                    int curStarLikeNum = data.readIntOr("curStarLikeNum", 0);
                    int maxStarLikeNum = data.readIntOr("maxStarLikeNum", 0);
                    // tabAdapter is set in initView; this check skips the update when the reply
                    // arrives before the view exists.
                    if (tabAdapter != null) {
                        List<String> titles = new ArrayList<>();
                        titles.add(getString(R.string.all_follow));
                        titles.add(getString(R.string.star_mark) + "(" + curStarLikeNum + "/" + maxStarLikeNum + ")");
                        tabAdapter.setTitles(titles);
                    }
                }
            }
        });
    }

    /**
     * The view parameter is not read; the dialog opens only while the fragment has an activity,
     * with the star-mark string as its title.
     */
    private void showStarMarkRule(View view) {
        if (getActivity() != null) {
            StarMarkRuleDialog.Companion.show(getActivity(), getString(R.string.star_mark));
        }
    }

    /**
     * Stores showCheck under the "showCheck" key that readArguments reads back.
     */
    public static FollowFragment newInstance(boolean showCheck) {
        FollowFragment fragment = new FollowFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCheck", showCheck);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_rule).setOnClickListener(view -> showStarMarkRule(view));

        MagicIndicator indicator = rootView.findViewById(R.id.tab_indicator);
        viewPager = rootView.findViewById(R.id.vp_content);

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.all_follow));
        // This placeholder count stays until refreshStarLikeNum gets a 200 reply.
        titles.add(getString(R.string.star_mark) + "(0/0)");
        tabAdapter = new HighlightTabAdapter(mContext, titles,
                16, 16, false, false);
        // Tab clicks go to onTabClick, which moves the pager to the clicked index.
        tabAdapter.setOnTabClickListener(this);
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setReselectWhenLayout(false);
        navigator.setAdapter(tabAdapter);
        indicator.setNavigator(navigator);

        // Position 0 is the full list and position 1 the star list. Both pages take showCheck, so
        // readArguments must have run before this. A view made again starts from an empty list.
        listFragments.clear();
        // Type 0 asks for all follows and type 2 for starred ones; each FollowListFragment sends
        // its type with every request and ignores list events of another like type.
        listFragments.add(FollowListFragment.newInstance(showCheck, 0));
        listFragments.add(FollowListFragment.newInstance(showCheck, 2));

        try {
            WeakReference<FollowFragment> weakFragment = new WeakReference<>(this);
            // The adapter reaches the fragment list through a weak reference; once that no longer
            // resolves, getItemCount returns 0 and createFragment makes a fresh type-0 page.
            pagerAdapter = new FragmentStateAdapter(weakFragment.get()) {
                @Override
                public Fragment createFragment(int position) {
                    // A position beyond the list also falls back to a new type-0 page instead of
                    // throwing.
                    if (weakFragment.get() != null && position < weakFragment.get().listFragments.size()) {
                        // Returns the stored instance, so a page the adapter creates again reuses
                        // the fragment built in initView.
                        return (Fragment) weakFragment.get().listFragments.get(position);
                    }
                    return FollowListFragment.newInstance(showCheck, 0);
                }

                @Override
                public int getItemCount() {
                    if (weakFragment.get() != null) {
                        return weakFragment.get().listFragments.size();
                    } else {
                        return 0;
                    }
                }
            };

            // With only two pages, a limit of 2 keeps both pages created while the other one is
            // shown.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            // Highlights the first tab directly, because the page-change callback that normally
            // drives the indicator is registered only below.
            navigator.onPageSelected(0);
            viewPager.setCurrentItem(0);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // 通过反射清空适配器已保存的页面状态
                    try {
                        // Reads FragmentStateAdapter's private mSavedStates map; if the field
                        // cannot be found or read, the error is logged and the indicator is still
                        // updated below.
                        Field field = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        field.setAccessible(true);
                        LongSparseArray states = (LongSparseArray) field.get(pagerAdapter);
                        // Clearing the map drops the saved state of pages that were removed, so a
                        // page created again starts without its earlier state.
                        states.clear();
                    } catch (Exception e) {
                        LogUtil2.error("FollowFragment", "onPageSelected error: " + e.getMessage());
                    }
                    indicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    indicator.onPageScrollStateChanged(state);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            showCheck = args.getBoolean("showCheck");
        }
    }

    @Override
    public void onTabClick(int index) {
        // viewPager is null until initView has run, so a click before that is ignored.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onSetListener() {
        // The first fetch of the star count happens here, after initView has created tabAdapter.
        refreshStarLikeNum();
    }

    public void loadData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceledPraise(PraiseEvent event) {
        // Cancelling a praise of any like type refreshes the star count; other event kinds
        // reaching this method are ignored.
        switch (event.getEvent()) {
            case PraiseEvent.EVENT_CANCELED_PRAISE:
                refreshStarLikeNum();
                break;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Same reflective clear as on page selection; pagerAdapter is set to null only when
            // the clear succeeds, and super.onDestroy runs either way.
            Field field = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
            field.setAccessible(true);
            LongSparseArray states = (LongSparseArray) field.get(pagerAdapter);
            states.clear();
            pagerAdapter = null;
        } catch (Exception e) {
            LogUtil2.error("FollowFragment", "doDestroy error: " + e.getMessage());
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent event) {
        switch (event.getEvent()) {
            case PraiseEvent.EVENT_PRAISE:
                // A new praise changes the star count only when its like type is 2, the type the
                // star page lists.
                if (event.getLikeType() == 2) {
                    refreshStarLikeNum();
                }
                break;
        }
    }
}
