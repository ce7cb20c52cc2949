// Stand-in for VAP (com.tencent.qgame.animplayer; not served by Maven Central, and it decodes video with MediaCodec): a plain view that "plays" an animation file or asset: an existing source is
// configured, started, rendered frame by frame on the main thread for the loops set, completed and destroyed, all
// told to the listener; a missing one fails. Sound and drawing are left out: while playing it shows a translucent
// fill.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Each start first stops any earlier play. A loop then runs the 30 frames of a fresh fixed config
 * at 30 fps, one posted step every 33 ms, so a loop takes about a second. A finished play reports
 * complete and then destroy, while a stopped one reports only destroy.
 */
public class AnimView extends FrameLayout {
    private IAnimListener listener;
    private IFetchResource fetchResource;
    /**
     * The scale type, resource fetcher and mute flag are stored but never read here, unlike the
     * library, which uses them to fit the video, fill image and text slots and silence its sound.
     */
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private int loop = 1;
    private boolean mute;
    private boolean running;
    private AnimConfig config;
    private int frame;
    private int played;
    private final Runnable step = this::nextFrame;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    public void setFetchResource(IFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(File file) {
        start(file != null && file.isFile(), "file not found: " + file);
    }

    public void startPlay(AssetManager assets, String name) {
        boolean found;
        try (InputStream in = assets.open(name)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        start(found, "asset not found: " + name);
    }

    private void start(boolean found, String error) {
        stopPlay();
        if (!found) {
            if (listener != null) listener.onFailed(10007, error);
            return;
        }
        config = new AnimConfig();
        if (listener != null && !listener.onVideoConfigReady(config)) return;
        running = true;
        frame = 0;
        played = 0;
        if (listener != null) listener.onVideoStart();
        invalidate();
        postDelayed(step, 1000L / config.fps);
    }

    private void nextFrame() {
        if (!running) return;
        if (listener != null) listener.onVideoRender(frame, config);
        if (++frame >= config.totalFrames) {
            frame = 0;
            if (++played >= loop) {
                finish(true);
                return;
            }
        }
        postDelayed(step, 1000L / config.fps);
    }

    private void finish(boolean completed) {
        removeCallbacks(step);
        running = false;
        invalidate();
        if (listener != null) {
            if (completed) listener.onVideoComplete();
            listener.onVideoDestroy();
        }
    }

    public void stopPlay() {
        if (running) finish(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (running) canvas.drawColor(0x20ffffff);
    }
}
