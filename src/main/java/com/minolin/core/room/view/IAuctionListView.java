/*
 * View contract that receives total and weekly auction user lists, and exposes toast by int id or
 * by text, dialog dismissal and finishing.
 */
package com.minolin.core.room.view;

import com.minolin.core.room.auction.bean.AuctionListUserInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface IAuctionListView extends BaseView{

    void onRequestTotalAuctionList(List<AuctionListUserInfo> userInfos);

    void onRequestWeekAuctionList(List<AuctionListUserInfo> userInfos);

    void toast(int id);

    @Override
    void toast(String msg);

    @Override
    void dismissDialog();

    @Override
    void finish();

}
