/*
 * Plays combo-gift banners in a vertical, centred stack of two item views, so two different combos
 * can run at the same time. showGift turns a GiftReceiveInfo into a ComboGiftVoInfo, and showCombo
 * then picks a slot for it. It takes the item already showing the same combo id, or else an idle
 * item; if both items are busy with other combos, the event is dropped. A repeat of a running
 * combo restarts its item only when its combo index has grown. The items are created on the first
 * showGift call, so stopAndHide does nothing before then.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.minolin.core.gift.ComboGiftVoInfo;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.live.R;

import java.util.Objects;

/**
 * Container view for gift combo animations.
 * Manages two combo view items for alternating chain-gift effects.
 */
public class ComboGiftView extends LinearLayout {

    private ComboGiftItemView firstItem;
    private ComboGiftItemView secondItem;
    /**
     * Set by createItems so that later showGift calls reuse the same two children instead of
     * adding two more each time.
     */
    private boolean initialized;

    public ComboGiftView(Context context) {
        super(context);
        initLayout();
    }

    public ComboGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ComboGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Display a gift combo animation based on received gift event.
     * Uses two alternating view items to allow overlapping chain effects.
     */
    public void showGift(GiftReceiveInfo info, boolean allMic, boolean allRoom) {
        createItems();

        // Indexes 0 and 1 both count as the first hit of a combo and are stored as 0 before the
        // index is copied into the view info.
        if (info.getComboIndex() <= 1) {
            info.setComboIndex(0L);
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        ComboGiftVoInfo comboInfo = buildComboInfo(info, allMic, allRoom);
        showCombo(comboInfo);
    }

    /**
     * Stop all animations and hide combo container.
     */
    public void stopAndHide() {
        // Both items are null until the first showGift, so before that this leaves the visibility
        // as it is.
        if (firstItem != null && secondItem != null) {
            firstItem.stop();
            secondItem.stop();
            setVisibility(GONE);
        }
    }

    private void createItems() {
        if (initialized) {
            return;
        }
        initialized = true;

        firstItem = new ComboGiftItemView(getContext());
        secondItem = new ComboGiftItemView(getContext());

        addView(firstItem);
        addView(secondItem);
    }

    /**
     * Returns null when the event has no gift, and showCombo treats null as nothing to show. The
     * caption is chosen in this order: whole room, all mics, combo target name, then target nick.
     * The combo id joins sender uid, gift id and combo id; for example 1001, 25 and 7 give
     * "1001-25-7", so repeats from one sender of one combo map to one item.
     */
    private ComboGiftVoInfo buildComboInfo(GiftReceiveInfo info, boolean isMic, boolean isRoom) {
        ComboGiftVoInfo comboInfo = new ComboGiftVoInfo();
        GiftInfo gift = info.getGift();
        if (gift == null) {
            return null;
        }

        comboInfo.setCurrentNum(info.getGiftNum());
        comboInfo.setComboCount(info.getComboCount());
        comboInfo.setComboFrequencyCount(info.getComboFrequencyCount());
        comboInfo.setComboIndex(info.getComboIndex());
        comboInfo.setAvatar(info.getAvatar());
        comboInfo.setNick(info.getNick());

        if (isRoom) {
            comboInfo.setContent(getResources().getString(R.string.all_in_room));
        } else if (isMic) {
            comboInfo.setContent(getResources().getString(R.string.all_mic));
        } else if (!TextUtils.isEmpty(info.getComboTargetName())) {
            comboInfo.setContent(info.getComboTargetName());
        } else {
            comboInfo.setContent(info.getTargetNick());
        }

        comboInfo.setGiftId(gift.getGiftId());
        comboInfo.setGiftUrl(gift.getGiftUrl());
        comboInfo.setWhole(isMic);
        comboInfo.setComboId(info.getUid() + "-" + info.getGiftId() + "-" + info.getComboId());

        return comboInfo;
    }

    private void showCombo(ComboGiftVoInfo info) {
        // Reads the saved gift-effect switch, which defaults to on; while it is off, every combo
        // is ignored.
        Boolean enabled = (Boolean) SpUtils.getSpValue(
                BasicConfig.INSTANCE.getAppContext(), "effect_gift_open", true);
        if (!enabled || info == null) {
            return;
        }

        // A null result means both items are busy with other combos, and this event is dropped.
        ComboGiftItemView targetItem = findItemByComboId(info.getComboId());
        if (targetItem == null) {
            return;
        }

        // For the same combo, the item restarts only on a higher index: with 4 running, an
        // incoming 3 is ignored and a 6 restarts it. A different id means the item was idle and is
        // simply started.
        if (Objects.equals(targetItem.getComboId(), info.getComboId())) {
            if (info.getComboIndex() > targetItem.getComboIndex()) {
                targetItem.cancel();
                targetItem.start(info);
            }
        } else {
            targetItem.cancel();
            targetItem.start(info);
        }
    }

    /**
     * Find the appropriate view item for the given combo ID.
     * Selects an idle item or reuses the item with matching ID.
     */
    private ComboGiftItemView findItemByComboId(String comboId) {
        if (firstItem == null || secondItem == null) {
            return null;
        }

        ComboGiftItemView matched = null;
        if (Objects.equals(firstItem.getComboId(), comboId)) {
            matched = firstItem;
        } else if (Objects.equals(secondItem.getComboId(), comboId)) {
            matched = secondItem;
        }

        if (matched != null) {
            return matched;
        }

        // When neither item holds the id, the first idle item is preferred; if both are playing,
        // matched is still null and is returned.
        if (!firstItem.getIsStart()) {
            return firstItem;
        }
        if (!secondItem.getIsStart()) {
            return secondItem;
        }

        return matched;
    }
}
