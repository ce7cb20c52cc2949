/*
 * Builds its two badges in code inside a horizontal row, with no XML layout. Both badges start
 * GONE. setExperLevel and setCharmLevel each reformat their badge's text through
 * R.string.level_text, then switch its visibility from the level's sign.
 */
package com.minolin.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.live.R;

/**
 * A user's two levels side by side: wealth (experience) and charm, each hidden until it is above 0.
 */
public class LevelView extends LinearLayout {
    private final TextView experLevel;
    private final TextView charmLevel;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The order of these two calls is the order of addView, so the wealth badge comes before
        // the charm badge.
        experLevel = badge(context, R.color.level_exper);
        charmLevel = badge(context, R.color.level_charm);
    }

    private TextView badge(Context context, int colorRes) {
        TextView badge = new TextView(context);
        badge.setTextSize(10);
        badge.setTextColor(getResources().getColor(android.R.color.white));
        badge.setBackgroundColor(getResources().getColor(colorRes));
        // This is 4dp in pixels, truncated by the cast: density 1.5 gives 6 px and density 2.0
        // gives 8 px. The same value is used for the side padding and the end margin.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        badge.setPadding(padding, 0, padding, 0);
        badge.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The end margin follows the layout direction, and the last badge gets it too.
        params.setMarginEnd(padding);
        addView(badge, params);
        return badge;
    }

    public void setExperLevel(int level) {
        show(experLevel, level);
    }

    public void setCharmLevel(int level) {
        show(charmLevel, level);
    }

    private void show(TextView badge, int level) {
        badge.setText(getResources().getString(R.string.level_text, level));
        // A level of 0 or less makes the badge GONE rather than INVISIBLE, so it frees its space
        // and the other badge moves over.
        badge.setVisibility(level > 0 ? View.VISIBLE : View.GONE);
    }
}
