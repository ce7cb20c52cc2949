package com.minolin.core.im.login;

import com.minolin.framework.coremanager.ICoreModule;

/**
 * The login to the IM server, with the uid and IM token of the app login.
 */
public interface IIMLoginCore extends ICoreModule {

    boolean isImLogin();

    void login(String account, String token);

    void registAuthServiceObserver(boolean register);
}
