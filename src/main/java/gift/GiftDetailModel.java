/*
 * Requests one page of gift-sending details for a record. It adds recordId, pageSize and pageNum
 * to the base model's default parameters and sends them to the send-gift-detail endpoint, with the
 * result delivered to the callback.
 */
package gift;

import com.minolin.core.UriProvider;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

public class GiftDetailModel extends BaseMvpModel {

    public void requestGiftDetail(String recordId, String pageSize, String pageNum, RxNetClient.ResponseCallback callback) {
        Map<String, String> param = getDefaultParams();
        param.put("recordId", recordId);
        param.put("pageSize", pageSize);
        param.put("pageNum", pageNum);
        RxNetClient.getInstance().request(UriProvider.getSendGiftDetail(), param, callback);
    }
}
