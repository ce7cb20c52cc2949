/*
 * Wraps the one version event code together with the CheckUpdataBean it carries, set by a chained
 * setter.
 */
package com.minolin.core.user.event;

import com.minolin.core.user.bean.CheckUpdataBean;

public class VersionEvent {

    public static final int EVENT_VERSION_UPGRADE_DIALOG = 1;

    private final int event;
    /**
     * Null until setCheckUpdataBean is called.
     */
    private CheckUpdataBean checkUpdataBean;

    public VersionEvent(int event) {
        this.event = event;
    }

    public CheckUpdataBean getCheckUpdataBean() {
        return checkUpdataBean;
    }

    public int getEvent() {
        return event;
    }

    public VersionEvent setCheckUpdataBean(CheckUpdataBean checkUpdataBean) {
        this.checkUpdataBean = checkUpdataBean;
        return this;
    }

}
