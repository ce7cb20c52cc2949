package com.minolin.core.room.lotterybox;

import common.lib.base.net.callback.HttpCallbacks;

import com.minolin.core.gift.EggGiftInfo;
import com.minolin.framework.coremanager.ICore;
import com.minolin.framework.http_image.result.ServiceResult;

import java.util.List;

public interface ILotteryBoxCore extends ICore {

    /**
     * boxNum is passed through as given, and callBack receives the result as a list of
     * EggGiftInfo.
     */
    void lotteryRequest(int boxNum, HttpCallbacks.ResponseCallback<ServiceResult<List<EggGiftInfo>>> callBack);

    void freeGiftRequest();

}
