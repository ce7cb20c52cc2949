/*
 * Fills one gift-record row: the gift name with its count, the sender nick, the first recipient
 * with an optional send-all label, the send time and the gift image. The name text and the
 * recipient text are built as SpannableStringBuilders whose colour spans are placed by character
 * offsets counted from the fixed text pieces.
 */
package com.minolin.live.room.widget.dialog.giftrecorddialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.framework.util.util.TimeUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class RoomSendGitAdapter extends BaseQuickAdapter<GiftReceiveInfo, BaseViewHolder> {
    public RoomSendGitAdapter(int layoutResId, List<GiftReceiveInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder help, GiftReceiveInfo item) {
        /*区分月光宝盒*/
        if (item.getGift().getMoonBoxType() == 1) {
            String text = item.getGift().getGiftName() + " (初级月光宝盒) x " + item.getGiftNum();
            String text2 = " x " + item.getGiftNum();
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffec38bc));
            // The span starts at the full length minus the length of the count suffix, so only " x
            // N" is coloured. For "Rose x 10" (9 chars) and suffix " x 10" (5 chars), the span
            // covers 4 to 9.
            style.setSpan(foregroundColorSpan, text.length() - text2.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) help.getView(R.id.tv_gift_name)).setText(style);
        } else if (item.getGift().getMoonBoxType() == 2) {
            String text = item.getGift().getGiftName() + " (中级月光宝盒) x " + item.getGiftNum();
            String text2 = " x " + item.getGiftNum();
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffec38bc));
            style.setSpan(foregroundColorSpan, text.length() - text2.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) help.getView(R.id.tv_gift_name)).setText(style);
        } else if (item.getGift().getMoonBoxType() == 3) {
            String text = item.getGift().getGiftName() + " (高级月光宝盒) x " + item.getGiftNum();
            String text2 = " x " + item.getGiftNum();
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffec38bc));
            style.setSpan(foregroundColorSpan, text.length() - text2.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) help.getView(R.id.tv_gift_name)).setText(style);
        } else if (item.getGift().getMoonBoxType() == 0) {
            String text = item.getGift().getGiftName() + " x " + item.getGiftNum();
            String text2 = " x " + item.getGiftNum();
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffec38bc));
            style.setSpan(foregroundColorSpan, text.length() - text2.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) help.getView(R.id.tv_gift_name)).setText(style);
        }
        /*赠送人*/
        ((TextView) help.getView(R.id.tv_sendgift_username)).setText(item.getSendUser().getNick());

        /*接收人*/
        String giftJuli = null;
        String allokShow = "(全麦)";
        SpannableStringBuilder style = null;
        // Only the first target is shown, so getTargetUsers must hold at least one entry. A nick
        // longer than 5 characters is cut to its first 5 plus "...", so a 7-character nick shows 5
        // characters.
        if (item.getTargetUsers().get(0).getNick().length() > 5) {
            giftJuli = "送给 " + item.getTargetUsers().get(0).getNick().substring(0, 5) + "... " + (item.isSendAll() ? allokShow : "");
        } else {
            giftJuli = "送给 " + item.getTargetUsers().get(0).getNick() + " " + (item.isSendAll() ? allokShow : "");
        }
        style = new SpannableStringBuilder(giftJuli);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999));
        ForegroundColorSpan foregroundColorSpanShow = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999));
        if (item.isSendAll()) {
            // The send-all label is exactly 4 characters and sits at the very end, so the last 4
            // characters cover it.
            style.setSpan(foregroundColorSpanShow, giftJuli.length() - 4, giftJuli.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Colours the two-character prefix at the start of the recipient text.
        style.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) help.getView(R.id.tv_targetuser_name)).setText(style);

        /*赠送时间*/
        ((TextView) help.getView(R.id.tv_give_time)).setText(TimeUtils.formatTime(item.getGiftSendTime()));
        // The image view is taken from the holder like the text views, so a recycled row always
        // gets its picture reloaded.
        ImageLoader.loadImage(mContext, item.getGift().getPicUrl(), (ImageView) help.getView(R.id.iv_gift_img));
    }
}
