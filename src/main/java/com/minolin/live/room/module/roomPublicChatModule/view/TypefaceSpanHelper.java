/*
 * Static factory wrapping TypefaceSpan's Typeface constructor, a constructor that Android provides
 * only from API 28.
 */
package com.minolin.live.room.module.roomPublicChatModule.view;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract class TypefaceSpanHelper {
    /**
     * 创建TypefaceSpan
     */
    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
