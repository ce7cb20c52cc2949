/*
 * Holds one PK setup: a list of integer durations, a mode, a show value and a list of team
 * options. Each team option pairs a picture URL with a team size. All fields are plain mutable
 * state. Lists are stored and returned as the same reference, so changes made through a getter's
 * result show in this object.
 */
package com.minolin.core.pk.bean;

import java.util.List;

public class PKConfig {
    private List<Integer> durationList;
    private int pkMode;
    /**
     * Stored as an int rather than a boolean, defaulting to 0; the accessor pair is
     * getIsShow/setIsShow.
     */
    private int isShow;
    private List<TeamConfig> teamConfigList;

    public List<Integer> getDurationList() {
        return durationList;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getPkMode() {
        return pkMode;
    }

    public List<TeamConfig> getTeamConfigList() {
        return teamConfigList;
    }

    public void setDurationList(List<Integer> durationList) {
        this.durationList = durationList;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setPkMode(int pkMode) {
        this.pkMode = pkMode;
    }

    public void setTeamConfigList(List<TeamConfig> teamConfigList) {
        this.teamConfigList = teamConfigList;
    }

    /**
     * Static nested class, so instances can be created without an enclosing PKConfig.
     */
    public static class TeamConfig {

        private String picUrl;
        private int teamSize;

        public String getPicUrl() {
            return picUrl;
        }

        public int getTeamSize() {
            return teamSize;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTeamSize(int teamSize) {
            this.teamSize = teamSize;
        }
    }
}
