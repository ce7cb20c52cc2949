/*
 * Binds the invite award layout's three id-tagged views into final fields and keeps a red packet
 * info object set from outside. The public constructor maps the root's views into a four-slot
 * array, with slot 0 for the root and slots 1 to 3 for the ids in the static block. The private
 * constructor casts those slots into the fields. No binding work runs after that: there is no
 * dirty state, and each rebind hook either returns false or does nothing.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minolin.core.redpacket.bean.RedPacketInfo;
import com.minolin.live.R;
import com.minolin.live.base.view.TitleBar;
import com.minolin.live.ui.widget.marqueeview.MarqueeView;

/**
 * Binding of the invite award screen: the title bar, the rule overlay, the withdrawal marquee and
 * the bound red packet info.
 */
public class ActivityInviteAwardBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.rl_rule, 2);
        sViewsWithIds.put(R.id.marquee_view, 3);
    }

    public final TitleBar titleBar;
    public final RelativeLayout ruleLayout;
    public final MarqueeView marqueeView;

    private RedPacketInfo redPacketInfo;

    public ActivityInviteAwardBinding(DataBindingComponent bindingComponent, View root) {
        // The size 4 is the root slot plus the three slots mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityInviteAwardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast requires the view under that id to be of the field's type, or construction
        // throws ClassCastException.
        titleBar = (TitleBar) bindings[1];
        ruleLayout = (RelativeLayout) bindings[2];
        marqueeView = (MarqueeView) bindings[3];
        setRootTag(root);
    }

    /**
     * Only stores the value; unlike AddInfoBinding.setClick, it sets no flag and requests no
     * rebind.
     */
    public void setRedPacketInfo(RedPacketInfo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
