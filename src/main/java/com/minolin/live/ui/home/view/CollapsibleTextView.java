package com.minolin.live.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines only until it is tapped; a tap shows it whole, another folds it
 * again.
 */
public class CollapsibleTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 4;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    /** Shows the text folded; the buffer type is the TextView's (NORMAL when null). */
    public void setContent(CharSequence content, BufferType type) {
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setText(content, type == null ? BufferType.NORMAL : type);
    }

    public void setContentText(CharSequence content, BufferType type) {
        setContent(content, type);
    }

    public void showText(CharSequence content, BufferType type) {
        setContent(content, type);
    }

    public void showContent(CharSequence content, BufferType type) {
        setContent(content, type);
    }
}
