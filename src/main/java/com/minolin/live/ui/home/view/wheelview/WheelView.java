/*
 * Draws a generic list as a five-row picker whose only state is one index, selected: onDraw paints
 * the rows around it and onTouchEvent changes it. A drag is measured from the finger's down
 * position, rounded to whole rows and clamped to the list, so there is no fling or partial scroll.
 * setData resets the selection to 0, and the listener hears only the value current at ACTION_UP.
 */
package com.minolin.live.ui.home.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: five rows of the items' texts (WheelTextItem's text, or toString), the middle
 * one the selection. A drag moves it row by row; on release it reports the selected item.
 */
public class WheelView<T> extends View {
    /**
     * Odd so that one row sits at the center with two above and two below; onDraw's offsets run
     * from -2 to 2.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight;
    private List<T> data = new ArrayList<>();
    private int selected;
    private float downY;
    private int downSelected;
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        // A row is twice the text size. With 18sp at scaled density 3 the text is 54px, so rows
        // are 108px and the default height is 540px.
        rowHeight = (int) (paint.getTextSize() * 2);
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one so the size checks in onDraw and onTouchEvent still
        // work. A given list is kept as the same object, so later changes to it show on the next
        // draw.
        this.data = data == null ? new ArrayList<>() : data;
        selected = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    private String textOf(T item) {
        return item instanceof WheelTextItem ? ((WheelTextItem) item).getWheelText() : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default width is six text sizes; resolveSize lets an exact or smaller size from the
        // parent win.
        int width = (int) (paint.getTextSize() * 6);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting half of descent plus ascent centers the glyphs on the view's middle, rather
        // than putting the baseline there.
        float centerY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int index = selected + offset;
            // Rows past either end of the list are left blank, so the first item shows with two
            // empty rows above it.
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(textOf(data.get(index)), getWidth() / 2f, centerY + offset * rowHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the gesture on an empty list also keeps ACTION_UP from calling data.get on an
        // empty list.
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up makes downY minus y positive and moves to later items. For example,
                // with 108px rows a 170px upward drag gives 1.57, which rounds to 2 rows.
                int rows = Math.round((downY - event.getY()) / rowHeight);
                // Measured against the selection at ACTION_DOWN and clamped to 0..size-1, so
                // dragging back returns exactly to the starting row.
                selected = Math.max(0, Math.min(data.size() - 1, downSelected + rows));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Reported on every release, even when the selection did not change, such as
                    // on a plain tap.
                    listener.onItemSelected(this, data.get(selected), selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(WheelView<T> view, T data, int position);
    }
}
