/*
 * Shows two tabs, for all followed rooms and starred rooms, above a ViewPager2 that holds two
 * YYHomeFragment pages. Pager callbacks drive the MagicIndicator's selection and scroll, and tab
 * clicks move the pager. Both paths store the position in currentIndex. onResume rebuilds the
 * navigator each time and reselects currentIndex, so the highlighted tab matches the page shown.
 * On each page change and on destroy, the pager adapter's saved fragment states are cleared
 * through reflection.
 */
package com.minolin.live.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.home.adpater.HighlightTabAdapter;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FollowRoomFragment extends BaseFragment implements HighlightTabAdapter.TabClickListener{


    private ViewPager2 viewPager;
    private HighlightTabAdapter  titleAdapter;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private List fragments = new ArrayList<>();
    private FragmentStateAdapter pagerAdapter;
    private int currentIndex = 0; //当前tab项位置


    public static FollowRoomFragment newInstance(){
        FollowRoomFragment fragment = new FollowRoomFragment();
        return fragment;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_rule).setVisibility(View.GONE);
        magicIndicator = rootView.findViewById(R.id.tab_indicator);
        viewPager = rootView.findViewById(R.id.vp_content);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.all_follow));
        titles.add(getString(R.string.star_mark));
        // Selected and normal sizes are both 15, and gradient and indicator are off. Selection
        // therefore changes only weight and colour, and no underline is drawn.
        titleAdapter = new HighlightTabAdapter(mContext, titles,15,15,false,false);
        titleAdapter.setOnTabClickListener(this);


        // The order must match the titles above: index 0 is the first tab and index 1 is the
        // second.
        fragments.add(YYHomeFragment.newInstance("1", false));
        fragments.add(YYHomeFragment.newInstance("5", false));
        try {
            final WeakReference<FollowRoomFragment> fragmentRef = new WeakReference<>(this);
            pagerAdapter = new FragmentStateAdapter(fragmentRef.get()) {
                @Override
                public Fragment createFragment(int position) {
                    // 增强边界检查
                    if (fragmentRef.get() != null &&
                            position < fragmentRef.get().fragments.size()) {
                        return (Fragment) fragmentRef.get().fragments.get(position);
                    }
                    // Any position outside the list, or a lost reference, gets a fresh default
                    // page instead of an exception.
                    return YYHomeFragment.newInstance("1", false); // 返回安全默认值
                }
                @Override
                public int getItemCount() {
                    return (fragmentRef.get() != null) ?
                            fragmentRef.get().fragments.size() : 0;
                }
            };
            // With only two pages, a limit of 2 keeps both pages attached while either one is
            // shown.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        // Reads FragmentStateAdapter's private mSavedStates field and clears it,
                        // so a page recreated later starts without state the adapter saved for it.
                        // Any reflection failure is only logged, and the indicator update below
                        // still runs.
                        Field mSavedStates = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        mSavedStates.setAccessible(true);
                        LongSparseArray savedStates  = (LongSparseArray) mSavedStates.get(pagerAdapter);
                        savedStates.clear();
                    } catch (Exception e) {
                        LogUtil2.error("FollowRoomFragment","onPageSelected error: " + e.getMessage());
                    }
                    magicIndicator.onPageSelected(position);
                    currentIndex = position;
                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

                }
                @Override
                public void onPageScrollStateChanged(int state) {
                    magicIndicator.onPageScrollStateChanged(state);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
    }

    @Override
    public void onTabClick(int position) {
        if(viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        currentIndex = position;
    }

    public void initRefresh() {

    }

    public void initAdapter() {

    }

    @Override
    public void onDestroy() {
        try {
            // The same reflective clear as in onPageSelected. pagerAdapter is dropped only when
            // the clear succeeds, and super.onDestroy runs either way.
            Field mSavedStates = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
            mSavedStates.setAccessible(true);
            LongSparseArray savedStates  = (LongSparseArray) mSavedStates.get(pagerAdapter);
            savedStates.clear();
            pagerAdapter = null;
        } catch (Exception e) {
            LogUtil2.error("FollowRoomFragment","doDestroy error: " + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(magicIndicator != null) {
            // A fresh navigator calls the adapter's getTitleView again on every resume, so new
            // TextViews are appended to its stored list each time.
            navigator = new CommonNavigator(mContext);
            navigator.setReselectWhenLayout(false);
            navigator.setAdapter(titleAdapter);
            magicIndicator.setNavigator(navigator);
            // Restores the highlight to the last known page, because setReselectWhenLayout(false)
            // stops the navigator from picking a selection on its own during layout.
            navigator.onPageSelected(currentIndex);
        }
    }
}
