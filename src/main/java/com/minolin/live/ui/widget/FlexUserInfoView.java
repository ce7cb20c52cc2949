/*
 * Rebuilds a wrapping row of level badge images from a user's wealth and charm level picture URLs
 * on each setData call, loading each one with Glide.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.minolin.core.user.bean.UserInfo;

/**
 * The user's level badges (wealth level, then charm level) in a wrapping row.
 */
public class FlexUserInfoView extends FlexboxLayout {

    public FlexUserInfoView(Context context) {
        this(context, null);
    }

    public FlexUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setData(UserInfo userInfo) {
        // Clearing first means a null user or empty URLs leave the row empty instead of keeping
        // the previous user's badges.
        removeAllViews();
        if (userInfo == null) {
            return;
        }
        // Badges are 16dp tall, and adjustViewBounds derives their width from the picture. Density
        // 3 gives 48 px tall badges with a 12 px end margin.
        int height = Math.round(16 * getResources().getDisplayMetrics().density);
        for (String pic : new String[]{userInfo.getExperLevelPic(), userInfo.getCharmLevelPic()}) {
            if (TextUtils.isEmpty(pic)) {
                continue;
            }
            ImageView badge = new ImageView(getContext());
            badge.setAdjustViewBounds(true);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            params.setMarginEnd(height / 4);
            addView(badge, params);
            Glide.with(getContext()).load(pic).into(badge);
        }
    }
}
