/*
 * Holds a background image and a name label inflated from view_live_item. Callers load the image
 * through getBgView and set the label through setNameStr.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.live.R;

public class LiveItemView extends FrameLayout {
    private ImageView bgView;
    private TextView nameView;
    private Context context;

    public LiveItemView(Context context) {
        super(context);
        initView(context);
    }

    public LiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates into this frame and looks up both children before any getter or setter can run.
        LayoutInflater.from(context).inflate(R.layout.view_live_item, this);
        bgView = findViewById(R.id.avatar_bg_iv);
        nameView = findViewById(R.id.name_tv);
    }

    public ImageView getBgView() {
        return bgView;
    }

    public void setNameStr(String nameStr) {
        // An empty or null name keeps the previous text rather than clearing it.
        if (!TextUtils.isEmpty(nameStr)) {
            nameView.setText(nameStr);
        }
    }


}
