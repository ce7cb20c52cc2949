/*
 * Groups up to four SpecialInfo entries, one field per relation kind. Each slot is null until its
 * setter is called.
 */
package com.minolin.core.user.bean;

public class SpecialResult {
    private SpecialInfo soulmateItem;  //至爱
    /**
     * Nothing checks that the stored entry's type matches its slot, so a SpecialInfo built with
     * TYPE_BRO can still be put in bffItem.
     */
    private SpecialInfo bffItem;
    private SpecialInfo broItem;
    private SpecialInfo buddyItem;   //普通好友

    public SpecialInfo getBffItem() {
        return bffItem;
    }

    public void setBffItem(SpecialInfo bffItem) {
        this.bffItem = bffItem;
    }

    public SpecialInfo getBroItem() {
        return broItem;
    }

    public void setBroItem(SpecialInfo broItem) {
        this.broItem = broItem;
    }

    public SpecialInfo getBuddyItem() {
        return buddyItem;
    }

    public void setBuddyItem(SpecialInfo buddyItem) {
        this.buddyItem = buddyItem;
    }

    public SpecialInfo getSoulmateItem() {
        return soulmateItem;
    }

    public void setSoulmateItem(SpecialInfo soulmateItem) {
        this.soulmateItem = soulmateItem;
    }
}
