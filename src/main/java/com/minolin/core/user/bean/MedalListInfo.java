/*
 * Pairs a medal count with a list of Realm-backed Medal objects; count is stored separately and is
 * never checked against the list's size.
 */
package com.minolin.core.user.bean;

import java.util.List;

public class MedalListInfo {
    //勋章个数
    private int count;
    private List<Medal> medalList;

    public int getCount() {
        return count;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMedalList(List<Medal> medalList) {
        this.medalList = medalList;
    }
}
