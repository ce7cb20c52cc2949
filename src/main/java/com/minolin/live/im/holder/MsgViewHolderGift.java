/*
 * Shows a gift message as the gift's image plus an "x" count, inside gift-specific bubbles on the
 * left and right sides. The data comes from the message's ProtobufGiftAttachment. If that
 * attachment has no parsed receive info yet, its raw data is parsed during binding before the
 * views are filled.
 */
package com.minolin.live.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class MsgViewHolderGift extends MsgViewHolderBase {

    private View container;
    private ImageView ivGiftImg;
    private TextView tvGiftNum;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the adapter sends only ProtobufGiftAttachment messages to this holder.
        ProtobufGiftAttachment attachment = (ProtobufGiftAttachment) message.getAttachment();
        if (attachment != null) {
            GiftReceiveInfo giftReceiveInfo = attachment.getGiftRecieveInfo();
            // If the info has not been parsed yet, parseData runs on the raw data and the info is
            // read again. If it is still null, the views are left untouched.
            if (giftReceiveInfo == null) {
                attachment.parseData(attachment.getData());
                giftReceiveInfo = attachment.getGiftRecieveInfo();
            }
            if (giftReceiveInfo != null) {
                GiftInfo giftInfo = giftReceiveInfo.getGift();
                if (giftInfo != null) {
                    // The image loads with the application context rather than the view's context,
                    // without animation.
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), giftInfo.getGiftUrl(), ivGiftImg);
                    // A gift count of 3, for example, shows as x3.
                    tvGiftNum.setText("x" + giftReceiveInfo.getGiftNum());
                }
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_gift;
    }

    @Override
    protected void inflateContentView() {
        container = findViewById(R.id.cl_container);
        ivGiftImg = findViewById(R.id.iv_gift_img);
        tvGiftNum = findViewById(R.id.tv_gift_num);
    }

    @Override
    protected int leftBackground() {
        return R.drawable.bg_private_chat_gift_left;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.bg_private_chat_gift_right;
    }

}
