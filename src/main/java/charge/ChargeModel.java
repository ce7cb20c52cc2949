/*
 * Builds the parameters of a charge request and posts it to UriProvider.requestCharge(), handing
 * the ServiceResult reply to the caller's callback. The uid and ticket come from the current
 * IAuthCore; the other values come from the caller.
 */
package charge;

import android.content.Context;

import com.google.gson.JsonObject;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import params.RequestParams;

/**
 * Applies for a charge order on a payment channel; the reply carries the channel's order data.
 */
public class ChargeModel extends BaseMvpModel {

    public void requestCharge(Context context, String payChannel, String orderNo, int payType, long price, int isVip,
                              RxNetClient.ResponseCallback<ServiceResult<JsonObject>> callback) {
        IAuthCore authCore = CoreDispatcher.getCore(IAuthCore.class);
        // The map starts from RequestParams.create(); every value is sent as a string, so price
        // 600 goes out as money "600" and isVip 0 as "0".
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(authCore.getCurrentUid()));
        params.put("ticket", authCore.getTicket());
        params.put("payChannel", payChannel);
        params.put("orderNo", orderNo);
        params.put("payType", String.valueOf(payType));
        params.put("money", String.valueOf(price));
        params.put("isVip", String.valueOf(isVip));
        RxNetClient.getInstance().post(UriProvider.requestCharge(), params, callback);
    }
}
