/*
 * Looks up views by id and assigns them to ShopActivity's toolbar, pager, indicator, headwear
 * image and SVGA view fields, then nulls those fields on unbind.
 */
package com.minolin.live.ui.me.shopping.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.juxiao.library_ui.widget.AppToolBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;

public class ShopActivity_ViewBinding implements Unbinder {
    private ShopActivity target;

    /**
     * Searches the window's decor view, so the activity's layout must already be set before this
     * runs.
     */
    public ShopActivity_ViewBinding(ShopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShopActivity_ViewBinding(ShopActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has a different class; the quoted field name is
        // used in that error message.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", AppToolBar.class);
        target.vpShop = Utils.findRequiredViewAsType(source, R.id.vp_shop, "field 'vpShop'", ViewPager.class);
        target.shopIndicator = Utils.findRequiredViewAsType(source, R.id.mi_dress_type, "field 'shopIndicator'", MagicIndicator.class);
        target.mHwIv = Utils.findRequiredViewAsType(source, R.id.hw_iv, "field 'mHwIv'", HeadWearImageView.class);
        target.svgaImageview = Utils.findRequiredViewAsType(source, R.id.svga_imageview, "field 'svgaImageview'", SVGAImageView.class);
    }

    @Override
    public void unbind() {
        ShopActivity target = this.target;
        // A second unbind throws because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.vpShop = null;
        target.shopIndicator = null;
        target.mHwIv = null;
        target.svgaImageview = null;
    }
}
