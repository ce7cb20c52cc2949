package com.minolin.live.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.live.R;

/**
 * The screens' title bar (the view with id title_bar): a back image on the left (the back placeholder
 * until the screen sets its own), the title, and on the right a layout for the screen's own views and
 * one for its actions. Immersive, it sits below the status bar.
 */
public class TitleBar extends LinearLayout {

    private final ImageView leftImage;
    private ImageView rightImage;
    private final TextView titleText;
    public final LinearLayout rightLayout;
    public final LinearLayout actionLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = dp(48);
        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        leftImage.setImageResource(R.drawable.ic_back);
        addView(leftImage, new LayoutParams(height, height));
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        addView(titleText, new LayoutParams(0, height, 1));
        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        actionLayout = new LinearLayout(context);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(actionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /** The bar shows no subtitle line, so there is nothing to colour. */
    public void setSubTitleColor(int color) {
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    /** Immersive: padded by the status bar's height so the bar's content sits below it. */
    public void setImmersive(boolean immersive) {
        int top = 0;
        if (immersive) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    /** The bar's own image button on the right, made on first use. */
    private ImageView rightImage() {
        if (rightImage == null) {
            rightImage = new ImageView(getContext());
            rightImage.setScaleType(ImageView.ScaleType.CENTER);
            rightLayout.addView(rightImage, new LayoutParams(dp(48), LayoutParams.MATCH_PARENT));
        }
        return rightImage;
    }

    public void setRightBtnImage(int resId) {
        rightImage().setImageResource(resId);
    }

    public void setOnRightImgBtnClickListener(View.OnClickListener listener) {
        rightImage().setOnClickListener(listener);
    }

    /** The back image's and the right button's listeners, under the names the screens' bindings call. */
    public void setOnBackBtnListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    public void setOnRightBtnClickListener(View.OnClickListener listener) {
        setOnRightImgBtnClickListener(listener);
    }

    public void addAction(TitleBarAction action) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setImageResource(action.drawable);
        view.setOnClickListener(action::performAction);
        actionLayout.addView(view, new LayoutParams(dp(48), LayoutParams.MATCH_PARENT));
    }

    /** An image button on the right of the bar. */
    public abstract static class TitleBarAction {
        final int drawable;

        public TitleBarAction(int drawable) {
            this.drawable = drawable;
        }

        public abstract void performAction(View view);
    }
}
