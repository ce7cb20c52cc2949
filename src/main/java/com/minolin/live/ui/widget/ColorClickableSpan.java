/*
 * Abstract clickable text span whose subclasses supply the click action; when built with a color
 * it paints the linked text in that color, underlined unless the two-argument constructor turns
 * the underline off.
 */
package com.minolin.live.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorClickableSpan extends ClickableSpan {

    private final Integer color;

    private boolean underlined = true;

    public ColorClickableSpan() {
        this(null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // With a null color the paint is left exactly as it arrives, so the underlined flag has no
        // effect either.
        if (color != null) {
            ds.setColor(color);
            ds.setUnderlineText(underlined);
        }
    }

    public ColorClickableSpan(Integer color) {
        this.color = color;
    }

    public ColorClickableSpan(Integer color, boolean underlined) {
        this(color);
        this.underlined = underlined;
    }
}
