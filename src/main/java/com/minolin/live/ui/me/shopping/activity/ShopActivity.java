/*
 * Binds the toolbar, pager and tab indicator from activity_shop, then fills the pager with two
 * MallFragment pages and builds matching text tabs over it. The pages and the tab titles are two
 * separate lists matched only by their order. A page added, removed or moved needs the same change
 * in both lists. Tab clicks move the pager, and MagicIndicatorHelper keeps the indicator following
 * the pager.
 */
package com.minolin.live.ui.me.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.mall.model.MallModel;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.bills.adapter.BillsFragmentPagerAdapter;
import com.minolin.live.ui.me.user.adapter.TitleTabAdapter;
import com.minolin.live.ui.me.user.fragment.MallFragment;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The shop of rides and headwear: one mall page (MallFragment) per kind under text tabs.
 */
public class ShopActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    AppToolBar mToolBar;
    @BindView(R.id.vp_shop)
    ViewPager vpShop;
    @BindView(R.id.mi_dress_type)
    MagicIndicator shopIndicator;
    @BindView(R.id.hw_iv)
    HeadWearImageView mHwIv;
    @BindView(R.id.svga_imageview)
    SVGAImageView svgaImageview;

    /** The extras are the ones the dress-up mall reads: whose shop it is. */
    public static void start(Context context, boolean isMySelf, long targetUid) {
        context.startActivity(new Intent(context, ShopActivity.class)
                .putExtra("isMySelf", isMySelf)
                .putExtra("targetUid", targetUid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // This must follow setContentView, because ButterKnife looks up the bound views in the
        // inflated layout; every bound field is null before this call.
        ButterKnife.bind(this);
        mToolBar.setOnBackBtnListener(v -> finish());
        // Index 0 is the rides page and index 1 the headwear page, matching the title order given
        // to TitleTabAdapter below.
        List<Fragment> pages = Arrays.asList(MallFragment.newInstance(MallModel.TAB_ENTER), MallFragment.newInstance(MallModel.TAB_HEADWEAR));
        BillsFragmentPagerAdapter pagerAdapter = new BillsFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(pages);
        vpShop.setAdapter(pagerAdapter);
        TitleTabAdapter tabAdapter = new TitleTabAdapter(this, Arrays.asList(getString(R.string.mall_vehicle), getString(R.string.mall_headwear)));
        // A tab click passes its index straight to setCurrentItem, so the tab index and the page
        // index must agree.
        tabAdapter.setOnTabClickListener(vpShop::setCurrentItem);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(tabAdapter);
        shopIndicator.setNavigator(navigator);
        // Links the indicator to the pager, so swiping between pages moves the highlighted tab;
        // the tab clicks above cover the other direction.
        MagicIndicatorHelper.bind(shopIndicator, vpShop);
    }
}
