package com.minolin.framework.util.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtil2 {

	public static int getScreenWidth(Context context) {
		return getScreenSize(context, null).x;
	}

	public static int getScreenHeight(Context context) {
		return getScreenSize(context, null).y;
	}

	/**
	 * Fills the caller's Point when one is given, otherwise allocates a new one. getSize reports
	 * the app-usable area, which can exclude system bars.
	 */
	public static Point getScreenSize(Context context, Point size) {
		WindowManager displayManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if(size == null) {
			size = new Point();
		}
		displayManager.getDefaultDisplay().getSize(size);
		return size;
	}

}
