/*
 * Static helpers that collect device, app and network details as common request parameters, and
 * that recognise responses tagged by a particular header. Parameter building takes the version,
 * channel, device identifier, carrier code and network code from the helpers below. All of these
 * are resolved against the app context held by BasicConfig.
 */
package com.minolin.core.utils;

import android.os.Build;

import com.minolin.framework.http_image.http.HttpResponse;
import com.minolin.framework.http_image.http.Params;
import com.minolin.framework.http_image.http.RequestParams;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ChannelUtil;
import com.minolin.framework.util.util.DeviceUtils;
import com.minolin.framework.util.util.ImeiUtils;
import com.minolin.framework.util.util.NetworkUtils;
import com.minolin.framework.util.util.log.LogUtil2;

import java.util.Map;

public class CommonParamUtil {
	
	private static final String GAME_VOICE_KEY = "mgvoice";
	private static final String GAME_VOICE_VAL = "mgvoice";


	/**
	 * Returns true only when the response carries the header mgvoice with the value mgvoice; a
	 * null response or a null header map yields false.
	 */
	public static boolean isGameVoiceResponse(HttpResponse response) {
		if (response == null) return false;
		Map<String, String> headers = response.headers;
		if (headers == null) return false;
		return GAME_VOICE_VAL.equals(headers.get(GAME_VOICE_KEY));
	}

	public static Params fillCommonParam() {
		RequestParams params = new RequestParams();
		// Any failure while reading a value is logged and swallowed, so callers may get params
		// that hold only the entries put before the failure.
		try {
			params.put("os", "android");
			params.put("osVersion", Build.VERSION.RELEASE);
			params.put("XchatVersion", DeviceUtils.getVersionName(BasicConfig.INSTANCE.getAppContext()));
			params.put("ispType", String.valueOf(getIspType()));
			params.put("netType", String.valueOf(getNetworkType()));
			params.put("model", getPhoneModel());
			params.put("channel", ChannelUtil.getChannel(BasicConfig.INSTANCE.getAppContext()));
			params.put("imei", ImeiUtils.getImei(BasicConfig.INSTANCE.getAppContext()));
		} catch (Throwable e) {
			LogUtil2.error("CommonParamUtil", "fillCommonParam", e);
		}
		return params;
	}

	/**
	 * Maps the operator name to a numeric code: CMCC gives 1, UNICOM gives 2, CTL gives 3, and any
	 * other name gives 4.
	 */
	public static int getIspType() {
		String operatorType = NetworkUtils.getOperator(BasicConfig.INSTANCE.getAppContext());
		if (operatorType.equals("CMCC")) {
			return 1;
		} else if (operatorType.equals("UNICOM")) {
			return 2;
		} else if (operatorType.equals("CTL")) {
			return 3;
		} else {
			return 4;
		}
	}

	/**
	 * 网络类型
	 */
	public static int getNetworkType() {
		int networkState = NetworkUtils.getNetworkType(BasicConfig.INSTANCE.getAppContext());
		// Only a network type of 1 yields 2; every other value yields 1.
		if (networkState == 1) {
			return 2;
		}
		return 1;
	}

	/**
	 * 获取手机型号
	 */
	public static String getPhoneModel() {
		return android.os.Build.MODEL;
	}

}
