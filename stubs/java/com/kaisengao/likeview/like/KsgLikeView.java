// Stand-in for KsgLikeView (com.kaisengao; not served by Maven Central): each like floats one of the added images
// up from the bottom centre, fading out, and removes it at the end.
package com.kaisengao.likeview.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KsgLikeView extends FrameLayout {
    private final List<Integer> images = new ArrayList<>();
    private final Random random = new Random();

    public KsgLikeView(Context context) {
        super(context);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeImage(int resId) {
        images.add(resId);
    }

    /** Floats one like. */
    public void addFavor() {
        if (images.isEmpty()) return;
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(images.get(random.nextInt(images.size())));
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        float drift = (random.nextFloat() - 0.5f) * getWidth() / 2f;
        heart.animate().translationY(-getHeight()).translationX(drift).alpha(0f).setDuration(2000)
                .withEndAction(() -> removeView(heart)).start();
    }
}
