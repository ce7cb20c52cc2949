// Stand-in for libpag (its AAR renders PAG files with native code, which cannot load on the JVM): a plain view that "plays" its PAGFile: it steps through the file's frames on
// the main thread for the repeat count set (0 = for ever) and tells its listeners of start, each update, each
// repeat, the end, and a cancel when stopped. While it holds a composition it shows a translucent fill.
package org.libpag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private PAGComposition composition;
    private String path;
    private int repeatCount = 1;
    private int scaleMode;
    private boolean playing;
    private long frame;
    private int played;
    private final Runnable step = this::nextFrame;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public boolean setPath(String path) {
        this.path = path;
        PAGFile file = PAGFile.load(path);
        setComposition(file);
        return file != null;
    }

    public String getPath() {
        return path;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
        if (composition instanceof PAGFile) path = ((PAGFile) composition).path;
        frame = 0;
        invalidate();
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * The mode is stored but never read in this stub, unlike libpag, which uses it to fit the
     * composition to the view.
     */
    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        invalidate();
    }

    private int frames() {
        return composition instanceof PAGFile ? ((PAGFile) composition).frames : 1;
    }

    private long frameDelay() {
        return 1000L / (composition instanceof PAGFile ? ((PAGFile) composition).fps : 30);
    }

    public long currentFrame() {
        return frame;
    }

    public double getProgress() {
        return frame / (double) frames();
    }

    public void setProgress(double progress) {
        frame = Math.round(Math.max(0, Math.min(1, progress)) * frames());
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (composition == null || playing) return;
        playing = true;
        played = 0;
        for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationStart(this);
        postDelayed(step, frameDelay());
    }

    private void nextFrame() {
        if (!playing) return;
        frame++;
        for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationUpdate(this);
        if (frame >= frames()) {
            played++;
            if (repeatCount > 0 && played >= repeatCount) {
                playing = false;
                for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationEnd(this);
                return;
            }
            frame = 0;
            for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationRepeat(this);
        }
        invalidate();
        postDelayed(step, frameDelay());
    }

    public void pause() {
        removeCallbacks(step);
        playing = false;
    }

    public void stop() {
        boolean was = playing;
        pause();
        frame = 0;
        if (was) for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationCancel(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (composition == null) return;
        canvas.save();
        canvas.concat(matrix);
        // Only a translucent fill is drawn in this stub, through the matrix, in place of the
        // composition's rendered frame.
        canvas.drawColor(0x20ffffff);
        canvas.restore();
    }
}
