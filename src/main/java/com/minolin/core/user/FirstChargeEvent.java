/*
 * Carries either or both first-charge attachments through chainable setters; one never set stays
 * null, so a receiver must check which is present before using it.
 */
package com.minolin.core.user;

import com.minolin.core.im.custom.bean.FirstChargeDoneAttachment;
import com.minolin.core.im.custom.bean.FirstChargeSuccessAttachment;

public class FirstChargeEvent {
    private FirstChargeDoneAttachment firstChargeDoneAttachment;
    private FirstChargeSuccessAttachment firstChargeSuccessAttachment;

    public FirstChargeDoneAttachment getFirstChargeDoneAttachment() {
        return firstChargeDoneAttachment;
    }

    public FirstChargeSuccessAttachment getFirstChargeSuccessAttachment() {
        return firstChargeSuccessAttachment;
    }

    /**
     * Returns this so both attachments can be set in one expression, e.g. new
     * FirstChargeEvent().setFirstChargeDoneAttachment(a).
     */
    public FirstChargeEvent setFirstChargeDoneAttachment(FirstChargeDoneAttachment firstChargeDoneAttachment) {
        this.firstChargeDoneAttachment = firstChargeDoneAttachment;
        return this;
    }

    public FirstChargeEvent setFirstChargeSuccessAttachment(FirstChargeSuccessAttachment firstChargeSuccessAttachment) {
        this.firstChargeSuccessAttachment = firstChargeSuccessAttachment;
        return this;
    }
}
