/*
 * Requests one page of the full zone list as a GET through RxNetClient. It sends pageNum, a fixed
 * pageSize of 20 and the type on top of the default parameters.
 */
package feed;

import com.minolin.core.manager.BaseMvpModel;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

/**
 *
 * zone 分页
 *
 */
public class ZoneListModel extends BaseMvpModel {
    /**
     * 发现----全部动态列表
     */
    public void loadZoneList(int num, int type, RxNetClient.ResponseCallback callback) {
        Map map = getDefaultParams();
        map.put("pageNum", String.valueOf(num));
        map.put("pageSize", String.valueOf(20));
        map.put("type", type + "");
        RxNetClient.getInstance().get(com.minolin.core.UriProvider.getZoneList(), map, callback);
    }

}
