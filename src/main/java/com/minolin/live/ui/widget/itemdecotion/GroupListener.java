package com.minolin.live.ui.widget.itemdecotion;

/**
 * The group callback of a {@link GroupDecoration}.
 */
public interface GroupListener extends DecorationCallback {
}
