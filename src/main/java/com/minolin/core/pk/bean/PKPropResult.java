/*
 * Wraps the prop panel response: a list of PKPropInfo entries and one long target number. Both are
 * stored and returned as given, with no checks.
 */
package com.minolin.core.pk.bean;

import java.util.List;

public class PKPropResult {
    private List<PKPropInfo> giftPanelList;
    private long useDoorsillTargetNum;

    public List<PKPropInfo> getGiftPanelList() {
        return giftPanelList;
    }

    public long getUseDoorsillTargetNum() {
        return useDoorsillTargetNum;
    }

    public void setGiftPanelList(List<PKPropInfo> giftPanelList) {
        this.giftPanelList = giftPanelList;
    }

    public void setUseDoorsillTargetNum(long useDoorsillTargetNum) {
        this.useDoorsillTargetNum = useDoorsillTargetNum;
    }
}
