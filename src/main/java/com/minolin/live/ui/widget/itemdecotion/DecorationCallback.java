package com.minolin.live.ui.widget.itemdecotion;

import android.view.View;

/**
 * Tells a {@link GroupItemDecoration} the group of each list position and the header view that
 * shows it; a null name means the row belongs to no group.
 */
public interface DecorationCallback {
    String getGroupName(int position);

    View getGroupView(int position);
}
