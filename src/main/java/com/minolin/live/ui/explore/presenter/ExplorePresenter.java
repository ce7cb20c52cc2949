/*
 * Loads the explore screen's sections: each public method asks the ExploreModel singleton for one
 * data set and, on success, hands the result to the matching show method on the attached
 * ExploreView. The methods are independent and may be called in any order; each reply arrives
 * through its own callback, and the presenter keeps no state of its own. Errors and unsuccessful
 * replies never reach the view, so it keeps whatever it showed before.
 */
package com.minolin.live.ui.explore.presenter;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.cp.bean.CpRank;
import com.minolin.core.cp.bean.CpRankDesc;
import com.minolin.core.explore.bean.GameRankResult;
import com.minolin.core.explore.bean.HeadLineInfo;
import com.minolin.core.explore.bean.RoomActivityVo;
import com.minolin.core.explore.model.ExploreModel;
import com.minolin.core.home.BannerInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;

/**
 * 探索界面Presenter
 */
public class ExplorePresenter extends BasePresenter<ExploreView> {

  // 获取房间活动列表
  public void loadRoomActivities(int page, int pageSize) {
    // page and pageSize go to the model unchanged; this presenter keeps no paging state, so the
    // caller decides which page comes next.
    ExploreModel.getInstance().findAllRoomActivitys(page, pageSize,
        new RxNetClient.ResponseCallback<ServiceResult<List<RoomActivityVo>>>() {
          @Override
          public void onError(Exception error) {
            // Errors are only logged; no view method is called, so the screen keeps its previous
            // content.
            error.printStackTrace();
          }

          @Override
          public void onResponse(ServiceResult<List<RoomActivityVo>> response) {
            // A null response, or one whose isSuccess is false, is dropped the same way as an
            // error.
            if (response != null && response.isSuccess()) {
              List<RoomActivityVo> list = response.getData();
              // The view may have been detached before the reply arrived; this check keeps a late
              // reply from calling into a closed screen.
              if (getMvpView() != null) {
                getMvpView().showRoomActivities(list);
              }
            }
          }
        });
  }

  // 获取CP排行描述列表
  public void loadCpDescList() {
    ExploreModel.getInstance().getCpDescList(new RxNetClient.ResponseCallback<ServiceResult<List<CpRankDesc>>>() {
      @Override
      public void onError(Exception error) {
        error.printStackTrace();
      }

      @Override
      public void onResponse(ServiceResult<List<CpRankDesc>> response) {
        if (response != null && response.isSuccess()) {
          List<CpRankDesc> list = response.getData();
          if (getMvpView() != null) {
            getMvpView().showCpDescList(list);
          }
        }
      }
    });
  }

  // 获取CP排行Top3列表
  public void loadCpRankTop3() {
    ExploreModel.getInstance().cpRankTop3(new RxNetClient.ResponseCallback<ServiceResult<List<CpRank>>>() {
      @Override
      public void onError(Exception error) {
        error.printStackTrace();
      }

      @Override
      public void onResponse(ServiceResult<List<CpRank>> response) {
        if (response != null && response.isSuccess()) {
          List<CpRank> list = response.getData();
          if (getMvpView() != null) {
            getMvpView().showCpRankTop3(list);
          }
        }
      }
    });
  }

  // 获取Banner列表
  public void loadBanners() {
    // Banners come back as a raw SafeJsonObject rather than a ServiceResult, so success is checked
    // by hand on the code field and the data field is parsed separately.
    ExploreModel.getInstance().getExploreBannerList(new RxNetClient.ResponseCallback<SafeJsonObject>() {
      @Override
      public void onError(Exception error) {
        error.printStackTrace();
      }

      @Override
      public void onResponse(SafeJsonObject response) {
        if (response != null && response.readInt("code") == 200) {
          // The data field is read as a JSON string and turned into a List<BannerInfo> by Gson;
          // the anonymous TypeToken subclass carries the element type that List.class alone would
          // lose.
          List<BannerInfo> bannerList = GsonFactory.getSingletonGson().fromJson(
              response.readString("data"),
              new TypeToken<List<BannerInfo>>() {
              }.getType());
          if (getMvpView() != null) {
            getMvpView().showBanners(bannerList);
          }
        }
      }
    });
  }

  // 获取游戏排行Top3列表
  public void loadGameRankTop3() {
    ExploreModel.getInstance().gameRankTop3(new RxNetClient.ResponseCallback<ServiceResult<List<GameRankResult>>>() {
      @Override
      public void onError(Exception error) {
        error.printStackTrace();
      }

      @Override
      public void onResponse(ServiceResult<List<GameRankResult>> response) {
        if (response != null && response.isSuccess()) {
          List<GameRankResult> list = response.getData();
          if (getMvpView() != null) {
            getMvpView().showGameRankTop3(list);
          }
        }
      }
    });
  }

  // 获取焦点新闻列表
  public void loadHeadlines() {
    // The arguments are fixed literals, so every call sends the same headline query.
    ExploreModel.getInstance().getHeadLines("", 1, 1, "", new RxNetClient.ResponseCallback<ServiceResult<List<HeadLineInfo>>>() {
      @Override
      public void onError(Exception error) {
        error.printStackTrace();
      }

      @Override
      public void onResponse(ServiceResult<List<HeadLineInfo>> response) {
        if (response != null && response.isSuccess()) {
          List<HeadLineInfo> list = response.getData();
          if (getMvpView() != null) {
            getMvpView().showHeadlines(list);
          }
        }
      }
    });
  }

}
