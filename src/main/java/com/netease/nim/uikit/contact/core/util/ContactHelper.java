// UIKit fork (written from its callers): looks up the app's official (system message) accounts, which the
// server's client configuration lists.
package com.netease.nim.uikit.contact.core.util;

import com.minolin.core.DemoCache;
import com.minolin.core.initial.ClientConfigure;
import com.netease.nim.uikit.contact.core.model.OfficialAccount;

public class ContactHelper {
    public static OfficialAccount getOfficialAccountInfo(String account) {
        ClientConfigure configure = DemoCache.readClientConfigure();
        if (account == null || configure == null || configure.getSysMsgUserList() == null) return null;
        for (OfficialAccount official : configure.getSysMsgUserList()) {
            if (account.equals(String.valueOf(official.getUid()))) return official;
        }
        return null;
    }
}
