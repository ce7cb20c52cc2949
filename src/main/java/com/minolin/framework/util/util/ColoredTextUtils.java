package com.minolin.framework.util.util;

import java.util.HashMap;
import java.util.List;

/** SpanUtils under the names the room's system messages use: a text of pieces in their own colours. */
public class ColoredTextUtils extends SpanUtils {

    public static HashMap createItem(String text, int color) {
        return createColorMap(text, color);
    }

    public static CharSequence build(List items) {
        return buildSpannable(items);
    }
}
