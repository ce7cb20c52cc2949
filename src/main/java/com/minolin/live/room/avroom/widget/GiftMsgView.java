/*
 * Renders one chat line for a gift: the sender's nickname, a connecting label, optionally the
 * receiver's nickname, the gift name and an "X"-prefixed count. initView inflates the row and
 * stores its TextViews. showGiftMsg then fills them and attaches click handlers bound to the given
 * GiftReceiveInfo. Those handlers, and the click on the whole row, forward to the one
 * GiftMsgClickListener set through setOnViewClickListener, and do nothing while none is set.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.live.R;

public class GiftMsgView extends LinearLayout {

    private TextView nickView;
    private TextView contentView;
    private TextView nickTargetView;
    private TextView giftView;
    private TextView giftNumberView;
    /**
     * May be null; every handler checks it before calling, so clicks before setOnViewClickListener
     * are ignored.
     */
    private GiftMsgClickListener viewClickListener;

    public GiftMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMsgView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_gift_msg, this);
        nickView = findViewById(R.id.tv_nick);
        contentView = findViewById(R.id.tv_content);
        nickTargetView = findViewById(R.id.tv_nick_target);
        giftView = findViewById(R.id.tv_gift);
        giftNumberView = findViewById(R.id.tv_gift_number);
        // A tap on the row itself reports onViewClick; the nickname views get their own listeners
        // in showGiftMsg, so taps on them report a uid instead.
        setOnClickListener(v -> onViewClicked(v));
    }

    private void onViewClicked(View v) {
        if (viewClickListener != null) {
            viewClickListener.onViewClick();
        }
    }

    private void onTargetNickClicked(GiftReceiveInfo giftInfo, View v) {
        if (viewClickListener != null) {
            viewClickListener.onUserClick(giftInfo.getTargetUid());
        }
    }

    private void onNickClicked(GiftReceiveInfo giftInfo, View v) {
        if (viewClickListener != null) {
            viewClickListener.onUserClick(giftInfo.getUid());
        }
    }

    /**
     * Returns without touching any view when the gift is null, so the row keeps whatever it showed
     * before. A nickname longer than six characters is cut to its first six plus "...", so a
     * nine-character nick shows six characters and the ellipsis; null or empty nicks are set
     * unchanged.
     */
    public void showGiftMsg(boolean isAllMicroSend, GiftReceiveInfo giftInfo) {
        GiftInfo gitMsg = giftInfo.getGift();
        if (gitMsg == null) {
            return;
        }
        String nick = giftInfo.getNick();
        if (!TextUtils.isEmpty(nick)) {
            if (nick.length() > 6) {
                nick = nick.substring(0, 6) + "...";
            }
        }
        nickView.setText(nick);

        if (!isAllMicroSend) {
            contentView.setText("赠送给");
            nick = giftInfo.getTargetNick();
            if (!TextUtils.isEmpty(nick)) {
                if (nick.length() > 6) {
                    nick = nick.substring(0, 6) + "...";
                }
            }
            nickTargetView.setVisibility(VISIBLE);
            nickTargetView.setText(nick);
            // Each call replaces this listener, so a tap reports the target uid of the message
            // passed in most recently.
            nickTargetView.setOnClickListener(v -> onTargetNickClicked(giftInfo, v));
        } else {
            contentView.setText("全麦送出");
            // The target listener from an earlier call stays attached, but the view is hidden and
            // cannot be tapped.
            nickTargetView.setVisibility(GONE);
        }
        giftView.setText(gitMsg.getGiftName());
        giftNumberView.setText("X" + giftInfo.getGiftNum());
        nickView.setOnClickListener(v -> onNickClicked(giftInfo, v));
    }

    public void setOnViewClickListener(GiftMsgClickListener listener) {
        viewClickListener = listener;
    }

    /**
     * onUserClick receives the sender's or the receiver's uid, depending on which nickname was
     * tapped; onViewClick covers taps elsewhere on the row.
     */
    public interface GiftMsgClickListener {
        void onUserClick(long uid);

        void onViewClick();
    }
}
