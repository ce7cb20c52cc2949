/*
 * Draws one dot per gift page and highlights the current one. setPageCount rebuilds the dots and
 * marks the first one, and setSelectedPage later repaints them. Dot size and margin come from the
 * constructor, and setPageCount must be called before setSelectedPage.
 */
package com.minolin.live.room.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;

import java.util.ArrayList;
import java.util.List;

/** 礼物indicator */
public class PageIndicatorView extends LinearLayout {
  private Context context;
  private int dotSize;
  private int dotMargin;
  private List<View> dotViews;

  /**
   * A repeat call drops the old dots first, so a count of 3 after a count of 5 leaves exactly 3
   * dots; a count of 0 or less leaves none.
   */
  public void setPageCount(int pageCount) {
    if (dotViews == null) {
      dotViews = new ArrayList<>();
    } else {
      dotViews.clear();
      this.removeAllViews();
    }
    // Set Dot Params
    LayoutParams params = new LayoutParams(dotSize, dotSize);
    params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
    for (int i = 0; i < pageCount; i++) {
      View childView = new View(getContext());
      childView.setBackgroundResource(R.drawable.shape_indicator_present_invisible);
      addView(childView, params);
      dotViews.add(childView);
    }

    // The guard keeps an empty indicator from failing on get(0).
    if (dotViews.size() > 0) {
      dotViews.get(0).setBackgroundResource(R.drawable.shape_indicator_present_visible);
    }
  }

  /**
   * An index outside 0 to size-1 leaves every dot unhighlighted.
   */
  public void setSelectedPage(int index) {
    for (int i = 0; i < dotViews.size(); i++) {
      if (i == index) {
        dotViews.get(i).setBackgroundResource(R.drawable.shape_indicator_present_visible);
      } else {
        dotViews.get(i).setBackgroundResource(R.drawable.shape_indicator_present_invisible);
      }
    }
  }

  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // The dots are their drawables' 6dp, with 3dp around each.
    dotSize = ScreenUtils.dip2px(context, 6);
    dotMargin = ScreenUtils.dip2px(context, 3);
  }
}
