package cc.nortevex.singleclick

import android.os.SystemClock
import android.view.View

/** Last tap time shared by the listeners set with shared = true: one tap among all of them per interval. */
private var lastSharedClick = 0L

/**
 * Sets a click listener that drops taps coming within interval ms of the last one it let through
 * (of this view, or with shared = true of any view set up that way).
 */
fun View.onSingleClick(interval: Long = 500, shared: Boolean = false, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        val last = if (shared) lastSharedClick else lastClick
        if (now - last >= interval) {
            if (shared) lastSharedClick = now else lastClick = now
            action(v)
        }
    }
}

fun View.singleClick(interval: Long = 500, shared: Boolean = false, action: (View) -> Unit) =
    onSingleClick(interval, shared, action)
