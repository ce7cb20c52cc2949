/*
 * A tab with an icon and an optional label, styled from the MainTab XML attributes. initView reads
 * the attributes, inflates tab_item_view and draws the unselected state. updateSelected then
 * switches the icon, the text color and bold weight, and the setters replace icons and colors
 * while keeping the view in its current selection state. Icons come from XML only when InitModel
 * has no themeInfo; otherwise they stay null, and setIcon draws nothing until the icon setters
 * supply them.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.util.DisplayUtils;

import com.minolin.core.initial.InitModel;
import com.minolin.live.R;

public class MainTab extends FrameLayout {
    private ImageView iconView;
    private TextView nameView;
    private Drawable tabIconDrawable;
    private Drawable tabIconSelectDrawable;
    private int tabTextColor;
    private int tabTextSelectColor;
    /**
     * Used for both text colors when the attributes are absent, so that selecting the tab then
     * only changes the font weight.
     */
    private static final int defaultTextColor = Color.parseColor("#333333");
    private Context context;
    private boolean selected;
    private String text;

    public MainTab(Context context) {
        this(context, null);
    }

    public MainTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // Indexes follow the order of R.styleable.MainTab: 0 icon, 1 selected icon, 2 text, 3 text color,
        // 4 selected text color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainTab);
        int tabIconId = typedArray.getResourceId(0, R.drawable.ic_tab_home);
        int tabIconSelectId = typedArray.getResourceId(1, R.drawable.ic_tab_home_select);
        // When a theme is present the XML icons are skipped, and both drawables stay null until
        // they are supplied through the setters.
        if (InitModel.get().themeInfo == null) {
            tabIconDrawable = ResourcesCompat.getDrawable(getResources(), tabIconId, null);
            tabIconSelectDrawable = ResourcesCompat.getDrawable(getResources(), tabIconSelectId, null);
        }
        tabTextColor = typedArray.getColor(3, defaultTextColor);
        tabTextSelectColor = typedArray.getColor(4, defaultTextColor);
        text = typedArray.getString(2);
        typedArray.recycle();

        // The item is inflated with a null parent and added afterwards, so the layout_ attributes
        // on the root of tab_item_view are not applied.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.tab_item_view, null);
        iconView = itemView.findViewById(R.id.iv_tab);
        nameView = itemView.findViewById(R.id.tv_name);
        if (!TextUtils.isEmpty(text)) {
            nameView.setText(text);
            nameView.setVisibility(VISIBLE);
        } else {
            // Without text the label is GONE, and setText below never makes it visible again.
            nameView.setVisibility(GONE);
        }

        addView(itemView);
        updateSelected(false);
    }

    public void updateSelected(boolean isSelect) {
        this.selected = isSelect;
        if (nameView != null) {
            nameView.setTextColor(isSelect ? tabTextSelectColor : tabTextColor);
            if (isSelect) {
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // setIcon ignores null, so a missing drawable leaves the previous icon in place.
        setIcon(isSelect ? tabIconSelectDrawable : tabIconDrawable);
    }

    public void setIcon(Drawable drawable) {
        if (iconView != null && drawable != null) {
            // The cast requires iv_tab to sit directly in a ConstraintLayout in tab_item_view.
            // Each call resets the icon to 40 dp square.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)iconView.getLayoutParams();
            layoutParams.width = DisplayUtils.dimenResToPx(R.dimen.dp_40);
            layoutParams.height = DisplayUtils.dimenResToPx(R.dimen.dp_40);
            iconView.setLayoutParams(layoutParams);
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * The new icon is only shown while the tab is unselected; while selected, the stored selected
     * icon is redrawn instead. Unlike setIcon, this does not resize the view and does apply null
     * drawables.
     */
    public void setTabIconDrawable(Drawable drawable) {
        this.tabIconDrawable = drawable;
        if (iconView != null) {
            iconView.setImageDrawable(selected ? tabIconSelectDrawable : drawable);
        }
    }

    public void setTabIconSelectDrawable(Drawable drawable) {
        this.tabIconSelectDrawable = drawable;
        if (iconView != null) {
            iconView.setImageDrawable(selected ? drawable : tabIconDrawable);
        }
    }

    /**
     * Color.parseColor throws on a malformed string; the exception is caught and printed, and the
     * previous color is kept because the assignment never happens.
     */
    public void setTabTextColor(String textColor) {
        try {
            tabTextColor = Color.parseColor(textColor);
            if (nameView != null) {
                nameView.setTextColor(selected ? tabTextSelectColor : tabTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabTextSelectColor(String textSelectColor) {
        try {
            tabTextSelectColor = Color.parseColor(textSelectColor);
            if (nameView != null) {
                nameView.setTextColor(selected ? tabTextSelectColor : tabTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(String text) {
        // Empty text leaves the label unchanged and never changes its visibility.
        if (nameView != null && !TextUtils.isEmpty(text)) {
            nameView.setText(text);
        }
    }
}
