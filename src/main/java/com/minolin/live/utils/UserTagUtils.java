/*
 * Draws a user's tags as inline images after the text already in a SpannableStringBuilder shown by
 * a TextView. appendUserTags walks the tag keys in the given order and looks each one up in the
 * map. asTagInfo first turns the VipTag, LevelTag and MemberLevelTag types into their matching
 * info classes. For each image, a placeholder word covered by a span is appended, followed by a
 * space. Resources are drawn with ImageSpan and URLs with GlideImageSpan. The builder is changed
 * in place and returned, and the TextView's text direction is set on every call.
 */
package com.minolin.live.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.RegionInfo;
import com.minolin.core.utils.BitmapUtils;
import com.minolin.live.R;
import com.minolin.live.ui.common.widget.GlideImageSpan;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserTagUtils {

    /**
     * Keys are matched exactly. A key with no map entry, a null value or no case below adds
     * nothing. Each value must be the class its case casts to, or a ClassCastException leaves this
     * method.
     */
    public static SpannableStringBuilder appendUserTags(
            TextView tv,
            SpannableStringBuilder ssb,
            List<String> tags,
            Map<String, ?> tagMap) {

        // Arabic as the app language sets right-to-left direction; any other language sets
        // left-to-right.
        Locale appLanguage = MultiLanguages.getAppLanguage(tv.getContext());
        if (MultiLanguages.equalsLanguage(appLanguage, Constants.LANG_AR)) {
            tv.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            tv.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        // A single space separates the tags from text already in the builder. With an empty
        // builder or an empty tag list, no space is added.
        if (ssb.length() > 0 && tags.size() > 0) {
            ssb.append(" ");
        }
        for (int i = 0; i < tags.size(); i++) {
            String tagKey = tags.get(i);
            Object tagInfoObj = asTagInfo(tagMap.get(tagKey));
            // A key listed twice is drawn twice, because each entry in tags is handled on its own.
            if (tagInfoObj == null) continue;
            switch (tagKey) {
                case "gender":
                    // The value must be an Integer: 1 picks the boy icon and any other number
                    // picks the girl icon.
                    int gender = (int) tagInfoObj;
                    int genderRes = gender == 1 ? R.mipmap.ic_boy : R.mipmap.ic_girl;
                    ssb.append("gender");
                    // The span covers exactly the placeholder just appended. With "Tom " (4 chars)
                    // in the builder, appending "gender" makes it 10 long, so the span runs from 4
                    // to 10 and the word is shown as the icon.
                    int start = ssb.toString().length() - "gender".length();
                    int end = ssb.toString().length();
                    // ImageSpan.ALIGN_CENTER exists only from API 29, so older devices align to
                    // the baseline. Every local image below makes the same choice.
                    ssb.setSpan(
                            new ImageSpan(
                                    tv.getContext(),
                                    genderRes,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ImageSpan.ALIGN_CENTER : ImageSpan.ALIGN_BASELINE),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Each image is followed by one space, which separates consecutive icons in
                    // the text.
                    ssb.append(" ");
                    break;
                case "vip":
                    VipTagInfo vipTagInfo = (VipTagInfo) tagInfoObj;
                    // The icon resource is chosen by vipLevel and goes through BitmapUtils with
                    // the tag's width and height before being placed in the span.
                    int vipResId = VipResourceUtils.getVipIconRes(vipTagInfo.vipLevel);
                    Bitmap bitmap =
                            BitmapUtils.decodeSampledBitmapFromResource(
                                    tv.getResources(),
                                    vipResId,
                                    vipTagInfo.width,
                                    vipTagInfo.height);

                    ssb.append("vip");
                    int start1 = ssb.toString().length() - "vip".length();
                    int end1 = ssb.toString().length();
                    ssb.setSpan(
                            new ImageSpan(
                                    tv.getContext(),
                                    BitmapUtils.getZoomImage(bitmap, vipTagInfo.width, vipTagInfo.height),
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ImageSpan.ALIGN_CENTER : ImageSpan.ALIGN_BASELINE),
                            start1,
                            end1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(" ");
                    break;
                case "sv":
                    SvTagInfo svTagInfo = (SvTagInfo) tagInfoObj;
                    // A non-empty svUrl wins and is loaded by GlideImageSpan. Otherwise a positive
                    // svResId is drawn from resources. With neither, the tag adds nothing, not
                    // even a space.
                    if (!TextUtils.isEmpty(svTagInfo.svUrl)) {
                        ssb.append("sv");
                        int start2 = ssb.toString().length() - "sv".length();
                        int end2 = ssb.toString().length();
                        ssb.setSpan(
                            new GlideImageSpan(
                                    new ColorDrawable(android.graphics.Color.TRANSPARENT),
                                    tv,
                                    svTagInfo.svUrl,
                                    svTagInfo.width,
                                    svTagInfo.height,
                                    2),
                            start2,
                            end2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(" ");
                    } else if (svTagInfo.svResId > 0) {
                        Bitmap svBitmap =
                                BitmapUtils.decodeSampledBitmapFromResource(
                                        tv.getResources(),
                                        svTagInfo.svResId,
                                        svTagInfo.width,
                                        svTagInfo.height);

                        ssb.append("sv");
                        int start11 = ssb.toString().length() - "sv".length();
                        int end11 = ssb.toString().length();
                        ssb.setSpan(
                                new ImageSpan(
                                        tv.getContext(),
                                        BitmapUtils.getZoomImage(
                                                svBitmap, svTagInfo.width, svTagInfo.height),
                                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ImageSpan.ALIGN_CENTER : ImageSpan.ALIGN_BASELINE),
                                start11,
                                end11,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(" ");
                    }
                    break;
                case "badge":
                    {
                        BadgeTagInfo badgeTagInfo = (BadgeTagInfo) tagInfoObj;
                        List<Medal> medals = badgeTagInfo.medals;
                        if (medals != null && medals.size() > 0) {
                            // Each medal gets its own placeholder, span and trailing space, in
                            // list order. A null or empty list adds nothing.
                            for (int j = 0; j < badgeTagInfo.medals.size(); j++) {
                                ssb.append("badge");
                                int start11 = ssb.toString().length() - "badge".length();
                                int end11 = ssb.toString().length();
                                ssb.setSpan(
                                    new GlideImageSpan(
                                            new ColorDrawable(android.graphics.Color.TRANSPARENT),
                                            tv,
                                            badgeTagInfo.medals.get(j).getPicUrl(),
                                            badgeTagInfo.width,
                                            badgeTagInfo.height,
                                            2),
                                    start11,
                                    end11,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssb.append(" ");
                            }
                        }
                    }
                    break;
                case "member_lv":
                    MemberLevelTagInfo memberTagInfo = (MemberLevelTagInfo) tagInfoObj;
                    // The text field carries the image URL handed to GlideImageSpan; an empty one
                    // skips the tag.
                    if (!TextUtils.isEmpty(memberTagInfo.text)) {
                        ssb.append("member_lv");
                        int start111 = ssb.toString().length() - "member_lv".length();
                        int end111 = ssb.toString().length();
                        ssb.setSpan(
                            new GlideImageSpan(
                                    new ColorDrawable(android.graphics.Color.TRANSPARENT),
                                    tv,
                                    memberTagInfo.text,
                                    memberTagInfo.width,
                                    memberTagInfo.height,
                                    2),
                            start111,
                            end111,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(" ");
                    }
                    break;
                case "level":
                    LevelTagInfo levelTagInfo = (LevelTagInfo) tagInfoObj;
                    // The null check sits in the loop condition, so a null list runs no
                    // iterations. Empty entries are skipped one by one while the others are still
                    // shown.
                    for (int j = 0; levelTagInfo.items != null && j < levelTagInfo.items.size(); j++) {
                        if (!TextUtils.isEmpty(levelTagInfo.items.get(j))) {
                            ssb.append("level");
                            int start1111 = ssb.toString().length() - "level".length();
                            int end1111 = ssb.toString().length();
                            ssb.setSpan(
                                new GlideImageSpan(
                                        new ColorDrawable(android.graphics.Color.TRANSPARENT),
                                        tv,
                                        levelTagInfo.items.get(j),
                                        levelTagInfo.width,
                                        levelTagInfo.height,
                                        2),
                                start1111,
                                end1111,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(" ");
                        }
                    }
                    break;
                case "country":
                    CountryTagInfo countryTagInfo = (CountryTagInfo) tagInfoObj;
                    // Without a region the flag is left out; otherwise the flag image comes from
                    // the region's getImgFileUrl.
                    if (countryTagInfo.region != null) {
                        ssb.append("country");
                        int start12345 = ssb.toString().length() - "country".length();
                        int end12345 = ssb.toString().length();
                        ssb.setSpan(
                            new GlideImageSpan(
                                    new ColorDrawable(android.graphics.Color.TRANSPARENT),
                                    tv,
                                    countryTagInfo.region.getImgFileUrl(),
                                    countryTagInfo.width,
                                    countryTagInfo.height,
                                    2),
                            start12345,
                            end12345,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(" ");
                    }
                    break;
            }
        }
        // The returned builder is the same object that was passed in.
        return ssb;
    }

    /**
     * Tag infos are plain holders read by appendUserTags. Their width and height are the size
     * passed on to the bitmap or span for that tag.
     */
    public static class VipTagInfo {
        public int vipLevel;
        public int width;
        public int height;
    }

    public static class SvTagInfo {
        public int svType;
        public String svUrl;
        public int svResId;
        public int width;
        public int height;
    }

    public static class MemberLevelTagInfo {
        public String text;
        public int width;
        public int height;
    }

    public static class BadgeTagInfo {
        public List<Medal> medals;
        public int width;
        public int height;
    }

    public static class LevelTagInfo {
        public List<String> items;
        public int width;
        public int height;
    }

    public static class CountryTagInfo {
        public RegionInfo region;
        public int width;
        public int height;
    }

    /**
     * Same as appendUserTags, under another name.
     */
    public static SpannableStringBuilder buildTagText(TextView tv, SpannableStringBuilder ssb, List<String> tags, Map<String, ?> tagMap) {
        return appendUserTags(tv, ssb, tags, tagMap);
    }

    /**
     * The tags as the room chat builds them (VipTag, LevelTag, MemberLevelTag, BadgeTag), read as the
     * tag infos they stand for; any other value as it is.
     */
    private static Object asTagInfo(Object tag) {
        // Each conversion builds a new info object and copies the size fields. The LevelTag list
        // and the MemberLevelTag pic are assigned by reference, so the info shares them.
        if (tag instanceof VipTag) {
            VipTag vip = (VipTag) tag;
            VipTagInfo info = new VipTagInfo();
            info.vipLevel = vip.level;
            info.width = vip.width;
            info.height = vip.height;
            return info;
        }
        if (tag instanceof LevelTag) {
            LevelTag level = (LevelTag) tag;
            LevelTagInfo info = new LevelTagInfo();
            info.items = level.pictures();
            info.width = level.width;
            info.height = level.height;
            return info;
        }
        if (tag instanceof MemberLevelTag) {
            MemberLevelTag member = (MemberLevelTag) tag;
            MemberLevelTagInfo info = new MemberLevelTagInfo();
            info.text = member.pic;
            info.width = member.width;
            info.height = member.height;
            return info;
        }
        // A BadgeTag already is a BadgeTagInfo, so it passes through unchanged, like the info
        // classes, Integers and null.
        return tag;
    }

    /**
     * asTagInfo turns this into a VipTagInfo, with level becoming vipLevel.
     */
    public static class VipTag {
        public int level;
        public int width;
        public int height;
    }

    /**
     * asTagInfo reads pics through pictures() into LevelTagInfo.items.
     */
    public static class LevelTag {
        public List<String> pics;
        public int width;
        public int height;

        List<String> pictures() {
            return pics;
        }
    }

    /**
     * asTagInfo turns pic into MemberLevelTagInfo.text, the URL of the image.
     */
    public static class MemberLevelTag {
        public String pic;
        public int width;
        public int height;
    }

    /**
     * Adds nothing to BadgeTagInfo, so the "badge" case can cast it directly.
     */
    public static class BadgeTag extends BadgeTagInfo {
    }
}
