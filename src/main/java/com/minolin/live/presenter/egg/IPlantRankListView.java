/*
 * View contract that receives the gacha rank's user list, or null after a failed request.
 */
package com.minolin.live.presenter.egg;

import com.minolin.core.user.bean.UserInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface IPlantRankListView extends BaseView {

    void showRankList(List<UserInfo> drops);
}
