/*
 * Wraps account-related HTTP calls. Each method builds a parameter map from
 * RequestParams.create(), fills in a uid, a ticket and request-specific fields, and passes the map
 * to the shared RxNetClient with the endpoint from UriProvider. Results reach only the supplied
 * callback, and the model keeps no state of its own. Three methods take the uid and ticket from
 * their caller. The others read them from the IAuthCore obtained through CoreDispatcher at call
 * time.
 */
package app.auth;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import params.RequestParams;

import java.util.Map;

public class AuthModel extends BaseMvpModel {

    // 账号绑定微信
    public void bindWeixin(long erbanNo, String ticket, String accessToken, String openId, String unionId,
            RxNetClient.ResponseCallback responseCallback) {
        Map<String, String> params = RequestParams.create();
        // The uid sent is the erbanNo argument, converted with String.valueOf.
        params.put("uid", String.valueOf(erbanNo));
        params.put("ticket", ticket);
        params.put("accessToken", accessToken);
        params.put("openId", openId);
        params.put("unionId", unionId);
        // type is sent as the fixed string "1" in every binding request.
        params.put("type", "1");

        RxNetClient.getInstance().post(UriProvider.bindWeixinWithdraw(), params, responseCallback);
    }

    // 校验短信验证码
    public void checkSmsCode(long uid, String ticket, String code, RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", ticket);
        params.put("code", code);
        RxNetClient.getInstance().post(UriProvider.checkCode(), params, callback);
    }

    // 获取短信验证码
    public void sendSms(long uid, String ticket, RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", ticket);
        // Requesting a code goes through get, while checkSmsCode uses post. Both send the same uid
        // and ticket pair.
        RxNetClient.getInstance().get(UriProvider.getSms(), params, callback);
    }

    // 获取红包
    public void fetchRedPacket(RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        // The id and ticket are looked up on every call, so whatever the auth core holds at that
        // moment is sent.
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getTicket()));
        RxNetClient.getInstance().get(UriProvider.getRedPacket(), params, callback);
    }

    // 检测手机号
    public void checkPhones(RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getTicket()));
        RxNetClient.getInstance().get(UriProvider.isPhones(), params, callback);
    }

    // 邀请码保存
    public void updateUserInfo(String inviteCode, RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getTicket()));
        // The invite code travels under the key shareCode, the only field besides uid and ticket.
        params.put("shareCode", inviteCode);
        RxNetClient.getInstance().post(UriProvider.updateUserInfo(), params, callback);
    }
}
