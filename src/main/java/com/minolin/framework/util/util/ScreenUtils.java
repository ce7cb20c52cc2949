/*
 * Reads the default display's size through the WindowManager, converts between dp, sp and pixels
 * by the display's density, and reads system bar heights from the platform's own dimension
 * resources. The two getScreenSize overloads differ: the Point one fills a Point, and the boolean
 * one returns {width, height} and can take the real size with the system bars.
 */
package com.minolin.framework.util.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen sizes, system bar heights and dp/sp to px conversion.
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return getScreenSize(context, null).x;
	}

	public static int getScreenHeight(Context context) {
		return getScreenSize(context, null).y;
	}

	/**
	 * Fills the given Point and returns it, or a new one when size is null, so callers can reuse
	 * one Point.
	 */
	public static Point getScreenSize(Context context, Point size) {
		WindowManager displayManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if(size == null) {
			size = new Point();
		}
		displayManager.getDefaultDisplay().getSize(size);
		return size;
	}

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5, which casts to 28.
     */
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** {width, height} of the whole display, system bars included when real is true. */
    public static int[] getScreenSize(Context context, boolean real) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (real) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getSize(size);
        }
        return new int[]{size.x, size.y};
    }

    public static int getStatusBarHeight(Context context) {
        return dimenPx(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimenPx(context, "navigation_bar_height");
    }

    /**
     * Looks up the platform's dimension by name; 0 when the device defines none.
     */
    private static int dimenPx(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
