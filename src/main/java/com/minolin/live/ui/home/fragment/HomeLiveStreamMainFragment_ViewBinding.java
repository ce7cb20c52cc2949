/*
 * Butter Knife binding that fills the indicator, pager and refresh layout of the main home
 * fragment from its root view and clears them on unbind. A missing id or a view of the wrong type
 * throws during construction.
 */
package com.minolin.live.ui.home.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;

public class HomeLiveStreamMainFragment_ViewBinding implements Unbinder {
    private HomeLiveStreamMainFragment target;

    public HomeLiveStreamMainFragment_ViewBinding(HomeLiveStreamMainFragment target, View source) {
        this.target = target;

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.home_yu_chat_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_content, "field 'mViewPager'", ViewPager.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_home_refresh, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeLiveStreamMainFragment target = this.target;
        // Clearing the target first makes a second unbind throw, and the view fields are then
        // nulled so the fragment no longer points at views that have been torn down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mSwipeRefreshLayout = null;
    }
}
