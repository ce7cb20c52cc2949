package com.minolin.live.presenter.user;

import com.minolin.core.bean.RankingXCInfo;
import com.minolin.libcommon.base.BaseView;

/** The profile's info tab: shows the user's gift contributors ranking. */
public interface IInnerUserInfoView extends BaseView {

    void showGiftRankingList(RankingXCInfo giftRankList);
}
