package com.minolin.live.room.presenter;

import com.minolin.core.bean.RankingXCInfo;
import com.minolin.core.bean.RecommendWorldsInfo;
import com.minolin.core.bean.RoomRedPackageInfo;
import com.minolin.core.bean.SendRedPackageInfo;
import com.minolin.core.room.bean.TimeCountResult;
import com.minolin.framework.http_image.result.ServiceResult;

import java.util.LinkedList;
import java.util.List;

/**
 * The other audio room screen as its AudioRoomDetailPresenter drives it: room.mvp's audio room
 * view, whose callbacks it takes under its own names, and its games, the seat blacklist refusal
 * and the owner's timer and charm settings. It shows the day ranking only, no CP challenge.
 */
public interface IAudioRoomDetailView extends com.minolin.live.room.mvp.IAudioRoomDetailView {

    void setGameIconVisible(boolean visible);

    void setTimeCountResult(TimeCountResult timeCountResult);

    void onRedPackets(LinkedList<RoomRedPackageInfo> roomRedPackageInfos);

    void showRedPackageResult(SendRedPackageInfo sendRedPackageInfo);

    void onRankings(List<RankingXCInfo.ListBean> listBeans);

    void showRankingAvatars(List<RankingXCInfo.ListBean> rankings);

    void onRecommendWorlds(RecommendWorldsInfo recommendWorlds);

    /** The answer to a room setting the owner changed (timer, charm). */
    void showServiceResult(ServiceResult<String> result);

    /** The user is on the member's blacklist: it can't be invited to a seat. */
    void showBlackListDialog();

    void onRoomUserChanged(long uid);

    @Override
    default void onTimeCountResult(TimeCountResult timeCountResult) {
        setTimeCountResult(timeCountResult);
    }

    @Override
    default void onRedPackageListChanged(LinkedList<RoomRedPackageInfo> roomRedPackageInfoList) {
        onRedPackets(roomRedPackageInfoList);
    }

    @Override
    default void onReceiveRedPackageResult(SendRedPackageInfo redPackageInfo) {
        showRedPackageResult(redPackageInfo);
    }

    @Override
    default void showLeftRankAvatar(List<RankingXCInfo.ListBean> list) {
        onRankings(list);
        showRankingAvatars(list);
    }

    @Override
    default void onRecommendWorldsLoaded(RecommendWorldsInfo recommendWorldsInfo) {
        onRecommendWorlds(recommendWorldsInfo);
    }

    @Override
    default void onRequestResult(ServiceResult<String> result) {
        showServiceResult(result);
    }

    @Override
    default void refreshView() {
    }

    @Override
    default void showRightRankAvatar(List<RankingXCInfo.ListBean> list) {
    }

    @Override
    default void startCpkCountDown(long expireSeconds) {
    }
}
