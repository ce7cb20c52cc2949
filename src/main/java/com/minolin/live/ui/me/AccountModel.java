/*
 * Builds request parameter maps for phone binding, bound-phone verification, password checks,
 * password reset, SMS codes, phone lookup and feedback, and sends each one to its endpoint through
 * the postRequest or getRequest helper inherited from BaseMvpModel. Every method starts from
 * RequestParams.create() and adds the session ticket and current uid. Both values come from the
 * IAuthCore obtained through CoreDispatcher, so a logged-in user is needed for the requests to
 * carry an identity. The caller's callback is passed straight through, and no method here inspects
 * the response.
 */
package com.minolin.live.ui.me;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import java.util.Map;

public class AccountModel extends BaseMvpModel {
    /**
     * The int is sent as the globalRoaming value through String.valueOf, so 86 becomes "86". The
     * two strings go out as phone and smsCode. verifyBoundPhone builds the same map against a
     * different endpoint.
     */
    public void bindPhone(int i11, String str, String str2, RxNetClient.ResponseCallback responseCallback) {
        Map map = RequestParams.create();
        map.put("globalRoaming", String.valueOf(i11));
        map.put("phone", str);
        map.put("smsCode", str2);
        map.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        map.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        postRequest(UriProvider.binderPhone(), map, responseCallback);
    }

    public void verifyBoundPhone(int i11, String str, String str2, RxNetClient.ResponseCallback responseCallback) {
        Map map = RequestParams.create();
        map.put("globalRoaming", String.valueOf(i11));
        map.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        map.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        map.put("smsCode", str2);
        map.put("phone", str);
        postRequest(UriProvider.boundPhone(), map, responseCallback);
    }

    public void checkPassword(RxNetClient.ResponseCallback responseCallback) {
        Map map = RequestParams.create();
        map.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        map.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        postRequest(UriProvider.checkPwd(), map, responseCallback);
    }

    /**
     * The first string is the feedback text and the second is the contact, which is the reverse of
     * the order they are put into the map.
     */
    public void submitFeedback(String str, String str2, RxNetClient.ResponseCallback responseCallback) {
        Map map = RequestParams.create();
        map.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        map.put("contact", str2);
        map.put("feedbackDesc", str);
        map.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        postRequest(UriProvider.commitFeedback(), map, responseCallback);
    }

    /**
     * Unlike the other methods, this one takes a RequestCallback2, so the result arrives through
     * its onSuccess and onFailure pair rather than a ResponseCallback.
     */
    public void sendSmsCode(String str, RequestCallback2 requestCallback2) {
        Map map = RequestParams.create();
        map.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        map.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        map.put("phone", str);
        postRequest(UriProvider.getSendSms(), map, requestCallback2);
    }

    /**
     * This is the only request here issued through getRequest instead of postRequest, and it
     * carries nothing beyond the ticket and uid.
     */
    public void queryPhones(RxNetClient.ResponseCallback responseCallback) {
        Map map = RequestParams.create();
        map.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        map.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        getRequest(UriProvider.isPhones(), map, responseCallback);
    }

    /**
     * The strings map in order to phone, password, confirmPwd and code. The confirmation is sent
     * as given and is not compared with the password here.
     */
    public void resetPassword(String str, String str2, String str3, String str4, RxNetClient.ResponseCallback responseCallback) {
        Map map = RequestParams.create();
        map.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        map.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        map.put("code", str4);
        map.put("password", str2);
        map.put("confirmPwd", str3);
        map.put("phone", str);
        postRequest(UriProvider.userSetPwd(), map, responseCallback);
    }
}
