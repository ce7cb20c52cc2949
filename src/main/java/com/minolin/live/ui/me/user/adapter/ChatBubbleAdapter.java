/*
 * Maps ChatBubbleInfo's fields onto the hooks MallItemAdapter calls while binding, so the shared
 * grid code draws chat bubble items unchanged.
 */
package com.minolin.live.ui.me.user.adapter;

import com.minolin.core.user.bean.ChatBubbleInfo;

/** The mall's chat bubble tab. */
public class ChatBubbleAdapter extends MallItemAdapter<ChatBubbleInfo> {

    public ChatBubbleAdapter(boolean showDaysRemaining) {
        super(showDaysRemaining);
    }

    @Override
    public long itemId(ChatBubbleInfo item) {
        // This value is compared with the adapter's selected id to decide the highlight, so it
        // must be unique within the tab.
        return item.getChatBubbleId();
    }

    @Override
    protected String itemPicUrl(ChatBubbleInfo item) {
        return item.getPicUrl();
    }

    @Override
    protected long itemPrice(ChatBubbleInfo item) {
        return item.getGoldPrice();
    }

    @Override
    protected int itemEffectiveTime(ChatBubbleInfo item) {
        return item.getEffectiveTime();
    }

    @Override
    protected int itemDaysRemaining(ChatBubbleInfo item) {
        return item.getDaysRemaining();
    }

    @Override
    protected int itemIsPurse(ChatBubbleInfo item) {
        return item.getIsPurse();
    }
}
