/*
 * Builds constraint layout params that pin the player view to its parent's end and bottom edges,
 * 120 dp up, and installs a touch listener that drags the view vertically by changing its
 * translation. The listener keeps the previous raw Y of the gesture in lastY between events, so
 * drags are only tracked after init has run.
 */
package player;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.room.audio.widget.MusicPlayerView;

/**
 * Places the room's floating music player at the right edge above the toolbar and lets the user
 * drag it up and down.
 */
public class MusicPlayerHelper {
    private final MusicPlayerView playerView;
    private float lastY;

    public MusicPlayerHelper(MusicPlayerView playerView) {
        this.playerView = playerView;
    }

    public ConstraintLayout.LayoutParams getLayoutParams() {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // dip2px turns 120 dp into pixels using the view's context, so the distance from the
        // bottom scales with screen density.
        params.bottomMargin = ScreenUtils.dip2px(playerView.getContext(), 120);
        return params;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        playerView.setOnTouchListener(this::onTouch);
    }

    private boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false here leaves the press to the view's own touch handling; by
                // Android's rules, later moves reach this listener only if the view itself takes
                // the down event.
                lastY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) view.getParent();
                // Raw Y is in screen coordinates, so dy is the finger's movement alone, unaffected
                // by how far the view has already been translated. lastY is updated even when the
                // step is rejected below, so blocked steps do not pile up.
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                // The view's top in parent coordinates after this step: layout top plus the
                // current translation plus dy. For example, top 800, translation -100 and dy -30
                // give 670.
                float top = view.getTop() + view.getTranslationY() + dy;
                // The step is applied only if the whole view stays inside the parent. A step that
                // would cross an edge is dropped whole rather than clamped, so the view can stop a
                // few pixels short of the edge.
                if (parent != null && top >= 0 && top + view.getHeight() <= parent.getHeight()) {
                    view.setTranslationY(view.getTranslationY() + dy);
                }
                return true;
            default:
                return false;
        }
    }
}
