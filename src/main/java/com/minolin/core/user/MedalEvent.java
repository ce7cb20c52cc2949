/*
 * Carries a string event type, with two shared string constants naming refresh kinds.
 */
package com.minolin.core.user;

public class MedalEvent {
    public static String REFRESH_EVENT = "refresh_event";
    public static String REFRESH_INFO_EVENT = "refresh_info_event";

    public MedalEvent(String eventType) {
        this.eventType = eventType;
    }

    public String eventType;
}
