/*
 * Builds one styled text from a list of pieces, each a map with its text under "string" and
 * optional styles under "color", "size", "relativesize" and "delete".
 */
package com.minolin.framework.util.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import java.util.HashMap;
import java.util.List;

public class SpanUtils {

    /**
     * The color is boxed as an Integer, which is what the int cast in buildSpannable unboxes.
     */
    public static HashMap createColorMap(String string,int color){
        HashMap mapColor = new HashMap();
        mapColor.put("string",string);
        mapColor.put("color",color);
        return mapColor;
    }

    public static SpannableStringBuilder buildSpannable(List mapList){
        //创建小标并指定显示内容
        SpannableStringBuilder spannable = new SpannableStringBuilder("");
        // start marks where the current piece begins: for a colored "ab" then a plain "cde", the
        // color spans 0 to 2, start becomes 2, and "cde" covers 2 to 5 unstyled.
        int start = 0;
        for (int i = 0; i < mapList.size(); i++) {
            HashMap fs = (HashMap)mapList.get(i);
            // Any failure discards the whole result and returns null, such as a missing "string",
            // a "size" that isn't an Integer or a "relativesize" that isn't a Float.
            try {
                String spanString = (String)fs.get("string");
                spannable.append(spanString);
                int len = spanString.length();

                if (fs.containsKey("color")) {
                    int color = (int)fs.get("color");
                    spannable.setSpan(new ForegroundColorSpan(color), start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (fs.containsKey("size")) {
                    int size = (int)fs.get("size");
                    spannable.setSpan(new AbsoluteSizeSpan(size), start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (fs.containsKey("relativesize")) {
                    float rsize = (float)fs.get("relativesize");
                    spannable.setSpan(new RelativeSizeSpan(rsize), start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Only the key's presence matters; its value is ignored.
                if (fs.containsKey("delete")){
                    //设置删除线
                    StrikethroughSpan span = new StrikethroughSpan();
                    spannable.setSpan(span, start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                start+=len;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return spannable;
    }
}
