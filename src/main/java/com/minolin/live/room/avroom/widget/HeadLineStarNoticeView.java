/*
 * Hosts one SVGA player inflated from its layout and registers the view as that player's callback.
 * All four callbacks are empty, so playback events change nothing here. setAnim only stores the
 * animating flag, and pendingNotices is emptied when the view is built.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

import java.util.LinkedList;

public class HeadLineStarNoticeView extends RelativeLayout implements SVGACallback {
    private Context context;

    /**
     * 是否处于播放动画的中的状态
     */
    private boolean animating = false;

    private LinkedList<?> pendingNotices = new LinkedList<Object>();

    private SVGAImageView svgaNotice;

    public HeadLineStarNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.layout_head_line_start_notice, this);
        pendingNotices.clear();
        this.context = context;
        svgaNotice = (SVGAImageView) findViewById(R.id.svga_screen_notice);
        // Playback events from the player reach the empty SVGACallback methods below.
        svgaNotice.setCallback(this);
    }

    public void setAnim(boolean anim) {
        animating = anim;
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {
    }
}
