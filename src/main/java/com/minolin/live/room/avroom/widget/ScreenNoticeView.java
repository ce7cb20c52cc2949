/*
 * Plays queued SVGA notices one at a time in a single image view. playNext takes the head of
 * noticeQueue, decodes its asset file, writes the notice's styled text into the layer named by its
 * key, and starts a one-loop animation. When that animation ends, the SVGA onFinished callback
 * clears the animating flag and calls playNext again, so the queue drains in order. The animating
 * flag is the shared guard that keeps a second notice from starting while one is on screen.
 * setAnim lets outside code set that flag directly.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;

import java.util.LinkedList;

import lombok.Data;

public class ScreenNoticeView extends RelativeLayout implements SVGACallback {
    private SVGAImageView svgaView;
    private boolean animating = false;
    private LinkedList<NoticeBean> noticeQueue = new LinkedList<>();

    public ScreenNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void playNext() {
        // Returns while a notice is playing; queued notices stay in the list until onFinished runs
        // playNext again.
        if (animating || ListUtils.isEmpty(noticeQueue)) {
            return;
        }
        NoticeBean notice = noticeQueue.removeFirst();
        // A null entry is removed without playing anything, and animating stays false.
        if (notice == null) {
            animating = false;
            return;
        }

        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets(notice.getSource(), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                SVGADynamicEntity drawer = drawable.getDynamicItem();
                TextPaint paint = new TextPaint();
                paint.setColor(Color.WHITE);
                paint.setTextSize(20);
                // A width of Integer.MAX_VALUE means the layout never wraps, so the text stays on
                // one line.
                StaticLayout nicknameStaticLayout = new StaticLayout(notice.getSsb(), paint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                // The key names the text layer inside the SVGA file whose content is replaced by
                // this layout.
                drawer.setDynamicText(nicknameStaticLayout, notice.getKey());
                //初始化
                svgaView.setLoops(1);
                svgaView.setImageDrawable(drawable);
                // Clearing after stop removes the last frame instead of leaving it drawn once the
                // single loop ends.
                svgaView.setClearsAfterStop(true);
                svgaView.startAnimation();
                // The flag is set only after decoding succeeds and playback starts, so a failed
                // decode leaves it false.
                animating = true;
            }

            @Override
            public void onError() {

            }
        }, null);
    }

    @Override
    public void onFinished() {
        // The flag must be reset before calling playNext, otherwise its guard would return at
        // once.
        animating = false;
        if (ListUtils.isNotEmpty(noticeQueue)) {
            playNext();
        }
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_screen_notice, this, true);
        noticeQueue.clear();
        svgaView = findViewById(R.id.svga_screen_notice);
        // Registers this view so onFinished fires at the end of each one-loop animation and chains
        // the next notice.
        svgaView.setCallback(this);
    }

    /**
     * Setting true makes playNext return until onFinished resets the flag; setting false lets the
     * next call start a notice.
     */
    public void setAnim(boolean animate) {
        animating = animate;
    }

    @Data
    private class NoticeBean {
        private String source;
        private String key;
        private SpannableStringBuilder ssb;

    }
}
