/*
 * Core module contract for lottery box actions: a lottery request for a given box number that
 * reports gift results through a callback, and a free gift request.
 */
package com.minolin.core.room.lotterybox;

import com.minolin.libcommon.net.rxnet.RxNetClient;

import com.minolin.core.gift.EggGiftInfo;
import com.minolin.framework.coremanager.ICoreModule;
import com.minolin.framework.http_image.result.ServiceResult;

import java.util.List;

public interface ILotteryBoxCore extends ICoreModule {

    void lotteryRequest(int boxNum, RxNetClient.ResponseCallback<ServiceResult<List<EggGiftInfo>>> callBack);

    void freeGiftRequest();

}
