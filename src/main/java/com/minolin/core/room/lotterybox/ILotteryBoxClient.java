/*
 * Callback contract for lottery box outcomes, pairing each event name constant with the handler
 * that carries error or success text.
 */
package com.minolin.core.room.lotterybox;

import com.minolin.framework.coremanager.ICoreClient;

public interface ILotteryBoxClient extends ICoreClient {

    String onLOtteryError = "onLOtteryError";

    void onLOtteryError(String error);

    String onLotterySuccess = "onLotterySuccess";

    void onLotterySuccess(String message);
}
