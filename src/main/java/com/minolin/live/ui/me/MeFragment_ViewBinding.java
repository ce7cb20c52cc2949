/*
 * Connects a MeFragment's view fields to the views in its inflated layout and clears them again
 * later, following the ButterKnife Unbinder pattern. The constructor looks up each resource id
 * under the given root view with Utils.findRequiredView or findRequiredViewAsType, which report
 * the field name when a view is missing or of the wrong type, and keeps the fragment as the
 * target. unbind may run once, after which the fragment's bound fields are null and the binding no
 * longer references it.
 */
package com.minolin.live.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;
import com.minolin.live.ui.me.user.view.FamilyEntranceView;
import com.minolin.live.ui.widget.HeadWearImageView;

import butterknife.internal.Utils;

import org.libpag.PAGView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null value is what marks the binding as already
     * cleared.
     */
    private MeFragment target;

    public MeFragment_ViewBinding(MeFragment meFragment, View view) {
        this.target = meFragment;
        // viewBg, svipEntrance and vipEntrance are bound as plain View. The rest are cast to the
        // class given as the last argument, such as PAGView for the two SVIP animations and the
        // badge.
        meFragment.viewBg = Utils.findRequiredView(view, R.id.view_bg, "field 'viewBg'");
        meFragment.rvMe = Utils.findRequiredViewAsType(view, R.id.rv_me, "field 'rvMe'", RecyclerView.class);
        meFragment.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivAvatar'", HeadWearImageView.class);
        meFragment.svipEntrance = Utils.findRequiredView(view, R.id.svip_entrance, "field 'svipEntrance'");
        meFragment.bgSvipEntrance = Utils.findRequiredViewAsType(view, R.id.bg_svip_entrance, "field 'bgSvipEntrance'", PAGView.class);
        meFragment.svipEntrancePag = Utils.findRequiredViewAsType(view, R.id.svip_entrance_pag, "field 'svipEntrancePag'", PAGView.class);
        meFragment.ivVip = Utils.findRequiredViewAsType(view, R.id.icon_vip, "field 'ivVip'", ImageView.class);
        meFragment.vipEntrance = Utils.findRequiredView(view, R.id.vip_entrance, "field 'vipEntrance'");
        meFragment.tvVipEntrance = Utils.findRequiredViewAsType(view, R.id.tv_vip_entrance, "field 'tvVipEntrance'", TextView.class);
        meFragment.ivVipLevel = Utils.findRequiredViewAsType(view, R.id.iv_vip_level, "field 'ivVipLevel'", ImageView.class);
        meFragment.ivVipBadge = Utils.findRequiredViewAsType(view, R.id.iv_vip_badge, "field 'ivVipBadge'", PAGView.class);
        meFragment.familyEntrance = Utils.findRequiredViewAsType(view, R.id.family_entrance, "field 'familyEntrance'", FamilyEntranceView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MeFragment meFragment = this.target;
        if (meFragment != null) {
            this.target = null;
            meFragment.viewBg = null;
            meFragment.rvMe = null;
            meFragment.ivAvatar = null;
            meFragment.svipEntrance = null;
            meFragment.bgSvipEntrance = null;
            meFragment.svipEntrancePag = null;
            meFragment.ivVip = null;
            meFragment.vipEntrance = null;
            meFragment.tvVipEntrance = null;
            meFragment.ivVipLevel = null;
            meFragment.ivVipBadge = null;
            meFragment.familyEntrance = null;
            return;
        }
        // Reached only on a second unbind call, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
