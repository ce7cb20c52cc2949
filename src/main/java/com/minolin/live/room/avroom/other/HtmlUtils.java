package com.minolin.live.room.avroom.other;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Room HTML text: bare web addresses in it become links, addresses already inside a tag or an
 * anchor stay as they are.
 */
public class HtmlUtils {
    private static final Pattern BARE_URL = Pattern.compile("(?<![\"'=>])\\bhttps?://[^\\s<>\"']+");

    public static String format(String html) {
        if (html == null) {
            return null;
        }
        Matcher matcher = BARE_URL.matcher(html);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String url = matcher.group();
            matcher.appendReplacement(out, Matcher.quoteReplacement("<a href=\"" + url + "\">" + url + "</a>"));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
