/*
 * View contract that receives the prize pool gifts in a result wrapper, or null when loading fails
 * or returns nothing.
 */
package com.minolin.live.presenter.egg;

import com.minolin.core.gift.EggGiftInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

/**
 * 幸运扭蛋 奖励列表
 */
public interface IPlantRewardListView extends BaseView {

    void showPoundEggGifts(ServiceResult<List<EggGiftInfo>> giftInfos);
}
