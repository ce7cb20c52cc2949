/*
 * Lays out a horizontal row of avatar views made by a WhiteAvatarStackAdapter and rebuilds the
 * whole row on each setAvatarList call. Each avatar is a 24 dp square. Every avatar after the
 * first gets a negative left margin of a third of that size, so it overlaps the one before it.
 */
package com.minolin.live.ui.widget.avatarStack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of avatars, each overlapping the previous one by a third of its size.
 */
public class AvatarStackView extends LinearLayout {
    /**
     * Default adapter; setAdapter only changes the views made by later setAvatarList calls.
     */
    private WhiteAvatarStackAdapter adapter = new WhiteAvatarStackAdapter();

    public AvatarStackView(Context context) {
        this(context, null);
    }

    public AvatarStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(WhiteAvatarStackAdapter adapter) {
        this.adapter = adapter;
    }

    public void setAvatarList(List<String> avatarList) {
        // Old views are removed first, so a null list leaves the row empty.
        removeAllViews();
        if (avatarList == null) {
            return;
        }
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        for (String avatar : avatarList) {
            LayoutParams params = new LayoutParams(size, size);
            if (getChildCount() > 0) {
                // At density 3 the size is 72 px, so each later avatar moves 24 px left over the
                // previous one.
                params.leftMargin = -size / 3;
            }
            addView(adapter.createAvatarView(getContext(), avatar), params);
        }
    }
}
