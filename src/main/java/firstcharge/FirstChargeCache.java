package firstcharge;

import com.minolin.core.firstcharge.FirstChargeResult;

/**
 * The first-charge offer as last fetched, shared by the screens that show it.
 */
public class FirstChargeCache {
    public static FirstChargeResult firstChargeResult;
    public static boolean isFirstCharge;
    /** Whether the first-charge popup has been shown in this run. */
    public static boolean popupShown;
    /** Whether the gift panel's first-charge animation plays once instead of looping. */
    public static boolean loopOnce;
}
