/*
 * Builds a horizontal row in code: a 16dp square ImageView for the medal picture, then a 10sp
 * TextView for its name, both centered vertically. The setters fill them after construction.
 */
package com.minolin.live.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.live.utils.ImageLoader;

/**
 * A user's custom medal: its picture followed by its name.
 */
public class MedalView extends LinearLayout {
    private final ImageView image;
    private final TextView text;

    public MedalView(Context context) {
        this(context, null);
    }

    public MedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16dp to pixels with the display density. For example, density 3.0 gives a
        // 48-pixel square, and the cast drops any fraction.
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        image = new ImageView(context);
        addView(image, new LayoutParams(size, size));
        text = new TextView(context);
        // The one-argument setTextSize is in sp, so the name scales with the user's font setting.
        text.setTextSize(10);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageUrl(String url) {
        ImageLoader.loadImage(url, image, false);
    }

    public void setTextCotent(String content) {
        text.setText(content);
    }
}
