/*
 * Shows a sent-item chat message as an icon and a day count inside the gift-style bubble. A vip
 * item uses a bundled icon chosen by its level, and any other item loads its picture URL through
 * ImageLoader.
 */
package com.minolin.live.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.minolin.core.im.custom.bean.SendItemAttachment;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.VipResourceUtils;

public class MsgViewHolderSendItem extends MsgViewHolderBase {

    private View container;
    private ImageView ivImg;
    private TextView tvDays;

    public MsgViewHolderSendItem(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        SendItemAttachment data = (SendItemAttachment) message.getAttachment();
        // With a null attachment nothing is set, so a recycled holder keeps the previous item's
        // image and count.
        if (data != null) {
            // The literal comes first in equals, so a null propType takes the URL branch instead
            // of throwing.
            if ("vip".equals(data.propType)) {
                ivImg.setImageResource(VipResourceUtils.getVipIconRes(data.itemLevel));
            } else {
                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), data.picUrl, ivImg);
            }
            // The day count follows an x, so days 30 shows x30.
            tvDays.setText("x" + data.days);
        }
    }

    @Override
    protected void inflateContentView() {
        container = findViewById(R.id.cl_container);
        ivImg = findViewById(R.id.iv_img);
        tvDays = findViewById(R.id.tv_days);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_send_item;
    }

    /**
     * Each side of the conversation uses its own private-chat gift bubble drawable.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.bg_private_chat_gift_left;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.bg_private_chat_gift_right;
    }
}
