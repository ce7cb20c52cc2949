/*
 * Serializable ranking entry for one pairing: its cpId, a description and the left and right
 * users. It repeats the id and user fields of CpInfo without any level data, and every field stays
 * null or 0 until a setter fills it.
 */
package com.minolin.core.cp.bean;

import com.minolin.core.user.bean.SimpleUserInfo;

import java.io.Serializable;

public class CpRankDesc implements Serializable {
    private long cpId;
    private String desc;
    private SimpleUserInfo leftUser;
    private SimpleUserInfo rightUser;

    public long getCpId() {
        return cpId;
    }

    public String getDesc() {
        return desc;
    }

    public SimpleUserInfo getLeftUser() {
        return leftUser;
    }

    public SimpleUserInfo getRightUser() {
        return rightUser;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLeftUser(SimpleUserInfo leftUser) {
        this.leftUser = leftUser;
    }

    public void setRightUser(SimpleUserInfo rightUser) {
        this.rightUser = rightUser;
    }
}
