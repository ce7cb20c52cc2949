package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.minolin.core.activity.bean.ActBannerVo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.Map;

/**
 * The all-server banner of an activity: its picture, the user's avatar and the activity's text in
 * the app language (English, else the activity name, when it has none), in the activity's colour.
 */
public class ActivityBannerView extends SlideBannerView {
    public ActivityBannerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_all_server_banner, this, true);
    }

    public void setupView(ActBannerVo vo) {
        if (vo == null) return;
        ImageLoader.loadImageNoCache(vo.getBannerImgUrl(), (ImageView) findViewById(R.id.iv_bg));
        ImageLoader.loadImageNoCache(vo.getAvatar(), (ImageView) findViewById(R.id.benefactor_avatar));
        TextView content = findViewById(R.id.tv_content);
        Map<String, String> texts = vo.getBannerContentI18n();
        String text = null;
        if (texts != null) {
            text = texts.get(MultiLanguages.getAppLanguage(getContext()).getLanguage());
            if (TextUtils.isEmpty(text)) text = texts.get("en");
        }
        content.setText(TextUtils.isEmpty(text) ? vo.getActName() : text);
        if (!TextUtils.isEmpty(vo.getBannerFontColor())) {
            try {
                content.setTextColor(Color.parseColor(vo.getBannerFontColor()));
            } catch (IllegalArgumentException ignored) {
                // A colour the server writes wrong leaves the default colour.
            }
        }
        slideIn(0);
    }
}
