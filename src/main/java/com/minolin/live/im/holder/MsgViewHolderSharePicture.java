/*
 * Shows a shared picture message, and a tap on the picture follows its skip URI through JumpUtils.
 * The URI is fixed at bind time, so a null attachment or an empty URI makes a tap do nothing.
 */
package com.minolin.live.im.holder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.minolin.core.im.custom.bean.SharePictureAttachment;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.JumpUtils;

/**
 * 图片分享消息
 */
public class MsgViewHolderSharePicture extends MsgViewHolderBase{

    public MsgViewHolderSharePicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_share_picture;
    }

    private ImageView ivPic;

    @Override
    protected void inflateContentView() {
        ivPic = (ImageView) findViewById(R.id.iv_pic);
    }

    @Override
    protected void bindContentView() {
        SharePictureAttachment data = (SharePictureAttachment) message.getAttachment();
        // Starts empty, so a missing attachment still gets a listener, but that listener ignores
        // taps.
        String uri = "";
        if (data != null){
            uri = data.getSkipUri();
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(),data.getPicUrl(),ivPic);
        }
        // The lambda needs an effectively final variable, and uri is reassigned above, so it is
        // copied here.
        final String fUri = uri;
        ivPic.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(fUri)){
                JumpUtils.jumpByUrl(context,fUri);
            }
        });
    }

    @Override
    protected int leftBackground() {
        // 0 is not a drawable resource id, so neither side names a bubble drawable.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
