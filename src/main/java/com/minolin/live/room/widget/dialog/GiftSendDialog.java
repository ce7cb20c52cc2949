/*
 * Builds a centred vertical layout in code for one GiftSendInfo: the gift picture, loaded from its
 * URL through ImageLoader, above a line with the gift's name and count.
 */
package com.minolin.live.room.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.core.gift.GiftSendInfo;
import com.minolin.live.utils.ImageLoader;

/** Shows the gift just sent: its picture, name and count. */
public class GiftSendDialog extends Dialog {

    public GiftSendDialog(Context context, GiftSendInfo info) {
        super(context);
        ImageView picView = new ImageView(context);
        ImageLoader.loadImage(context, info.getPicUrl(), picView);
        TextView nameView = new TextView(context);
        // Name and count are joined with " x", e.g. name Rose and count 3 give "Rose x3".
        nameView.setText(info.getGiftName() + " x" + info.getGiftNum());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(picView);
        layout.addView(nameView);
        setContentView(layout);
    }
}
