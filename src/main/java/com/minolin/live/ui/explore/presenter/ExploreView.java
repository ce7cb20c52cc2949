package com.minolin.live.ui.explore.presenter;

import com.minolin.libcommon.base.BaseView;

import java.util.List;

/**
 * 探索界面 View
 */
public interface ExploreView extends BaseView {

  /**
   * 显示房间活动列表
   */
  void showRoomActivities(List activityList);

  /**
   * 显示CP排行描述列表
   */
  void showCpDescList(List cpDescList);

  /**
   * 显示Banner列表
   */
  void showBanners(List bannerList);

  /**
   * 显示CP排行Top3列表
   */
  void showCpRankTop3(List cpRankList);

  /**
   * 显示游戏排行Top3列表
   */
  void showGameRankTop3(List gameRankTop3List);

  // 显示焦点新闻列表
  void showHeadlines(List headlines);

}
