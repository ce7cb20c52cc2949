/*
 * Declares five callbacks on top of ICoreClient; each one follows a string constant whose value is
 * exactly that callback's method name.
 */
package com.minolin.core.home;

import com.minolin.framework.coremanager.ICoreClient;

public interface IHomeClient  extends ICoreClient {
    String METHOD_REFRESH_BANNER = "onRefreshBanner";

    void onRefreshBanner();

    String METHOD_REFRESH_MINE_ROOMINFO = "onRefreshMineRoomInfo";

    void onRefreshMineRoomInfo();

    String METHOD_GET_REGION_ROOM = "onGetRegionRoom";

    /**
     * This is the only callback here that carries data: a uid plus three strings.
     */
    void onGetRegionRoom(long uid,String title, String countryRoomCover, String mqTags);

    String METHOD_USER_SIGN = "onUserSign";

    void onUserSign();

    String METHOD_UPDATE_THEME = "onUpdateTheme";
    void onUpdateTheme();

}
