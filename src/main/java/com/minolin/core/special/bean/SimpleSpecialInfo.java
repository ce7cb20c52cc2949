/*
 * Lightweight list entry for a pairing: its id, relation type and the two users' avatar strings;
 * SpecialModel.getPanelSpecialList returns a list of these.
 */
package com.minolin.core.special.bean;

/**
 * Unlike DetailSpecialInfo it does not implement Serializable, so Java serialization of it throws
 * NotSerializableException.
 */
public class SimpleSpecialInfo {
    private long cpId;

    private int relationType;

    // 左用户头像
    private String leftAvatar;

    // 右用户头像
    private String rightAvatar;

    public long getCpId() {
        return cpId;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getLeftAvatar() {
        return leftAvatar;
    }

    public void setLeftAvatar(String leftAvatar) {
        this.leftAvatar = leftAvatar;
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    public void setRightAvatar(String rightAvatar) {
        this.rightAvatar = rightAvatar;
    }
}
