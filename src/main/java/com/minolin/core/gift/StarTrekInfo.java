/*
 * Holds a display flag and a list of integers for the star trek gift, both stored exactly as set.
 */
package com.minolin.core.gift;

import java.io.Serializable;
import java.util.List;

/**
 * 星际探险礼物数据
 */
public class StarTrekInfo implements Serializable {

    private boolean displayable;
    private List<Integer> stNumList;

    /**
     * Null until setStNumList is called, and the stored list is returned as is, not copied.
     */
    public List<Integer> getStNumList() {
        return stNumList;
    }

    public boolean isDisplayable() {
        return displayable;
    }

    public void setDisplayable(boolean displayable) {
        this.displayable = displayable;
    }

    public void setStNumList(List<Integer> stNumList) {
        this.stNumList = stNumList;
    }
}
