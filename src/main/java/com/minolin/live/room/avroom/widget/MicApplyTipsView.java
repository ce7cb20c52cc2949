/*
 * Builds its row in code rather than from a layout file: a square avatar image, then the
 * apply-for-mic text, on a tinted background. setAvatar only loads a picture into the avatar, so
 * the text stays fixed.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The tip that slides in when someone applies for the mic: the applicant's avatar and the word.
 */
public class MicApplyTipsView extends LinearLayout {
    private final ImageView avatarView;

    public MicApplyTipsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xCC7B5CFF);
        // 32 dp turned into pixels for both sides of the square avatar, e.g. 64 px at density 2.0.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        avatarView = new ImageView(context);
        addView(avatarView, new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(R.string.apply_for_mic);
        addView(text);
    }

    public void setAvatar(String avatarUrl) {
        ImageLoader.loadAvatar(getContext(), avatarUrl, avatarView);
    }
}
