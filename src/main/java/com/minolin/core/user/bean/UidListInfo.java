/*
 * Pairs a user id with a validity flag in a Serializable holder.
 */
package com.minolin.core.user.bean;

import java.io.Serializable;

/**
 * Both fields are public, so callers can skip the accessors. uid is 0 and valid is false until
 * set.
 */
public class UidListInfo implements Serializable {
    // 用户ID
    public long uid;
    // 用户是否有效
    public boolean valid;


    public long getUid() {
        return uid;
    }

    public boolean isValid() {
        return valid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
