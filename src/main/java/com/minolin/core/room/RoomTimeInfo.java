/*
 * Serializable pair of an HTML string and a whole number of seconds, read and written through
 * plain getters and setters.
 */
package com.minolin.core.room;

import java.io.Serializable;

public class RoomTimeInfo implements Serializable {


    private String       html;

    private int second;


    public String getHtml() {
        return html;
    }

    public int getSecond() {
        return second;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
