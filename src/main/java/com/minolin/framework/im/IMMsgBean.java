/*
 * Parses a server response into its id, route and res_data object; the string constructor parses
 * first, then delegates to the SafeJsonObject one.
 */
package com.minolin.framework.im;

import com.minolin.framework.util.util.SafeJsonObject;

/**
 * 类说明： 服务器响应bean
 */

public class IMMsgBean {

    public int getId() {
        return id;
    }

    public int id;

    public SafeJsonObject getResData() {
        return resData;
    }

    public String getRoute() {
        return route;
    }

    public String route;

    public SafeJsonObject resData;

    public IMMsgBean(String json) {
        this(SafeJsonObject.parse(json));
    }

    public IMMsgBean(SafeJsonObject json) {
        this.id = json.readInt(IMKey.id);
        this.route = json.readString(IMKey.route);
        // IMReportBean builds its ReportData from this field right after this constructor returns.
        this.resData = json.getObjectOrEmpty(IMKey.res_data);
    }

}
