package com.minolin.live.room.mvp;

import com.minolin.core.bean.RankingXCInfo;
import com.minolin.core.bean.RecommendWorldsInfo;
import com.minolin.core.bean.RoomRedPackageInfo;
import com.minolin.core.bean.SendRedPackageInfo;
import com.minolin.core.room.bean.TimeCountResult;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.live.room.presenter.RoomView;

import java.util.LinkedList;
import java.util.List;

/**
 * The audio room as AudioRoomDetailPresenter drives it: following the room, its red packets,
 * contribution rankings, message suggestions, settings and CP challenges.
 */
public interface IAudioRoomDetailView extends RoomView {

    void refreshView();

    void setFollowState(Boolean followed);

    void onRecommendWorldsLoaded(RecommendWorldsInfo recommendWorldsInfo);

    void onReceiveRedPackageResult(SendRedPackageInfo redPackageInfo);

    void onRedPackageListChanged(LinkedList<RoomRedPackageInfo> roomRedPackageInfoList);

    void showLeftRankAvatar(List<RankingXCInfo.ListBean> list);

    void showRightRankAvatar(List<RankingXCInfo.ListBean> list);

    /** The answer to a room setting the owner changed (the pig fight switch). */
    void onRequestResult(ServiceResult<String> result);

    void onTimeCountResult(TimeCountResult timeCountResult);

    void startCpkCountDown(long expireSeconds);
}
