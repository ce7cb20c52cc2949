/*
 * Carries a free-gift update attachment plus two flags, red-dot display and reset, both false
 * until set. Each setter returns this, so an event can be built in one chain, for example new
 * FreeGiftEvent().setReset(true).setShowRedDot(true).
 */
package com.minolin.core.freegift.event;

import com.minolin.core.im.custom.bean.FreeGiftUpdateAttachment;

public class FreeGiftEvent {
    private FreeGiftUpdateAttachment freeGiftUpdateAttachment;
    private boolean showRedDot = false;
    private boolean isReset = false;

    public FreeGiftUpdateAttachment getFreeGiftUpdateAttachment() {
        return freeGiftUpdateAttachment;
    }

    public boolean isReset() {
        return isReset;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public FreeGiftEvent setFreeGiftUpdateAttachment(FreeGiftUpdateAttachment freeGiftUpdateAttachment) {
        this.freeGiftUpdateAttachment = freeGiftUpdateAttachment;
        return this;
    }

    public FreeGiftEvent setReset(boolean reset) {
        isReset = reset;
        return this;
    }

    public FreeGiftEvent setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
        return this;
    }
}
