/*
 * Manages the signed-in account. Each login route (password, SMS code, Facebook, Google, Snapchat)
 * posts credentials, converts the returned ExtAccountInfo into an AccountInfo, saves it through
 * DemoCache and then calls requestTicket. The ticket response finishes the login: it stores the
 * TicketInfo, fills the static uid and ticket in RequestParams, applies language and partition
 * ids, posts EVENT_LOGIN and starts the post-login services. A rejected login or any ticket
 * failure posts EVENT_LOGIN_FAIL and clears state through reset, while a network error at the
 * login stage only posts the fail event. Account and ticket are restored from DemoCache at
 * construction, so autoLogin can skip credentials and only refetch the ticket. Most results go out
 * as AuthEvent on EventBus; isPhone notifies IAuthClient listeners and accLogout hands its result
 * to the caller's callback.
 */
package com.minolin.core.auth;

import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.minolin.core.DemoCache;
import com.minolin.core.UriProvider;
import com.minolin.core.cp.model.CpModel;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.SocketioManager;
import com.minolin.core.pet.model.PetModel;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.special.model.SpecialModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.core.user.VersionsCore;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.DeviceUtils;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import params.RequestParams;
import com.minolin.framework.util.util.ImeiUtils;
import app.util.LanguageUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AuthCoreImpl extends AbstractCoreManager implements IAuthCore {

    private static final String TAG = "AuthCoreImpl";

    // 是否已获取过Ticket
    private boolean hasRequestTicket = false;
    /**
     * The logged-in account; the constructor and every login path keep it non-null, and reset
     * replaces it with an empty AccountInfo rather than null.
     */
    private AccountInfo currentAccountInfo;
    /**
     * Latest ticket response; it becomes null if a successful ticket response carries no data,
     * which getTicket and requestTicket both tolerate.
     */
    private TicketInfo ticketInfo;
    /**
     * Third-party profile handed in by setThirdUserInfo; it is kept only in memory and reset
     * leaves it untouched.
     */
    private ThirdUserInfo thirdUserInfo;

    /**
     * Time in milliseconds of the last accepted snapChatLogin call; starting at 0 lets the first
     * call through.
     */
    private long intervalTime = 0;
    /**
     * Display number from the latest successful login response; it is not cached, so after a
     * restart it stays null until a login succeeds, and reset does not clear it.
     */
    private String appNoStr;

    public AuthCoreImpl() {
        // Restores the previous session from DemoCache so isLogin and autoLogin work after a
        // restart; empty objects are used when nothing was saved, so both fields start non-null.
        currentAccountInfo = DemoCache.readCurrentAccountInfo();
        ticketInfo = DemoCache.readTicketInfo();
        if (currentAccountInfo == null) {
            currentAccountInfo = new AccountInfo();
        }
        if (ticketInfo == null) {
            ticketInfo = new TicketInfo();
        }
    }

    /**
     * Encrypts a password through UrlUtils.encrypt before it is sent; if encryption throws, the
     * stack trace is printed and an empty string is returned, so the request still goes out with
     * an empty value.
     */
    private String DESAndBase64(String value) {
        String encrypt = "";
        try {
            encrypt = UrlUtils.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt;
    }

    /**
     * 重置，各个账号相关的数据都要重新初始化
     */
    private void reset() {
        // Clears the in-memory and cached account and ticket, so the next constructor read finds
        // empty objects, then zeroes the static uid and ticket in RequestParams.
        hasRequestTicket = false;
        currentAccountInfo = new AccountInfo();
        ticketInfo = new TicketInfo();

        DemoCache.saveCurrentAccountInfo(new AccountInfo());
        DemoCache.saveTicketInfo(new TicketInfo());
        RequestParams.uid = 0;
        RequestParams.ticket = null;

        // Session state held by other modules is cleared here too: user sign flags, the socket,
        // home data, the pack gift list, both pair ids and pet info, so the next account starts
        // with none of the old data.
        UserCoreImpl.hasComplete = false;
        UserCoreImpl.hasSign = false;
        SocketioManager.get().releaseSocket();
        YYHomeModel.getInstance().resetData();

        CoreDispatcher.getCore(IGiftCore.class).clearPackGiftList();
        CpModel.curCpId = 0;
        SpecialModel.curCpId=0;
        PetModel.getInstance().myPetInfo=null;
    }

    /**
     * 账号登出
     *
     * @param accessToken 访问令牌
     * @param callback    回调
     */
    @Override
    public void accLogout(String accessToken, RequestCallback2<SafeJsonObject> callback) {
        // Only informs the server; local state stays until logout is called, and the result goes
        // straight to the caller's callback.
        Map<String, String> params = RequestParams.create();
        params.put("accessToken", accessToken);

        RxNetClient.getInstance().postWithRequestCallback(UriProvider.getAccLogoutUrl(), params, callback);
    }

    @Override
    public void autoLogin() {
        // Without a stored access token there is nothing to resume, so EVENT_NEED_LOGIN asks the
        // UI to show login.
        if (!isLogin()) {
            EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_NEED_LOGIN));
            return;
        }
        // hasRequestTicket is false after a restart and after reset, so a resumed session fetches
        // a fresh ticket once; another call after a successful fetch does nothing.
        if (!hasRequestTicket) {
            requestTicket();
        }
    }

    /**
     * facebook登录
     *
     * @param accessToken fb token
     */
    @Override
    public void fbLogin(String accessToken) {
        Map<String, String> params = RequestParams.create();
        params.put("token", accessToken);

        // A network error only posts EVENT_LOGIN_FAIL; a rejected response posts EVENT_LOGIN_FAIL
        // and then calls logout, so listeners see EVENT_LOGOUT after the fail event.
        RxNetClient.getInstance().post(UriProvider.requestFbLogin(), params, new RxNetClient.ResponseCallback<ServiceResult<ExtAccountInfo>>() {
            @Override
            public void onError(Exception e) {
                LogUtil2.d(TAG, e.getMessage());
                EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult<ExtAccountInfo> response) {
                // The response counts only when it succeeds and carries data; a success without
                // data takes the failure branch.
                if (response.isSuccess() && response.getData() != null) {
                    // appNoStr must be read from the ExtAccountInfo before conversion, because
                    // toAccountInfo copies only AccountInfo fields.
                    appNoStr = response.getData().getAppNoStr();
                    // Saving before requestTicket means that if the app closes before the ticket
                    // arrives, the next start still restores the account and autoLogin refetches
                    // the ticket.
                    currentAccountInfo = ExtAccountInfo.toAccountInfo(response.getData());
                    //保存当前账号的信息
                    DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                    //请求ticket
                    requestTicket();
                } else {
                    LogUtil2.d("fbLogin", "err = " + response.getMessage());
                    //抛出登录失败的消息
                    EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(response.getMessage()));
                    //为保证系统数据的正确性，这里做一次登出操作
                    logout();
                }
            }
        });
    }

    @Override
    public String getAppNoStr() {
        return appNoStr;
    }

    @Override
    public AccountInfo getCurrentAccount() {
        return currentAccountInfo;
    }

    @Override
    public long getCurrentUid() {
        // Returns 0 when no account object is held.
        if (currentAccountInfo == null) {
            return 0;
        }
        return currentAccountInfo.getUid();
    }

    @Override
    public ThirdUserInfo getThirdUserInfo() {
        return thirdUserInfo;
    }

    @Override
    public String getTicket() {
        // Only the first ticket in the list is used: a list of two tickets returns the first one's
        // string, and a null ticketInfo, a null list or an empty list all give an empty string
        // rather than null.
        if (ticketInfo == null || ticketInfo.getTickets() == null || ticketInfo.getTickets().isEmpty()) {
            return "";
        }
        return ticketInfo.getTickets().get(0).getTicket();
    }

    @Override
    public void ggLogin(String idTokenStr, String googleUserId, String defaultNick) {
        Map<String, String> params = RequestParams.create();
        params.put("idTokenStr", idTokenStr);
        params.put("googleUserId", googleUserId);
        params.put("defaultNick", defaultNick);

        // Same flow and event order as fbLogin, with the Google id token, user id and default
        // nickname as credentials.
        RxNetClient.getInstance().post(UriProvider.requestGgLogin(), params, new RxNetClient.ResponseCallback<ServiceResult<ExtAccountInfo>>() {
            @Override
            public void onError(Exception e) {
                LogUtil2.d(TAG, e.getMessage());
                EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult<ExtAccountInfo> response) {
                if (response.isSuccess() && response.getData() != null) {
                    appNoStr = response.getData().getAppNoStr();
                    currentAccountInfo = ExtAccountInfo.toAccountInfo(response.getData());
                    //保存当前账号的信息
                    DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                    //请求ticket
                    requestTicket();
                } else {
                    LogUtil2.d("ggLogin", "err = " + response.getMessage());
                    //抛出登录失败的消息
                    EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(response.getMessage()));
                    //为保证系统数据的正确性，这里做一次登出操作
                    logout();
                }
            }
        });
    }

    @Override
    public boolean isLogin() {
        // Login is judged from the stored access token, so a token restored from cache counts as
        // logged in before any ticket has been fetched.
        return currentAccountInfo != null && !StringUtil.isEmpty(currentAccountInfo.getAccess_token()) && !TextUtils.isEmpty(currentAccountInfo.getUid() + "");
    }

    @Override
    public void login(int globalRoaming, String phone, final String password, String validate) {
        // Password login sends the phone number as both phone and username, with the password
        // passed through DESAndBase64 and the app version and device IMEI alongside.
        Map<String, String> params = RequestParams.create();
        params.put("globalRoaming", String.valueOf(globalRoaming));
        params.put("phone", phone);
        params.put("validate", validate);
        params.put("version", DeviceUtils.getVersionName(getContext()));
        params.put("client_id", "your-client-id");
        params.put("username", phone);
        params.put("password", DESAndBase64(password));
        params.put("grant_type", "password");
        params.put("client_secret", "your-client-secret");
        params.put("IMEI", ImeiUtils.getImei(BasicConfig.INSTANCE.getAppContext()));

        // Unlike the third-party routes, a rejected response here calls logout before posting
        // EVENT_LOGIN_FAIL, so listeners see EVENT_LOGOUT first.
        RxNetClient.getInstance().post(UriProvider.getLoginResourceUrl(), params, new RxNetClient.ResponseCallback<ServiceResult<ExtAccountInfo>>() {
            @Override
            public void onError(Exception e) {
                //抛出登录失败的消息
                EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult<ExtAccountInfo> response) {
                if (response.isSuccess() && response.getData() != null) {
                    appNoStr = response.getData().getAppNoStr();
                    currentAccountInfo = ExtAccountInfo.toAccountInfo(response.getData());
                    //保存当前账号的信息
                    DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                    //请求ticket
                    requestTicket();
                } else {
                    //为保证系统数据的正确性，这里做一次登出操作
                    logout();
                    //抛出登录失败的消息
                    EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(response.getMessage()));
                }
            }
        });
    }

    /**
     * 登出
     */
    @Override
    public void logout() {
        //重置操作
        reset();
        //抛出登出的消息
        EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGOUT));
    }

    /**
     * 手机登录
     *
     * @param globalRoaming
     * @param phone         手机号
     * @param smsCode       短信验证码
     */
    @Override
    public void phoneLogin(int globalRoaming, String phone, String smsCode) {
        Map<String, String> params = RequestParams.create();
        params.put("globalRoaming", String.valueOf(globalRoaming));
        params.put("phone", phone);
        params.put("smsCode", smsCode);

        // SMS-code login; on rejection it follows the same order as login, posting EVENT_LOGOUT
        // before EVENT_LOGIN_FAIL.
        RxNetClient.getInstance().post(UriProvider.getAccPhoneLoginUrl(), params, new RxNetClient.ResponseCallback<ServiceResult<ExtAccountInfo>>() {
            @Override
            public void onError(Exception e) {
                //抛出登录失败的消息
                EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult<ExtAccountInfo> response) {
                if (response.isSuccess() && response.getData() != null) {
                    appNoStr = response.getData().getAppNoStr();
                    currentAccountInfo = ExtAccountInfo.toAccountInfo(response.getData());
                    //保存当前账号的信息
                    DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                    //请求ticket
                    requestTicket();
                } else {
                    //为保证系统数据的正确性，这里做一次登出操作
                    logout();
                    //抛出登录失败的消息
                    EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(response.getMessage()));
                }
            }
        });
    }

    @Override
    public void register(String validate, String phone, String smsCode, String password) {
        Map<String, String> params = RequestParams.create();
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        params.put("password", DESAndBase64(password));
        params.put("os", "android");
        params.put("validate", validate);
        // Sends the phone, SMS code, password passed through DESAndBase64, the os value and the
        // validate code.
        RxNetClient.getInstance().post(UriProvider.getRegisterResourceUrl(), params, new RxNetClient.ResponseCallback<ServiceResult<TicketInfo>>() {
            @Override
            public void onResponse(ServiceResult<TicketInfo> response) {
                if (response != null) {
                    if (response.isSuccess()) {

                    } else {

                    }
                }
            }

            @Override
            public void onError(Exception error) {

            }
        });
    }

    /**
     * 重置密码
     *
     * @param phone
     */
    @Override
    public void requestResetPsw(int globalRoaming, String phone, String smsCode, String newPwd) {
        Map<String, String> params = RequestParams.create();
        params.put("globalRoaming", String.valueOf(globalRoaming));
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        params.put("newPwd", DESAndBase64(newPwd));

        // A null response posts nothing; otherwise the outcome arrives as EVENT_MODIFY_PSW, or as
        // EVENT_MODIFY_PSW_FAIL carrying the server or exception message.
        RxNetClient.getInstance().post(UriProvider.modifyPsw(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_MODIFY_PSW_FAIL).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_MODIFY_PSW));
                    } else {
                        EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_MODIFY_PSW_FAIL).setMessage(response.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * 请求短信验证码
     *
     * @param type  验证码类型
     * @param phone
     */
    @Override
    public void requestSMSCode(int globalRoaming, String phone, int type) {
        Map<String, String> params = RequestParams.create();
        params.put("globalRoaming", String.valueOf(globalRoaming));
        params.put("phone", phone);
        params.put("type", String.valueOf(type));

        // Sent as GET, with type passed through as its number. The outcome maps to
        // EVENT_SMS_SUCCESS or EVENT_SMS_FAIL, and a null response posts nothing.
        RxNetClient.getInstance().get(UriProvider.getSMSCode(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_SMS_FAIL).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_SMS_SUCCESS));
                    } else {
                        EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_SMS_FAIL).setMessage(response.getMessage()));
                    }
                }
            }
        });
    }

    @Override
    public void isPhone(long uid) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(uid));
        // Before any ticket exists, getTicket yields an empty string, so the request then goes out
        // with an empty ticket.
        params.put("ticket", getTicket());
        // Results go through notifyClients to IAuthClient listeners instead of EventBus.
        RxNetClient.getInstance().get(UriProvider.isPhones(), params, new RequestCallback2<String>() {
            @Override
            public void onSuccess(String message, String data) {
                notifyClients(IAuthClient.class, "onIsPhone");
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyClients(IAuthClient.class, "onIsphoneFail", msg);
            }
        });
    }

    /**
     * 请求ticket，登录成功后就要请求该接口
     */
    @Override
    public void requestTicket() {
        if (currentAccountInfo == null) {
            LogUtil2.d("requestTicket", "currentAccountInfo is null");
            return;
        }
        // The uid is placed in RequestParams before the ticket request; reset sets it back to 0 if
        // the request fails.
        RequestParams.uid = currentAccountInfo.getUid();

        Map<String, String> params = RequestParams.create();
        // Asks for tickets with issue_type multi, authenticated by the access token from the login
        // response.
        params.put("issue_type", "multi");
        params.put("access_token", currentAccountInfo.getAccess_token());

        // A network error ends the session: reset runs, then EVENT_LOGOUT is posted, then
        // EVENT_LOGIN_FAIL with the exception message, and finally a toast shows that message.
        RxNetClient.getInstance().get(UriProvider.getAuthTicket(), params, new RxNetClient.ResponseCallback<ServiceResult<TicketInfo>>() {
            @Override
            public void onError(Exception e) {
                //为保证系统数据的正确性，这里做一次登出操作
                reset();
                //抛出登出的消息
                EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGOUT));
                //抛出登录失败的消息
                EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(e.getMessage()));
                SingleToast.showShort(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<TicketInfo> response) {
                // On success EVENT_LOGIN is posted with the account and language flag before
                // NetEase, the socket, the version check and the user, praise and banner fetches
                // are started; a non-success response resets and posts EVENT_LOGIN_FAIL before
                // EVENT_LOGOUT, the reverse of the onError order.
                if (response.isSuccess()) {
                    // Set only here, so autoLogin skips further ticket requests until reset clears
                    // the flag.
                    hasRequestTicket = true;
                    ticketInfo = response.getData();
                    //保存Ticket信息
                    DemoCache.saveTicketInfo(ticketInfo);
                    // Read back through getTicket, so RequestParams holds the first ticket, or an
                    // empty string when the response had none.
                    RequestParams.ticket = getTicket();
                    boolean shouldSetLanguage = false;
                    if (ticketInfo != null) {
                        // The server's language applies only when LanguageUtils lists it;
                        // otherwise RequestParams.language keeps its current value.
                        if (LanguageUtils.SUPPORTED_LANGUAGES.contains(ticketInfo.getLang())) {
                            RequestParams.language = ticketInfo.getLang();
                        }
                        // Compares before storing: with 3 held by IUserCore and 5 received the
                        // flag is true, then 5 is stored. Storing first would always give false.
                        // With a null ticketInfo the flag stays false.
                        shouldSetLanguage = CoreDispatcher.getCore(IUserCore.class).getSecondPartitionId() != ticketInfo.getSecondPartitionId();
                        CoreDispatcher.getCore(IUserCore.class).setTopPartitionId(ticketInfo.getTopPartitionId());
                        CoreDispatcher.getCore(IUserCore.class).setSecondPartitionId(ticketInfo.getSecondPartitionId());
                    }
                    //抛出登录成功的消息
                    EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN)
                            .setAccountInfo(currentAccountInfo)
                            .setShouldSetLanguage(shouldSetLanguage));

                    //初始网易云信
                    NIMNetEaseManager.get();
                    //初始化socket通信
                    SocketioManager.get().initSocket();
                    //检查版本信息
                    CoreDispatcher.getCore(VersionsCore.class).checkVersion();

                    CoreDispatcher.getCore(IUserCore.class).getBannerSwitchByUidAndType();

                    CoreDispatcher.getCore(IPraiseCore.class).queryStarLikeUids();

                    CoreDispatcher.getCore(IUserCore.class).getActivityReward();

                    CoreDispatcher.getCore(IUserCore.class).getLuckyGiftBannerThreshold();

                    // The Firebase user id is the uid placed in RequestParams earlier in this
                    // method, as a string.
                    FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.getAppContext()).setUserId(RequestParams.uid + "");
                } else {
                    //为保证系统数据的正确性，这里做一次登出操作
                    reset();
                    //抛出登录失败的消息
                    EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(response.getMessage()));
                    //抛出登出的消息
                    EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGOUT));
                }
            }
        });
    }

    @Override
    public void setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }

    /**
     * snapchat登录
     *
     * @param token       snapchat access token
     * @param defaultNick 默认昵称
     */
    @Override
    public void snapChatLogin(String token, String defaultNick) {
        // A repeat call within 100 ms of the last accepted one returns early: after a call
        // accepted at 1000, a call at 1080 is dropped (80 <= 100) and leaves intervalTime at 1000,
        // while a call at 1101 goes through.
        long currentTime = System.currentTimeMillis();
        // 100ms内的重复调用直接忽略
        if (currentTime - intervalTime <= 100) {
            return;
        }
        intervalTime = currentTime;
        Map<String, String> params = RequestParams.create();
        params.put("token", token);
        params.put("defaultNick", defaultNick);
        // After the repeat check the flow and event order match fbLogin, with the Snapchat token
        // and default nickname as credentials.
        RxNetClient.getInstance().post(UriProvider.requestSnapchatLogin(), params, new RxNetClient.ResponseCallback<ServiceResult<ExtAccountInfo>>() {
            @Override
            public void onError(Exception e) {
                LogUtil2.d(TAG, e.getMessage());
                EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(e.getMessage()));
            }

            @Override
            public void onResponse(ServiceResult<ExtAccountInfo> response) {
                if (response.isSuccess() && response.getData() != null) {
                    appNoStr = response.getData().getAppNoStr();
                    currentAccountInfo = ExtAccountInfo.toAccountInfo(response.getData());
                    //保存当前账号的信息
                    DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                    //请求ticket
                    requestTicket();
                } else {
                    LogUtil2.d("snapChatLogin", "err = " + response.getMessage());
                    //抛出登录失败的消息
                    EventBus.getDefault().post(new AuthEvent(AuthEvent.EVENT_LOGIN_FAIL).setMessage(response.getMessage()));
                    //为保证系统数据的正确性，这里做一次登出操作
                    logout();
                }
            }
        });
    }
}
