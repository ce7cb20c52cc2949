/*
 * Holds one selectable option for a room screen: an image resource id, a random flag, a selection
 * flag and a position, all read and written through plain accessors with no checks.
 */
package com.minolin.core.room.bean;

public class RoomChoiceBean {
    private int resId;
    //是否随机用户
    private boolean random;
    private boolean isSelect;
    private int position;

    public int getPosition() {
        return position;
    }

    public int getResId() {
        return resId;
    }

    public boolean isRandom() {
        return random;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRandom(boolean random) {
        this.random = random;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Writes the isSelect field; the setter drops the "is" prefix while the getter keeps it.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
