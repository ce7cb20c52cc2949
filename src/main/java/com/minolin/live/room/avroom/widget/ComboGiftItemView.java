package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.gift.ComboGiftVoInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * One line of the gift combo: sender, target, gift and the running count. start shows a combo
 * and bumps its count; the line stays 3 seconds after the last hit and then hides and frees
 * itself for the next combo.
 */
public class ComboGiftItemView extends FrameLayout {
    private static final long SHOW_MS = 3000;

    private final ImageView avatar;
    private final TextView nick;
    private final TextView content;
    private final ImageView gift;
    private final TextView giftNum;
    private final Runnable hideRunnable = this::stop;
    private String comboId;
    private long comboIndex;
    private boolean isStart;

    public ComboGiftItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_combo_gift, this, true);
        avatar = findViewById(R.id.iv_avatar);
        nick = findViewById(R.id.tv_nick);
        content = findViewById(R.id.tv_content);
        gift = findViewById(R.id.iv_gift);
        giftNum = findViewById(R.id.tv_gift_num);
        setVisibility(GONE);
    }

    public String getComboId() {
        return comboId;
    }

    public long getComboIndex() {
        return comboIndex;
    }

    public boolean getIsStart() {
        return isStart;
    }

    public void start(ComboGiftVoInfo info) {
        comboId = info.getComboId();
        comboIndex = info.getComboIndex();
        isStart = true;
        ImageLoader.loadImageNoCache(info.getAvatar(), avatar);
        nick.setText(info.getNick());
        content.setText(getContext().getString(R.string.combo_gift_send_to, info.getContent()));
        ImageLoader.loadImageNoCache(info.getGiftUrl(), gift);
        giftNum.setText("x" + Math.max(info.getComboCount(), info.getCurrentNum()));
        setVisibility(VISIBLE);
        giftNum.setScaleX(1.5f);
        giftNum.setScaleY(1.5f);
        giftNum.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        postDelayed(hideRunnable, SHOW_MS);
    }

    /** Stops the line's pending hide and count animation, keeping what it shows. */
    public void cancel() {
        removeCallbacks(hideRunnable);
        giftNum.animate().cancel();
    }

    /** Hides the line and frees it for another combo. */
    public void stop() {
        cancel();
        isStart = false;
        comboId = null;
        comboIndex = 0;
        setVisibility(GONE);
    }
}
