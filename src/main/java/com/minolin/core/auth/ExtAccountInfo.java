/*
 * Shape of a login response: AccountInfo plus a display number, given either as the appNoStr text
 * or as the numeric erbanNo. toAccountInfo copies only the AccountInfo fields into a fresh plain
 * object for caching, so callers read the extra fields before converting.
 */
package com.minolin.core.auth;

import android.text.TextUtils;

public class ExtAccountInfo extends AccountInfo {

    private String appNoStr;
    private long erbanNo;

    /**
     * Returns null for null input; the copy is a new AccountInfo, not this subclass, so appNoStr
     * and erbanNo are dropped.
     */
    public static AccountInfo toAccountInfo(ExtAccountInfo extAccountInfo){
        if(extAccountInfo == null){
            return null;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUid(extAccountInfo.getUid());
        accountInfo.setNetEaseToken(extAccountInfo.getNetEaseToken());
        accountInfo.setAccess_token(extAccountInfo.getAccess_token());
        accountInfo.setToken_type(extAccountInfo.getToken_type());
        accountInfo.setRefresh_token(extAccountInfo.getRefresh_token());
        accountInfo.setExpires_in(extAccountInfo.getExpires_in());
        accountInfo.setScope(extAccountInfo.getScope());
        accountInfo.setJti(extAccountInfo.getJti());
        accountInfo.setNewRegisterTip(extAccountInfo.getNewRegisterTip());
        accountInfo.setSkipSetPwdOption(extAccountInfo.getSkipSetPwdOption());
        accountInfo.setShowSetPwdOption(extAccountInfo.getShowSetPwdOption());
        return accountInfo;
    }

    public String getAppNoStr() {
        // Falls back to the number: with appNoStr null or empty and erbanNo 12345 this returns
        // "12345", and with erbanNo unset it returns "0", never null.
        if(TextUtils.isEmpty(appNoStr)){
            return "" + erbanNo;
        }
        return appNoStr;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }
}
