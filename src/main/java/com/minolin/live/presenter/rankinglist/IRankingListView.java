/*
 * View contract for a ranking page: the ranking rows or a failure message, and the user-level
 * lookup's outcome.
 */
package com.minolin.live.presenter.rankinglist;

import com.minolin.core.bean.RankingXCInfo;
import com.minolin.core.bean.UserLevelInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface IRankingListView extends BaseView {

    void setupSuccessView(List<RankingXCInfo.ListBean> data);

    void setupFailView(String message);

    void getUserLevelSuccess(UserLevelInfo userLevelInfo);

    void getUserLevelFail(String message);
}
