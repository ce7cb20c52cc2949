/*
 * Pairs a user id with a speaking flag. The two fields start at 0 and false and change only
 * through their setters.
 */
package com.minolin.core.user.bean;

public class SpeakerInfo {

   private long uid;

   private boolean speaking;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }
}
