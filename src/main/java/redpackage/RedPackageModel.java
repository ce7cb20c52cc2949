package redpackage;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import params.RequestParams;

/**
 * Sends the current user's red packages.
 */
public class RedPackageModel extends BaseMvpModel {

    /**
     * Posts a red package: its type, total amount, password (may be empty), gold per packet and
     * number of packets. The reply is the server's raw JSON (code, message).
     */
    public void sendRedPackage(String type, String amount, String password, int goldNum, int count,
                               RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        IAuthCore authCore = CoreDispatcher.getCore(IAuthCore.class);
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(authCore.getCurrentUid()));
        params.put("ticket", authCore.getTicket());
        params.put("type", type);
        params.put("amount", amount);
        params.put("password", password);
        params.put("goldNum", String.valueOf(goldNum));
        params.put("num", String.valueOf(count));
        RxNetClient.getInstance().post(UriProvider.sendRedPackage(), params, callback);
    }
}
