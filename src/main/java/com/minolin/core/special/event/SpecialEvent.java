/*
 * Event object with a fixed type code and optional payloads attached through chainable setters.
 * The code does not tie a payload to a type, so a receiver should check getEvent first; a payload
 * never set stays null, and time stays 0.
 */
package com.minolin.core.special.event;

import com.minolin.core.special.bean.DetailSpecialInfo;
import com.minolin.core.special.bean.MicRelationInfo;

import java.util.HashMap;

public class SpecialEvent {

    public final static int EVENT_ON_UPDATE_SPECIAL_EXP = 1;
    public final static int EVENT_ON_UPDATE_MIC_RELATION = 2;

    /**
     * Final, so the type code is fixed at construction.
     */
    private final int event;
    private DetailSpecialInfo info;
    private long time;
    private HashMap<String, MicRelationInfo.MicRelation> micRelationData;

    public SpecialEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public DetailSpecialInfo getInfo() {
        return info;
    }

    /**
     * Returns this so calls chain, e.g. new
     * SpecialEvent(EVENT_ON_UPDATE_MIC_RELATION).setMicRelationData(map).setTime(t).
     */
    public SpecialEvent setInfo(DetailSpecialInfo info) {
        this.info = info;
        return this;
    }

    public HashMap<String, MicRelationInfo.MicRelation> getMicRelationData() {
        return micRelationData;
    }

    public SpecialEvent setMicRelationData(HashMap<String, MicRelationInfo.MicRelation> micRelationData) {
        this.micRelationData = micRelationData;
        return this;
    }

    public long getTime() {
        return time;
    }

    public SpecialEvent setTime(long time) {
        this.time = time;
        return this;
    }
}
