/*
 * Serializable pair of a cpId and the list of users that belong to it; users stays null and cpId 0
 * until set.
 */
package com.minolin.core.cp.bean;

import com.minolin.core.user.bean.SimpleUserInfo;

import java.io.Serializable;
import java.util.List;

public class CpRank implements Serializable {
    private List<SimpleUserInfo> users;
    private long cpId;

    public long getCpId() {
        return cpId;
    }

    public List<SimpleUserInfo> getUsers() {
        return users;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public void setUsers(List<SimpleUserInfo> users) {
        this.users = users;
    }
}
