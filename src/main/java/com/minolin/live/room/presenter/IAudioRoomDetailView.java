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
 * The audio room screen as AudioRoomDetailPresenter drives it: following the room, its games,
 * red packets, contribution rankings, message suggestions and settings.
 */
public interface IAudioRoomDetailView extends RoomView {

    void setFollowState(Boolean isFollowed);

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
}
