package app.util;

import android.content.res.Resources;

import com.minolin.framework.util.config.BasicConfig;

/**
 * 屏幕相关的工具类
 */
public class DisplayUtils {
    /**
     * 将 dp 转换为 px(像素)
     */
    public static int dpToPx(float dp) {
        // 将 dp 乘以当前屏幕的密度参数
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // 0.5f 用于四舍五入
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 将 dimen.xml 文件中的尺寸转换为 px(像素)
     */
    public static int dimenResToPx(int dimenId) {
        // getDimension already scales by density, so only rounding remains: 10.5 gives 11, but
        // negatives truncate toward zero, so -10.7 gives -10.
        final float value = BasicConfig.INSTANCE.getAppContext().getResources().getDimension(dimenId);
        // 0.5f 用于四舍五入
        return (int) (value + 0.5f);
    }

    /** The dimen resource in px, as dimenResToPx gives it. */
    public static int getDimen(int dimenId) {
        return dimenResToPx(dimenId);
    }
}
