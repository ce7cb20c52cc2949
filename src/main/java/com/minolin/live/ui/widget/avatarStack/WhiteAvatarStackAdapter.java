/*
 * Makes one avatar ImageView: a white oval background, then padding of 1 dp on each side so that
 * background shows as a ring around the picture. Glide loads the picture into the view with a
 * circle crop.
 */
package com.minolin.live.ui.widget.avatarStack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Makes the avatars of an {@link AvatarStackView}: round pictures with a white ring.
 */
public class WhiteAvatarStackAdapter {

    public ImageView createAvatarView(Context context, String avatarUrl) {
        ImageView imageView = new ImageView(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.WHITE);
        imageView.setBackground(ring);
        // One dp in pixels, rounded; at density 2.5 this is 3 px.
        int border = Math.round(context.getResources().getDisplayMetrics().density);
        imageView.setPadding(border, border, border, border);
        Glide.with(context).load(avatarUrl).circleCrop().into(imageView);
        return imageView;
    }
}
