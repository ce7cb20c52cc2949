/*
 * Inflates a tip layout and binds its TextView with ButterKnife. setTips shows a fixed first line,
 * then a line taken from the given string resource.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minolin.live.R;

public class LuckyBoxActivateView extends ConstraintLayout {


    @BindView(R.id.tv_tips)
    TextView tvTips;

    public LuckyBoxActivateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyBoxActivateView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_lucky_box_activate, this);
        // Binding must come after inflate, because it looks up tv_tips among the children just
        // added.
        ButterKnife.bind(this);
    }

    public void setTips(int tipsResId) {
        // tipsResId must name a string resource; getString throws Resources.NotFoundException
        // otherwise.
        tvTips.setText("太空探险已开始\n" + getResources().getString(tipsResId));
    }
}
