package request;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import params.RequestParams;

/**
 * Saves the invite code the current user fills in on their profile; the reply is the updated user.
 */
public class InviteCodeRequest {

    public void submit(String code, RxNetClient.ResponseCallback<ServiceResult<UserInfo>> callback) {
        IAuthCore authCore = CoreDispatcher.getCore(IAuthCore.class);
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(authCore.getCurrentUid()));
        params.put("ticket", authCore.getTicket());
        params.put("shareCode", code);
        RxNetClient.getInstance().post(UriProvider.updateUserInfo(), params, callback);
    }
}
