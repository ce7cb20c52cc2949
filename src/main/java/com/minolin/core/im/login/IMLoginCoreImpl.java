package com.minolin.core.im.login;

import com.minolin.core.auth.AccountInfo;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.im.event.IMLoginEvent;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Logs into the IM server after each app login and out after each logout. IMLoginEvent 1 tells
 * the IM login succeeded, 2 that another device took the account over, 3 that it failed.
 */
public class IMLoginCoreImpl extends AbstractCoreManager implements IIMLoginCore {

    private final Observer<StatusCode> onlineStatusObserver = status -> {
        if (status == StatusCode.KICKOUT) {
            int clientType = NIMClient.getService(AuthService.class).getKickedClientType();
            EventBus.getDefault().post(new IMLoginEvent(2).setCode(clientType));
        }
    };

    public IMLoginCoreImpl() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onAuthEvent(AuthEvent event) {
        if (event.getEvent() == AuthEvent.EVENT_LOGIN && event.getAccountInfo() != null) {
            AccountInfo info = event.getAccountInfo();
            login(String.valueOf(info.getUid()), info.getNetEaseToken());
        } else if (event.getEvent() == AuthEvent.EVENT_LOGOUT) {
            NIMClient.getService(AuthService.class).logout();
        }
    }

    @Override
    public boolean isImLogin() {
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }

    @Override
    public void login(String account, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                EventBus.getDefault().post(new IMLoginEvent(1));
                notifyClients(IIMLoginClient.class, "onImLoginSuccess", loginInfo);
            }

            @Override
            public void onFailed(int code) {
                EventBus.getDefault().post(new IMLoginEvent(3).setCode(code));
            }

            @Override
            public void onException(Throwable exception) {
                EventBus.getDefault().post(new IMLoginEvent(3).setCode(-1));
            }
        });
    }

    @Override
    public void registAuthServiceObserver(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }
}
