/*
 * Reserves height pixels above the first row of each group and draws a header there.
 * getItemOffsets makes the room, and onDrawOver paints the background colour and the callback's
 * header view over it. A row starts a group when its name is non-null and differs from the
 * previous row's name, so equal names that are not next to each other form separate groups. With
 * sticky set, the first attached child always gets a header pinned at the top padding if it has a
 * group name, and that header is pushed up when the next row starts another group. The Builder
 * writes the settings, each pass reads them, and header views can be cached by group name.
 */
package com.minolin.live.ui.widget.itemdecotion;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each group of a list (rows with the same group name in a
 * row). A sticky header stays at the top until the next group's header pushes it up.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    final DecorationCallback callback;
    int height;
    boolean sticky;
    boolean alignLeft = true;
    boolean cacheEnable;
    private final Paint background = new Paint();
    /**
     * Header views keyed by group name when cacheEnable is set; the map is never cleared, so a
     * name keeps its first non-null view.
     */
    private final Map<String, View> cache = new HashMap<>();

    GroupItemDecoration(DecorationCallback callback) {
        this.callback = callback;
    }

    private boolean isGroupFirst(int position) {
        String name = callback.getGroupName(position);
        // Row 0 starts a group whenever it has a name; e.g. names A, A, B give group starts at
        // positions 0 and 2.
        return name != null && (position == 0 || !TextUtils.equals(name, callback.getGroupName(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no extra room.
        if (position != RecyclerView.NO_POSITION && isGroupFirst(position)) {
            outRect.top = height;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || callback.getGroupName(position) == null) {
                continue;
            }
            int top;
            // Only the first attached child gets the pinned header, whether or not its row starts
            // a group.
            if (sticky && i == 0) {
                // The header stays at the top padding unless the row's own header would sit lower;
                // e.g. padding 0, height 40 and child top 100 give 60.
                top = Math.max(parent.getPaddingTop(), child.getTop() - height);
                int next = position + 1;
                if (next < state.getItemCount() && isGroupFirst(next)) {
                    // When the next row starts a new group, the header's bottom is held to this
                    // row's bottom so the next header pushes it up; e.g. child bottom 30 and
                    // height 40 give top -10.
                    top = Math.min(top, child.getBottom() - height);
                }
            } else if (isGroupFirst(position)) {
                top = child.getTop() - height;
            } else {
                continue;
            }
            drawHeader(c, position, left, top, right);
        }
    }

    private void drawHeader(Canvas c, int position, int left, int top, int right) {
        c.drawRect(left, top, right, top + height, background);
        View header = headerView(position);
        if (header == null) {
            return;
        }
        int width = right - left;
        // Width is exact when aligned left, so the header fills the strip; otherwise AT_MOST lets
        // it take its own width, and the translate below puts it against the right edge.
        header.measure(View.MeasureSpec.makeMeasureSpec(width, alignLeft ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Laid out at the origin and placed by the canvas translate, because the header is drawn
        // by hand and not attached to the list.
        header.layout(0, 0, header.getMeasuredWidth(), height);
        // save and restore keep the translate from shifting anything drawn after this header.
        c.save();
        c.translate(alignLeft ? left : right - header.getMeasuredWidth(), top);
        header.draw(c);
        c.restore();
    }

    private View headerView(int position) {
        // Without the cache, the callback is asked for a view each time a header is drawn.
        if (!cacheEnable) {
            return callback.getGroupView(position);
        }
        String name = callback.getGroupName(position);
        View view = cache.get(name);
        if (view == null) {
            view = callback.getGroupView(position);
            // A null view is stored as well, but get then returns null, so the callback is asked
            // again next time.
            cache.put(name, view);
        }
        return view;
    }

    public static class Builder {
        final GroupItemDecoration decoration;

        Builder(GroupItemDecoration decoration) {
            this.decoration = decoration;
        }

        public static Builder create(DecorationCallback callback) {
            return new Builder(new GroupItemDecoration(callback));
        }

        public Builder setHeight(int height) {
            decoration.height = height;
            return this;
        }

        /**
         * Alias of setHeight, as setGroupBackground is of setBackground; GroupDecoration.Builder
         * overrides these two.
         */
        public Builder setGroupHeight(int height) {
            return setHeight(height);
        }

        public Builder setSticky(boolean sticky) {
            decoration.sticky = sticky;
            return this;
        }

        public Builder setAlignLeft(boolean alignLeft) {
            decoration.alignLeft = alignLeft;
            return this;
        }

        public Builder setBackground(int color) {
            decoration.background.setColor(color);
            return this;
        }

        public Builder setGroupBackground(int color) {
            return setBackground(color);
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            decoration.cacheEnable = cacheEnable;
            return this;
        }

        public GroupItemDecoration build() {
            return decoration;
        }
    }
}
