/*
 * Subclassing TypeToken keeps List<SignPrizeInfo> available at runtime, so getType() can tell Gson
 * the element type when it parses sign-in prizes.
 */
package com.minolin.live.ui.me.user.dialog;

import com.google.gson.reflect.TypeToken;
import com.minolin.core.user.bean.SignPrizeInfo;

import java.util.List;

/**
 * 回调数据JSON泛型类
 */
class SignPrizeListType extends TypeToken<List<SignPrizeInfo>> {

    final SignResultCallback callback;

    SignPrizeListType(SignResultCallback signResultCallback) {
        callback = signResultCallback;
    }
}
