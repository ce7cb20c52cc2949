package com.minolin.live.ui.widget.decoration;

import android.content.Context;

/**
 * A coloured space of the given size between the items of a list.
 */
public class SpaceItemDecoration extends ColorDividerDecoration {

    public SpaceItemDecoration(Context context, int orientation, int space, int colorRes) {
        super(context, orientation, space, colorRes);
    }
}
