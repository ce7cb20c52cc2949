/*
 * Holds process-wide mutable effect settings; isFastMode is read once from stored preferences,
 * defaulting to false, when the class first loads.
 */
package com.minolin.core.utils;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SpUtils;

public class EffectController {

    public static int giftMsgNum = 77;
    public static int luckyGiftMsgNum = 77;

    public static boolean stopAnimGradient = false;

    //礼物特效快速模式开关
    public static boolean isFastMode = (Boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(),
            "effect_fast_open", Boolean.FALSE);

}
