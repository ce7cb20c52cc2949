/*
 * Holds app-wide constants with no state or logic: paging sizes, charge-type and payment-method
 * codes, page-type codes, string keys, bidirectional-text marks, locales, IM app keys and a
 * relative log directory. The int and String fields are compile-time constants, so other classes
 * inline their values and must be recompiled to see a change, while the Locale fields are objects
 * created once when the class loads.
 */
package com.minolin.core;

import java.io.File;
import java.util.Locale;

/*
专门做全局常量的
 */
public class Constants {
    // 渠道版本号
    public static final String BUILD_CODE = "126";
    // 分页参数
    public static final int PAGE_START = 1;
    /**
     * Zero-based counterpart of PAGE_START, for paging that counts from 0 rather than 1.
     */
    public static final int PAGE_START_ZERO = 0;
    public static final int PAGE_SIZE = 10;
    public static final int PAGE_HOME_HOT_SIZE = 12;
    public static final int RESULT_OK = 200;
    //每页显示账单数量
    public static final int BILL_PAGE_SIZE = 20;
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int PUBLIC_TYPE = 3;
    // 判断增值标识
    public static final int CHARGE_TYPE_PPP = 0;
    public static final int CHARGE_TYPE_HC = 1;
    public static final int CHARGE_TYPE_HJ = 2;
    public static final int CHARGE_TYPE_BANK = 3;
    // 支付方式
    public static final String CHARGE_ALIPAY = "alipay";
    public static final String CHARGE_WX = "wx";
    public static final int FAN_MAIN_PAGE_TYPE = 100;
    public static final int FAN_NO_MAIN_PAGE_TYPE = 101;
    public static final int FAN_SHARE_PAGE_TYPE = 102;
    //对方Uid
    public static final String ROOM_UID = "ROOM_UID";
    //语聊房、K房间的类型
    public static final String ROOM_TYPE = "ROOM_TYPE";
    public static final String ROOM_VIEW_TYPE = "ROOM_VIEW_TYPE";
    // 主页面当前展示的fragmentPagerAdapter的id
    public static final String KEY_MAIN_POSITION = "key_main_position";
    public static final String KEY_PLANT_BEAN_MSG = "KEY_PLANT_BEAN_MSG";
    // 页面参数类型
    public static final String KEY_PAGE_TYPE = "page_type";

    // 礼物特效
    public static final String EFFECT_GIFT_OPEN = "effect_gift_open";
    // 坐骑特效
    public static final String EFFECT_CAR_OPEN = "effect_car_open";
    // 快速礼物入口
    public static final String EFFECT_FAST_OPEN = "effect_fast_open";
    public static final String TYPE = "TYPE";
    // 胜利音效
    public static final String WIN_SOUND_OPEN = "win_sound_open";
    // 人脸识别音效
    public static final String FACE_SOUND_OPEN = "face_sound_open";
    // 允许与麦位关联
    public static final String MIC_RELATION_OPEN = "mic_relation_open";
    public static final String CHECK_ACTIVITY_DIALOG = "check_activity_dialog";

    // 位置
    public static final String KEY_POSITION = "position";
    // 是否是调试环境
    public static final String KEY_ENV_IS_DEBUG = "KEY_ENV_IS_DEBUG";
    // 首页时，阿语显示问题调整
    public static final String U200F = "\u200f";
    /**
     * U+200F is the right-to-left mark and U+200E the left-to-right mark; both are invisible and
     * only steer how neighbouring text is laid out in mixed-direction strings.
     */
    public static final String U200E = "\u200e";

    //阿语区设置
    public static final Locale LANG_AR = new Locale("ar");
    //葡萄牙语区设置
    public static final Locale LANG_PT = new Locale("pt");
    //土耳其语区设置
    public static final Locale LANG_TR = new Locale("tr");
    //西班牙区设置
    public static final Locale LANG_ES = new Locale("es");
    //印尼区设置
    public static final Locale LANG_IN = new Locale("in");
    /**
     * Indonesian has two codes, the legacy "in" that java.util.Locale has long used and the ISO
     * "id", so both are kept to match either form.
     */
    public static final Locale LANG_ID = new Locale("id");
    // IM AppKey
    public static final String nimAppKey = "YOUR_NIM_APP_KEY";
    public static final String nimAppKeyDebug = "YOUR_NIM_APP_KEY_DEBUG";

    /**
     * Also the first segment of LOG_DIR, so renaming it moves the log directory too.
     */
    public static final String ERBAN_DIR_NAME = "com.minolin.live";

    /**
     * This is a relative path, e.g. "com.minolin.live/logs" where the separator is '/'. Callers must
     * resolve it against a base directory.
     */
    public static final String LOG_DIR = ERBAN_DIR_NAME + File.separator + "logs";
}
