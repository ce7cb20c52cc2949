/*
 * Connects GiveGoodsActivity to its layout by looking up a title bar, a tab indicator and a
 * ViewPager in the source view and storing them in the activity's fields; unbind clears those
 * fields and may be called only once.
 */
package com.minolin.live.ui.me.shopping.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.minolin.live.R;
import com.minolin.live.base.view.TitleBar;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;

import butterknife.internal.Utils;

public class GiveGoodsActivity_ViewBinding implements Unbinder {
    private GiveGoodsActivity target;

    public GiveGoodsActivity_ViewBinding(GiveGoodsActivity target) {
        // Binding uses the decor view, so the activity's content must be set first. Each lookup
        // below throws if its id is missing or the view has another type.
        this(target, target.getWindow().getDecorView());
    }

    public GiveGoodsActivity_ViewBinding(GiveGoodsActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.giveGoodsIndicator = Utils.findRequiredViewAsType(source, R.id.give_goods_indicator, "field 'giveGoodsIndicator'", MagicIndicator.class);
        target.vpGiveGoods = Utils.findRequiredViewAsType(source, R.id.vp_give_goods, "field 'vpGiveGoods'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call fails instead of passing
        // silently.
        GiveGoodsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.titleBar = null;
        target.giveGoodsIndicator = null;
        target.vpGiveGoods = null;
    }
}
