/*
 * View callbacks that receive a gift banner, a data list and a message, and that end loading and
 * refresh.
 */
package com.minolin.live.ui.newfind.view;

import com.minolin.core.gift.GiftBannerInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface GiftBannerView extends BaseView {

    void showGiftBanner(GiftBannerInfo mGiftInfo);

    void getData(List listdata);

    void StopLoading();

    void StopRefresh();

    void showMessage(String message);
}
