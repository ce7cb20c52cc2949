/*
 * Builds the screen in code: a 44dp MagicIndicator above a ViewPager that takes the remaining
 * height. Three RecentBillFragment pages, created with types 1, 2 and 3, go to the pager in the
 * same order as the three title strings, so tab i matches page i. Tab taps set the pager's page,
 * and MagicIndicatorHelper.bind makes the indicator follow swipes.
 */
package com.minolin.live.ui.me.bills.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.bills.adapter.BillsFragmentPagerAdapter;
import com.minolin.live.ui.me.bills.fragment.RecentBillFragment;
import com.minolin.live.ui.me.user.adapter.TitleTabAdapter;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.Arrays;
import java.util.List;

/**
 * The recent bills, one tab per bill type of RecentBillFragment: recharge (1), exchange (2) and
 * gold coins (3).
 */
public class RecentBillActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        MagicIndicator indicator = new MagicIndicator(this);
        ViewPager viewPager = new ViewPager(this);
        // FragmentPagerAdapter names its fragments after the container's id, so the pager needs a
        // fixed id before setAdapter.
        viewPager.setId(R.id.vPager);
        root.addView(indicator, LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density));
        // Height 0 with weight 1 gives the pager all the height left under the indicator.
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        List<Fragment> pages = Arrays.asList(RecentBillFragment.newInstance(1), RecentBillFragment.newInstance(2), RecentBillFragment.newInstance(3));
        BillsFragmentPagerAdapter pagerAdapter = new BillsFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(pages);
        viewPager.setAdapter(pagerAdapter);

        TitleTabAdapter tabAdapter = new TitleTabAdapter(this, Arrays.asList(getString(R.string.charge), getString(R.string.exchange), getString(R.string.gold_coins)));
        // The tapped index is used directly as the page index, which relies on the titles and
        // pages being in the same order.
        tabAdapter.setOnTabClickListener(viewPager::setCurrentItem);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the full width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(tabAdapter);
        indicator.setNavigator(navigator);
        MagicIndicatorHelper.bind(indicator, viewPager);
    }
}
