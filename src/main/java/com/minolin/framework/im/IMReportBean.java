/*
 * Extends the response bean by unpacking res_data into an inner ReportData with errno, errmsg,
 * errdata and data; both constructors build it after the superclass parse.
 */
package com.minolin.framework.im;

import com.minolin.framework.util.util.SafeJsonObject;

public class IMReportBean extends IMMsgBean {
    public static final int CODE_NO_ERROR = 0;
    private ReportData reportData;

    public IMReportBean(String json) {
        super(json);
        this.reportData = new ReportData(resData);
    }

    public IMReportBean(SafeJsonObject json) {
        super(json);
        this.reportData = new ReportData(resData);
    }

    public ReportData getReportData() {
        return reportData;
    }

    /**
     * A non-static inner class, so each ReportData holds a reference to its IMReportBean.
     */
    public class ReportData {
        public int errno;
        public String errmsg;
        public SafeJsonObject errdata;
        public SafeJsonObject data;

        public ReportData(SafeJsonObject json) {
            // A null input leaves errno at 0, equal to CODE_NO_ERROR, and the other fields null.
            if (json == null) {
                return;
            }
            this.errno = json.readInt(IMKey.errno);
            this.errmsg = json.readString(IMKey.errmsg);
            this.errdata = json.getObjectOrEmpty(IMKey.errdata);
            this.data = json.getObjectOrEmpty(IMKey.data);
        }
    }
}
