/*
 * Looks up the banner's child views by id in a source view and assigns them to the LuckyGiftView
 * fields, clearing them again on unbind. Each lookup except llSendTips is optional, so a missing
 * id leaves that field null, while a missing ll_send_tips makes findRequiredView throw.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.minolin.live.R;

public class LuckyGiftView_ViewBinding implements Unbinder {
    private LuckyGiftView target;

    public LuckyGiftView_ViewBinding(LuckyGiftView target) {
        // Uses the target view as its own source.
        this(target, target);
    }

    public LuckyGiftView_ViewBinding(LuckyGiftView target, View source) {
        this.target = target;

        target.rlWinLuckyGift = Utils.findOptionalViewAsType(source, R.id.rl_win_lucky_gift, "field 'rlWinLuckyGift'", RelativeLayout.class);
        target.ivBubble = Utils.findOptionalViewAsType(source, R.id.iv_bubble, "field 'ivBubble'", ImageView.class);
        target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.llSendTips = Utils.findRequiredView(source, R.id.ll_send_tips, "field 'llSendTips'");
        target.tvTimesAllSmall1 = Utils.findOptionalViewAsType(source, R.id.tv_times_all_small1, "field 'tvTimesAllSmall1'", TextView.class);
        target.tvTimesAllSmall2 = Utils.findOptionalViewAsType(source, R.id.tv_times_all_small2, "field 'tvTimesAllSmall2'", TextView.class);
        target.tvTimesAll = Utils.findOptionalViewAsType(source, R.id.tv_times_all, "field 'tvTimesAll'", TextView.class);
    }

    @Override
    public void unbind() {
        LuckyGiftView target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlWinLuckyGift = null;
        target.ivBubble = null;
        target.ivAvatar = null;
        target.llSendTips = null;
        target.tvTimesAllSmall1 = null;
        target.tvTimesAllSmall2 = null;
        target.tvTimesAll = null;
    }
}
