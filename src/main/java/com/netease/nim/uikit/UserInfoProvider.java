// UIKit fork (written from its callers): the user cards the chat screens show.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
