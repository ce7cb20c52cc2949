/*
 * View contract driven by PlantBeanPresenter: it receives draw prizes with an animation flag,
 * error messages, the free-draw count and button state, the draw config, and a prompt to refresh
 * gold.
 */
package com.minolin.live.presenter.egg;

import com.minolin.core.gift.EggGiftInfo;
import com.minolin.core.room.bean.DrawCfg;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface IPlantBeanView extends BaseView {

    void showPoundEggErrorAndToast(String message);

    void showPoundEggReward(List<EggGiftInfo> eggGiftInfo, boolean playAnim);

    void showPoundEggFreeTimes(int freeTimes);

    void showPoundEggFreeBtn(boolean isShowFreeBtn);

    void refreshCfg(DrawCfg drawCfg);

    void refreshGold();

}
