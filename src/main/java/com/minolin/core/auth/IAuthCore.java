package com.minolin.core.auth;

import com.minolin.framework.coremanager.ICoreModule;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

public interface IAuthCore extends ICoreModule {
    /**
     * 通知账号服务器登出
     *
     * @param accessToken
     */
    void accLogout(String accessToken, RequestCallback2<SafeJsonObject> callback);

    /**
     * 自动登录
     */
    void autoLogin();

    /**
     * facebook登录
     *
     * @param accessToken fb token
     */
    void fbLogin(String accessToken);

    String getAppNoStr();

    /**
     * 获取当前登录账号
     *
     * @return
     */
    AccountInfo getCurrentAccount();

    /**
     * 获取当前账号的uid
     *
     * @return
     */
    long getCurrentUid();

    ThirdUserInfo getThirdUserInfo();

    /**
     * 获取当前ticket
     *
     * @return
     */
    String getTicket();

    /**
     * google登录
     *
     * @param idTokenStr
     * @param googleUserId
     * @param defaultNick
     */
    void ggLogin(String idTokenStr, String googleUserId, String defaultNick);

    boolean isLogin();

    /**
     * Asks whether the user has bound a phone; IAuthClient hears onIsPhone, or onIsphoneFail with
     * the reason.
     */
    void isPhone(long uid);

    /**
     * 账号密码登录
     *
     * @param globalRoaming
     * @param phone         账号
     * @param password      密码
     * @param validate      验证码
     */
    void login(int globalRoaming, String phone, String password, String validate);

    /**
     * 登出
     */
    void logout();

    /**
     * 手机登录
     *
     * @param globalRoaming
     * @param phone         手机号
     * @param smsCode       短信验证码
     */
    void phoneLogin(int globalRoaming, String phone, String smsCode);

    /**
     * 手机注册
     *
     * @param phone
     * @param password
     */
    void register(String validate, String phone, String smsCode, String password);

    /**
     * 修改/重置密码
     *
     * @param phone
     */
    void requestResetPsw(int globalRoaming, String phone, String smsCode, String newPwd);

    /**
     * 请求短信验证码
     *
     * @param type  验证码类型
     * @param phone
     */
    void requestSMSCode(int globalRoaming, String phone, int type);

    /**
     * 请求ticket，
     * 1、登录成功后要调用该接口
     * 2、app自动登录时，需要先判断有没有获取过ticket
     */
    void requestTicket();

    void setThirdUserInfo(ThirdUserInfo thirdUserInfo);

    /**
     * snapchat登录
     *
     * @param accessToken snapchat access token
     * @param defaultNick 默认昵称
     */
    void snapChatLogin(String accessToken, String defaultNick);
}
