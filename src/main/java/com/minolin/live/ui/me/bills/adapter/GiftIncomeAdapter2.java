/*
 * Binds gift-record rows of two item types. Type 1 rows show only a yyyy-MM-dd date. Type 2 rows
 * show the sender, the time of day, the received diamonds, the gift count with its name, and the
 * gift picture. Digit formatting and text order are fixed here, so values lay out predictably
 * under Arabic and other UI languages.
 */
package com.minolin.live.ui.me.bills.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GiftIncomeAdapter2 extends BillBaseAdapter2 {
    private int layoutMode = 1;

    public GiftIncomeAdapter2(List<GiftRecordInfo> data) {
        super(data);
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertItem(BaseViewHolder helper, GiftRecordInfo item) {

        int i = item.getItemType();
        switch (i) {
            case 1:
                String formatte = "yyyy-MM-dd";
                // The time value is treated as epoch milliseconds, and Locale.ENGLISH keeps
                // Western digits whatever the device language is.
                helper.setText(R.id.tv_date, new SimpleDateFormat(formatte, Locale.ENGLISH).format(Long.valueOf(item.getTime())));
                break;
            case 2:
                Locale lang = MultiLanguages.getAppLanguage(mContext);
                // isEnlish is true when the app language matches Constants.LANG_AR, and it chooses
                // the count-first order below.
                boolean isEnlish = MultiLanguages.equalsLanguage(lang, Constants.LANG_AR);
                helper.setText(R.id.tv_send_name, String.format(mContext.getString(R.string.sender_name), item.getSrcNick()))
                        .setText(R.id.gift_date, DateUtils.formatDate(item.getRecordTime(), "HH:mm:ss"));
                // English symbols force '.' as the separator and ASCII digits. The '#.##' pattern
                // drops trailing zeros and keeps at most two decimals, so 12.50 shows as "+12.5",
                // 7.0 as "+7" and 3.456 as "+3.46".
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                String rec_diamond = df.format(item.getReciveDiamondNum());
                ((TextView) helper.getView(R.id.tv_gift_income)).setText("+"+rec_diamond);
                ((TextView)helper.getView(R.id.tv_gift_income)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_diamonds_small, 0,0,0);
                if(isEnlish){
                    // The leading U+200E left-to-right mark fixes the direction at the start of
                    // the text, so count and name keep the order built here, for example "3 x
                    // Rose" against "Rose x 3" in the other branch.
                    helper.setText(R.id.tv_user_name, "\u200e"+item.getGiftNum()+" x "+ item.getGiftName());
                }else {
                    helper.setText(R.id.tv_user_name, "\u200e"+item.getGiftName()+" x "+item.getGiftNum());
                }
                ImageView imgAvatar = helper.getView(R.id.img_avatar);
                ImageLoader.loadBitmapNoAnimate(mContext, item.getGiftPict(), imgAvatar);
                break;
        }

    }
}
