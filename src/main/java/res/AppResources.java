/*
 * Maps the names that core classes use onto ids of Android string resources. Each constant is an
 * int taken from R.string of this same package, since no import names another R. Callers pass
 * these ids to Android's string lookups instead of holding the text itself.
 */
package res;

/**
 * The user-facing texts the core classes show, by the names they use: ids of string resources.
 */
public class AppResources {
    public static final int ERROR_MESSAGE = R.string.error_message;
    public static final int agencyIdLabel = R.string.agency_id_label;
    /**
     * Each constant points at the resource whose name is its own name in snake_case. Snake_case
     * constants match the resource name exactly, and camelCase ones are its camel form, so
     * pkEndOtherTypeTip maps to pk_end_other_type_tip.
     */
    public static final int chat_msg_room_first_enter_tips = R.string.chat_msg_room_first_enter_tips;
    public static final int comboTargetMultiple = R.string.combo_target_multiple;
    public static final int defaultNick = R.string.default_nick;
    public static final int down_mic_tips = R.string.down_mic_tips;
    public static final int gt_room_get_data_err = R.string.gt_room_get_data_err;
    public static final int joinAgencyTips = R.string.join_agency_tips;
    public static final int no_chance_apply_mic_tips = R.string.no_chance_apply_mic_tips;
    public static final int pkEndOtherTypeTip = R.string.pk_end_other_type_tip;
    public static final int pkEndTip = R.string.pk_end_tip;
    public static final int pkStartTip = R.string.pk_start_tip;
    public static final int room_clean_all_pub_tips = R.string.room_clean_all_pub_tips;
    public static final int room_connect_fail_tips = R.string.room_connect_fail_tips;
    public static final int room_forbid_tips = R.string.room_forbid_tips;
    public static final int treasure_win_gift = R.string.treasure_win_gift;
    public static final int treasure_win_gift_all_server = R.string.treasure_win_gift_all_server;
    public static final int treasure_win_gift_on_mic = R.string.treasure_win_gift_on_mic;
    public static final int treasure_win_gift_show = R.string.treasure_win_gift_show;
    public static final int treasure_win_gift_small = R.string.treasure_win_gift_small;
    public static final int upload_file_too_large = R.string.upload_file_too_large;
}
