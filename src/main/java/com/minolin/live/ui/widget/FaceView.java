package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.minolin.core.im.custom.bean.CommonFaceAttachment;

/**
 * Shows the result picture of a face (dice, rock-paper-scissors...) sent on a mic or in the chat.
 */
public class FaceView extends AppCompatImageView {

    public FaceView(Context context) {
        super(context);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the face's result picture; an attachment without one clears the view. */
    public void setSvgaData(CommonFaceAttachment attachment) {
        String url = attachment == null || attachment.getCommonFaceReceiveInfo() == null
                ? null : attachment.getCommonFaceReceiveInfo().getImgUrl();
        if (url == null) {
            release();
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }

    /** Also called from the room's onDestroy, when Glide refuses its destroyed activity: any request manager clears the view's load. */
    public void release() {
        Glide.with(getContext().getApplicationContext()).clear(this);
        setImageDrawable(null);
    }
}
