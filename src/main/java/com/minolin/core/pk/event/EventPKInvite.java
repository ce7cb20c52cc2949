/*
 * Holds one PKInviteInfo set by the constructor; the field is public, so it can also be replaced
 * directly.
 */
package com.minolin.core.pk.event;

import com.minolin.core.pk.bean.PKInviteInfo;

public class EventPKInvite {
    public PKInviteInfo pkInviteInfo;

    public EventPKInvite(PKInviteInfo pkInviteInfo) {
        this.pkInviteInfo = pkInviteInfo;
    }

    public PKInviteInfo getPkInviteInfo() {
        return pkInviteInfo;
    }
}
