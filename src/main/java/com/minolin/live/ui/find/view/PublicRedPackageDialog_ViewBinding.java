/*
 * ButterKnife binding for PublicRedPackageDialog: the constructor finds six views in the inflated
 * layout and stores them in the dialog's fields, and unbind clears them again.
 * findRequiredViewAsType throws IllegalStateException when an id is missing or of the wrong type,
 * so the layout must contain all six views.
 */
package com.minolin.live.ui.find.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.Utils;

public class PublicRedPackageDialog_ViewBinding implements Unbinder {
    private PublicRedPackageDialog target;

    public PublicRedPackageDialog_ViewBinding(PublicRedPackageDialog target, View source) {
        this.target = target;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_send_rp_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_send_rp_nick, "field 'tvNick'", TextView.class);
        target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_send_rp_gold_num, "field 'tvGoldNum'", TextView.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_receive_rp_record, "field 'rvRecord'", RecyclerView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_receive_rp_close, "field 'ivClose'", ImageView.class);
        target.tvRedPacketText = Utils.findRequiredViewAsType(source, R.id.tvRedPacketText, "field 'tvRedPacketText'", TextView.class);
    }

    @Override
    public void unbind() {
        PublicRedPackageDialog target = this.target;
        if (target == null) {
            // unbind works once; a second call finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the view fields are cleared, so any later unbind
        // fails even though the dialog itself stays alive.
        this.target = null;

        target.ivAvatar = null;
        target.tvNick = null;
        target.tvGoldNum = null;
        target.rvRecord = null;
        target.ivClose = null;
        target.tvRedPacketText = null;
    }
}
