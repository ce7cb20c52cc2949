/*
 * A GridView whose height grows to fit all of its rows, with its selector, overscroll effect and
 * scrollbars turned off.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class BGAHeightWrapGridView extends GridView {

    public BGAHeightWrapGridView(Context context) {
        this(context, null);
    }

    public BGAHeightWrapGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public BGAHeightWrapGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setSelector(android.R.color.transparent);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * 以 AT_MOST 模式和极大的高度测量，使高度包裹全部内容
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the remaining
        // 30; shifting right by two gives 536870911, which fits. AT_MOST then lets GridView
        // measure its full content height up to that bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
