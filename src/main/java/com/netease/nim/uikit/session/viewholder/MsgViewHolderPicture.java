// UIKit fork: the row of a picture message (ImageAttachment), showing the picture's file, decoded as it is bound.
package com.netease.nim.uikit.session.viewholder;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * The base row inflates nim_message_item_picture as the content. inflateContentView runs once for
 * each row made, and bindContentView runs for each message bound to it.
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        // The attachment is cast without a check, so this row may only be bound to messages whose
        // attachment is an ImageAttachment.
        ImageAttachment picture = (ImageAttachment) message.getAttachment();
        // The file is decoded again on every bind. BitmapFactory.decodeFile returns null when the
        // file cannot be decoded, and that leaves the thumbnail empty.
        thumbnail.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
    }
}
