/*
 * Sends withdrawal requests to the server through RxNetClient and reports each outcome to
 * IWithdrawCoreClient listeners by event name via notifyClients. The requests cover Alipay
 * binding, SMS codes, the withdrawal options list, user withdrawal info and exchange submissions.
 * Every method starts from RequestParams.getDefaultParams(), adds its own fields, and calls get or
 * post against a UriProvider endpoint. Results arrive later in a ResponseCallback, not as return
 * values: success events carry the response data where there is any, and failure events carry the
 * server or exception message. The class keeps no state of its own; uid and ticket come either
 * from the caller or from the IAuthCore obtained through CoreManager.
 */
package com.minolin.core.withdraw;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.withdraw.bean.ExchangerInfo;
import com.minolin.core.withdraw.bean.WithdrawInfo;
import com.minolin.core.withdraw.bean.WithdrwaListInfo;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

import params.RequestParams;

public class WithdrawCoreImpl extends AbstractCoreManager implements IWithdrawCore {

    /**
     * Binds an Alipay account using the current uid and ticket read from IAuthCore, so it depends
     * on that core already holding a session; the code argument is sent through unchanged.
     */
    @Override
    public void binderAlipay(String aliPayAccount, String aliPayAccountName, String code) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("aliPayAccount", aliPayAccount);
        params.put("aliPayAccountName", aliPayAccountName);
        params.put("code", code);
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().post(UriProvider.binder(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
                // A null response notifies nothing, so a listener waiting for onBinderAlipay or
                // onBinderAlipayFail gets no event in that case.
                if (response != null) {
                    if (response.isSuccess()) {
                        notifyClients(IWithdrawCoreClient.class, "onBinderAlipay");
                    } else {
                        notifyClients(IWithdrawCoreClient.class, "onBinderAlipayFail", response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                // Errors reported by RxNetClient reuse the same failure event as a server
                // rejection, carrying the exception message instead of the server message.
                notifyClients(IWithdrawCoreClient.class, "onBinderAlipayFail", error.getMessage());
            }
        });
    }

    /**
     * Requests an SMS code for the given uid with GET and no ticket; the caller supplies the uid
     * rather than it being read from IAuthCore.
     */
    @Override
    public void getSmsCode(long uid) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        RxNetClient.getInstance().get(UriProvider.getSms(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
                // Only a non-success result is reported; both success and a null response stay
                // silent, so no event confirms that a code was sent.
                if (response != null && !response.isSuccess()) {
                    notifyClients(IWithdrawCoreClient.class, "onGetSmsCodeFail", response.getMessage());
                }
            }

            @Override
            public void onError(Exception error) {
                notifyClients(IWithdrawCoreClient.class, "onGetSmsCodeFail", error.getMessage());
            }
        });
    }

    /**
     * Fetches the withdrawal options list for the given type; no uid or ticket is added here
     * beyond what the default params hold.
     */
    @Override
    public void getWithdrawList(int type) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("type", String.valueOf(type));
        RxNetClient.getInstance().get(UriProvider.getWithdrawList(), params, new RxNetClient.ResponseCallback<ServiceResult<List<WithdrwaListInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<WithdrwaListInfo>> response) {
                if (response != null){
                    if (response.isSuccess()) {
                        // response.getData() is passed through as the event's only argument.
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawList", response.getData());
                    } else {
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail", response.getMessage());
                    }
                }else {
                    // A null response sends onGetWithdrawListFail with no argument, unlike the
                    // other two failure paths here, which pass a message.
                    notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail");
                }
            }

            @Override
            public void onError(Exception error) {
                notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail", error.getMessage());
            }
        });
    }

    /**
     * Same success, failure and null handling as getWithdrawList, for a single WithdrawInfo keyed
     * by the caller-supplied uid.
     */
    @Override
    public void getWithdrawUserInfo(long uid) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        RxNetClient.getInstance().get(UriProvider.getWithdrawInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<WithdrawInfo>>() {
            @Override
            public void onResponse(ServiceResult<WithdrawInfo> response) {
                if (response != null){
                    if (response.isSuccess()) {
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfo", response.getData());
                    } else {
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail", response.getMessage());
                    }
                }else {
                    notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail");
                }
            }

            @Override
            public void onError(Exception error) {
                notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail", error.getMessage());
            }
        });
    }

    /**
     * Older exchange call on UriProvider.requestExchange(): the first argument goes under uid and
     * the second under pid, with the ticket read from IAuthCore. For example,
     * requestExchange(1001, 3) sends uid=1001 and pid=3.
     */
    @Override
    public void requestExchange(long pid, int realName) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(pid));
        params.put("pid", String.valueOf(realName));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().post(UriProvider.requestExchange(), params, new RxNetClient.ResponseCallback<ServiceResult<ExchangerInfo>>() {
            @Override
            public void onResponse(ServiceResult<ExchangerInfo> response) {
                if (response != null){
                    if (response.isSuccess()) {
                        // Every requestExchange overload reports through the same
                        // onRequestExchange and onRequestExchangeFail events, so a listener can't
                        // tell which overload produced a result.
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchange", response.getData());
                    } else {
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", response.getMessage());
                    }
                }else {
                    notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail");
                }

            }

            @Override
            public void onError(Exception error) {
                notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", error.getMessage());
            }
        });
    }

    /**
     * Posts to requestExchangeV2 with a ticket supplied by the caller: pid is sent under uid, sun
     * under pid, plus type and withdrawType; no payee account fields are sent.
     */
    @Override
    public void requestExchange(long pid, String ticket, int sun, int type, int withdrawType) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(pid));
        params.put("ticket", ticket);
        params.put("type", type + "");
        params.put("pid", String.valueOf(sun));
        params.put("withdrawType", String.valueOf(withdrawType));
        RxNetClient.getInstance().post(UriProvider.requestExchangeV2(), params, new RxNetClient.ResponseCallback<ServiceResult<ExchangerInfo>>() {
            @Override
            public void onResponse(ServiceResult<ExchangerInfo> response) {
                if (response != null){
                    if (response.isSuccess()) {
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchange", response.getData());
                    } else {
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", response.getMessage());
                    }
                }else {
                    notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail");
                }

            }

            @Override
            public void onError(Exception error) {
                notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", error.getMessage());
            }
        });
    }

    /**
     * Same request as the five-argument overload, but it also sends the payee account, with field
     * names chosen by type.
     */
    @Override
    public void requestExchange(long pid, String ticket, int sun, int type, int withdrawType, String name, String account) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(pid));
        params.put("ticket", ticket);
        params.put("type", type + "");
        params.put("pid", String.valueOf(sun));
        params.put("withdrawType", String.valueOf(withdrawType));
        // Type 1 is WeChat: name goes to weixinName and account to openId. Any other type is
        // treated as Alipay, e.g. type 2 with name "A" and account "B" sends aliPayAccount=B and
        // aliPayAccountName=A.
        if (type == 1) {//微信
            params.put("weixinName", name);
            params.put("openId", account);
        } else {//支付宝
            params.put("aliPayAccount", account);
            params.put("aliPayAccountName", name);
        }
        RxNetClient.getInstance().post(UriProvider.requestExchangeV2(), params, new RxNetClient.ResponseCallback<ServiceResult<ExchangerInfo>>() {
            @Override
            public void onResponse(ServiceResult<ExchangerInfo> response) {
                if (response != null){
                    if (response.isSuccess()) {
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchange", response.getData());
                    } else {
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", response.getMessage());
                    }
                }else {
                    notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail");
                }

            }

            @Override
            public void onError(Exception error) {
                notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", error.getMessage());
            }
        });
    }

    /**
     * Shortest V2 overload: it matches the five-argument one but omits withdrawType, so the
     * request carries no withdrawType key at all.
     */
    @Override
    public void requestExchange(long pid, String ticket, int sun, int type) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(pid));
        params.put("ticket", ticket);
        params.put("type", type + "");
        params.put("pid", String.valueOf(sun));
        RxNetClient.getInstance().post(UriProvider.requestExchangeV2(), params, new RxNetClient.ResponseCallback<ServiceResult<ExchangerInfo>>() {
            @Override
            public void onResponse(ServiceResult<ExchangerInfo> response) {
                if (response != null){
                    if (response.isSuccess()) {
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchange", response.getData());
                    } else {
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", response.getMessage());
                    }
                }else {
                    // As in the other overloads, a null response notifies onRequestExchangeFail
                    // without a message.
                    notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail");
                }

            }

            @Override
            public void onError(Exception error) {
                // Errors reported by RxNetClient fall back to the exception's message as the
                // failure argument.
                notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", error.getMessage());
            }
        });
    }
}
