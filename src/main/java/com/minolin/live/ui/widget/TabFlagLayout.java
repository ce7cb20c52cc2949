/*
 * Horizontally scrolling strip of radio-button tabs built in code: a LinearLayout inside the
 * scroll view holds a RadioGroup, and each tab's view id equals its position. A checked change
 * reports that position to the listener and scrolls the strip to bring the tab toward the screen's
 * centre. Construction adds one tab and checks it before the change listener is attached, so that
 * first selection is never reported. selectedPosition holds the last selection and filters out
 * repeats.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minolin.core.home.TabInfo;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;

public class TabFlagLayout extends HorizontalScrollView implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    /**
     * Also the view id of the selected tab, since ids equal positions.
     */
    private int selectedPosition = 0;
    private OnTabItemSelectListener tabSelectListener;
    /**
     * Both defaults are overwritten in initLayout with 10 dp and 22 dp converted to pixels.
     */
    private int itemMargin = 20;
    private int itemHeight = 44;
    private Context context;
    private int screenWidth;

    public TabFlagLayout(Context context) {
        this(context, null);
    }

    public TabFlagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabFlagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout(context);
    }


    /**
     * position becomes the button's view id, which setSelectPosition and onCheckedChanged treat as
     * a child index, so tabs must be added in order from 0.
     */
    private void addTabItem(int position, TabInfo tagTabInfo) {
        RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_tag_flag, null);
        // Added before its layout params are read: inflated with a null parent it has none, and
        // the group supplies RadioGroup.LayoutParams on addView.
        radioGroup.addView(radioButton);
        RadioGroup.LayoutParams layoutParams =
                (RadioGroup.LayoutParams) radioButton.getLayoutParams();
        layoutParams.height = itemHeight;
        // The first tab gets a double left margin and every tab itemMargin minus 4 px on the
        // right; at itemMargin 30 px that is 60 px left for the first tab, 30 px for the rest, and
        // 26 px right.
        layoutParams.setMargins(position == 0 ? itemMargin * 2 : itemMargin, 0, itemMargin - 4, 0);
        radioButton.setPadding(itemMargin, 0, itemMargin, 0);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setId(position);
        radioButton.setText(tagTabInfo.getName());
    }

    public void setOnTabItemSelectListener(
            OnTabItemSelectListener onTabItemSelectListener) {
        this.tabSelectListener = onTabItemSelectListener;
    }

    /**
     * Ignores positions without a RadioButton child. Setting selectedPosition before checking
     * makes onCheckedChanged return early, so a programmatic select neither notifies the listener
     * nor scrolls.
     */
    public void setSelectPosition(int position) {
        if (radioGroup == null) {
            return;
        }
        if (radioGroup.getChildAt(position) == null) {
            return;
        }
        if (!(radioGroup.getChildAt(position) instanceof RadioButton)) {
            return;
        }
        selectedPosition = position;
        ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
    }

    public interface OnTabItemSelectListener {
        void onTabSelected(HorizontalScrollView tagFlagLayout,
                           int position);
    }

    private void initLayout(Context context) {
        screenWidth = ScreenUtil.getScreenWidth(context);
        itemMargin = ScreenUtils.dip2px(context, 10);
        itemHeight = ScreenUtils.dip2px(context, 22);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // LayoutParams here is the FrameLayout type that HorizontalScrollView inherits.
        ViewGroup.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        addView(linearLayout);
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        radioGroup.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linearLayout.addView(radioGroup);
        // The single built-in tab gets id 0 and is checked while no listener is attached yet.
        addTabItem(0, new TabInfo(-1, "热门"));
        setSelectPosition(0);
        radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Repeats and programmatic selections from setSelectPosition stop here.
        if (selectedPosition == checkedId) {
            return;
        }
        selectedPosition = checkedId;
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(TabFlagLayout.this, checkedId);
        }
        final View checkView = radioGroup.getChildAt(checkedId);
        if (checkView != null) {
            int[] viewLoc = new int[2];
            checkView.getLocationOnScreen(viewLoc);
            // Distance that centres the tab: its on-screen left plus half its width minus half the
            // screen width. Example: left 700, width 100, screen 1080 gives 700 + 50 - 540 = 210
            // px to the right; a negative result scrolls left.
            final int scrollX = viewLoc[0] + checkView.getMeasuredWidth() / 2 - screenWidth / 2;
            // The scroll runs on a later pass of the message loop rather than inside the
            // check-change callback.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollBy(scrollX, 0);
                }
            });
        }
    }
}
