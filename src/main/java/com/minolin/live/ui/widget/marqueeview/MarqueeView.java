/*
 * ViewFlipper subclass that reads its style from MarqueeViewStyle attributes at construction: flip
 * interval, text size and color, single-line flag, gravity and an in/out animation pair. The
 * constructor sets the default animation pair before initAttrs, which may replace it. setNotices
 * and setOnItemClickListener only store their arguments, and getPosition reads the Integer tag of
 * the child that is currently shown.
 */
package com.minolin.live.ui.widget.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ViewFlipper;

import com.minolin.live.R;

import com.minolin.framework.util.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {
    /**
     * In milliseconds; initAttrs passes the final value to setFlipInterval.
     */
    private int flipInterval = 3000;
    private boolean hasDuration = false;
    private int animDuration = 1000;
    private int textSize = 14;
    private int textColor = 0xFFFFFF;
    private boolean singleLine = false;
    /**
     * Attribute index 2 maps 0, 1 and 2 to left, center and right; any other value keeps this
     * default.
     */
    private int  gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private boolean hasAnimation = false;
    private int animType = 0;
    /**
     * Animation resource ids; bottom-in/top-out is used unless attribute 1 picks another pair.
     */
    protected int inAnim;
    protected int outAnim;
    private OnItemClickListener listener;
    private List<? extends CharSequence> notices = new ArrayList<>();

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inAnim = R.anim.anim_bottom_in;
        outAnim = R.anim.anim_top_out;
        initAttrs(context, attrs, 0);

    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // The integer indexes used below are positions in R.styleable.MarqueeViewStyle. Reordering
        // that array changes which attribute each read returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        // Each getter falls back to the field's current value, so an attribute that is absent
        // keeps the default declared above.
        this.flipInterval = typedArray.getInteger(3, this.flipInterval);
        // Records whether the duration attribute was set at all, apart from the value that is read
        // next.
        this.hasDuration = typedArray.hasValue(0);
        this.animDuration = typedArray.getInteger(0, this.animDuration);
        this.singleLine = typedArray.getBoolean(4, false);
        if (typedArray.hasValue(6)) {
            // The dimension is read in pixels and converted with ScreenUtils.px2sp, so textSize
            // ends up in sp.
            this.textSize = (int) typedArray.getDimension(6, this.textSize);
            // For example, 28px on a screen with a font scale of 2 becomes 14sp.
            this.textSize = ScreenUtils.px2sp(context, this.textSize);
        }

        this.textColor = typedArray.getColor(5, this.textColor);
        switch (typedArray.getInt(2, 0)) {
            case 0:
                this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                this.gravity = Gravity.CENTER;
                break;
            case 2:
                this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }

        this.hasAnimation = typedArray.hasValue(1);
        this.animType = typedArray.getInt(1, this.animType);
        // animType values 0 to 3 choose the direction pair; any other value keeps the pair set in
        // the constructor.
        if (this.hasAnimation) {
            switch (this.animType) {
                case 0:
                    this.inAnim = R.anim.anim_bottom_in;
                    this.outAnim = R.anim.anim_top_out;
                    break;
                case 1:
                    this.inAnim = R.anim.anim_top_in;
                    this.outAnim = R.anim.anim_bottom_out;
                    break;
                case 2:
                    this.inAnim = R.anim.anim_right_in;
                    this.outAnim = R.anim.anim_left_out;
                    break;
                case 3:
                    this.inAnim = R.anim.anim_left_in;
                    this.outAnim = R.anim.anim_right_out;
            }
        } else {
            this.inAnim = R.anim.anim_bottom_in;
            this.outAnim = R.anim.anim_top_out;
        }

        // The TypedArray is recycled only after its last read, because it must not be used once
        // recycled.
        typedArray.recycle();
        this.setFlipInterval(this.flipInterval);
    }

    public List<? extends CharSequence> getNotices() {
        return this.notices;
    }

    public int getPosition() {
        // The cast unboxes the tag, so the shown child must carry an Integer tag.
        return (int) this.getCurrentView().getTag();
    }

    public void setNotices(List<? extends CharSequence> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
    }
}
