/*
 * Event wrapper that carries one NewAnchorRewardAttachment, read through a getter and set through
 * a chained setter.
 */
package com.minolin.core.user;

import com.minolin.core.im.custom.bean.NewAnchorRewardAttachment;

public class NewAnchorRewardEvent {

    //新锚推送通知及状态
    private NewAnchorRewardAttachment newAnchorRewardAttachment;

    public NewAnchorRewardAttachment getNewAnchorRewardAttachment() {
        return newAnchorRewardAttachment;
    }

    /**
     * Returns this so the event can be created and filled in one expression, e.g. new
     * NewAnchorRewardEvent().setNewAnchorRewardAttachment(a).
     */
    public NewAnchorRewardEvent setNewAnchorRewardAttachment(NewAnchorRewardAttachment newAnchorRewardAttachment) {
        this.newAnchorRewardAttachment = newAnchorRewardAttachment;
        return this;
    }
}
