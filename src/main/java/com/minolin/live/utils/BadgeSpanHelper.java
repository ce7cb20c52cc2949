/*
 * buildBadges only hands its arguments to appendUserTags, and the nested classes make the tag
 * types available under badge names. LevelBadge is the one that supplies data of its own.
 */
package com.minolin.live.utils;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/** UserTagUtils under the names the room message list uses: its badges as user tags. */
public class BadgeSpanHelper extends UserTagUtils {

    public static CharSequence buildBadges(TextView tv, SpannableStringBuilder ssb, List<String> keys, HashMap<String, Object> badges) {
        return appendUserTags(tv, ssb, keys, badges);
    }

    public static class VipBadge extends VipTag {
    }

    public static class LevelBadge extends LevelTag {
        public List<String> urls;

        /**
         * Returns the public urls field as given, which is null until it is set.
         */
        @Override
        List<String> pictures() {
            return urls;
        }
    }

    public static class MedalBadge extends BadgeTag {
    }
}
