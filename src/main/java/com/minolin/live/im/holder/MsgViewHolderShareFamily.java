/*
 * Shows a shared family card with its cover, title and owner number. The enter button opens
 * FamilyMainActivity for that family. Binding happens only when the views were found and the
 * attachment has a positive family id.
 */
package com.minolin.live.im.holder;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.minolin.core.im.custom.bean.ShareFamilyAttachment;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.FamilyMainActivity;
import com.minolin.live.utils.ImageLoader;

/**
 * 家族分享消息
 */
public class MsgViewHolderShareFamily extends MsgViewHolderBase {

    public MsgViewHolderShareFamily(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_family_share;
    }

    private ImageView ivCover;
    private TextView tvFamilyName;
    private TextView tvId;
    private TextView tvEnter;

    @Override
    protected void inflateContentView() {
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        tvFamilyName = (TextView) findViewById(R.id.tv_family_name);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvEnter = findViewById(R.id.tv_enter);
    }

    @Override
    protected void bindContentView() {
        // ivCover stands in for all the views: if it was not found in the layout, the whole bind
        // is skipped.
        if (ivCover == null) {
            return;
        }
        ShareFamilyAttachment attachment = (ShareFamilyAttachment) message.getAttachment();
        // A family id of 0 or less leaves the card unbound and without a click listener.
        if (attachment != null && attachment.getFamilyId() > 0) {
            ImageLoader.loadImageSized(attachment.getFrontCover(), ivCover, 120, 120);
            // Because of the empty-string prefix, a null title shows as the text null instead of
            // throwing.
            tvFamilyName.setText("" + attachment.getFamilyTitle());
            tvId.setText("ID:" + attachment.getFamilyOwnerAppNoStr());
            // The lambda captures this bind's attachment, so the family id passed as the familyId
            // extra matches the card shown.
            tvEnter.setOnClickListener(view -> {
                Intent intent = new Intent(context, FamilyMainActivity.class);
                intent.putExtra("familyId", attachment.getFamilyId());
                context.startActivity(intent);
            });
        }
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
