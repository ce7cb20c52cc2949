/*
 * JSON field names shared by the message beans; IMMsgBean reads id, route and res_data, and
 * IMReportBean's ReportData reads errno, errmsg, errdata and data.
 */
package com.minolin.framework.im;

public interface IMKey {
    String errno = "errno";
    String errmsg = "errmsg";
    String errdata = "errdata";
    String data = "data";
    String res_data = "res_data";
    String req_data = "req_data";
    String custom = "custom";
    String route = "route";
    String uid = "uid";
    String app_version = "app_version";
    String sn = "sn";
    String type = "type";
    String id = "id";
    String message = "message";
    String content = "content";
    String position = "position";
    String room_id = "room_id";
    String timestamp = "timestamp";
    String appid = "appid";
    String member = "member";

    /**
     * need_gold is the only constant whose value, needGold, differs from its name.
     */
    String need_gold = "needGold";
    String mother = "mother";
    String roomUid = "roomUid";
    String sendUserInfo = "sendUserInfo";
}
