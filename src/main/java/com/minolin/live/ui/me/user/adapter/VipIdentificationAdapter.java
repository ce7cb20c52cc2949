package com.minolin.live.ui.me.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.room.bean.VipIdentificationBean;
import com.minolin.live.R;

/**
 * The VIP page's tiles (identifications, and privileges through VipPrivilegeAdapter): logo, title
 * and short description; a tap opens the tile's description dialog.
 */
public class VipIdentificationAdapter extends BaseQuickAdapter<VipIdentificationBean, BaseViewHolder> {

    public VipIdentificationAdapter() {
        super(R.layout.item_vip_identification);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipIdentificationBean item) {
        helper.setImageResource(R.id.iv_logo, item.getLogo())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_desc, item.getDesc());
    }
}
