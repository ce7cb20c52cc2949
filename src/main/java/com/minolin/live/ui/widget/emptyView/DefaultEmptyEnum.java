/*
 * The empty states of the app's lists. Each state holds a string resource that getTitle reads
 * through the app context, while getResId gives the same drawable for every state.
 */
package com.minolin.live.ui.widget.emptyView;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;

/**
 * The empty states of the app's lists: the picture and the words each one shows.
 */
public enum DefaultEmptyEnum {
    EMPTY_DATA(R.string.empty_data),
    EMPTY_FOLLOW(R.string.empty_follow),
    EMPTY_FRIENDS(R.string.empty_friends),
    EMPTY_FIND_LIST(R.string.empty_find_list),
    EMPTY_BLACK_LIST(R.string.empty_black_list),
    EMPTY_MESSAGE(R.string.empty_message),
    EMPTY_ROOM_MANAGER(R.string.empty_room_manager),
    EMPTY_USER_PHOTO(R.string.empty_user_photo);

    private final int titleRes;

    DefaultEmptyEnum(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getResId() {
        return R.drawable.ic_no_data_purple;
    }

    public String getTitle() {
        // Read through the app context, so it needs no screen's context and uses the app's
        // resources.
        return BasicConfig.INSTANCE.getAppContext().getString(titleRes);
    }
}
