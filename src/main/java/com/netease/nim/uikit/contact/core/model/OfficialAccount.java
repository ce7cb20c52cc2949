/*
 * Serializable bean pairing an account uid with a map of nicknames, held by reference through
 * plain getters and setters.
 */
package com.netease.nim.uikit.contact.core.model;

import java.io.Serializable;
import java.util.Map;

public class OfficialAccount implements Serializable {
    /**
     * The Map interface is not itself Serializable, so serializing this object needs a
     * serializable map implementation.
     */
    private Map<String, String> nickI18nMap;
    private long uid;

    public Map<String, String> getNickI18nMap() {
        return nickI18nMap;
    }

    public void setNickI18nMap(Map<String, String> nickI18nMap) {
        this.nickI18nMap = nickI18nMap;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
