/*
 * Event object carrying a code set in the constructor and, optionally, a MicPetAttachment set
 * through a chaining setter. The code has no setter, so it stays as constructed.
 */
package com.minolin.core.room.event;

import com.minolin.core.im.custom.bean.MicPetAttachment;

public class SvipPetEvent {
    public static final int EVENT_SHOW_PET = 0x01;

    private int event;
    private MicPetAttachment micPetAttachment;

    public SvipPetEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public MicPetAttachment getMicPetAttachment() {
        return micPetAttachment;
    }

    public SvipPetEvent setMicPetAttachment(MicPetAttachment micPetAttachment) {
        this.micPetAttachment = micPetAttachment;
        return this;
    }
}
