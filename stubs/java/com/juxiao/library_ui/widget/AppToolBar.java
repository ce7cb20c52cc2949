// Stand-in for the juxiao library_ui AppToolBar (vendor library, not published): a title bar with a back image on
// the left (the app's back placeholder until the caller sets another), a centred title, a text button and an image
// button on the right, and a line along the bottom. The text button shows when the layout gives the bar an
// android:text, its title.
package com.juxiao.library_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class AppToolBar extends FrameLayout {
    public interface OnLeftImgBtnClickListener {
        void onLeftImgBtnClick();
    }

    public interface OnRightImgBtnClickListener {
        void onRightImgBtnClick();
    }

    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;
    private final View line;

    public AppToolBar(Context context) {
        this(context, null);
    }

    public AppToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ivLeft = new ImageView(context);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER);
        ivLeft.setImageResource(com.minolin.live.R.drawable.ic_back);
        addView(ivLeft, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setSingleLine();
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(size / 4, 0, size / 4, 0);
        tvRight.setVisibility(GONE);
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        if (a.getText(0) != null) {
            tvRight.setText(a.getText(0));
            tvRight.setVisibility(VISIBLE);
        }
        a.recycle();
        ivRight = new ImageView(context);
        ivRight.setScaleType(ImageView.ScaleType.CENTER);
        ivRight.setVisibility(GONE);
        addView(ivRight, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        line = new View(context);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        setMinimumHeight(size);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public void setLeftImgRes(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void setRightBtnImage(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
    }

    public void setRightBtnTitleColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setLineBackgroundColor(int color) {
        line.setBackgroundColor(color);
    }

    public void setOnBackBtnListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setOnLeftImgBtnClickListener(OnLeftImgBtnClickListener listener) {
        ivLeft.setOnClickListener(v -> listener.onLeftImgBtnClick());
    }

    public void setOnRightBtnClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setOnRightImgBtnClickListener(OnRightImgBtnClickListener listener) {
        ivRight.setOnClickListener(v -> listener.onRightImgBtnClick());
    }
}
