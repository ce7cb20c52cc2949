/*
 * Requests one page of hot topics: the default parameter map gets currPage and a fixed pageSize of
 * 20, and the RxNetClient singleton sends it as a GET, answering through the callback.
 */
package feed;

import com.minolin.core.manager.BaseMvpModel;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

/**
 *
 * 热门话题
 *
 */
public class HotTopicsModel extends BaseMvpModel {

    /**
     * 发现话题
     */
    public void loadHotTopics(int page, RxNetClient.ResponseCallback callback) {
        Map map = getDefaultParams();
        map.put("currPage", String.valueOf(page));
        map.put("pageSize", String.valueOf(20));
        RxNetClient.getInstance().get(com.minolin.core.UriProvider.getHotTopics(), map, callback);
    }

}
